/*
 * Shows one week of sleep: a week-range header, a bar chart driven by SleepWeekBarChart, and the
 * date and total sleep of the bar it reports through onCharData. switchWeekTime turns any
 * timestamp into its week start with DateUtil.long2WeekStart and refuses a week that starts in the
 * future. It then resets the total to zero and asks the chart to load that week. The arrow buttons
 * step currentWeek by seven calendar days. getStringByHm formats a minute total as "08H05M", and
 * setStringStyle swaps in localized unit words and styles them.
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

import java.util.Date;
import java.util.List;

/**
 * 睡眠周fragment
 */
public class SleepWeekFragment extends BaseFragment implements SleepWeekBarChart.SleepWeekDataListener<DaySleepStatisticsBean> {

    private TextView tvWeekTime, tvTotalTime;
    private BarChart sleepBarChart;
    private SleepWeekBarChart sleepWeekBarChart;

    private TextView tv_sleepDate;
    private TextView tvRemTip;

    private View mIvLeftWeek, mIvRightWeek;

    /**
     * 当前周
     */
    private long currentWeek = System.currentTimeMillis();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sleep_week;
    }

    @Override
    protected void bindView(View view) {
        tvWeekTime = view.findViewById(R.id.tv_weekTime);
        tvTotalTime = view.findViewById(R.id.tv_totalTime);
        sleepBarChart = view.findViewById(R.id.history_sleep_week_bar_chart);
        tv_sleepDate = view.findViewById(R.id.tv_sleepDate);
        tvRemTip = view.findViewById(R.id.tv_rem_tip);
        mIvLeftWeek = view.findViewById(R.id.iv_left_week);
        mIvRightWeek = view.findViewById(R.id.iv_right_week);
        mIvLeftWeek.setOnClickListener((view1) -> onClick(view1));
        mIvRightWeek.setOnClickListener((view1) -> onClick(view1));
    }


    @Override
    protected void init() {
        statusBarGone();
        // Passing this fragment as the listener routes the chart's bar data to onCharData.
        sleepWeekBarChart = new SleepWeekBarChart(getContext(), sleepBarChart, this);
        switchWeekTime(currentWeek);
        setTotalTime(0);
        if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()) {
            tvRemTip.setVisibility(View.GONE);
        }
    }

    private void setTotalTime(int totalTime) {
        tvTotalTime.setText(setStringStyle(getStringByHm(totalTime)));
    }

    private void switchWeekTime(long weekTime) {
        long firstTime = DateUtil.long2WeekStart(weekTime);
        //不能切换到未来的周
        if (firstTime > System.currentTimeMillis()) {
            return;
        }
        setTotalTime(0);
        String start = DateUtil.formatLongTime(firstTime, DateUtil.MMddSmp);
        // Six calendar days on, so the label ends on the week's last day even across a
        // daylight-saving change.
        String end = DateUtil.formatLongTime(DateUtil.getTheDayAfter(new Date(firstTime), 6).getTime(), DateUtil.MMddSmp);
        tvWeekTime.setText(start + "-" + end);
        currentWeek = firstTime;

        sleepWeekBarChart.updateDate(currentWeek);
        // The date label shows the week's first day until the chart reports a bar.
        tv_sleepDate.setText(DateUtil.formatLongTime(currentWeek, DateUtil.MMddSmp));
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_week:
                // A calendar week step, so a daylight-saving change cannot shift the target week.
                switchWeekTime(DateUtil.getTheDayAfter(new Date(currentWeek), -7).getTime());
                break;

            case R.id.iv_right_week:
                switchWeekTime(DateUtil.getTheDayAfter(new Date(currentWeek), 7).getTime());
                break;
        }
    }

    @Override
    public void onCharData(DaySleepStatisticsBean data) {
        // A null bar leaves the previous date and total on screen.
        if (data == null) {
            return;
        }
        tv_sleepDate.setText(DateUtil.formatLongTime(data.getSleepDayTime(), DateUtil.MMddSmp));
        setTotalTime(data.getCountSleepTime());
    }


    @Override
    public void setDataList(List<DaySleepStatisticsBean> dataList) {

    }

//**************************** 显示样式 ************************************************************

    /**
     * 输入分钟数，获得对应显示字符串 00H00M
     * NO = 65535;
     *
     * @param minutes
     */
    String getStringByHm(int minutes) {
        // The 65535 value, marked NO above, is shown as zero. Otherwise 485 minutes gives
        // "08H05M".
        if (minutes == 65535) {
            minutes = 0;
        }
        return String.format("%02dH%02dM", minutes / 60, minutes % 60);
    }

    /**
     * 显示样式优化
     *
     * @param sleepText
     * @return
     */
    private SpannableString setStringStyle(String sleepText) {
        // Hours come from chars 0-1 and minutes from chars 3-4 of the "HHHMMM" string, so "08H05M"
        // gives "08" and "05".
        String startHour = sleepText.substring(0, 2);
        String startMinute = sleepText.substring(3, 5);


        String hour = getString(R.string.hour);
        String minute = getString(R.string.minute);

        String showText = startHour + hour + startMinute + minute;
        SpannableString spannableString = new SpannableString(showText);

        // These are span offsets into the rebuilt text. With a one-letter hour word, the unit
        // starts at 2 and the minute unit at 2+1+2=5. Only the unit words become 15dp and grey.
        int hourIndex = startHour.length();
        int minuteIndex = startHour.length() + hour.length() + startMinute.length();

        spannableString.setSpan(new AbsoluteSizeSpan(15, true), hourIndex, hourIndex + hour.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_gray_12)), hourIndex, hourIndex + hour.length(), 0);

        spannableString.setSpan(new AbsoluteSizeSpan(15, true), minuteIndex, minuteIndex + minute.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_gray_12)), minuteIndex, minuteIndex + minute.length(), 0);


        return spannableString;
    }
}
