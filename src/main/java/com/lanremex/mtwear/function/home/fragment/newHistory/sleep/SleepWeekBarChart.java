/*
 * Builds a seven-bar weekly sleep chart. The constructor reads the stored device's MAC and styles
 * the chart once. Each updateDate call then queries that device's daily statistics for one week,
 * matches them to days by date string and draws one stacked bar per day. Each bar's entry carries
 * its day's bean or null, which the selection listener forwards to the SleepWeekDataListener.
 * After drawing, the whole week's query result goes to the same listener. Whether REM is folded
 * into light sleep is read on every update, so each bar has three or four segments.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 周的柱状图: one stacked bar per day of a week (Sunday first) from stored sleep statistics; the
 * tapped day's bean goes to the listener.
 */
public class SleepWeekBarChart {
    private Context context;
    private BarChart barChart;
    private SleepWeekDataListener sleepWeekDataListener;
    /**
     * Stays null when no device info is stored, and is still passed to the query unchanged.
     */
    private String deviceMac;

    public SleepWeekBarChart(Context context, BarChart barChart, SleepWeekDataListener sleepWeekDataListener) {
        this.context = context;
        this.barChart = barChart;
        this.sleepWeekDataListener = sleepWeekDataListener;
        // Read only here, so a device stored after this object is built is not seen by it.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }
        // Runs last because it needs context and barChart already set.
        initBarChart();
    }

    private void initBarChart() {
        barChart.setNoDataText(context.getString(R.string.no_sleep_data));
        barChart.setNoDataTextColor(context.getResources().getColor(R.color.color_gray_12));
        barChart.getDescription().setEnabled(false);
        barChart.setTouchEnabled(true);
        // All scaling is off, so the seven bars keep fixed positions and widths.
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setAutoScaleMinMaxEnabled(false);
        barChart.getLegend().setEnabled(false);

        String[] weekdays = context.getResources().getStringArray(R.array.weekday_abbr_arr);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(11);
        xAxis.setTextColor(context.getResources().getColor(R.color.color_gray_12));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Seven labels, one per bar, so each day index 0 to 6 gets its own label.
        xAxis.setLabelCount(7);
        // x is the day index from Sunday (0) to Saturday (6).
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                // Values outside the array, such as -1 or 7 when the axis reaches past the bars,
                // get an empty label instead of an index error.
                return index >= 0 && index < weekdays.length ? weekdays[index] : "";
            }
        });

        YAxis axisLeft = barChart.getAxisLeft();
        // The data set depends on the left axis, so this hidden axis still sets the zero floor the
        // bars grow from.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setAxisMinimum(0f);
        axisRight.setTextColor(context.getResources().getColor(R.color.color_gray_12));
        axisRight.enableGridDashedLine(10f, 10f, 0f);
        axisRight.setLabelCount(4);
        axisRight.setDrawAxisLine(false);

        //解决柱状图和viewpager滑动冲突
        barChart.setOnTouchListener((v, event) -> {
            if (barChart.getParent() != null) {
                // Stops the parent from intercepting the rest of the gesture, so a sideways drag
                // on the chart is not taken by the pager. Returning false still lets the chart
                // handle the event.
                barChart.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Skips a selection that has no entry.
                if (e == null) {
                    return;
                }
                if (sleepWeekDataListener != null) {
                    // Days without data carry null.
                    sleepWeekDataListener.onCharData((DaySleepStatisticsBean) e.getData());
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * weekStart is the week's first day at 00:00 (see DateUtil.long2WeekStart).
     */
    public void updateDate(long weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(weekStart);
        // The query ends 1 ms before the next week starts. For example, a week starting Sunday
        // 00:00 ends Saturday 23:59:59.999. Adding calendar days keeps local midnight even when
        // the clock changes for daylight saving.
        calendar.add(Calendar.DATE, 7);
        List<DaySleepStatisticsBean> weekList = DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager()
                .queryByRangeDate(AppConfig.getInstance().getLoginInfo().getUid(), weekStart, calendar.getTimeInMillis() - 1, deviceMac);
        // A null result is treated as an empty week, so every day still gets a zero bar.
        if (weekList == null) {
            weekList = new ArrayList<>();
        }

        boolean remToLight = AppConfig.getInstance().getDeviceFun().isRem2Light5610();
        List<BarEntry> entries = new ArrayList<>();
        // Rewinds the calendar, which the range step moved forward seven days.
        calendar.setTimeInMillis(weekStart);
        for (int i = 0; i < 7; i++) {
            // Days are compared as yyyy-MM-dd strings, so a bean with any time on that day
            // matches. If two beans share a day, the first one wins.
            String day = DateUtil.yyyy_MM_dd.format(calendar.getTime());
            DaySleepStatisticsBean dayBean = null;
            for (DaySleepStatisticsBean bean : weekList) {
                if (day.equals(DateUtil.formatLongTime(bean.getSleepDayTime(), DateUtil.yyyy_MM_dd))) {
                    dayBean = bean;
                    break;
                }
            }
            if (dayBean != null) {
                // REM folds into light on devices that report no REM stage.
                float[] sleepTime = remToLight
                        ? new float[]{dayBean.getCountWakeupTime(), dayBean.getCountRemTime() + dayBean.getCountLightTime(), dayBean.getCountDeepTime()}
                        : new float[]{dayBean.getCountWakeupTime(), dayBean.getCountRemTime(), dayBean.getCountLightTime(), dayBean.getCountDeepTime()};
                // x is the day index. The stack is wake, REM, light, deep in array order, or wake,
                // REM plus light, deep in the folded case.
                entries.add(new BarEntry(i, sleepTime, dayBean));
            } else {
                // An empty day gets an all-zero stack of the same size and null data, so every
                // entry has the same number of segments.
                entries.add(new BarEntry(i, remToLight ? new float[3] : new float[4], null));
            }
            calendar.add(Calendar.DATE, 1);
        }

        // One colour per segment, in the same order as the four-value stack.
        int[] colors = {context.getResources().getColor(R.color.color_yellow_6), context.getResources().getColor(R.color.color_purple_14), context.getResources().getColor(R.color.color_purple_10), context.getResources().getColor(R.color.color_purple_12)};
        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // With three segments the REM colour is dropped: wake yellow_6, light purple_10, deep
        // purple_12.
        barDataSet.setColors(remToLight ? new int[]{colors[0], colors[2], colors[3]} : colors);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        // Each bar takes 0.3 of the one-unit space between days.
        data.setBarWidth(0.3f);
        barChart.setData(data);
        barChart.invalidate();

        if (sleepWeekDataListener != null) {
            // Receives the raw query result, possibly empty and in the order returned, not the
            // seven padded days.
            sleepWeekDataListener.setDataList(weekList);
        }
    }

    /**
     * The chart casts entry data to DaySleepStatisticsBean, so implementers use that type argument.
     */
    public interface SleepWeekDataListener<T> {
        /**
         * Called with the tapped bar's bean, or null for a day without data.
         */
        void onCharData(T data);

        /**
         * Called after each redraw with that week's stored records.
         */
        void setDataList(List<T> dataList);
    }
}
