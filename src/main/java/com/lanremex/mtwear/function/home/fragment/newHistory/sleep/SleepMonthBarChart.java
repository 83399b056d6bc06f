/*
 * Draws one stacked bar per day of a month from stored sleep statistics and reports taps back to a
 * listener. The constructor reads the saved device MAC and styles the chart once. updateDate then
 * queries each day's DaySleepStatisticsBean for the logged-in user and that MAC, builds stacked
 * entries, and replaces the chart data. Tapping a bar passes the bean stored in that entry to
 * SleepMonthDataListener.onCharData, so days without a record reach the listener as null.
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
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepMonthBarChart {
    private BarChart barChart;
    private Context context;
    /**
     * Raw generic type; onValueSelected casts the entry data to DaySleepStatisticsBean before
     * passing it on.
     */
    private SleepMonthDataListener sleepMonthDataListener;
    /**
     * Read once in the constructor. It stays null when no DEVICE_INFO is saved, and is then passed
     * as null to every daily query.
     */
    private String deviceMac;

    public SleepMonthBarChart(Context context, BarChart barChart, SleepMonthDataListener sleepMonthDataListener) {
        this.context = context;
        this.barChart = barChart;
        this.sleepMonthDataListener = sleepMonthDataListener;

        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }

        initBarChart();
    }

    private void initBarChart() {
        barChart.setNoDataText(context.getString(R.string.no_step_data));
        barChart.setNoDataTextColor(context.getResources().getColor(R.color.color_gray_12));
        barChart.getDescription().setEnabled(false);//不显示描述信息
        barChart.setTouchEnabled(true);
        barChart.setScaleEnabled(false);//禁止缩放
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);

        barChart.setAutoScaleMinMaxEnabled(false);
        barChart.getLegend().setEnabled(false);//不显示说明

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(11);
        xAxis.setTextColor(context.getResources().getColor(R.color.color_gray_12));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// x轴位置
        xAxis.setLabelCount(16);

        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setAxisMinimum(0f);//设置Y轴最小值
        axisRight.setTextColor(context.getResources().getColor(R.color.color_gray_12));
        axisRight.enableGridDashedLine(10f, 10f, 0f);//设置网格线为虚线效果
        axisRight.setAxisMinimum(0f);//设置Y轴最小值
        axisRight.setLabelCount(4);
        axisRight.setDrawAxisLine(false);

        // Stops parent scroll containers from taking the gesture, so taps and drags stay with the
        // chart. Returning false lets the chart still handle the event itself.
        barChart.setOnTouchListener((v, event) -> {
            if (barChart.getParent() != null) {
                barChart.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                LogUtils.e(e.toString());
                // Days with no record carry null data, so the listener receives null for them.
                if (sleepMonthDataListener != null) {
                    sleepMonthDataListener.onCharData((DaySleepStatisticsBean) e.getData());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Builds getDaysOfMonth(currentDate) bars. Bar i holds the day i days after currentDate, and
     * its x value is i, so days without data still keep their slot.
     */
    public void updateDate(long currentDate) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < DateUtil.getDaysOfMonth(currentDate); i++) {
            // Calendar days, so a daylight-saving change in the month keeps each day at 0 o'clock.
            long dayTime = DateUtil.getTheDayAfter(new Date(currentDate), i).getTime();
            DaySleepStatisticsBean daySleepStatisticsBean = DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().queryByDateTime(AppConfig.getInstance().getLoginInfo().getUid(), dayTime, deviceMac);

            if (daySleepStatisticsBean != null) {
                // The stack order is wake, REM, light, deep. On these devices REM is folded into
                // light: REM 20 and light 100 become one 120-minute segment, leaving three
                // segments.
                if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()) {
                    float[] sleepTime = new float[]{daySleepStatisticsBean.getCountWakeupTime(), daySleepStatisticsBean.getCountRemTime() + daySleepStatisticsBean.getCountLightTime(), daySleepStatisticsBean.getCountDeepTime()};
                    entries.add(new BarEntry(i, sleepTime, daySleepStatisticsBean));
                } else {
                    float[] sleepTime = new float[]{daySleepStatisticsBean.getCountWakeupTime(), daySleepStatisticsBean.getCountRemTime(), daySleepStatisticsBean.getCountLightTime(), daySleepStatisticsBean.getCountDeepTime()};
                    entries.add(new BarEntry(i, sleepTime, daySleepStatisticsBean));
                }
            } else {
                // Zero stacks keep the same segment count as filled days. The null data object
                // marks the day as empty for onValueSelected.
                if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()) {
                    entries.add(new BarEntry(i, new float[]{0.0f, 0.0f, 0.0f}, null));
                } else {
                    entries.add(new BarEntry(i, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, null));
                }

            }
        }

        // Colors apply by stack position, so each array has one color per segment, in the same
        // order as the sleepTime arrays above.
        int[] colors = AppConfig.getInstance().getDeviceFun().isRem2Light5610()
                ? new int[]{context.getResources().getColor(R.color.color_yellow_6), context.getResources().getColor(R.color.color_purple_10), context.getResources().getColor(R.color.color_purple_12)}
                : new int[]{context.getResources().getColor(R.color.color_yellow_6), context.getResources().getColor(R.color.color_purple_14), context.getResources().getColor(R.color.color_purple_10), context.getResources().getColor(R.color.color_purple_12)};
        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        data.setDrawValues(false);// 不显示柱状图顶头的值
        // A bar width of 0.3 of one x unit leaves a gap between adjacent days.
        data.setBarWidth(0.3f);
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Generic on the data type; SleepMonthFragment implements it with DaySleepStatisticsBean.
     */
    public interface SleepMonthDataListener<T> {
        void onCharData(T data);
    }

}
