/*
 * Shows blood-oxygen history for a chosen day, week, month or year as a line chart, with max, min
 * and average (or latest) values and, in some modes, a list of single readings. Mode buttons and
 * arrow taps change mode and selectDate. The load methods then turn the period into a Unix-second
 * range, and getBoChart asks the server for grouped data, which the getNetWork*Data methods draw;
 * getBoHistory fetches raw readings for the list. These paths share mode, selectDate, canNext,
 * dayItemMap and the rAvg/rMax/rMin/rLast summaries, which the chart's selection listener reads
 * back. init uses views assigned in bindView, so it must run after it.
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
import com.github.mikephil.charting.components.Legend;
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
import com.lanremex.mtwear.network.bean.OxygenChartBean;
import com.lanremex.mtwear.network.bean.OxygenHistoryBean;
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

/**
 * Fragment whose fields hold the selected period, the chart lookup map and the last summary
 * values; the network callbacks, the chart listener and the click handlers all read and write
 * these same fields, so a change to how one method uses them affects the others.
 */
public class HistoryOfBoFragment extends BaseFragment {

    private View mLeftDataIv;
    private TextView tvDate;
    private TextView bo_measure_data_tv,bo_average_tv,bo_max_tv,bo_min_tv;
    private ImageView bo_max_img,bo_min_img;

    private View mRightDataIv;
    private View mHistoryBoIndicatorDayRb;
    private View mHistoryBoIndicatorWeekRb;
    private View mHistoryBoIndicatorMonthRb;
    private View mHistoryBoIndicatorYearRb;


    /**
     * Maps a chart x value to the readings behind it, so a tapped point can be traced to its time
     * and min/max text. Each getNetWork*Data method rebuilds it, and within one fill every key
     * points at the same list object, so the listener searches that list by count rather than
     * trusting the key alone.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();

    /**
     * Hidden data sets that give the x axis its full range and label text; the day, week and year
     * ones are built once and reused, while the month one is rebuilt each time because its length
     * and dates change.
     */
    private LineDataSet dayInvisibleDataSet;
    private LineDataSet weekInvisibleDataSet;
    private LineDataSet YearInvisibleDataSet;

    private RecyclerView boRecyclerView;
    private LineChart boLineChart;

    private HealthNetWorkHistoryItemAdapter netWorkItemAdapter = null;

    /**
     * 0 = day, 1 = week, 2 = month, 3 = year; click() changes it, and the chart callback compares
     * against it to drop stale responses.
     */
    private int mode = 0;
    /**
     * Any date inside the period on screen; setDate shifts it by one period, setChange resets it
     * to now and onCalendarSelect sets it from an offset.
     */
    private Date selectDate;
    private int skinType = 0;
    //时间 天圈选点
    private TextView boSelectHintTv;
    private TextView boClickDateTv;
    /**
     * Gates the right arrow in click(); the getNetWork*Data methods set it after each load, false
     * when the shown period reaches the current one.
     */
    private boolean canNext = false;
    private String deviceMac = "";
    /**
     * Storage type read in init; only the value 2 turns on the data-source picker.
     */
    private int localOrCloud = 0;
    private LinearLayout networkHistoryLl, networkDynamicLl;
    private TextView dateNetworkTv;
    private ImageView arrow_network_up_img;
    private DeviceBean deviceBean;
    private QMUITipDialog mTipDialog;

    private TextView deviceNameTv;
    private RelativeLayout boDataSourceRl;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Index of the chosen device in typeList and deviceListBeans; the picker wheel writes it and
     * the confirm button reads it.
     */
    private int dataMode;
    private LoopView ringTypeLoop;
    /**
     * Names shown in the picker wheel; getDeviceList fills this and deviceListBeans together, in
     * the same order, from devices with a non-empty name, and a non-empty typeList is reused
     * without a new request.
     */
    private List<String> typeList = new ArrayList<>();
    private List<DeviceListBean> deviceListBeans = new ArrayList<>();
    private TextView ringTypeTitleTv;
    private View ringAndTypeView;

    int hourSystem = 1;

