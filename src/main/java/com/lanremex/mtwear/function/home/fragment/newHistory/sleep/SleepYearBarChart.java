/*
 * Draws a year of sleep history as a stacked bar chart, with one bar per month, and reports the
 * tapped month to a listener. The constructor reads the saved device MAC and sets up the chart
 * once. updateDate must then be called for each year to show: it queries each month's day records
 * for the logged-in user and that MAC, and sums them into one month bean per bar. Each bar carries
 * its bean as entry data. The selection listener passes that bean, or null for an empty month, to
 * SleepYearDataListener.onCharData.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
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
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 年的柱状图
 */
public class SleepYearBarChart {

    private Context context;
    private BarChart barChart;
    private SleepYearDataListener sleepYearDataListener;
    /**
     * MAC read from the saved DEVICE_INFO. It stays null when nothing is saved, and that null is
     * then passed to every month query.
     */
    private String deviceMac;


    public SleepYearBarChart(Context context, BarChart barChart, SleepYearDataListener sleepYearDataListener) {
        this.context = context;
        this.barChart = barChart;
        this.sleepYearDataListener = sleepYearDataListener;
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }
        // Runs after the fields are assigned because the setup reads context for strings and
        // colors.
        initBarChart();
    }

    private void initBarChart() {

        barChart.setNoDataText(context.getString(R.string.no_sleep_data));
        barChart.setNoDataTextColor(context.getResources().getColor(R.color.color_gray_12));
        //隐藏描述文字
        Description description = barChart.getDescription();
        description.setEnabled(false);
        //设置可触摸
        barChart.setTouchEnabled(true);
        // 禁止图表缩放（双指缩放）
        barChart.setScaleEnabled(false);
        // 禁止X轴缩放（双指缩放）
        barChart.setScaleXEnabled(false);
        // 禁止Y轴缩放（双指缩放）
        barChart.setScaleYEnabled(false);
        // 关闭Y轴最值自动调整
        barChart.setAutoScaleMinMaxEnabled(false);
        // 去掉图例显示
        barChart.getLegend().setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(11);
        xAxis.setTextColor(context.getResources().getColor(R.color.color_gray_12));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Twelve labels, so each month from 1 to 12 gets its own.
        xAxis.setLabelCount(12);

        YAxis leftAxis = barChart.getAxisLeft();
        //y最小为0
        leftAxis.setAxisMinimum(0f);
        // Hidden, but updateDate binds the data set to this axis, so its 0 minimum still applies
        // to the bars.
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        //y最小为0
        rightAxis.setAxisMinimum(0f);
        rightAxis.setTextColor(context.getResources().getColor(R.color.color_gray_12));
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setAxisMinimum(0f);
        // The right axis, with four labels and dashed grid lines, carries the visible scale.
        rightAxis.setLabelCount(4);
        rightAxis.setDrawAxisLine(false);

        //解决柱状图和viewpager滑动冲突
        barChart.setOnTouchListener((view, motionEvent) -> {
            // 请求父类不拦截触摸事件
            if (barChart.getParent() != null) {
                // Stops a parent such as a pager from taking over the gesture, so horizontal drags
                // stay with the chart.
                barChart.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Returning false leaves the event to the chart's own handling, so taps still select
            // bars.
            return false;
        });
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                LogUtils.e(e.toString());
                // Entry data is the month's summed bean for months with records and null for empty
                // months. The listener field is raw-typed, so this cast is what hands it a
                // DaySleepStatisticsBean.
                if (sleepYearDataListener != null)
                    sleepYearDataListener.onCharData((DaySleepStatisticsBean) e.getData());
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // x values are month numbers 1 to 12 shown as plain integers; for example 3.0f becomes
        // "3".
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });
    }

    /**
     * 更新数据
     */
    public void updateDate(long currentYear) {
        // The year as text, taken from the time stamp and parsed to int for every query and every
        // bean.
        String year = DateUtil.formatLongTime(currentYear, DateUtil.yyyySmp);
        List<BarEntry> brYears = new ArrayList<>();
        // Always builds twelve entries at x = 1 to 12, even for a year with no data.
        for (int i = 1; i <= 12; i++) {
            // Runs twelve queries per update on the calling thread, filtered by the logged-in uid
            // and deviceMac.
            List<DaySleepStatisticsBean> list = DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().queryByMonth(Integer.parseInt(year), i, AppConfig.getInstance().getLoginInfo().getUid(), deviceMac);
            DaySleepStatisticsBean statisticsBean = null;
            if (list != null && list.size() > 0) {
                statisticsBean = new DaySleepStatisticsBean();
                int wake = 0;
                int rem = 0;
                int light = 0;
                int deep = 0;
                int sleepNum = 0;
                // Sums the day totals of the month; for example, two days with deep 60 and 90 give
                // deep 150. Total sleep time is summed on its own, not derived from the stages.
                for (DaySleepStatisticsBean sleep : list) {
                    wake += sleep.getCountWakeupTime();
                    rem += sleep.getCountRemTime();
                    light += sleep.getCountLightTime();
                    deep += sleep.getCountDeepTime();
                    sleepNum += sleep.getCountSleepTime();
                }
                statisticsBean.setSleepYear(Integer.parseInt(year));
                statisticsBean.setSleepMonth(i);
                statisticsBean.setCountWakeupTime(wake);
                statisticsBean.setCountRemTime(rem);
                statisticsBean.setCountLightTime(light);
                statisticsBean.setCountDeepTime(deep);
                statisticsBean.setCountSleepTime(sleepNum);
            }
            if (statisticsBean != null) {
                // With isRem2Light5610 set, REM is added to light sleep and the bar has three
                // stacks; otherwise it has four. For example, wake 10, REM 20, light 100 and deep
                // 60 give [10, 120, 60] or [10, 20, 100, 60]. The stack order must match the
                // colors array below.
                if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()) {
                    float[] floats = new float[3];
                    floats[0] = statisticsBean.getCountWakeupTime(); //清醒
                    floats[1] = statisticsBean.getCountRemTime() + statisticsBean.getCountLightTime(); //浅睡
                    floats[2] = statisticsBean.getCountDeepTime(); //深睡
                    BarEntry br = new BarEntry(i, floats, statisticsBean);
                    brYears.add(br);
                } else {
                    float[] floats = new float[4];
                    floats[0] = statisticsBean.getCountWakeupTime(); //清醒
                    floats[1] = statisticsBean.getCountRemTime(); //快速眼动
                    floats[2] = statisticsBean.getCountLightTime(); //浅睡
                    floats[3] = statisticsBean.getCountDeepTime(); //深睡
                    BarEntry br = new BarEntry(i, floats, statisticsBean);
                    brYears.add(br);
                }

            } else {
                DaySleepStatisticsBean sleepStatisticsBean = new DaySleepStatisticsBean();
                sleepStatisticsBean.setSleepYear(Integer.parseInt(year));
                sleepStatisticsBean.setSleepMonth(i);
                if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()) {
                    float[] floats = new float[3];
                    floats[0] = 0; //清醒
                    floats[1] = 0; //浅睡
                    floats[2] = 0; //深睡
                    // Zero stacks keep the month's slot on the axis. The null data means a tap on
                    // this bar reaches the listener as null.
                    BarEntry br = new BarEntry(i, floats, null);
                    brYears.add(br);
                } else {
                    float[] floats = new float[4];
                    floats[0] = 0; //清醒
                    floats[1] = 0; //快速眼动
                    floats[2] = 0; //浅睡
                    floats[3] = 0; //深睡
                    BarEntry br = new BarEntry(i, floats, null);
                    brYears.add(br);
                }
            }
        }
        // Colors map to stack index in order, so each array's length equals the stack count chosen
        // above.
        int[] colors = AppConfig.getInstance().getDeviceFun().isRem2Light5610()
                ? new int[]{context.getResources().getColor(R.color.color_yellow_6), context.getResources().getColor(R.color.color_purple_10), context.getResources().getColor(R.color.color_purple_12)}
                : new int[]{context.getResources().getColor(R.color.color_yellow_6), context.getResources().getColor(R.color.color_purple_14), context.getResources().getColor(R.color.color_purple_10), context.getResources().getColor(R.color.color_purple_12)};
        BarDataSet barDataSetDate = new BarDataSet(brYears, "");
        barDataSetDate.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSetDate.setColors(colors);

        List<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSetDate);
        BarData chartDatas = new BarData(barDataSets);
        chartDatas.setDrawValues(false);
        // Width is in x units. Months are one unit apart, so each bar fills 30% of its slot.
        chartDatas.setBarWidth(0.3f);
        // Replaces the whole data each time, and invalidate redraws the chart.
        barChart.setData(chartDatas);
        barChart.invalidate();
    }

    /**
     * Receives the selected month's bean. The chart calls it through the raw type, so implementers
     * should use T = DaySleepStatisticsBean, or the cast will not match what arrives.
     */
    public interface SleepYearDataListener<T> {
        void onCharData(T data);
    }
}
