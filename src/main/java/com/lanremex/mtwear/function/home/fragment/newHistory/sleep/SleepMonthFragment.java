/*
 * Shows a month of sleep as stacked bars, with a month label, a selected-day date and a
 * total-sleep readout. init creates a SleepMonthBarChart with this fragment as its listener and
 * loads the current month. The arrow buttons move currentTime one month back or forward through
 * setCurrentMonth, which resets the readout and redraws the chart. When a bar is tapped,
 * onCharData shows that day's date and its total sleep, formatted by getStringByHm and styled by
 * setStringStyle.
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

public class SleepMonthFragment extends BaseFragment implements SleepMonthBarChart.SleepMonthDataListener<DaySleepStatisticsBean> {
    private TextView tvMonthTime;
    private BarChart historySleepMonthBarChart;
    private TextView tv_totalTime,tv_sleepDate;
    private TextView tvRemTip;
    private SleepMonthBarChart sleepMonthBarChart;
    /**
     * The month on screen; setCurrentMonth replaces it on each navigation.
     */
    private long currentTime = System.currentTimeMillis();

    private View mIvLeftMonth,mIvRightMonth;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sleep_month;
    }

    @Override
    protected void init() {
        statusBarGone();
        // Must exist before setCurrentMonth, which calls updateDate on it.
        sleepMonthBarChart = new SleepMonthBarChart(getContext(), historySleepMonthBarChart, this);
        tvMonthTime.setText(DateUtil.formatLongTime(currentTime, DateUtil.yyyyMMSmp));
        // With forward false, a next-month time later than now takes the clamping branch, which
        // redraws only the chart. That is why the month label is set just above this call and the
        // total just below it.
        setCurrentMonth(currentTime, false);
        setTotalTime(0);
        if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()){
            tvRemTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindView(View parent) {
        tvMonthTime = parent.findViewById(R.id.tv_monthTime);
        historySleepMonthBarChart = parent.findViewById(R.id.history_sleep_month_bar_chart);
        tv_totalTime=parent.findViewById(R.id.tv_totalTime);
        tv_sleepDate = parent.findViewById(R.id.tv_sleepDate);
        tvRemTip = parent.findViewById(R.id.tv_rem_tip);

        mIvLeftMonth = parent.findViewById(R.id.iv_left_month);
        mIvRightMonth = parent.findViewById(R.id.iv_right_month);

        mIvLeftMonth.setOnClickListener(view -> onClick(view));
        mIvRightMonth.setOnClickListener(view -> onClick(view));
    }

    /**
     * 设置总的睡眠时间
     */
    private void setTotalTime(int totalTime) {
        String result = getStringByHm(totalTime);
        tv_totalTime.setText(setStringStyle(result));
    }

    /**
     * 设置显示月，forward 为 true 时切换到上个月，否则切换到下个月（不超过本月）
     */
    private void setCurrentMonth(long currentTime, boolean forward) {
        if (forward) {//向前一个月
            // Going back has no lower bound.
            this.currentTime = DateUtil.getLastMonthTime(currentTime);
        } else {//向后一个月
            this.currentTime = DateUtil.getNextMonthTime(currentTime);
            // A forward move that would pass now falls back to getCurMonthTime of the month passed
            // in and returns early, redrawing only the chart; the month label, date and total keep
            // their previous values.
            if ((this.currentTime) > System.currentTimeMillis()) { //获的是本月
                this.currentTime = DateUtil.getCurMonthTime(currentTime);
                sleepMonthBarChart.updateDate(this.currentTime);
                return;
            }
        }

        setTotalTime(0);
        tvMonthTime.setText(DateUtil.formatLongTime(this.currentTime, DateUtil.yyyyMMSmp));
        // Until a bar is tapped, the date line shows the month time in month-day format.
        tv_sleepDate.setText(DateUtil.formatLongTime(this.currentTime, DateUtil.MMddSmp));
        sleepMonthBarChart.updateDate(this.currentTime);

    }

    private void onClick(View view){
        switch (view.getId()){
            case R.id.iv_left_month:
                setCurrentMonth(currentTime, true);
                break;

            case R.id.iv_right_month:
                setCurrentMonth(currentTime, false);
                break;
        }
    }

    @Override
    public void onCharData(DaySleepStatisticsBean data) {
        // Days without a record arrive as null; the previous date and total then stay on screen.
        if (data == null) {
            return;
        }
        tv_sleepDate.setText(DateUtil.formatLongTime(data.getSleepDayTime(), DateUtil.MMddSmp));
        setTotalTime(data.getCountSleepTime());

    }

    /**
     * Worked example: 125 minutes give "02H05M". The value 65535 is shown as 0 minutes.
     */
    String getStringByHm(int min) {
        if(min==65535){
            min=0;
        }
        int hour = min / 60;
        min = min % 60;
        return String.format("%02dH%02dM",hour,min);
    }

    /**
     * 设置数据显示
     */
    private SpannableString setStringStyle(String sleepText) {
        // Takes the two hour digits before "H" and the two minute digits after it, as laid out by
        // getStringByHm, then rebuilds the text with localized unit strings.
        String hourDigits = sleepText.substring(0, 2);
        String minuteDigits = sleepText.substring(3, 5);
        String hourUnit = getString(R.string.hour);
        String minuteUnit = getString(R.string.minute);
        String showText=hourDigits+hourUnit+minuteDigits+minuteUnit;
        SpannableString spannableString = new SpannableString(showText);

        // With unit lengths h and m, the unit spans cover [2, 2+h) and [4+h, 4+h+m) and are drawn
        // at 15dp in gray, while the digits keep the view's own style.
        int start = hourDigits.length();
        int end = start + hourUnit.length();
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);//依次表示大小、是否按dip设置
        spannableString.setSpan(absoluteSizeSpan, start, end, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_gray_12)), start, end, 0);

        start = start + hourUnit.length() + minuteDigits.length();
        end = start + minuteUnit.length();
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(15, true);
        spannableString.setSpan(absoluteSizeSpan2, start, end, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_gray_12)), start, end, 0);

        return spannableString;
    }


}
