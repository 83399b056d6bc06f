/*
 * Shows one year of sleep per screen: a year label, the SleepYearBarChart of monthly bars, and the
 * month and total sleep time of the tapped bar. Arrow buttons move the year back or forward, and
 * forward steps stop at the present. Each move clears the total before the chart is rebuilt. Bar
 * taps come back through onCharData, which formats the month's total minutes as hours and minutes
 * with smaller gray unit words.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.utils.DateUtil;

/**
 * 睡眠年界面
 */
public class SleepYearFragment extends BaseFragment implements SleepYearBarChart.SleepYearDataListener<DaySleepStatisticsBean> {

    private SleepYearBarChart sleepYearBarChart;
    /**
     * Time stamp of the year shown. It starts at now and is only changed in setCurrentYear.
     */
    private long currentYear = System.currentTimeMillis();
    private TextView tvYearTime, tv_month, tvTotalTime, tvRemTip;
    private BarChart historySleepYearBarChart;
    private View mIvLeftYear;
    private View mIvRightYear;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sleep_year;
    }

    @Override
    protected void init() {
        statusBarGone();
        // Needs the views from bindView already assigned, because the chart wraps
        // historySleepYearBarChart.
        sleepYearBarChart = new SleepYearBarChart(getContext(), historySleepYearBarChart, this);
        tvYearTime.setText(DateUtil.formatLongTime(System.currentTimeMillis(), DateUtil.yyyySmp));
        // With false, this tries one year ahead of the passed time and falls back to the passed
        // time when that lands after now.
        setCurrentYear(DateUtil.getCurrentYearTime(currentYear), false);
        if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()) {
            tvRemTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindView(View view) {
        tvYearTime = view.findViewById(R.id.tv_yearTime);
        historySleepYearBarChart = view.findViewById(R.id.history_sleep_year_bar_chart);
        tvTotalTime = view.findViewById(R.id.tv_totalTime);
        tv_month = view.findViewById(R.id.tv_month);
        tvRemTip = view.findViewById(R.id.tv_rem_tip);

        mIvLeftYear = view.findViewById(R.id.iv_left_year);
        mIvRightYear = view.findViewById(R.id.iv_right_year);
        mIvLeftYear.setOnClickListener(this::onClick);
        mIvRightYear.setOnClickListener(this::onClick);
    }

    /**
     * isLift true steps back a year with no lower limit. A forward step past the current moment
     * keeps the old year and redraws it, leaving the label unchanged.
     */
    private void setCurrentYear(long time, boolean isLift) {
        if (isLift) {
            currentYear = DateUtil.getLastYearTime(time);
        } else {
            currentYear = DateUtil.getNextYearTime(time);
            if (currentYear > System.currentTimeMillis()) {
                currentYear = time;
                sleepYearBarChart.updateDate(time);
                return;
            }
        }
        tvYearTime.setText(DateUtil.formatLongTime(currentYear, DateUtil.yyyySmp));
        sleepYearBarChart.updateDate(currentYear);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_year:
                // Clears the total left from the previous year's selection, so it shows zero hours
                // and minutes; the month label is not reset.
                setTotalTime(0);
                setCurrentYear(currentYear, true);
                break;
            case R.id.iv_right_year:
                setTotalTime(0);
                setCurrentYear(currentYear, false);
                break;
        }
    }

    @Override
    public void onCharData(DaySleepStatisticsBean daySleepStatisticsBean) {
        // Null arrives for months without records, so the last shown month and total stay in
        // place.
        if (daySleepStatisticsBean == null) return;
        tv_month.setText(daySleepStatisticsBean.getSleepMonth() + getString(R.string.date_month));
        setTotalTime(daySleepStatisticsBean.getCountSleepTime());
    }


    private void setTotalTime(int totalSleep) {
        tvTotalTime.setText(setStringStyle(getStringByHm(totalSleep)));
    }

    String getStringByHm(int value) {
        // 65535 is shown as zero.
        if (value == 65535) {
            value = 0;
        }
        // value is in minutes: 125 gives 02H05M, and 6000 gives 100H00M, so the hour part can run
        // past two digits.
        int hour = value / 60;
        int minute = value % 60;
        return String.format("%02dH%02dM", hour, minute);
    }

    private SpannableString setStringStyle(String txt) {
        // 小时位数不固定，按 'H' 拆分
        int hIndex = txt.indexOf('H');
        String hour = txt.substring(0, hIndex);
        // The minutes are always the two digits right after H, because value % 60 is below 60 and
        // is zero-padded.
        String minutes = txt.substring(hIndex + 1, hIndex + 3);
        String strHour = getString(R.string.hour);
        String strMin = getString(R.string.minute);
        SpannableString msp = new SpannableString(hour + strHour + minutes + strMin);
        // Only the unit words get 15dp (true means dip) and gray; the digits keep the TextView's
        // own style. For 07H30M, the hour-unit span starts at index 2, and the minute-unit span
        // starts after 2 + the hour word's length + 2.
        msp.setSpan(new AbsoluteSizeSpan(15, true), hour.length(), hour.length() + strHour.length(), 0);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_gray_12)), hour.length(), hour.length() + strHour.length(), 0);
        msp.setSpan(new AbsoluteSizeSpan(15, true), hour.length() + strHour.length() + minutes.length(), hour.length() + strHour.length() + minutes.length() + strMin.length(), 0);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_gray_12)), hour.length() + strHour.length() + minutes.length(), hour.length() + strHour.length() + minutes.length() + strMin.length(), 0);
        return msp;
    }

}