    /**
     * Summary values from the latest chart response, restored by onNothingSelected when a
     * selection is cleared; rLast is used in day mode only and holds the value of the latest
     * matched half-hour slot.
     */
    private int rAvg,rMax,rMin,rLast ;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_of_bo;
    }

    /**
     * Sets up state, the loading dialog, list and chart, then starts the first load for today in
     * mode 0; the data-source click listener is attached only for storage type 2.
     */
    @Override
    protected void init() {
        // skinType 0 selects the dark resources, both for these icons and for the axis colours in
        // initChart.
        skinType = AppConfig.getInstance().getSkinType();
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceNameTv.setText(deviceBean.getName());
            deviceMac = deviceBean.getMac();
        }

        // One shared loading dialog; every request shows it, and both the success and the error
        // callback dismiss it, and it can't be cancelled by the user.
        mTipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);

        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        boRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        netWorkItemAdapter = new HealthNetWorkHistoryItemAdapter(R.layout.item_history_health_data);

        boRecyclerView.setAdapter(netWorkItemAdapter);

        bo_max_img.setImageResource(skinType==0?R.mipmap.icon_history_bo_drak:R.mipmap.icon_history_bo);
        bo_min_img.setImageResource(skinType==0?R.mipmap.icon_history_bo_drak:R.mipmap.icon_history_bo);
        initChart();

        selectDate = new Date();
        tvDate.setText(DateUtil.MMddSmp.format(selectDate));

        // A null calendar makes setChartModeAndUpdate use the current time; since mode starts at
        // 0, this loads today's day view.
        setChartModeAndUpdate(null);
        initRingAndTypeView();
        // Created after initRingAndTypeView; the dialog's buttons reach this field only when
        // tapped, so the order is enough.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setCancelable(false);

        if (localOrCloud == 2) {
            boDataSourceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDeviceList(new OnDataSourceCallback<List<String>>() {
                        @Override
                        public void onDataSource(List<String> dataSourceTypes) {
                            // A null or empty device list shows a toast instead of opening the
                            // sheet.
                            if (dataSourceTypes != null && dataSourceTypes.size() != 0) {
                                ringTypeTitleTv.setText(R.string.text_data_source_device);
                                ringTypeLoop.setItems(dataSourceTypes);
                                // getDeviceList has already set dataMode to the current device's
                                // position (or 0), so the wheel opens on it; scrolling then
                                // updates dataMode.
                                ringTypeLoop.setCurrentPosition(dataMode);
                                ringTypeLoop.setListener(index -> dataMode = index);
                                bottomSheetDialog.setContentView(ringAndTypeView);
                                // Makes the material bottom-sheet container transparent so the
                                // inflated layout's own background is what shows.
                                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                                bottomSheetDialog.show();
                            } else {
                                ToastTool.showNormalShort(getActivity(), "未获取到数据源设备信息");
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void bindView(View mRootView) {
        tvDate = (TextView) mRootView.findViewById(R.id.bo_show_date_time_tv);
        boClickDateTv = (TextView) mRootView.findViewById(R.id.bo_click_date_tv);

        bo_average_tv = (TextView) mRootView.findViewById(R.id.bo_average_tv);
        bo_measure_data_tv = (TextView) mRootView.findViewById(R.id.bo_measure_data_tv);
        boSelectHintTv = (TextView) mRootView.findViewById(R.id.history_bo_select_hint_tv);
        boLineChart = (LineChart) mRootView.findViewById(R.id.history_bo_line_chart);

        boDataSourceRl = mRootView.findViewById(R.id.bo_data_source_rl);
        deviceNameTv = mRootView.findViewById(R.id.ble_device_name_tv);

        bo_max_tv = (TextView) mRootView.findViewById(R.id.bo_max_tv);
        bo_min_tv = (TextView) mRootView.findViewById(R.id.bo_min_tv);
        bo_max_img = (ImageView) mRootView.findViewById(R.id.bo_max_img);
        bo_min_img = (ImageView) mRootView.findViewById(R.id.bo_min_img);

        networkHistoryLl = (LinearLayout) mRootView.findViewById(R.id.network_history_ll);
        dateNetworkTv = (TextView) mRootView.findViewById(R.id.date_network_tv);
        arrow_network_up_img = (ImageView) mRootView.findViewById(R.id.arrow_network_up_img);
        networkDynamicLl = (LinearLayout) mRootView.findViewById(R.id.network_dynamic_ll);
        boRecyclerView = (RecyclerView) mRootView.findViewById(R.id.network_bo_recycler);

        mLeftDataIv = mRootView.findViewById(R.id.left_data_iv);
        mRightDataIv = mRootView.findViewById(R.id.right_data_iv);
        mHistoryBoIndicatorDayRb = mRootView.findViewById(R.id.history_bo_indicator_day_rb);
        mHistoryBoIndicatorWeekRb = mRootView.findViewById(R.id.history_bo_indicator_week_rb);
        mHistoryBoIndicatorMonthRb = mRootView.findViewById(R.id.history_bo_indicator_month_rb);
        mHistoryBoIndicatorYearRb = mRootView.findViewById(R.id.history_bo_indicator_year_rb);

        // All six clickable views go through click(), which branches on the view id.
        mLeftDataIv.setOnClickListener(v -> click(v));
        mRightDataIv.setOnClickListener(v -> click(v));
        mHistoryBoIndicatorDayRb.setOnClickListener(v -> click(v));
        mHistoryBoIndicatorWeekRb.setOnClickListener(v -> click(v));
        mHistoryBoIndicatorMonthRb.setOnClickListener(v -> click(v));
        mHistoryBoIndicatorYearRb.setOnClickListener(v -> click(v));

    }

    /**
     * Configures the chart once: no-data text, dragging without zoom, the selection listener, the
     * x axis, and values drawn against the right axis with the left one hidden.
     */
    private void initChart() {
        boLineChart.setNoDataText(getString(R.string.no_bo_data));
        boLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        boLineChart.getDescription().setEnabled(false);

        boLineChart.setScaleEnabled(false);//表格不可以缩放
        boLineChart.setDragEnabled(true);//表格可以滑动
        boLineChart.setTouchEnabled(true);


        Legend legend = boLineChart.getLegend();
        //不显示注解
        legend.setEnabled(false);

        // Selecting a point shows its value and time; in week, month and year modes it also looks
        // up the point's reading and, for week and month, fetches that day's single readings for
        // the list.
        boLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                boSelectHintTv.setVisibility(View.GONE);
                boClickDateTv.setVisibility(View.VISIBLE);
                networkHistoryLl.setVisibility(View.VISIBLE);
                networkDynamicLl.setVisibility(View.VISIBLE);

                // In the day view x counts half-hour slots, so x / 2 is the hour and an odd x adds
                // 30 minutes. x = 27 shows "13:30", or its 12-hour form.
                if (mode == 0) {
                    // The y value is truncated to an int for display, so 97.6 shows as 97.
                    bo_measure_data_tv.setText(String.valueOf((int) e.getY()));
                    if (isHour24 == 1) {
                        boClickDateTv.setText(String.format("%s:%02d", (int) e.getX() / 2, ((int) e.getX() % 2) * 30));
                    } else {
                        boClickDateTv.setText(DateUtil.convertTo12((int) e.getX() / 2, ((int) e.getX() % 2) * 30));
                    }

                } else {
                    bo_measure_data_tv.setText(String.valueOf((int) e.getY()));
                }

                // Finds the item whose count equals the tapped x in the shared list; if none
                // matches, position stays 0 and the first item is used. A missing key returns
                // early and leaves the labels as they were.
                int position = 0;
                if (mode != 0) {
                    List<HealthHistoryItemBean> items = dayItemMap.get((int) e.getX());
                    if (items == null) {
                        return;
                    }

                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getCount() == e.getX()) {
                            position = i;
                            break;
                        }
                    }
                    // Week and month items carry a time of the form "yyyy-MM-dd HH:mm"; the first
                    // 10 characters with dashes removed, plus "000000" or "235959", give the
                    // bounds of that calendar day for getBoHistory.
                    if (mode < 3) {

                        //日历
                        try {
                            Date timeBegin;
                            Date timeEnd;

                            String startTime = items.get(position).getTime().substring(0, 10).replace("-", "") + "000000";
                            String endTime = items.get(position).getTime().substring(0, 10).replace("-", "") + "235959";

                            timeBegin = HistoryOfBoFragment.getDateTime(startTime);
                            timeEnd = HistoryOfBoFragment.getDateTime(endTime);

                            long startTimeLong = timeBegin.getTime() / 1000;
                            long endTimeLong = timeEnd.getTime() / 1000;

                            getBoHistory((int) startTimeLong, (int) endTimeLong);

                        } catch (ParseException e1) {
                            // A time that getDateTime can't parse ends the handler with an
                            // unchecked exception.
                            throw new RuntimeException(e1);
                        }

                        // Takes the text between the first '-' and the last space, so a
                        // "yyyy-MM-dd HH:mm" time shows as "MM-dd".
                        int from = items.get(position).getTime().indexOf("-");
                        int to = items.get(position).getTime().lastIndexOf(" ");

                        boClickDateTv.setText(items.get(position).getTime().substring(from + 1, to));

                    } else {
                        // Year items have the time built in getNetWorkYearData, the year plus "-"
                        // and the unpadded month number, shown as is.
                        boClickDateTv.setText(items.get(position).getTime());
                    }
                    // valueStr2 holds "min,max"; text before the first comma becomes the min label
                    // and text after it the max, so "92,98" shows min 92 and max 98.
                    bo_min_tv.setText(items.get(position).getValueStr2().substring(0, items.get(position).getValueStr2().indexOf(",")));
                    bo_max_tv.setText(items.get(position).getValueStr2().substring(items.get(position).getValueStr2().indexOf(",") + 1));

                }
            }

            @Override
            public void onNothingSelected() {
                boClickDateTv.setVisibility(View.GONE);
                networkHistoryLl.setVisibility(View.GONE);

                if (mode != 0) {
                    bo_max_tv.setText(String.valueOf(rMax));
                    bo_min_tv.setText(String.valueOf(rMin));
                    bo_measure_data_tv.setText(String.valueOf(rAvg));
                } else {
                    boSelectHintTv.setVisibility(View.VISIBLE);
                    bo_measure_data_tv.setText(String.valueOf(rLast));
                }
            }
        });

        // Five evenly spaced forced labels starting at 0 suit the day view's 0–48 range;
        // setChartModeAndUpdate later swaps the label count and formatter for each mode.
        final XAxis xAxis = boLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true); // 设置X轴的刻度数量，第二个参数为true，将会画出explicit数量的标签
        xAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));

        xAxis.setDrawGridLines(false);// 不显示网格
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);
        //y轴
        YAxis leftAxis = boLineChart.getAxisRight();
        leftAxis.setLabelCount(5, true);// 设置y轴的标签数量
        leftAxis.setDrawGridLines(true);
        leftAxis.mAxisMinimum = 0f; // 设置Y轴最小值为0
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-12f);
        leftAxis.setStartAtZero(true);//y轴从0开始
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART); //y轴值在绘制在内部
        leftAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        leftAxis.setGridColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.text_light));
        leftAxis.setDrawAxisLine(false); //不显示y轴线

        // The left axis is turned off because no data set is bound to it.
        YAxis rightAxis = boLineChart.getAxisLeft();
        //不显示左侧轴线
        rightAxis.setEnabled(false);
    }

    /**
     * Mode buttons set mode, show the list sections only for day mode, and call setChange, which
     * jumps back to the current period; the arrows shift one period via setDate, forward only
     * while canNext is true.
     */
    private void click(View v) {
        switch (v.getId()) {
            case R.id.history_bo_indicator_day_rb:
                mode = 0;
                boSelectHintTv.setVisibility(View.VISIBLE);
                networkDynamicLl.setVisibility(View.VISIBLE);
                networkHistoryLl.setVisibility(View.VISIBLE);
                setChange();
                break;
            case R.id.history_bo_indicator_week_rb:
                mode = 1;
                boSelectHintTv.setVisibility(View.GONE);
                networkDynamicLl.setVisibility(View.GONE);
                networkHistoryLl.setVisibility(View.GONE);
                setChange();
                break;
            case R.id.history_bo_indicator_month_rb:
                mode = 2;
                boSelectHintTv.setVisibility(View.GONE);
                networkDynamicLl.setVisibility(View.GONE);
                networkHistoryLl.setVisibility(View.GONE);
                setChange();
                break;
            case R.id.history_bo_indicator_year_rb:
                mode = 3;
                boSelectHintTv.setVisibility(View.GONE);
                networkDynamicLl.setVisibility(View.GONE);
                networkHistoryLl.setVisibility(View.GONE);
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
        //切换时影藏
        boClickDateTv.setVisibility(View.GONE);
    }

    /**
     * Builds the visible series: red circles, a light red line, and only the vertical highlight
     * line on selection, all against the right axis.
     */
    private LineDataSet getDataSet(ArrayList<Entry> inData) {
        LineDataSet lineDataSet = new LineDataSet(inData, "");
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setCircleColor(Color.RED);
        lineDataSet.setCircleHoleColor(Color.RED);
        lineDataSet.setLineWidth(2);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);//这里是显示在左侧还是右侧
        lineDataSet.setColor(Color.parseColor("#FF8B8B"));//这里是线的颜色
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setHighlightLineWidth(2);
        lineDataSet.setHighLightColor(Color.RED);
        return lineDataSet;
    }

    /**
     * Wraps the data sets in the order given without drawing their values; callers pass the hidden
     * label set first because both x formatters read data set index 0.
     */
    private LineData getLineData(LineDataSet... dataSets) {
        LineData lineData = new LineData(Arrays.<ILineDataSet>asList(dataSets));
        lineData.setDrawValues(false);
        return lineData;
    }

    /**
     * Builds 49 entries at y = 0 for x 0..48, each carrying its half-hour label (i = 17 gives
     * "08:30") and x 48 carrying the end-of-day label. It is built once, so its labels follow
     * isHour24 as it was at that time. Highlighting is off so taps select only the real series.
     */
    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> yValues = new ArrayList<>();
            for (int i = 0; i <= 48; i++) {
                if (i == 48) {
                    yValues.add(new Entry(i, 0, isHour24 == 1 ? "23:59" : "11:59 pm"));
                    continue;
                }
                if (isHour24 == 1) {
                    yValues.add(new Entry(i, 0, StringUtils.formatStr("%02d:%02d", i / 2, (i % 2 == 1) ? 30 : 0)));
                } else {
                    yValues.add(new Entry(i, 0, DateUtil.convertTo12(i / 2, (i % 2 == 1) ? 30 : 0)));
                }
            }
            dayInvisibleDataSet = new LineDataSet(yValues, "");
            dayInvisibleDataSet.setLineWidth(1);
            dayInvisibleDataSet.setDrawCircles(false);
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);//这里是显示在左侧还是右侧
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;
    }

    /**
     * Seven hidden entries at x 0..6, Sunday to Saturday, matching the dayIndex = DAY_OF_WEEK - 1
     * that getNetWorkWeekData uses for its points.
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> yValues = new ArrayList<>();
            yValues.add(new Entry(0, 0, getString(R.string.text_sunday_abbr)));
            yValues.add(new Entry(1, 0, getString(R.string.text_monday_abbr)));
            yValues.add(new Entry(2, 0, getString(R.string.text_tuesday_abbr)));
            yValues.add(new Entry(3, 0, getString(R.string.text_wednesday_abbr)));
            yValues.add(new Entry(4, 0, getString(R.string.text_thursday_abbr)));
            yValues.add(new Entry(5, 0, getString(R.string.text_friday_abbr)));
            yValues.add(new Entry(6, 0, getString(R.string.text_saturday_abbr)));

            weekInvisibleDataSet = new LineDataSet(yValues, "");
            weekInvisibleDataSet.setLineWidth(1);
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);//这里是显示在左侧还是右侧
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }


    /**
     * One hidden entry per day labelled MM-dd, starting from the calendar's current day; the
     * passed calendar is advanced in place and ends one day past the last label, so callers must
     * set it to day 1 first.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int actualMaximum) {
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < actualMaximum; i++) {
            yValues.add(new Entry(i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        LineDataSet monthInvisibleDataSet_ = new LineDataSet(yValues, "");
        monthInvisibleDataSet_.setLineWidth(1);
        monthInvisibleDataSet_.setDrawCircles(false);
        monthInvisibleDataSet_.setVisible(false);
        monthInvisibleDataSet_.setAxisDependency(YAxis.AxisDependency.RIGHT);//这里是显示在左侧还是右侧
        monthInvisibleDataSet_.setHighlightEnabled(false);
        return monthInvisibleDataSet_;
    }

    /**
     * Twelve hidden entries at x 0..11 labelled "01" to "12", so a point at x 6 reads as "07".
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> yValues = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                yValues.add(new Entry(i, 0, String.format("%02d", i + 1)));
            }
            YearInvisibleDataSet = new LineDataSet(yValues, "");
            YearInvisibleDataSet.setLineWidth(1);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);//这里是显示在左侧还是右侧
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    /**
     * Gives a label only at multiples of 12, that is every six hours, and only within data set 0's
     * entry count; with five forced labels over 0..48 the ticks fall at 0, 12, 24, 36 and 48, so
     * 36 shows entry 36's "18:00" text.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            float position = value;
            if (value < 0) {
                return "";
            }
            if ((position % 12 == 0) && (position < boLineChart.getLineData().getDataSets().get(0).getEntryCount())) {
                return (String) boLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) position).getData();
            } else {
                return "";
            }
        }
    };

    /**
     * Used for week, month and year; truncates the axis value to an index into data set 0 and
     * returns that entry's label, or "" past the end, so 3.0 in year mode shows "04".
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            float position = value;
            if (value < 0) {
                return "";
            }
            LineDataSet dataSet = (LineDataSet) boLineChart.getLineData().getDataSets().get(0);
            if (position >= dataSet.getEntryCount()) {
                return "";
            }
            return (String) dataSet.getEntryForIndex((int) position).getData();
        }
    };

    /**
     * Moves selectDate by one period and reloads; the day case reloads from selectDate, the others
     * pass the calendar, which the load methods then move within the period.
     */
    private void setDate(boolean isNext) {
        networkDynamicLl.setVisibility(View.GONE);
        switch (mode) {
            case 0://Day
                Calendar calendar0 = Calendar.getInstance();
                calendar0.setTime(selectDate);
                calendar0.add(Calendar.DAY_OF_MONTH, isNext ? 1 : -1);
                selectDate = calendar0.getTime();
                getDayDate();

                break;
            case 1://Week
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(selectDate);
                calendar1.add(Calendar.DAY_OF_MONTH, isNext ? 7 : -7);
                selectDate = calendar1.getTime();
                getWeekDate(calendar1);

                break;
            case 2://Month
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(selectDate);
                calendar2.add(Calendar.MONTH, isNext ? 1 : -1);
                selectDate = calendar2.getTime();
                getMonthDate(calendar2);

                break;
            case 3://Year
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(selectDate);
                calendar3.add(Calendar.YEAR, isNext ? 1 : -1);
                selectDate = calendar3.getTime();
                getYearDate(calendar3);

                break;

        }
    }

    public int getMode() {
        return mode;
    }

    public Date getSelectDate() {
        return selectDate;
    }

    /**
     * selectDiff is applied relative to the current date, through DateUtil helpers for day, week
     * and month modes and Calendar.add in years for year mode; the calendar is then set to the new
     * date and the chart reloaded, and canNext is set only once the response arrives.
     */
    public void onCalendarSelect(int selectDiff) {
        Calendar calendar = Calendar.getInstance();
        switch (mode) {
            case 0:
                selectDate = DateUtil.getTheDayAfter(new Date(), selectDiff);
                break;
            case 1:
                selectDate = DateUtil.getTheDayAfter(new Date(), selectDiff);
                break;
            case 2:
                selectDate = DateUtil.getTheMonthAfterDate(new Date(), selectDiff);
                break;
            case 3:
                calendar.add(Calendar.YEAR, selectDiff);
                selectDate = calendar.getTime();
                break;
        }
        calendar.setTime(selectDate);
        setChartModeAndUpdate(calendar);
    }

    /**
     * Returns to the current period and blocks the forward arrow until the response recomputes
     * canNext.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;
        setChartModeAndUpdate(null);
    }

    /**
     * Picks the label count and formatter for the mode before loading: 5 for day, 7 for week, 5
     * for month, 12 for year; day mode ignores the calendar and reads selectDate instead.
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        XAxis xAxis = boLineChart.getXAxis();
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

    //填充 天 数据
    private void getDayDate() {

        Date timeBegin;
        Date timeEnd;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        String startTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        String endTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        try {
            startTime = startTime.replace("/", "");
            endTime = endTime.replace("/", "");
            timeBegin = getDateTime(startTime);
            timeEnd = getDateTime(endTime);
        } catch (ParseException e) {
            timeBegin = null;
            timeEnd = null;
            e.printStackTrace();
        }
        long startTimeLong = timeBegin.getTime() / 1000;
        long endTimeLong = timeEnd.getTime() / 1000;

        getBoChart((int) startTimeLong, (int) endTimeLong, 1, calendar);
        getBoHistory((int) startTimeLong, (int) endTimeLong);

    }

    //填充 周 数据
    private void getWeekDate(Calendar calendar) {
        Date timeBegin;
        Date timeEnd;

        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        String startTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String endTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        try {
            startTime = startTime.replace("/", "");
            endTime = endTime.replace("/", "");
            timeBegin = getDateTime(startTime);
            timeEnd = getDateTime(endTime);
        } catch (ParseException e) {
            timeBegin = null;
            timeEnd = null;
            e.printStackTrace();
        }
        long startTimeLong = timeBegin.getTime() / 1000;
        long endTimeLong = timeEnd.getTime() / 1000;

        getBoChart((int) startTimeLong, (int) endTimeLong, 2, calendar);
    }

    /**
     * Spans day 1 to the month's actual last day (day 30 in a 30-day month); dashes from
     * YYYY_MM_DD_DATA are stripped for getDateTime. Group type 2 is shared with week, and the
     * callback tells them apart by mode.
     */
    private void getMonthDate(Calendar calendar) {
        Date timeBegin;
        Date timeEnd;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "235959";

        try {
            startTime = startTime.replace("-", "");
            endTime = endTime.replace("-", "");
            timeBegin = getDateTime(startTime);
            timeEnd = getDateTime(endTime);
        } catch (ParseException e) {
            timeBegin = null;
            timeEnd = null;
            e.printStackTrace();
        }
        long startTimeLong = timeBegin.getTime() / 1000;
        long endTimeLong = timeEnd.getTime() / 1000;

        getBoChart((int) startTimeLong, (int) endTimeLong, 2, calendar);

    }


    /**
     * Only the year is taken from the calendar; fixed suffixes give 1 January 00:00:00 through 31
     * December 23:59:59, and DAY_OF_YEAR 1 leaves the calendar on the year's first day.
     */
    private void getYearDate(Calendar calendar) {
        Date timeBegin;
        Date timeEnd;
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String startTime = DateUtil.yyyySmp.format(calendar.getTime()) + "0101000000";
        String endTime = DateUtil.yyyySmp.format(calendar.getTime()) + "1231235959";
        try {
            timeBegin = getDateTime(startTime);
            timeEnd = getDateTime(endTime);
        } catch (ParseException e) {
            timeBegin = null;
            timeEnd = null;
            e.printStackTrace();
        }
        long startTimeLong = timeBegin.getTime() / 1000;
        long endTimeLong = timeEnd.getTime() / 1000;

        getBoChart((int) startTimeLong, (int) endTimeLong, 3, calendar);
    }

    /**
     * Matches each of 48 half-hour slots against the rows' category text and plots the row's
     * spoMax at the slot index, so slot 19 matches "09:30". Matched rows also go into the shared
     * list with their "min,max" text for the selection listener.
     */
    private void getNetWorkDayData(OxygenChartBean oxyBean) {
        String date = DateUtil.MMddSmp.format(selectDate);
        tvDate.setText(date);
        // canNext is true whenever the full date differs from today's.
        if (!DateUtils.YYYY_MM_DD_DATA.format(selectDate).equals(DateUtils.YYYY_MM_DD_DATA.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }

        ArrayList<Entry> yValues = new ArrayList<>();
        List<HealthHistoryItemBean> list = new ArrayList<>();

        if (oxyBean != null && oxyBean.getChart().size() > 0) {

            dayItemMap.clear();
            for (int allTime = 0; allTime < 48; allTime++) {
                int bloodMaxOxy = 0;
                for (int j = 0; j < oxyBean.getChart().size(); j++) {
                    if (StringUtils.formatStr("%02d:%02d", allTime / 2, (allTime % 2 == 1) ? 30 : 0).equals(oxyBean.getChart().get(j).getCategories())) {
                        bloodMaxOxy = oxyBean.getChart().get(j).getSpoMax();
                        list.add(new HealthHistoryItemBean(date, allTime, String.valueOf(bloodMaxOxy),
                                oxyBean.getChart().get(j).getSpoMin() + "," + oxyBean.getChart().get(j).getSpoMax()));
                    }
                }
                // A slot is plotted and mapped only when its max is non-zero; the item was still
                // added to the list above.
                if (bloodMaxOxy != 0) {
                    dayItemMap.put(allTime, list);
                    yValues.add(new Entry(allTime, bloodMaxOxy));
                }
            }
            rMax = oxyBean.getGeneral().getSpoMax();
            rMin = oxyBean.getGeneral().getSpoMin();
            bo_max_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoMax()));
            bo_min_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoMin()));
            boLineChart.clear();

            boLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(yValues)));
            boLineChart.animateX(500);

            // After reversing, index 0 is the item from the latest matched slot, and its value
            // becomes rLast.
            Collections.reverse(list); //反转顺序
            rLast = Integer.parseInt(list.get(0).getValueStr());

            boRecyclerView.setVisibility(View.VISIBLE);
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Shows the Sunday–Saturday range, sets canNext, then plots each row's spoAvg at its weekday
     * index and fills the summaries; the main value shows the period average here, unlike day
     * mode.
     */
    private void getNetWorkWeekData(OxygenChartBean oxyBean, Calendar calendar) {
        String date, beginDate, endDate;
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        beginDate = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        endDate = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(beginDate + "—" + endDate);

        // The calendar now sits on Saturday. Once that day is today or later, this is the current
        // week and stepping forward is blocked.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        dayItemMap.clear();
        ArrayList<Entry> yValues = new ArrayList<>();
        if (oxyBean != null && oxyBean.getChart().size() > 0) {
            List<HealthHistoryItemBean> list = new ArrayList<>();

            // dayItemMap was already cleared above, so an empty response also drops the previous
            // period's lookups.
            for (int i = 0; i < oxyBean.getChart().size(); i++) {
                try {
                    // Each category is a "yyyy-MM-dd" day, placed at x = DAY_OF_WEEK - 1 (Sunday
                    // 0, Saturday 6). This overwrites the calendar. A category that fails to parse
                    // is skipped.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(oxyBean.getChart().get(i).getCategories()));
                    int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    list.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()),
                            dayIndex, calendar.getTimeInMillis(), String.valueOf(oxyBean.getChart().get(i).getSpoAvg()),
                            oxyBean.getChart().get(i).getSpoMin() + "," + oxyBean.getChart().get(i).getSpoMax(), "%"));
                    yValues.add(new Entry(dayIndex, oxyBean.getChart().get(i).getSpoAvg()));
                    dayItemMap.put(dayIndex, list);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            rAvg = oxyBean.getGeneral().getSpoAvg();
            rMax = oxyBean.getGeneral().getSpoMax();
            rMin = oxyBean.getGeneral().getSpoMin();
            bo_max_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoMax()));
            bo_min_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoMin()));
            bo_measure_data_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoAvg()));
            boLineChart.clear();
            boLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(yValues)));
            boLineChart.animateX(500);

        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Same flow as the week view with one point per day at day-of-month minus 1, so the 15th sits
     * at x 14; forward stepping stops once the shown month is the current month or later.
     */
    private void getNetWorkMonthData(OxygenChartBean oxyBean, Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String date, beginDate, endDate;
        date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        beginDate = DateUtil.MMddSmp.format(calendar.getTime());
        int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, actualMaximum);
        date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        endDate = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(beginDate + "—" + endDate);

        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        // The range text and canNext are updated before this early return, so an empty month still
        // shows its dates and arrow state.
        if (oxyBean == null || oxyBean.getChart().size() == 0) {
            setEmptyDataShow();
            return;
        }

        dayItemMap.clear();
        ArrayList<Entry> yValues = new ArrayList<>();
        List<HealthHistoryItemBean> list = new ArrayList<>();

        for (int i = 0; i < oxyBean.getChart().size(); i++) {
            try {
                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(oxyBean.getChart().get(i).getCategories()));
                int dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                list.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()),
                        dayIndex, calendar.getTimeInMillis(), String.valueOf(oxyBean.getChart().get(i).getSpoAvg()),
                        oxyBean.getChart().get(i).getSpoMin() + "," + oxyBean.getChart().get(i).getSpoMax(), "%"));
                yValues.add(new Entry(dayIndex, oxyBean.getChart().get(i).getSpoAvg()));
                dayItemMap.put(dayIndex, list);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        rAvg = oxyBean.getGeneral().getSpoAvg();
        rMax = oxyBean.getGeneral().getSpoMax();
        rMin = oxyBean.getGeneral().getSpoMin();
        bo_max_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoMax()));
        bo_min_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoMin()));
        bo_measure_data_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoAvg()));

        boLineChart.clear();
        // Parsing moved the calendar to the last row's date, so it is reset to day 1 before
        // building labels; actualMaximum was read earlier for the shown month.
        calendar.set(Calendar.DAY_OF_MONTH,1);
        boLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, actualMaximum), getDataSet(yValues)));
        boLineChart.animateX(500);

    }


    /**
     * Labels the year alone and allows forward steps only for earlier years. Each row's category
     * from index 5 is read as the month number, so "yyyy-07" gives 7 and a point at x 6.
     */
    private void getNetWorkYearData(OxygenChartBean oxyBean, Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String date;
        date = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(date);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> yValues = new ArrayList<>();
        List<HealthHistoryItemBean> list = new ArrayList<>();
        if (oxyBean != null && oxyBean.getChart().size() > 0) {
            dayItemMap.clear();
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < oxyBean.getChart().size(); j++) {
                    if ((i + 1) == Integer.parseInt(oxyBean.getChart().get(j).getCategories().substring(5))) {
                        yValues.add(new Entry(i, oxyBean.getChart().get(j).getSpoAvg()));
                        int bloodAverOxy = oxyBean.getChart().get(j).getSpoAvg();
                        list.add(new HealthHistoryItemBean(date + "-" + (i + 1), i, String.valueOf(bloodAverOxy),
                                oxyBean.getChart().get(j).getSpoMin() + "," + oxyBean.getChart().get(j).getSpoMax(), "%"));
                    }
                }
                // Every month index is mapped, even months with no row, all to the same shared
                // list.
                dayItemMap.put(i, list);
            }
            rAvg = oxyBean.getGeneral().getSpoAvg();
            rMax = oxyBean.getGeneral().getSpoMax();
            rMin = oxyBean.getGeneral().getSpoMin();
            bo_max_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoMax()));
            bo_min_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoMin()));
            bo_measure_data_tv.setText(String.valueOf(oxyBean.getGeneral().getSpoAvg()));
            boLineChart.clear();

            boLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(yValues)));
            boLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }
    }


    /**
     * Fills the reading list from raw readings, converting each insertTime from seconds to
     * milliseconds, and shows the first reading's spo as the main value. An empty response returns
     * early and leaves the previous list on screen.
     */
    private void dayHistoryList(OxygenHistoryBean oxyBean) {

        List<HealthHistoryItemBean> tableDataList = new ArrayList<>();

        if (oxyBean == null || oxyBean.getData().size() == 0) {
            return;
        }

        for (int i = 0; i < oxyBean.getData().size(); i++) {
            Date curDate = new Date();
            curDate.setTime(oxyBean.getData().get(i).getInsertTime() * 1000l);
            tableDataList.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(curDate),
                    String.valueOf(oxyBean.getData().get(i).getSpo()), "%"));
        }

        bo_measure_data_tv.setText(String.valueOf(oxyBean.getData().get(0).getSpo()));

        netWorkItemAdapter.setList(tableDataList);
        netWorkItemAdapter.notifyDataSetChanged();

        // The header toggles the list and turns the arrow 180 degrees when hidden; each call
        // replaces the listener with one bound to this call's list.
        networkHistoryLl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tableDataList.size() > 0) {
                            if (boRecyclerView.getVisibility() == View.VISIBLE) {
                                boRecyclerView.setVisibility(View.GONE);
                                arrow_network_up_img.setRotation(180);
                            } else {
                                boRecyclerView.setVisibility(View.VISIBLE);
                                arrow_network_up_img.setRotation(0);
                            }
                        }
                    }
                });

    }


    /**
     * Like dayHistoryList for week and month selections, but the date label shows the day of the
     * last reading in the response and the main value is left alone.
     */
    private void modeHistoryList(OxygenHistoryBean oxyBean) {
        int DOF = 1;
        Date curDate = null;
        List<HealthHistoryItemBean> tableDataList = new ArrayList<>();


        if (oxyBean != null && oxyBean.getData().size() != 0) {

            for (int i = 0; i < oxyBean.getData().size(); i++) {
                DOF = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                curDate = new Date();
                curDate.setTime(oxyBean.getData().get(i).getInsertTime() * 1000l);

                tableDataList.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(curDate),
                        String.valueOf(oxyBean.getData().get(i).getSpo()), "%"));
            }
        }
        if (tableDataList.size() == 0) {
            return;
        }
        dateNetworkTv.setText(DateUtil.yyyy_MM_dd.format(curDate));

        netWorkItemAdapter.setList(tableDataList);
        netWorkItemAdapter.notifyDataSetChanged();


        networkHistoryLl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tableDataList.size() > 0) {
                            if (boRecyclerView.getVisibility() == View.VISIBLE) {
                                boRecyclerView.setVisibility(View.GONE);
                                arrow_network_up_img.setRotation(180);
                            } else {
                                boRecyclerView.setVisibility(View.VISIBLE);
                                arrow_network_up_img.setRotation(0);
                            }
                        }
                    }
                });


    }

    /**
     * Parses a 14-digit yyyyMMddHHmmss string in the device's default time zone, so "…235959" is
     * 23:59:59 that day; a new formatter is made per call and a mismatch throws ParseException.
     */
    public static Date getDateTime(String date) throws ParseException {
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        return sdfInput.parse(date);
    }

    /**
     * Shows "--" placeholders, hides the list and clears the chart so its no-data text appears;
     * the stored summary fields are left as they were.
     */
    private void setEmptyDataShow() {
        bo_max_tv.setText("--");
        bo_min_tv.setText("--");
        boRecyclerView.setVisibility(View.GONE);
        boLineChart.clear();
        bo_measure_data_tv.setText("--");
    }

    /**
     * Requests single readings between two Unix-second bounds, first page with limit 50, for the
     * saved device's MAC. The response goes to the day or period list builder according to mode at
     * arrival time.
     */
    private void getBoHistory(int begin, int end) {
        mTipDialog.show();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }

        Map<String, String> params = Constants.getPubQueryMap();
        params.put("authcode", authcode);
        params.put("device_mac", mac);
        params.put("start_time", String.valueOf(begin));
        params.put("end_time", String.valueOf(end));
        params.put("limit", "50");
        params.put("page", "1");
        // The sign is computed over the map as filled so far, so every other parameter must be put
        // before this line.
        params.put("sign", SignUtils.getSign(params, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthBoGetHistory(params),
                oxygenBean -> {
                    mTipDialog.dismiss();
                    if (oxygenBean != null) {
                        if (mode == 0) {
                            dayHistoryList(oxygenBean);
                        } else {
                            modeHistoryList(oxygenBean);
                        }
                    }
                }, throwable -> {
                    Log.e("bpHistoryBean", "====" + throwable.toString());
                    mTipDialog.dismiss();
                    // The error is cast to ApiException; code "1002" gets the generic
                    // network-error text, and any other code shows the exception's display
                    // message.
                    if (((ApiException) throwable).getCode().equals("1002")) {
                        ToastTool.showNormalLong(getContext(), R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(getContext(), ((ApiException) throwable).getDisplayMessage());
                    }
                });
    }

    /**
     * Requests grouped chart data; type 1 groups by half-hour slots, 2 by day and 3 by month, as
     * the fillers read them. The mode is captured at request time and a response arriving after a
     * mode switch is dropped, so a slow week reply can't draw over a month view.
     */
    private void getBoChart(int begin, int end, int type, Calendar calendar) {
        mTipDialog.show();
        final int requestMode = mode;
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }

        Map<String, String> params = Constants.getPubQueryMap();
        params.put("authcode", authcode);
        params.put("device_mac", mac);
        params.put("start_time", String.valueOf(begin));
        params.put("end_time", String.valueOf(end));
        params.put("group_type", String.valueOf(type));
        params.put("sign", SignUtils.getSign(params, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthBoGetChart(params),
                oxygenChartBean -> {
                    mTipDialog.dismiss();
                    if (oxygenChartBean != null && requestMode == mode) {
                        if (type == 1) {
                            getNetWorkDayData(oxygenChartBean);
                        } else if (type == 2) {
                            //周月
                            if (mode == 1) {
                                getNetWorkWeekData(oxygenChartBean, calendar);
                            } else if (mode == 2) {
                                getNetWorkMonthData(oxygenChartBean, calendar);
                            }

                        } else if (type == 3) {
                            getNetWorkYearData(oxygenChartBean, calendar);
                        }
                    }
                }, throwable -> {
                    Log.e("bpHistoryBean", "1====" + throwable.toString());
                    mTipDialog.dismiss();
                    if (((ApiException) throwable).getCode().equals("1002")) {
                        ToastTool.showNormalLong(mActivity, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(mActivity, ((ApiException) throwable).getDisplayMessage());
                    }
                });
    }

    /**
     * Returns the cached names when typeList is non-empty, with no request; otherwise fetches the
     * account's devices, keeps only named ones and preselects the current device name, falling
     * back to index 0.
     */
    private void getDeviceList(OnDataSourceCallback<List<String>> callback) {
        if (typeList != null && typeList.size() > 0) {
            int defaultMode = typeList.indexOf(deviceNameTv.getText().toString());
            if (defaultMode >= 0) {
                dataMode = defaultMode;
            } else {
                dataMode = 0;
            }
            if (callback != null) {
                callback.onDataSource(typeList);
            }
            return;
        }

        mTipDialog.show();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("authcode", authcode);
        params.put("mac", "");
        params.put("model", "");
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDevicesList(params),
                deviceBeans -> {
                    mTipDialog.dismiss();
                    typeList.clear();
                    if (deviceBeans != null) {
                        for (int i = 0; i < deviceBeans.size(); i++) {
                            if (!deviceBeans.get(i).getName().equals("")) {
                                deviceListBeans.add(deviceBeans.get(i));
                                typeList.add(deviceBeans.get(i).getName());
                            }
                        }
                        int defaultMode = typeList.indexOf(deviceNameTv.getText().toString());
                        if (defaultMode >= 0) {
                            dataMode = defaultMode;
                        } else {
                            dataMode = 0;
                        }
                    }
                    if (callback != null) {
                        callback.onDataSource(typeList);
                    }
                }, throwable -> {
                    Log.e("getDevice", "2=====" + throwable.toString());
                    mTipDialog.dismiss();
                    if (((ApiException) throwable).getCode().equals("1002")) {
                        ToastTool.showNormalLong(mActivity, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(mActivity, ((ApiException) throwable).getDisplayMessage());
                    }
                });
    }


    /**
     * Inflates the picker sheet once and wires its buttons. Confirm copies the chosen device's MAC
     * and name into deviceBean and saves it before refreshData, so the new requests already use
     * the new MAC.
     */
    private void initRingAndTypeView() {
        ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        ringTypeTitleTv = (TextView) ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = (LoopView) ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        ringTypeLoop.setDividerColor(Color.TRANSPARENT);
        //设置中间的字体颜色
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(getActivity(), R.color.color_blue_9));
        //设置外侧的字体颜色
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(getActivity(), R.color.normal_textColor_light));

        // Cancel closes the sheet without touching dataMode's effect; the device stays as it was.
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Reloads after a device change only when the shown period is current: the same MM-dd as
     * today, a week or month not before now, or the current year; other periods keep their data on
     * screen.
     */
    private void refreshData() {
        switch (mode) {
            case 0:
                if (DateUtil.MMddSmp.format(selectDate).equals(DateUtil.MMddSmp.format(new Date()))) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(selectDate);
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
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(selectDate);
                if (DateUtils.isAfterOrSameMonth(calendar2, Calendar.getInstance())) {
                    getMonthDate(calendar2);
                }
                break;
            case 3:
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(selectDate);
                if (calendar3.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {

                    getYearDate(calendar3);
                }
                break;
        }

    }

}
