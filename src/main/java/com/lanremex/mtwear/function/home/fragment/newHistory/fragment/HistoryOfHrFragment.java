/*
 * Shows heart-rate history from the network as a line chart plus average, range, maximum and
 * minimum figures for one day, week, month or year. Mode buttons, the arrows and onCalendarSelect
 * move selectDate. setChartModeAndUpdate or setDate then turn the period into Unix-second bounds
 * and call getHrChart, and in day mode also getHrHistory. The chart reply is routed by group type
 * and mode to one getNetWork*Data method, which fills the chart, the summary views, dayItemMap,
 * canNext and the rAvg/rMax/rMin/rLast fields that the chart tap listener reads back. Each chart
 * holds an invisible label set at index 0, which the x-axis formatters read, and the visible
 * series at index 1. init writes to views bound in bindView, so bindView must run first.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.HealthNetWorkHistoryItemAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.HealthHistoryItemBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.DeviceListBean;
import com.lanremex.mtwear.network.bean.HeartrateChartBean;
import com.lanremex.mtwear.network.bean.HeartrateHistoryBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HistoryOfHrFragment extends BaseFragment {

    private TextView tvDate, hrClickDateTv, hrAverageTv, measureTv;
    private TextView hrSelectHintTv;
    private LineChart hrLineChart;
    /**
     * Summary figures from the latest chart reply, which onNothingSelected restores after a tap is
     * cleared. Only the day handler sets rLast, and only week, month and year use the other three
     * there.
     */
    private int rLast, rAvg, rMax, rMin;
    private TextView deviceNameTv;
    private TextView hrAvgTv,hrRangeTv,hrMaxTv,hrMinTv,everyMeasurementTv,dateNetworkTv;
    private RecyclerView hrRecyclerView;
    private ImageView hr_average_img, hr_min_img, hr_max_img, hr_range_img, arrow_network_up_img;
    private RelativeLayout hrDataSourceRl;
    private LinearLayout networkHistoryLl,networkDynamicLl;
    private HealthNetWorkHistoryItemAdapter netWorkItemAdapter = null;
    private QMUITipDialog mTipDialog;
    /**
     * Maps a chart x index to the item list built by the latest reply. Every key of one load
     * points to the same shared list, so the tap handler still searches that list by count to find
     * the tapped point.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();
    /**
     * Set by each getNetWork*Data call when the shown period is not the current one, and reset by
     * setChange. The right arrow only moves forward while it is true.
     */
    private boolean canNext = false;
    private String deviceMac = "";
    private DeviceBean deviceBean;
    private int skinType = 0;
    int hourSystem = 1;
    private BottomSheetDialog bottomSheetDialog;
    private TextView ringTypeTitleTv;
    private LoopView ringTypeLoop;
    private View ringAndTypeView;
    private Date selectDate;

    /**
     * mode is 0 for day, 1 for week, 2 for month and 3 for year, as set in click. localOrCloud
     * holds the storage type read in init, and only the value 2 turns on the data source picker.
     */
    private int mode = 0, localOrCloud = 0;
    /**
     * Index into typeList and deviceListBeans of the device under the picker wheel. The confirm
     * button reads it.
     */
    private int dataMode;

    /**
     * Device names shown in the picker wheel. Once this list is non-empty, getDeviceList answers
     * from it without a network request.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Device records kept in the same order as typeList, so dataMode indexes both lists alike.
     */
    private List<DeviceListBean> deviceListBeans = new ArrayList<>();
    private View mHistoryHrIndicatorDayRb;
    private View mHistoryHrIndicatorWeekRb;
    private View mHistoryHrIndicatorMonthRb;
    private View mHistoryHrIndicatorYearRb;
    private View mLeftDataIv;
    private View mRightDataIv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_of_hr;
    }

    @Override
    protected void init() {
        // skinType 0 selects the light icon set and white axis colours further down.
        skinType = AppConfig.getInstance().getSkinType();
        // The saved device supplies both the shown name and the MAC sent with every chart and
        // history request.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceNameTv.setText(deviceBean.getName());
            deviceMac = deviceBean.getMac();
        }
        // One loading dialog that cannot be cancelled. It is shown by each request and dismissed
        // in both the success and the error callback.
        mTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        hrRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        netWorkItemAdapter = new HealthNetWorkHistoryItemAdapter(R.layout.item_history_health_data);
        hrRecyclerView.setAdapter(netWorkItemAdapter);
        hr_average_img.setImageResource(skinType == 0 ? R.mipmap.icon_history_hr_average_light : R.mipmap.icon_history_hr_average);
        hr_range_img.setImageResource(skinType == 0 ? R.mipmap.icon_history_hr_range_light : R.mipmap.icon_history_hr_range);
        hr_max_img.setImageResource(skinType == 0 ? R.mipmap.icon_history_hr_max_light : R.mipmap.icon_history_hr_max);
        hr_min_img.setImageResource(skinType == 0 ? R.mipmap.icon_history_hr_min_light : R.mipmap.icon_history_hr_min);
        // The chart is configured before the first load, so the formatters and the tap listener
        // are in place when data arrives.
        initChart();
        // Opens on today in day mode, because mode starts at 0 and a null calendar means now.
        selectDate = new Date();
        tvDate.setText(DateUtil.MMddSmp.format(selectDate));
        setChartModeAndUpdate(null);
        initRingAndTypeView();
        // Created after initRingAndTypeView. The confirm and cancel buttons look this field up
        // only when clicked, so that order is enough.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setCancelable(false);
        // Only storage type 2 makes the data source row clickable.
        if (localOrCloud == 2) {
            //选择数据源
            hrDataSourceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs either at once from the cached names or after the device
                    // list request returns. An empty result shows a toast and opens no sheet.
                    getDeviceList(dataType -> {
                        if (dataType == null || dataType.size() == 0) {
                            ToastTool.showNormalShort(getActivity(), "未获取到数据源设备信息");
                            return;
                        }
                        ringTypeTitleTv.setText(R.string.text_data_source_device);
                        ringTypeLoop.setItems(dataType);
                        // getDeviceList has already set dataMode to the index of the shown device
                        // name, or to 0 when that name is not in the list.
                        ringTypeLoop.setCurrentPosition(dataMode);
                        // The wheel writes each scroll position into dataMode, and the confirm
                        // button reads it.
                        ringTypeLoop.setListener(index -> dataMode = index);
                        bottomSheetDialog.setContentView(ringAndTypeView);
                        // Done after setContentView so that the sheet container exists. Its
                        // background is cleared so the inflated layout's own shape shows.
                        View bottomSheet = bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet);
                        bottomSheet.setBackgroundResource(android.R.color.transparent);
                        bottomSheetDialog.show();
                    });
                }
            });
        }
    }

    @Override
    protected void bindView(View view) {
        tvDate = view.findViewById(R.id.hr_show_date_time_tv);
        hrClickDateTv = view.findViewById(R.id.hr_click_date_tv);
        hrAverageTv = view.findViewById(R.id.hr_average_tv);
        measureTv = view.findViewById(R.id.hr_measure_data_tv);
        hrSelectHintTv = view.findViewById(R.id.history_hr_select_hint_tv);
        hrLineChart = view.findViewById(R.id.history_hr_line_chart);
        hrDataSourceRl=view.findViewById(R.id.hr_data_source_rl);
        deviceNameTv=view.findViewById(R.id.ble_device_name_tv);
        hrAvgTv=view.findViewById(R.id.hr_avg_tv);
        hrRangeTv=view.findViewById(R.id.hr_range_tv);
        hrMaxTv=view.findViewById(R.id.hr_max_tv);
        hrMinTv=view.findViewById(R.id.hr_min_tv);
        hr_average_img = view.findViewById(R.id.hr_average_img);
        hr_range_img = view.findViewById(R.id.hr_range_img);
        hr_max_img = view.findViewById(R.id.hr_max_img);
        hr_min_img = view.findViewById(R.id.hr_min_img);
        networkHistoryLl=view.findViewById(R.id.network_history_ll);
        networkDynamicLl=view.findViewById(R.id.network_dynamic_ll);
        arrow_network_up_img=view.findViewById(R.id.arrow_network_up_img);
        everyMeasurementTv=view.findViewById(R.id.every_measurement_tv);
        dateNetworkTv=view.findViewById(R.id.date_network_tv);
        hrRecyclerView = view.findViewById(R.id.network_hr_recycler);
         mLeftDataIv = view.findViewById(R.id.left_data_iv);
         mRightDataIv = view.findViewById(R.id.right_data_iv);
         mHistoryHrIndicatorDayRb = view.findViewById(R.id.history_hr_indicator_day_rb);
         mHistoryHrIndicatorWeekRb = view.findViewById(R.id.history_hr_indicator_week_rb);
         mHistoryHrIndicatorMonthRb = view.findViewById(R.id.history_hr_indicator_month_rb);
         mHistoryHrIndicatorYearRb = view.findViewById(R.id.history_hr_indicator_year_rb);

         // All six click targets go through click, which switches on the view id.
         mLeftDataIv.setOnClickListener(v -> click(v));
         mRightDataIv.setOnClickListener(v -> click(v));
         mHistoryHrIndicatorDayRb.setOnClickListener(v -> click(v));
         mHistoryHrIndicatorWeekRb.setOnClickListener(v -> click(v));
         mHistoryHrIndicatorMonthRb.setOnClickListener(v -> click(v));
         mHistoryHrIndicatorYearRb.setOnClickListener(v -> click(v));
    }

    /**
     * Mode buttons set mode and reset to today through setChange. Only day mode keeps the tap hint
     * and the readings panel visible. The left arrow always steps back, while the right arrow
     * steps forward only when canNext is true. Every click hides the tapped-point label because
     * any earlier selection no longer matches the chart.
     */
    private void click(View view) {
        switch (view.getId()) {
            case R.id.history_hr_indicator_day_rb:
                mode = 0;
                hrSelectHintTv.setVisibility(View.VISIBLE);
                networkDynamicLl.setVisibility(View.VISIBLE);
                setChange();
                break;
            case R.id.history_hr_indicator_week_rb:
                mode = 1;
                hrSelectHintTv.setVisibility(View.GONE);
                networkDynamicLl.setVisibility(View.GONE);
                setChange();
                break;
            case R.id.history_hr_indicator_month_rb:
                mode = 2;
                hrSelectHintTv.setVisibility(View.GONE);
                networkDynamicLl.setVisibility(View.GONE);
                setChange();
                break;
            case R.id.history_hr_indicator_year_rb:
                mode = 3;
                hrSelectHintTv.setVisibility(View.GONE);
                networkDynamicLl.setVisibility(View.GONE);
                setChange();
                break;
            case R.id.left_data_iv:
                setDate(false);
                break;
            case R.id.right_data_iv:
                if (canNext) {
                    setDate(true);
                }
                break;
        }
        hrClickDateTv.setVisibility(View.GONE);
    }

    /**
     * Styles the visible series. It is bound to the right axis because the left axis is switched
     * off in initChart. Point values are hidden later by getLineData.
     */
    private LineDataSet getDataSet(ArrayList<Entry> entries) {
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setCircleColor(Color.RED);
        lineDataSet.setCircleHoleColor(Color.RED);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setColor(Color.parseColor("#FF8B8B"));
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setHighlightLineWidth(2f);
        lineDataSet.setHighLightColor(Color.RED);
        return lineDataSet;
    }

    /**
     * The order matters. The label set must come first because both formatters read
     * getDataSets().get(0) for their text.
     */
    private LineData getLineData(LineDataSet dataSet1, LineDataSet dataSet2) {
        LineData lineData = new LineData(Arrays.asList(dataSet1, dataSet2));
        lineData.setDrawValues(false);
        return lineData;
    }

    /**
     * Built once and then reused, so its labels keep the hour format that was in effect at the
     * first build.
     */
    private LineDataSet dayInvisibleDataSet;

    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> list = new ArrayList<>();
            // Makes 49 half-hour slots, x 0 to 48. Odd x adds 30 minutes, so i = 19 gives 19 / 2 =
            // 9 and the label "09:30" in 24-hour form. x = 48 is labelled as the last minute of
            // the day.
            for (int i = 0; i <= 48; i++) {
                if (i == 48) {
                    list.add(new Entry(i, 0, isHour24 == 1 ? "23:59" : "11:59 pm"));
                } else {
                    if (isHour24 == 1) {
                        list.add(new Entry(i, 0, StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0)));
                    } else {
                        list.add(new Entry(i, 0, DateUtil.convertTo12(i / 2, i % 2 == 1 ? 30 : 0)));
                    }
                }

            }
            dayInvisibleDataSet = new LineDataSet(list, "");
            dayInvisibleDataSet.setLineWidth(1f);
            dayInvisibleDataSet.setDrawCircles(false);
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;
    }

    private LineDataSet weekInvisibleDataSet;

    /**
     * Labels x 0 to 6 from Sunday to Saturday, which matches the DAY_OF_WEEK - 1 index used by
     * getNetWorkWeekData.
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> list = new ArrayList<>();
            list.add(new Entry(0, 0, getString(R.string.text_sunday_abbr)));
            list.add(new Entry(1, 0, getString(R.string.text_monday_abbr)));
            list.add(new Entry(2, 0, getString(R.string.text_tuesday_abbr)));
            list.add(new Entry(3, 0, getString(R.string.text_wednesday_abbr)));
            list.add(new Entry(4, 0, getString(R.string.text_thursday_abbr)));
            list.add(new Entry(5, 0, getString(R.string.text_friday_abbr)));
            list.add(new Entry(6, 0, getString(R.string.text_saturday_abbr)));
            weekInvisibleDataSet = new LineDataSet(list, "");
            weekInvisibleDataSet.setLineWidth(1f);
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * Rebuilt on each call because the month length varies. It moves the caller's calendar forward
     * by dayCount days, so a 30-day month leaves the calendar on the first day of the next month.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int dayCount) {
        ArrayList<Entry> list = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            list.add(new Entry(i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        LineDataSet invisibleDataSet = new LineDataSet(list, "");
        invisibleDataSet.setLineWidth(1f);
        invisibleDataSet.setDrawCircles(false);
        invisibleDataSet.setVisible(false);
        invisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        invisibleDataSet.setHighlightEnabled(false);
        return invisibleDataSet;
    }

    private LineDataSet YearInvisibleDataSet;

    /**
     * Cached set of 12 labels, "01" to "12", at x 0 to 11, which matches the month index j in
     * getNetWorkYearData.
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> list = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                list.add(new Entry(i, 0, String.format("%02d", i + 1)));
            }
            YearInvisibleDataSet = new LineDataSet(list, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    private void initChart() {
        hrLineChart.setNoDataText(getString(R.string.no_hr_data));
        hrLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        hrLineChart.getDescription().setEnabled(false);
        hrLineChart.setScaleEnabled(false);
        hrLineChart.setDragEnabled(true);
        hrLineChart.setTouchEnabled(true);
        hrLineChart.getLegend().setEnabled(false);
        // In day mode a tap shows the slot time and its value. In the other modes it also looks up
        // the tapped point in dayItemMap and fills the summary views from that item.
        hrLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                hrSelectHintTv.setVisibility(View.GONE);
                hrClickDateTv.setVisibility(View.VISIBLE);
                // In day mode the click shows the start of the tapped half-hour slot. For example,
                // x = 19 gives 19 / 2 = 9 and an odd x adds 30 minutes, shown as "9:30" or its
                // 12-hour form.
                if (mode == 0) {
                    if (isHour24 == 1) {
                        hrClickDateTv.setText(String.format("%s:%02d", ((int) e.getX()) / 2, (((int) e.getX()) % 2) * 30));
                    } else {
                        hrClickDateTv.setText(DateUtil.convertTo12(((int) e.getX()) / 2, (((int) e.getX()) % 2) * 30));
                    }
                    measureTv.setText(String.valueOf((int) e.getY()));
                } else {
                    measureTv.setText(String.valueOf((int) e.getY()));
                }
                // Day items are never read here. The day view uses rLast and the readings list
                // instead.
                if (mode != 0) {
                    List<HealthHistoryItemBean> list = dayItemMap.get((int) e.getX());
                    if (list == null) {
                        return;
                    }
                    // The shared list holds every point of the load, so the item whose count
                    // equals the tapped x is searched for. If nothing matches, index stays 0.
                    int index = 0;
                    for (int s = 0; s < list.size(); s++) {
                        if (list.get(s).getCount() == e.getX()) {
                            index = s;
                            break;
                        }
                    }
                    // Week and month items carry "yyyy-MM-dd HH:mm" times. The first ten
                    // characters without dashes, plus 000000 or 235959, give that day's bounds,
                    // and getHrHistory then loads that day's readings into the list.
                    if (mode < 3) {
                        Date dateTime1 = null;
                        Date dateTime2 = null;
                        try {
                            String dayStart = list.get(index).getTime().substring(0, 10).replace("-", "") + "000000";
                            String dayEnd = list.get(index).getTime().substring(0, 10).replace("-", "") + "235959";
                            dateTime1 = getDateTime(dayStart);
                            dateTime2 = getDateTime(dayEnd);
                        } catch (ParseException parseException) {
                            throw new RuntimeException(parseException);
                        }
                        getHrHistory(Integer.parseInt(String.valueOf(dateTime1.getTime() / 1000)), Integer.parseInt(String.valueOf(dateTime2.getTime() / 1000)));
                        // Shows the text between the first dash and the last space, which is the
                        // month-day part of the item time.
                        int start = list.get(index).getTime().indexOf("-");
                        int end = list.get(index).getTime().lastIndexOf(" ");
                        hrClickDateTv.setText(list.get(index).getTime().substring(start + 1, end));
                    } else {
                        hrClickDateTv.setText(list.get(index).getTime());
                    }
                    // valueStr2 holds "min,max" for week, month and year items, so the text before
                    // the comma is the minimum and the text after it is the maximum.
                    hrMinTv.setText(list.get(index).getValueStr2().substring(0, list.get(index).getValueStr2().indexOf(",")));
                    hrAvgTv.setText(list.get(index).getValueStr());
                    hrMaxTv.setText(list.get(index).getValueStr2().substring(list.get(index).getValueStr2().indexOf(",") + 1));
                    hrRangeTv.setText(list.get(index).getValueStr2().replace(",", "-"));
                }

            }

            // Clearing a selection puts back the period totals kept from the last reply. In day
            // mode it shows rLast as the measured value.
            @Override
            public void onNothingSelected() {
                hrClickDateTv.setVisibility(View.GONE);
                if (mode != 0) {
                    hrMaxTv.setText(String.valueOf(rMax));
                    hrAvgTv.setText(String.valueOf(rAvg));
                    hrMinTv.setText(String.valueOf(rMin));
                    hrRangeTv.setText(rMin + "-" + rMax);
                    measureTv.setText(String.valueOf(rAvg));
                } else {
                    hrSelectHintTv.setVisibility(View.VISIBLE);
                    measureTv.setText(String.valueOf(rLast));
                }
            }
        });
        // Five labels are forced at first. setChartModeAndUpdate changes the count and the
        // formatter for each mode.
        XAxis xAxis = hrLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);
        // The right axis is the only shown y axis. It starts at zero, with five forced labels
        // drawn inside the chart.
        YAxis axisRight = hrLineChart.getAxisRight();
        axisRight.setLabelCount(5, true);
        axisRight.setDrawGridLines(true);
        axisRight.mAxisMinimum = 0f;
        axisRight.setYOffset(-5f);
        axisRight.setXOffset(-12f);
        axisRight.setStartAtZero(true);
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        axisRight.setGridColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.text_light));
        axisRight.setDrawAxisLine(false);
        YAxis axisLeft = hrLineChart.getAxisLeft();
        axisLeft.setEnabled(false);
    }


    /**
     * Steps selectDate by one day, 7 days, one month or one year, then reloads. Day mode reads
     * selectDate in getDayDate, while the other modes pass on their calendar. The readings panel
     * is hidden until a new history reply shows it again.
     */
    private void setDate(boolean isNext) {
        networkDynamicLl.setVisibility(View.GONE);
        switch (mode) {
            case 0:
                hrSelectHintTv.setVisibility(View.VISIBLE);
                Calendar curCalendar = Calendar.getInstance();
                curCalendar.setTime(selectDate);
                curCalendar.add(Calendar.DATE, isNext ? 1 : -1);
                selectDate = curCalendar.getTime();
                getDayDate();
                break;
            case 1:
                Calendar curDate = Calendar.getInstance();
                curDate.setTime(selectDate);
                curDate.add(Calendar.DATE, isNext ? 7 : -7);
                selectDate = curDate.getTime();
                getWeekDate(curDate);
                break;
            case 2:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.MONTH, isNext ? 1 : -1);
                selectDate = calendar.getTime();
                getMonthDate(calendar);
                break;
            case 3:
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(selectDate);
                calendar1.add(Calendar.YEAR, isNext ? 1 : -1);
                selectDate = calendar1.getTime();
                // Hides the readings panel header in year mode.
                networkHistoryLl.setVisibility(View.GONE);
                getYearDate(calendar1);
                break;
        }
    }

    /**
     * A mode change always returns to the current period. canNext stays false until the chart
     * reply works it out again.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;
        setChartModeAndUpdate(null);
    }

    /**
     * Labels only x values that are multiples of 12, which is every six hours. So 0, 12, 24, 36
     * and 48 show 00:00, 06:00, 12:00, 18:00 and the end-of-day label, taken from the invisible
     * set at index 0.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            if (value % 12 == 0 && value < hrLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                return (String) hrLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            }
            return "";
        }
    };
    /**
     * Used for week, month and year. It returns the label stored at that x in the invisible set,
     * or an empty string when x is negative or past the last label.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            ILineDataSet set = hrLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= set.getEntryCount()) return "";
            return (String) set.getEntryForIndex((int) value).getData();
        }
    };

    /**
     * A null calendar means now. The request's group type is 1 for a day, 2 for a week or month,
     * and 3 for a year.
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        XAxis xAxis = hrLineChart.getXAxis();
        switch (mode) {
            case 0:
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);
                getDayDate();
                break;
            case 1:
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);
                getWeekDate(calendar);
                break;
            case 2:
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                getMonthDate(calendar);
                break;
            case 3:
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                getYearDate(calendar);
                break;
        }
    }

    /**
     * Builds local-time bounds from 00:00:00 to 23:59:59 of selectDate. Any slash from the date
     * format is removed so the text matches getDateTime's yyyyMMddHHmmss pattern. Milliseconds are
     * divided by 1000 to get the second-based times the requests use. Day mode asks for both the
     * chart and the raw readings.
     */
    private void getDayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);

        String start = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        String end = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date dateTime1 = null;
        Date dateTime2 = null;
        try {
            dateTime1 = getDateTime(start.replace("/", ""));
            dateTime2 = getDateTime(end.replace("/", ""));

        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        getHrChart(Integer.parseInt(String.valueOf(dateTime1.getTime() / 1000)), Integer.parseInt(String.valueOf(dateTime2.getTime() / 1000)), 1, calendar);
        getHrHistory(Integer.parseInt(String.valueOf(dateTime1.getTime() / 1000)), Integer.parseInt(String.valueOf(dateTime2.getTime() / 1000)));
    }

    /**
     * Uses a Sunday-first week, from Sunday at 00:00:00 to Saturday at 23:59:59. The calendar is
     * left on Saturday, and getNetWorkWeekData moves it back to Sunday itself.
     */
    private void getWeekDate(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String start = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String end = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date dateTime1 = null;
        Date dateTime2 = null;
        try {
            dateTime1 = getDateTime(start.replace("/", ""));
            dateTime2 = getDateTime(end.replace("/", ""));

        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        getHrChart(Integer.parseInt(String.valueOf(dateTime1.getTime() / 1000)), Integer.parseInt(String.valueOf(dateTime2.getTime() / 1000)), 2, calendar);
    }

    /**
     * Covers the first to the last day of the month. getActualMaximum gives 28 to 31 days. Dashes
     * from the date format are removed to fit the getDateTime pattern.
     */
    private void getMonthDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String start = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        String end = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "235959";
        Date dateTime1 = null;
        Date dateTime2 = null;
        try {
            dateTime1 = getDateTime(start.replace("-", ""));
            dateTime2 = getDateTime(end.replace("-", ""));
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        getHrChart(Integer.parseInt(String.valueOf(dateTime1.getTime() / 1000)), Integer.parseInt(String.valueOf(dateTime2.getTime() / 1000)), 2, calendar);
    }

    /**
     * The year text is joined to a fixed month, day and time, giving the 1 January start and the
     * 31 December 23:59:59 end.
     */
    private void getYearDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String start = DateUtil.yyyySmp.format(calendar.getTime()) + "0101000000";
        String end = DateUtil.yyyySmp.format(calendar.getTime()) + "1231235959";
        Date dateTime1 = null;
        Date dateTime2 = null;
        try {
            dateTime1 = getDateTime(start);
            dateTime2 = getDateTime(end);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        getHrChart(Integer.parseInt(String.valueOf(dateTime1.getTime() / 1000)), Integer.parseInt(String.valueOf(dateTime2.getTime() / 1000)), 3, calendar);
    }

    /**
     * Fills the day chart from rows whose categories text is a half-hour time. For each of the 48
     * slots, a matching row adds an item (valueStr is the maximum, valueStr2 is "avg,min") and a
     * point whose y is the maximum. For example, "09:30" matches slot 19. Slots whose maximum is 0
     * get no point.
     */
    private void getNetWorkDayData(HeartrateChartBean chartBean) {
        String netWorkDate = DateUtil.MMddSmp.format(selectDate);
        tvDate.setText(netWorkDate);
        // The right arrow is allowed only when the shown day differs from today's full date.
        if (!DateUtils.YYYY_MM_DD_DATA.format(selectDate).equals(DateUtils.YYYY_MM_DD_DATA.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }
        ArrayList<Entry> list = new ArrayList<>();
        List<HealthHistoryItemBean> tableDataList = new ArrayList<>();
        // A null or empty reply shows placeholders and stops before the chart and the summary are
        // touched.
        if (chartBean == null || chartBean.getChart().size() <= 0) {
            setEmptyDataShow();
            return;
        }
        dayItemMap.clear();
        for (int i = 0; i < 48; i++) {
            int max = 0;
            for (int j = 0; j < chartBean.getChart().size(); j++) {
                if (StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0).equals(chartBean.getChart().get(j).getCategories())) {
                    max = chartBean.getChart().get(j).getBpmMax();
                    tableDataList.add(new HealthHistoryItemBean(netWorkDate, i, String.valueOf(max), chartBean.getChart().get(j).getBpmAvg() + "," + chartBean.getChart().get(j).getBpmMin()));
                }
            }
            if (max != 0) {
                dayItemMap.put(i, tableDataList);
                list.add(new Entry(i, max));
            }
        }
        rAvg = chartBean.getGeneral().getBpmAvg();
        rMax = chartBean.getGeneral().getBpmMax();
        rMin = chartBean.getGeneral().getBpmMin();
        hrMaxTv.setText(String.valueOf(chartBean.getGeneral().getBpmMax()));
        hrAvgTv.setText(String.valueOf(chartBean.getGeneral().getBpmAvg()));
        hrMinTv.setText(String.valueOf(chartBean.getGeneral().getBpmMin()));
        hrRangeTv.setText(chartBean.getGeneral().getBpmMin() + "—" + chartBean.getGeneral().getBpmMax());
        hrLineChart.clear();
        hrLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(list)));
        hrLineChart.animateX(500);

        //最近的一次测量值
        Collections.reverse(tableDataList);
        rLast = Integer.parseInt(tableDataList.get(0).getValueStr());

        hrRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the Sunday to Saturday span and works out canNext by comparing that Saturday with now
     * through DateUtils.isAfterOrSame. Each row's categories text is parsed as a date and placed
     * at x = DAY_OF_WEEK - 1, so a Wednesday lands at 3, with the daily average as y. Item times
     * are that day's midnight as "yyyy-MM-dd HH:mm", which the tap handler later slices. A row
     * that fails to parse is logged and skipped.
     */
    private void getNetWorkWeekData(HeartrateChartBean chartBean, Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String weekStart1 = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String weekEnd1 = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(weekStart1 + "—" + weekEnd1);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        dayItemMap.clear();
        ArrayList<Entry> list = new ArrayList<>();
        if (chartBean == null || chartBean.getChart().size() <= 0) {
            setEmptyDataShow();
            return;
        }
        List<HealthHistoryItemBean> tableDataList = new ArrayList<>();
        for (int i = 0; i < chartBean.getChart().size(); i++) {
            try {
                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chartBean.getChart().get(i).getCategories()));
                int value = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                tableDataList.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()), value, calendar.getTimeInMillis(), String.valueOf(chartBean.getChart().get(i).getBpmAvg()), chartBean.getChart().get(i).getBpmMin() + "," + chartBean.getChart().get(i).getBpmMax(), "BPM"));
                list.add(new Entry(value, chartBean.getChart().get(i).getBpmAvg()));
                dayItemMap.put(value, tableDataList);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        rAvg = chartBean.getGeneral().getBpmAvg();
        rMax = chartBean.getGeneral().getBpmMax();
        rMin = chartBean.getGeneral().getBpmMin();
        hrMaxTv.setText(String.valueOf(chartBean.getGeneral().getBpmMax()));
        hrAvgTv.setText(String.valueOf(chartBean.getGeneral().getBpmAvg()));
        hrMinTv.setText(String.valueOf(chartBean.getGeneral().getBpmMin()));
        hrRangeTv.setText(chartBean.getGeneral().getBpmMin() + "—" + chartBean.getGeneral().getBpmMax());
        measureTv.setText(String.valueOf(chartBean.getGeneral().getBpmAvg()));
        hrLineChart.clear();
        hrLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(list)));
        hrLineChart.animateX(500);
    }

    /**
     * Shows the first to last day of the month and turns the right arrow off for the current month
     * or a later one. Each parsed row lands at x = day of month - 1, so the 15th goes to 14, with
     * the average as y.
     */
    private void getNetWorkMonthData(HeartrateChartBean chartBean, Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String start = DateUtil.MMddSmp.format(calendar.getTime());
        int days = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, days);
        DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String end = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(start + "—" + end);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        if (chartBean == null || chartBean.getChart().size() == 0) {
            setEmptyDataShow();
            return;
        }
        dayItemMap.clear();
        ArrayList<Entry> list = new ArrayList<>();
        List<HealthHistoryItemBean> tableDataList = new ArrayList<>();
        for (int i = 0; i < chartBean.getChart().size(); i++) {
            try {
                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chartBean.getChart().get(i).getCategories()));
                int value = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                tableDataList.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()), value, calendar.getTimeInMillis(), String.valueOf(chartBean.getChart().get(i).getBpmAvg()), chartBean.getChart().get(i).getBpmMin() + "," + chartBean.getChart().get(i).getBpmMax(), "BPM"));
                list.add(new Entry(value, chartBean.getChart().get(i).getBpmAvg()));
                dayItemMap.put(value, tableDataList);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        rAvg = chartBean.getGeneral().getBpmAvg();
        rMax = chartBean.getGeneral().getBpmMax();
        rMin = chartBean.getGeneral().getBpmMin();
        hrMaxTv.setText(String.valueOf(chartBean.getGeneral().getBpmMax()));
        hrAvgTv.setText(String.valueOf(chartBean.getGeneral().getBpmAvg()));
        hrMinTv.setText(String.valueOf(chartBean.getGeneral().getBpmMin()));
        hrRangeTv.setText(chartBean.getGeneral().getBpmMin() + "—" + chartBean.getGeneral().getBpmMax());
        measureTv.setText(String.valueOf(chartBean.getGeneral().getBpmAvg()));
        hrLineChart.clear();
        // The parse loop left the calendar on the last parsed day, so it goes back to day 1 before
        // the days labels are built.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        hrLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, days), getDataSet(list)));
        hrLineChart.animateX(500);
    }

    /**
     * Shows the selected year and turns the right arrow off for the current year or a later one.
     * The text from index 5 of each row's categories is read as a month number and matched to j +
     * 1, so "07" lands at x = 6. All 12 keys are added to dayItemMap, including months with no
     * data.
     */
    private void getNetWorkYearData(HeartrateChartBean chartBean, Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String date = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(date);
        /** 当前年份和选择年份的比较 */
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }
        ArrayList<Entry> list = new ArrayList<>();
        List<HealthHistoryItemBean> tableDataList = new ArrayList<>();
        if (chartBean == null || chartBean.getChart().size() <= 0) {
            setEmptyDataShow();
            return;
        }
        dayItemMap.clear();
        for (int j = 0; j < 12; j++) {
            for (int k = 0; k < chartBean.getChart().size(); k++) {
                if (j + 1 == Integer.parseInt(chartBean.getChart().get(k).getCategories().substring(5))) {
                    list.add(new Entry(j, chartBean.getChart().get(k).getBpmAvg()));
                    int max = chartBean.getChart().get(k).getBpmMax();
                    tableDataList.add(new HealthHistoryItemBean(date + "-" + (j + 1), j, String.valueOf(chartBean.getChart().get(k).getBpmAvg()), chartBean.getChart().get(k).getBpmMin() + "," + max));
                }

            }
            dayItemMap.put(j, tableDataList);
        }
        rAvg = chartBean.getGeneral().getBpmAvg();
        rMax = chartBean.getGeneral().getBpmMax();
        rMin = chartBean.getGeneral().getBpmMin();
        hrMaxTv.setText(String.valueOf(chartBean.getGeneral().getBpmMax()));
        hrAvgTv.setText(String.valueOf(chartBean.getGeneral().getBpmAvg()));
        hrMinTv.setText(String.valueOf(chartBean.getGeneral().getBpmMin()));
        hrRangeTv.setText(chartBean.getGeneral().getBpmMin() + "—" + chartBean.getGeneral().getBpmMax());
        measureTv.setText(String.valueOf(chartBean.getGeneral().getBpmAvg()));
        hrLineChart.clear();
        hrLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(list)));
        hrLineChart.animateX(500);
    }

    /**
     * 处理天模式下的历史数据
     */
    private void dayHistoryList(HeartrateHistoryBean heartrateHistoryBean) {
        List<HealthHistoryItemBean> tableDataList = new ArrayList<>();
        if (heartrateHistoryBean == null || heartrateHistoryBean.getData().size() == 0) {
            return;
        }
        for (int i = 0; i < heartrateHistoryBean.getData().size(); i++) {
            Date date = new Date();
            date.setTime((long) heartrateHistoryBean.getData().get(i).getInsertTime() * 1000);
            tableDataList.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), String.valueOf(heartrateHistoryBean.getData().get(i).getBpm()), "BPM"));
        }
        measureTv.setText(String.valueOf(heartrateHistoryBean.getData().get(0).getBpm()));
        netWorkItemAdapter.setList(tableDataList);
        netWorkItemAdapter.notifyDataSetChanged();
        networkDynamicLl.setVisibility(View.VISIBLE);
        //点击展开view
        networkHistoryLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tableDataList.size() > 0) {
                    if(hrRecyclerView.getVisibility()==View.VISIBLE){
                        hrRecyclerView.setVisibility(View.GONE);
                        arrow_network_up_img.setRotation(180);
                    }else{
                        hrRecyclerView.setVisibility(View.VISIBLE);
                        arrow_network_up_img.setRotation(0);
                    }
                }
            }
        });

    }

    /**
     * Same list building as dayHistoryList, used for taps in week and month modes. The date label
     * shows the day of the last reading in the reply, because date keeps the value from the final
     * loop pass. An empty result changes nothing.
     */
    private void modeHistoryList(HeartrateHistoryBean heartrateHistoryBean) {
        List<HealthHistoryItemBean> tableDataList = new ArrayList<>();
        Date date = null;
        if (heartrateHistoryBean != null && heartrateHistoryBean.getData().size() != 0) {
            for (int i = 0; i < heartrateHistoryBean.getData().size(); i++) {
                Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                date = new Date();
                date.setTime((long) heartrateHistoryBean.getData().get(i).getInsertTime() * 1000);
                tableDataList.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), String.valueOf(heartrateHistoryBean.getData().get(i).getBpm()), "BPM"));
            }
        }
        if (tableDataList.size() == 0) {
            return;
        }
        dateNetworkTv.setText(DateUtil.yyyy_MM_dd.format(date));
        netWorkItemAdapter.setList(tableDataList);
        netWorkItemAdapter.notifyDataSetChanged();
        networkDynamicLl.setVisibility(View.VISIBLE);
        //点击展开view
        networkHistoryLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tableDataList.size() > 0) {
                    if(hrRecyclerView.getVisibility()==View.VISIBLE){
                        hrRecyclerView.setVisibility(View.GONE);
                        arrow_network_up_img.setRotation(180);
                    }else{
                        hrRecyclerView.setVisibility(View.VISIBLE);
                        arrow_network_up_img.setRotation(0);
                    }
                }
            }
        });

    }

    /**
     * 无数据显示
     */
    private void setEmptyDataShow() {
        hrMaxTv.setText("--");
        hrAvgTv.setText("--");
        hrMinTv.setText("--");
        hrRangeTv.setText("--");
        hrRecyclerView.setVisibility(View.GONE);
        hrLineChart.clear();
        measureTv.setText("--");
    }


    /**
     * Current mode, 0 for day through 3 for year.
     */
    public int getMode() {
        return mode;
    }

    public Date getSelectDate() {
        return selectDate;
    }

    /**
     * offset counts from today in the unit of the current mode. Day and week step in days, month
     * steps in months, and year steps in years. The chart then reloads with a calendar set to the
     * new date.
     */
    public void onCalendarSelect(int offset) {
        Calendar calendar = Calendar.getInstance();
        switch (mode) {
            case 0:
                selectDate = DateUtil.getTheDayAfter(new Date(), offset);
                break;
            case 1:
                selectDate = DateUtil.getTheDayAfter(new Date(), offset);
                break;
            case 2:
                selectDate = DateUtil.getTheMonthAfterDate(new Date(), offset);
                break;
            case 3:
                calendar.add(Calendar.YEAR, offset);
                selectDate = calendar.getTime();
                break;
        }
        calendar.setTime(selectDate);
        setChartModeAndUpdate(calendar);
    }

    /**
     * 获取设备列表
     */
    private void getDeviceList(OnDataSourceCallback<List<String>> onDataSourceCallback) {
        if (typeList != null && typeList.size() > 0) {
            dataMode = typeList.indexOf(deviceNameTv.getText().toString());
            dataMode = dataMode < 0 ? 0 : dataMode;
            if (onDataSourceCallback != null) {
                onDataSourceCallback.onDataSource(typeList);
            }
            return;
        }
        mTipDialog.show();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String deviceMac = "";
        Map<String, String> parammap = Constants.getPubQueryMap();
        parammap.put("authcode", authcode);
        parammap.put("mac", deviceMac);
        parammap.put("model", "");
        parammap.put("sign", SignUtils.getSign(parammap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDevicesList(parammap), devicesListBeans -> {
            mTipDialog.dismiss();
            typeList.clear();
            if (devicesListBeans != null) {
                for (int i = 0; i < devicesListBeans.size(); i++) {
                    if (!devicesListBeans.get(i).getName().equals("")){
                        deviceListBeans.add(devicesListBeans.get(i));
                        typeList.add(devicesListBeans.get(i).getName());
                    }
                }
                dataMode = typeList.indexOf(deviceNameTv.getText().toString());
                dataMode = dataMode < 0 ? 0 : dataMode;
            }
            if (onDataSourceCallback != null) {
                onDataSourceCallback.onDataSource(typeList);
            }
        }, throwable -> {
            Log.e("getDevice", "2=====" + throwable.toString());
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            String code = apiException.getCode();
            if (code.equals("1002")) {
                ToastTool.showNormalLong(mActivity, R.string.net_error);
            } else {
                ToastTool.showNormalLong(mActivity, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * Inflates the device picker once. Confirm saves the device at dataMode to shared preferences
     * as DEVICE_INFO, reloads the current period, and updates the shown name and MAC. Confirm
     * reads deviceListBeans at dataMode, so the list must have been loaded by getDeviceList first.
     */
    private void initRingAndTypeView() {
        ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        // 设置悬浮字体颜色
        ringTypeLoop.setDividerColor(Color.TRANSPARENT);
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(getActivity(), R.color.color_blue_9));
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(getActivity(), R.color.normal_textColor_light));
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceBean != null) {
                    deviceBean.setMac(deviceListBeans.get(dataMode).getMac());
                    deviceBean.setName(deviceListBeans.get(dataMode).getName());
                    SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                }
                refreshData();
                if (deviceBean != null) {
                    deviceNameTv.setText(deviceBean.getName());
                    deviceMac = deviceBean.getMac();
                }
                bottomSheetDialog.dismiss();
            }
        });
        for (int i = 0; i < deviceListBeans.size(); i++) {
            typeList.add(deviceListBeans.get(i).getName());
        }
    }

    /**
     * Reloads after a device change only when the shown period includes now. Day mode compares
     * month and day with today, week and month use the DateUtils comparisons, and year needs the
     * same year. Otherwise the chart keeps the old device's data until the next navigation.
     */
    private void refreshData() {
        switch (mode) {
            case 0:
                if (DateUtil.MMddSmp.format(selectDate).equals(DateUtil.MMddSmp.format(new Date()))) {
                    Calendar dayCalendar = Calendar.getInstance();
                    dayCalendar.setTime(selectDate);
                    getDayDate();
                }
                break;
            case 1:
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(selectDate);
                if (DateUtils.isAfterOrSame(calendar1, Calendar.getInstance())) {
                    getWeekDate(calendar1);
                }
                break;
            case 2:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
                    getMonthDate(calendar);
                }
                break;
            case 3:
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(selectDate);
                if (calendar2.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    getYearDate(calendar2);
                }

                break;
        }
    }

    /*
     *
     * 字符串转换为日期
     * */

    public static Date getDateTime(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        return sdf.parse(date);
    }

    /**
     * Requests the first page of raw readings, with a limit of 50, for the saved device's MAC in
     * the given second range. The reply is routed by the mode at reply time. Day mode fills the
     * always-visible list, and the other modes fill the list for a tapped day.
     */
    private void getHrHistory(int startTime, int endTime) {
        mTipDialog.show();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String deviceMac = "";
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }
        Map<String, String> parammap = Constants.getPubQueryMap();
        parammap.put("authcode", authcode);
        parammap.put("device_mac", deviceMac);
        parammap.put("start_time", String.valueOf(startTime));
        parammap.put("end_time", String.valueOf(endTime));
        parammap.put("limit", "50");
        parammap.put("page", "1");
        parammap.put("sign", SignUtils.getSign(parammap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthHrGetHistory(parammap), heartrateHistoryBean -> {
            mTipDialog.dismiss();
            if (heartrateHistoryBean != null) {
                if(mode == 0) {
                    dayHistoryList(heartrateHistoryBean);
                }else {
                    modeHistoryList(heartrateHistoryBean);
                }
            }
        }, throwable -> {
            Log.e("bpHistoryBean", "====" + throwable.toString());
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            String code = apiException.getCode();
            if (code.equals("1002")) {
                ToastTool.showNormalLong(getContext(), R.string.net_error);
            } else {
                ToastTool.showNormalLong(getContext(), apiException.getDisplayMessage());
            }
        });
    }

    /**
     * requestMode keeps the mode at send time, and a reply is dropped if the mode has changed
     * since. This stops a late reply from drawing one mode's data in another's chart. Group type 2
     * is split by the current mode into week or month handling. The handlers move the same
     * calendar object this method received.
     */
    private void getHrChart(int startTime, int endTime, int groupType, Calendar calendar) {
        mTipDialog.show();
        final int requestMode = mode;
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String deviceMac = "";
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }
        Map<String, String> parammap = Constants.getPubQueryMap();
        parammap.put("authcode", authcode);
        parammap.put("device_mac", deviceMac);
        parammap.put("start_time", String.valueOf(startTime));
        parammap.put("end_time", String.valueOf(endTime));
        parammap.put("group_type", String.valueOf(groupType));
        parammap.put("sign", SignUtils.getSign(parammap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthHrGetChart(parammap), healthHrGetChartBean -> {
            mTipDialog.dismiss();
            if (healthHrGetChartBean != null && requestMode == mode) {
                if (groupType == 1) {
                    getNetWorkDayData(healthHrGetChartBean);
                } else if (groupType == 2) {
                    if (mode == 1) {
                        getNetWorkWeekData(healthHrGetChartBean, calendar);
                    } else {
                        if (mode == 2) {
                            getNetWorkMonthData(healthHrGetChartBean, calendar);
                        }
                    }
                } else if (groupType == 3) {
                    getNetWorkYearData(healthHrGetChartBean, calendar);
                }
            }
        }, throwable -> {
            Log.e("bpHistoryBean", "1====" + throwable.toString());
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            String code = apiException.getCode();
            if (code.equals("1002")) {
                ToastTool.showNormalLong(mActivity, R.string.net_error);
            } else {
                ToastTool.showNormalLong(mActivity, apiException.getDisplayMessage());
            }
        });
    }
}
