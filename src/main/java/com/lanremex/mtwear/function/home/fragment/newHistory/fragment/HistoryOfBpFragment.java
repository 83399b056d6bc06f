/*
 * Loads blood pressure history for one device from the server and shows it as a line chart with
 * max and min figures and a list of raw readings, in day, week, month or year mode. A mode button,
 * arrow or onCalendarSelect sets mode and selectDate. setChartModeAndUpdate or setDate then turns
 * the period into epoch-second bounds and calls getBpChart, and in day mode also getBpHistory. The
 * response handlers build the chart, the period totals, canNext and dayItemMap. A tap on the chart
 * then reads dayItemMap back and may load that day's raw readings. When the storage type is 2, a
 * bottom-sheet picker switches the device and reloads the current period.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.graphics.Color;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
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
import com.lanremex.mtwear.network.bean.PressureChartBean;
import com.lanremex.mtwear.network.bean.PressureHistoryBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * setLayoutId, bindView and init are the overrides through which this screen is built; every
 * widget field must be found in bindView before init touches it.
 */
public class HistoryOfBpFragment extends BaseFragment {

    private RadioGroup bpIndicatorRg;

    private TextView measureDateTv;
    private TextView maxBpTv;
    private TextView minBpTv;

    private LineChart bpLineChart;

    private TextView systolicDataTv;
    private TextView diastolicDataTv;

    private LinearLayout measure_list_ll;

    /**
     * Period totals stored by setListData under the keys maxH, maxL, minH and minL;
     * onNothingSelected reads them back to undo the values a tap put on screen.
     */
    private Map<String, String> dayMaxData = new HashMap<>();

    /**
     * Keyed by chart x: the half-hour slot in day mode, weekday 0 to 6 in week mode, day of month
     * minus one in month mode, or month minus one in year mode. Every key filled from one response
     * points to the same shared list, so the tap handler has to search that list for the bean
     * whose count equals the tapped x.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();

    private TextView tvDate;
    /**
     * Gates the right arrow; each response handler recomputes it from the shown period against
     * now, and setChange clears it.
     */
    private boolean canNext = false;
    /**
     * 0 day, 1 week, 2 month, 3 year; it chooses the date range, the request group type, the axis
     * formatter, the history handler and how a tap is read.
     */
    private int mode = 0;


    private LinearLayout maxAndMinLl;
    private LinearLayout sport_statistics_total_run_ll;


    private QMUITipDialog mTipDialog;

    /**
     * Anchor date of the shown period: now after init and setChange, shifted by setDate, or set
     * from an offset by onCalendarSelect.
     */
    private Date selectDate;

    /**
     * Index shared by typeList and deviceListBeans for the data source wheel; the wheel listener
     * writes it and the confirm button reads it.
     */
    private int dataMode;

    private String deviceMac = "";

    /**
     * The year, day and week label sets are built once and then reused; the month set is rebuilt
     * for each response because its length and labels depend on the month.
     */
    private LineDataSet YearInvisibleDataSet;

    private LineDataSet dayInvisibleDataSet;

    private LineDataSet weekInvisibleDataSet;

    private boolean isViewLoaded = false;

    /**
     * Storage type read from AppConfig; only the value 2 keeps the sport_statistics_total_run_ll
     * row visible and wires the data source picker.
     */
    private int localOrCloud = 0;
    private BottomSheetDialog bottomSheetDialog;
    private View ringAndTypeView;
    private TextView ringTypeTitleTv;
    private LoopView ringTypeLoop;
    /**
     * Device names shown in the picker wheel; once it is non-empty, getDeviceList serves it from
     * memory without a new request.
     */
    private List<String> typeList = new ArrayList<>();
    private List<DeviceListBean> deviceListBeans = new ArrayList<>();
    private DeviceBean deviceBean;
    private TextView deviceNameTv;
    private RelativeLayout bpDataSourceRl;
    private View mLeftDataIv;
    private View mRightDataIv;
    private View mArrowHistoryUpImg;
    private View mHistoryBpIndicatorDayRb;
    private View mHistoryBpIndicatorWeekRb;
    private View mHistoryBpIndicatorMonthRb;
    private View mHistoryBpIndicatorYearRb;

    private LinearLayout networkHistoryLl;
    private TextView dateHistoryTv;
    private ImageView historyUpImg;
    private ImageView networkUpImg;
    private RecyclerView BpRecyclerView;
    private HealthNetWorkHistoryItemAdapter historyItemAdapter;
    private LinearLayout lastMeasureLl;
    private TextView lastBpTv;
    private TextView bpClickDateTv;
    private int skinType=0;
    int hourSystem = 1;

    private ImageView bpSystolicPressureImg;
    private ImageView bpDiastolicPressureImg;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_of_bp;
    }

    @Override
    protected void init() {
        // Skin type 0 selects the light icons here and white axis text in initChart.
        skinType= AppConfig.getInstance().getSkinType();
        selectDate = new Date();
        // The device stored under DEVICE_INFO supplies the shown name and the mac; with none
        // stored, both keep their defaults and requests send an empty device_mac.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (null != deviceBean) {
            deviceNameTv.setText(deviceBean.getName());
            deviceMac = deviceBean.getMac();
        }
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        // One non-cancelable loading dialog serves every request: each request shows it, and both
        // the success and the error callbacks dismiss it.
        mTipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        AbsoluteSizeSpan sizeSN = new AbsoluteSizeSpan(QMUIDisplayHelper.sp2px(mActivity, 12));
        ForegroundColorSpan colorSN =
                new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.normal_textColor_light));
        if (localOrCloud != 2) sport_statistics_total_run_ll.setVisibility(View.GONE);
        historyItemAdapter = new HealthNetWorkHistoryItemAdapter(R.layout.item_history_health_data);

        BpRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        BpRecyclerView.setAdapter(historyItemAdapter);

        // initChart has to run before setChartModeAndUpdate so the tap listener and axis setup
        // exist when the first data arrives; the null calendar loads day mode for today.
        tvDate.setText(DateUtil.MMddSmp.format(selectDate));
        initChart();
        setChartModeAndUpdate(null);

        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (null != deviceBean) deviceNameTv.setText(deviceBean.getName());
        bpSystolicPressureImg.setImageResource(skinType==0?R.mipmap.icon_history_bp_systolic_pressure_light: R.mipmap.icon_history_bp_systolic_pressure);
        bpDiastolicPressureImg.setImageResource(skinType==0?R.mipmap.icon_history_bp_diastolic_pressure_light: R.mipmap.icon_history_bp_diastolic_pressure);
        initRingAndTypeView();
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setCancelable(false);
        // The picker is wired only when the storage type is 2. A tap loads the device names, opens
        // the wheel on dataMode and records each turn in dataMode. Nothing is applied until the
        // confirm button set up in initRingAndTypeView.
        if (localOrCloud == 2)
            bpDataSourceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDeviceList(new OnDataSourceCallback<List<String>>() {
                        @Override
                        public void onDataSource(List<String> dataList) {
                            if (dataList == null || dataList.size() == 0) {
                                ToastTool.showNormalShort(getActivity(), "未获取到数据源设备信息");
                                return;
                            }
                            ringTypeTitleTv.setText(R.string.text_data_source_device);
                            ringTypeLoop.setItems(dataList);
                            ringTypeLoop.setCurrentPosition(dataMode);
                            ringTypeLoop.setListener(new OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(int index) {
                                    dataMode = index;
                                }
                            });
                            bottomSheetDialog.setContentView(ringAndTypeView);
                            // The bottom sheet container is looked up in the dialog window after
                            // the content view is set and given a transparent background.
                            bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                            bottomSheetDialog.show();
                        }
                    });
                }
            });
    }

    @Override
    protected void bindView(View rootView) {
        // Finds every widget the fragment uses and routes the arrows and the four mode buttons to
        // onClick.
        bpIndicatorRg = rootView.findViewById(R.id.bp_indicator_rg);

        tvDate = rootView.findViewById(R.id.show_date_time_tv);
        measureDateTv = rootView.findViewById(R.id.bp_measure_date_tv);
        maxBpTv = rootView.findViewById(R.id.max_bp_tv);
        minBpTv = rootView.findViewById(R.id.min_bp_tv);
        bpLineChart = rootView.findViewById(R.id.history_bp_line_chart);

        systolicDataTv = rootView.findViewById(R.id.systolic_data_tv);
        diastolicDataTv = rootView.findViewById(R.id.diastolic_data_tv);
        measure_list_ll = rootView.findViewById(R.id.history_bp_measure_list_ll);
        networkHistoryLl = rootView.findViewById(R.id.network_bp_measure_list_ll);

        BpRecyclerView = rootView.findViewById(R.id.network_bp_recycler);
        deviceNameTv = rootView.findViewById(R.id.ble_device_name_tv);
        dateHistoryTv = rootView.findViewById(R.id.date_history_tv);
        historyUpImg = rootView.findViewById(R.id.arrow_history_up_img);
        networkUpImg = rootView.findViewById(R.id.arrow_network_up_img);
        bpDataSourceRl = rootView.findViewById(R.id.bp_data_source_rl);
        lastMeasureLl = rootView.findViewById(R.id.last_measure_ll);
        lastBpTv = rootView.findViewById(R.id.last_bp_tv);
        bpClickDateTv = rootView.findViewById(R.id.bp_click_date_tv);

        maxAndMinLl = rootView.findViewById(R.id.bp_max_and_min_ll);
        sport_statistics_total_run_ll = rootView.findViewById(R.id.sport_statistics_total_run_ll);
        bpSystolicPressureImg = rootView.findViewById(R.id.bp_systolic_pressure_img);
        bpDiastolicPressureImg = rootView.findViewById(R.id.bp_diastolic_pressure_img);

        mLeftDataIv = rootView.findViewById(R.id.left_data_iv);
        mRightDataIv = rootView.findViewById(R.id.right_data_iv);
        mArrowHistoryUpImg = rootView.findViewById(R.id.arrow_history_up_img);
        mHistoryBpIndicatorDayRb = rootView.findViewById(R.id.history_bp_indicator_day_rb);
        mHistoryBpIndicatorWeekRb = rootView.findViewById(R.id.history_bp_indicator_week_rb);
        mHistoryBpIndicatorMonthRb = rootView.findViewById(R.id.history_bp_indicator_month_rb);
        mHistoryBpIndicatorYearRb = rootView.findViewById(R.id.history_bp_indicator_year_rb);
        mLeftDataIv.setOnClickListener(v -> onClick(v));
        mRightDataIv.setOnClickListener(v -> onClick(v));
        mArrowHistoryUpImg.setOnClickListener(v -> onClick(v));
        mHistoryBpIndicatorDayRb.setOnClickListener(v -> onClick(v));
        mHistoryBpIndicatorWeekRb.setOnClickListener(v -> onClick(v));
        mHistoryBpIndicatorMonthRb.setOnClickListener(v -> onClick(v));
        mHistoryBpIndicatorYearRb.setOnClickListener(v -> onClick(v));
    }

    /**
     * The left arrow always steps back. The right arrow steps forward only while canNext, as set
     * by the last response, allows it. A mode button sets mode and reloads from today.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_data_iv:
                setDate(false);
                break;
            case R.id.right_data_iv:
                if (canNext) {
                    setDate(true);
                }
                break;
            case R.id.history_bp_indicator_day_rb:
                mode = 0;
                setChange();
                break;
            case R.id.history_bp_indicator_week_rb:
                mode = 1;
                setChange();
                break;
            case R.id.history_bp_indicator_month_rb:
                mode = 2;
                setChange();
                break;
            case R.id.history_bp_indicator_year_rb:
                mode = 3;
                setChange();
                break;
        }
    }

    /**
     * Styles one visible line; the high line and the low line get the same color. It is bound to
     * the right axis because initChart disables the left one, and a tap draws only a red vertical
     * highlight line.
     */
    private LineDataSet getDataSet(ArrayList<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.color_bp_measure_text));
        dataSet.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.color_bp_measure_text));
        dataSet.setLineWidth(1f);

        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        dataSet.setColor(ContextCompat.getColor(getContext(), R.color.color_bp_measure_text));

        dataSet.setDrawHorizontalHighlightIndicator(false);
        //高亮竖线
        dataSet.setHighlightLineWidth(1f);
        dataSet.setHighLightColor(Color.RED);

        return dataSet;
    }

    /**
     * The invisible label set has to stay at index 0. Both value formatters read their labels from
     * data set 0, and because highlight is off on that set, taps reach only the two visible lines.
     * Point values are not printed.
     */
    private LineData getLineData(LineDataSet invisibleDataSet, LineDataSet dataSetHigh, LineDataSet dataSetLow) {
        LineData lineData = new LineData(Arrays.asList(invisibleDataSet, dataSetHigh, dataSetLow));
        lineData.setDrawValues(false);
        return lineData;
    }


    /**
     * Builds 49 points, slots 0 to 48, each carrying its axis label as entry data. Slot i is hour
     * i / 2, plus 30 minutes when i is odd, so slot 15 is 07:30 in 24-hour text. Slot 48 is
     * labelled 23:59 or 11:59 pm so the axis reaches the end of the day. The set is built once, so
     * its labels keep the isHour24 value seen at that first build.
     */
    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (int i = 0; i <= 48; i++) {
                if (i == 48) {
                    entries.add(new Entry(i, 0, isHour24 == 1 ? "23:59" : "11:59 pm"));
                } else {
                    if (isHour24 == 1) {
                        entries.add(new Entry(i, 0, StringUtils.formatStr("%02d:%02d", i / 2, (i % 2 == 1) ? 30 : 0)));
                    } else {
                        entries.add(new Entry(i, 0, DateUtil.convertTo12(i / 2, (i % 2 == 1) ? 30 : 0)));
                    }
                }
            }
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setLineWidth(1);
            dataSet.setDrawCircles(false);
            dataSet.setVisible(false);
            dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dataSet.setHighlightEnabled(false);
            dayInvisibleDataSet = dataSet;
        }
        return dayInvisibleDataSet;
    }

    /**
     * Seven labels from Sunday at x 0 to Saturday at x 6, matching the DAY_OF_WEEK minus one that
     * the week handler uses as x.
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> entries = new ArrayList<>();
            entries.add(new Entry(0, 0, getString(R.string.text_sunday_abbr)));
            entries.add(new Entry(1, 0, getString(R.string.text_monday_abbr)));
            entries.add(new Entry(2, 0, getString(R.string.text_tuesday_abbr)));
            entries.add(new Entry(3, 0, getString(R.string.text_wednesday_abbr)));
            entries.add(new Entry(4, 0, getString(R.string.text_thursday_abbr)));
            entries.add(new Entry(5, 0, getString(R.string.text_friday_abbr)));
            entries.add(new Entry(6, 0, getString(R.string.text_saturday_abbr)));
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setLineWidth(1);
            dataSet.setDrawCircles(false);
            dataSet.setVisible(false);
            dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dataSet.setHighlightEnabled(false);
            weekInvisibleDataSet = dataSet;
        }
        return weekInvisibleDataSet;
    }

    /**
     * Adds one MMddSmp label per day, starting at the calendar's current date and moving it
     * forward one day per step, so the caller must first set it to the 1st. The calendar is left
     * days later; for example, days = 31 gives x 0 to 30.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int days) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            entries.add(new Entry(i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setLineWidth(1);
        dataSet.setDrawCircles(false);
        dataSet.setVisible(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }


    /**
     * Labels 01 to 12 at x 0 to 11, matching the month minus one that the year handler uses as x.
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                entries.add(new Entry(i, 0, String.format("%02d", i + 1)));
            }
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setLineWidth(1);
            dataSet.setDrawCircles(false);
            dataSet.setVisible(false);
            dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dataSet.setHighlightEnabled(false);
            YearInvisibleDataSet = dataSet;
        }
        return YearInvisibleDataSet;
    }


    /**
     * Configures the chart once: no zoom, dragging and tapping on, no legend or description, and
     * labels only on the right axis, drawn inside the plot and starting at zero.
     */
    private void initChart() {
        bpLineChart.setNoDataText(getString(R.string.no_hr_data));
        bpLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));

        Description description = bpLineChart.getDescription();
        description.setEnabled(false);
        bpLineChart.setScaleEnabled(false);
        bpLineChart.setDragEnabled(true);
        bpLineChart.setTouchEnabled(true);
        bpLineChart.getLegend().setEnabled(false);
        bpLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //显示点击事件的最大最小值
                Log.e("血压图表点击", "=====X" + e.getX() + "=====Y" + e.getY());
                // Runs for a tap on a point of either visible line. It puts that point's values in
                // the max and min row, and in week and month modes it also loads the raw readings
                // of the tapped day.
                List<HealthHistoryItemBean> beans;
                bpClickDateTv.setVisibility(View.VISIBLE);
                maxAndMinLl.setVisibility(View.VISIBLE);

                // In day mode x is a half-hour slot, so x / 2 is the hour and an odd x adds 30
                // minutes, e.g. x = 15 shows "7:30". The hour text is not zero-padded here.
                if (mode == 0) {
                    lastMeasureLl.setVisibility(View.GONE);
                    if (isHour24 == 1) {
                        bpClickDateTv.setText(String.format("%s:%02d", (int) e.getX() / 2, ((int) e.getX() % 2) * 30));
                    } else {
                        bpClickDateTv.setText(DateUtil.convertTo12((int) e.getX() / 2, ((int) e.getX() % 2) * 30));
                    }
                }

                // Every key holds the same list, so the loop looks for the first bean whose count
                // equals the tapped x; when none matches, index 0 is used.
                beans = dayItemMap.get((int) e.getX());
                int indexData = 0;
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).getCount() == e.getX()) {
                        indexData = i;
                        break;
                    }
                }
                if (mode != 0) {
                    if (mode < 3) {
                        try {
                            // Week and month bean times are yyyy-MM-dd HH:mm text. The first ten
                            // characters with the dashes removed, plus 000000 or 235959, give that
                            // day's bounds, which getBpHistory receives as epoch seconds. A
                            // ParseException is rethrown unchecked.
                            String startTimeWeek = beans.get(indexData).getTime().substring(0, 10).replace("-", "") + "000000";
                            String endTimeWeek = beans.get(indexData).getTime().substring(0, 10).replace("-", "") + "235959";
                            Date dateStartWeek = getDateTime(startTimeWeek);
                            Date dateEndWeek = getDateTime(endTimeWeek);
                            getBpHistory(Integer.parseInt(String.valueOf(dateStartWeek.getTime() / 1000L)), Integer.parseInt(String.valueOf(dateEndWeek.getTime() / 1000L)));
                        } catch (ParseException ee) {
                            throw new RuntimeException(ee);
                        }
                    }
                }
                if (mode != 0) {
                    if (mode < 3) {
                        // Week and month show the text between the first dash and the last space,
                        // which is MM-dd of the yyyy-MM-dd HH:mm time; year mode shows the first
                        // seven characters, yyyy-MM.
                        int cutStart=beans.get(indexData).getTime().indexOf("-");
                        int cutEnd=beans.get(indexData).getTime().lastIndexOf(" ");
                        bpClickDateTv.setText(beans.get(indexData).getTime().substring(cutStart+1,cutEnd));
                    } else
                        bpClickDateTv.setText(beans.get(indexData).getTime().substring(0, 7));
                }
                // valueStr holds max systolic/diastolic and valueStr2 holds min
                // systolic/diastolic, each split at its slash. For valueStr 135/88 the slash is at
                // 3, giving 135 and 88. The large systolic figure takes the max systolic and the
                // diastolic figure takes the min diastolic, the same pairing the period totals
                // use.
                int symbolIndexStart=beans.get(indexData).getValueStr().indexOf("/");
                int symbolIndexEnd=beans.get(indexData).getValueStr2().indexOf("/");
                maxBpTv.setText(String.format("%s/%s",beans.get(indexData).getValueStr().substring(0, symbolIndexStart),beans.get(indexData).getValueStr().substring(symbolIndexStart+1)));
                minBpTv.setText(String.format("%s/%s",beans.get(indexData).getValueStr2().substring(0, symbolIndexEnd),beans.get(indexData).getValueStr2().substring(symbolIndexEnd+1)));
                systolicDataTv.setText(beans.get(indexData).getValueStr().substring(0,symbolIndexStart));
                diastolicDataTv.setText(beans.get(indexData).getValueStr2().substring(symbolIndexEnd+1));


            }

            @Override
            public void onNothingSelected() {
                // Deselecting hides the tap date and the raw readings list. Day mode goes back to
                // the last-measurement row; other modes restore the period totals saved by
                // setListData.
                bpClickDateTv.setVisibility(View.GONE);
                if (networkHistoryLl.getVisibility() == View.VISIBLE) {
                    networkHistoryLl.setVisibility(View.GONE);
                }
                if (mode == 0) {
                    lastMeasureLl.setVisibility(View.VISIBLE);
                    maxAndMinLl.setVisibility(View.GONE);
                } else {
                    maxBpTv.setText(String.format("%s/%s", dayMaxData.get("maxH"), dayMaxData.get("maxL")));
                    minBpTv.setText(String.format("%s/%s", dayMaxData.get("minH"), dayMaxData.get("minL")));
                    systolicDataTv.setText(dayMaxData.get("maxH"));
                    diastolicDataTv.setText(dayMaxData.get("minL"));
                }

            }
        });

        // Five forced labels suit day mode; setChartModeAndUpdate replaces the label count and
        // formatter whenever the mode changes.
        XAxis xAxis = bpLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, skinType==0?R.color.white:R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setValueFormatter(dayValueFormatter);

        YAxis axisLeft = bpLineChart.getAxisLeft();
        axisLeft.setEnabled(false);

        YAxis axisRight = bpLineChart.getAxisRight();
        axisRight.setLabelCount(5, true);
        axisRight.setDrawGridLines(true);
        axisRight.mAxisMinimum = 0;
        axisRight.setYOffset(-5);
        axisRight.setXOffset(-12);
        axisRight.setStartAtZero(true);
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setTextColor(ContextCompat.getColor(mActivity, skinType==0?R.color.white:R.color.title_textColor_light));
        axisRight.setGridColor(ContextCompat.getColor(mActivity, skinType==0?R.color.white:R.color.text_light));
        axisRight.setDrawAxisLine(false);

    }

    /**
     * Labels only multiples of 12, reading the text stored on that entry of data set 0. With the
     * 49-slot set and five forced labels, the values 0, 12, 24, 36 and 48 give 00:00, 06:00,
     * 12:00, 18:00 and 23:59 in 24-hour mode. Negative, in-between or out-of-range values give
     * empty text.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            if (value % 12 != 0 || value >= bpLineChart.getLineData().getDataSets().get(0).getEntryCount())
                return "";
            return (String) bpLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
        }
    };

    /**
     * Serves week, month and year modes: it returns the label stored on entry (int) value of data
     * set 0, or empty text for negatives and indices past its end. The float is truncated, so 2.7
     * reads the label at index 2.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            ILineDataSet dataSet = bpLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= dataSet.getEntryCount()) return "";
            return (String) dataSet.getEntryForIndex((int) value).getData();
        }
    };

    /**
     * Moves selectDate by one day, seven days, one month or one year depending on mode, then loads
     * that period using the shifted calendar. The raw readings list is hidden, and either the day
     * row or the max and min row is shown, depending on mode.
     */
    private void setDate(boolean next) {
        maxAndMinLl.setVisibility(View.GONE);
        lastMeasureLl.setVisibility(View.GONE);
        networkHistoryLl.setVisibility(View.GONE);
        switch (mode) {
            case 0:
                lastMeasureLl.setVisibility(View.VISIBLE);
                Calendar mCalendar1 = Calendar.getInstance();
                mCalendar1.setTime(selectDate);
                mCalendar1.add(Calendar.DAY_OF_MONTH, next ? 1 : -1);
                selectDate = mCalendar1.getTime();
                getDayDate(mCalendar1);
                break;
            case 1:
                maxAndMinLl.setVisibility(View.VISIBLE);
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(selectDate);
                mCalendar.add(Calendar.DAY_OF_MONTH, next ? 7 : -7);

                selectDate = mCalendar.getTime();
                getWeekDate(mCalendar);
                break;

            case 2:
                maxAndMinLl.setVisibility(View.VISIBLE);
                Calendar mCalendar2 = Calendar.getInstance();
                mCalendar2.setTime(selectDate);
                mCalendar2.add(Calendar.MONTH, next ? 1 : -1);

                selectDate = mCalendar2.getTime();
                getMonthDate(mCalendar2);
                break;
            case 3:
                maxAndMinLl.setVisibility(View.VISIBLE);
                Calendar mCalendar3 = Calendar.getInstance();
                mCalendar3.setTime(selectDate);
                mCalendar3.add(Calendar.YEAR, next ? 1 : -1);

                selectDate = mCalendar3.getTime();
                getYearDate(mCalendar3);
                break;
        }
    }

    /**
     * A mode switch always starts at today, and canNext stays cleared until the response handler
     * recomputes it.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;

        setChartModeAndUpdate(null);
    }

    /**
     * A null calendar means now. Sets the label count and formatter for the mode, then starts the
     * load; week gets seven labels for seven days and year gets twelve for twelve months.
     */
    private void setChartModeAndUpdate(Calendar calendar) {

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        XAxis xAxis = bpLineChart.getXAxis();
        lastMeasureLl.setVisibility(View.GONE);
        networkHistoryLl.setVisibility(View.GONE);
        switch (mode) {
            case 0:
                lastMeasureLl.setVisibility(View.VISIBLE);
                maxAndMinLl.setVisibility(View.GONE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);
                getDayDate(calendar);
                break;
            case 1:
                maxAndMinLl.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);
                getWeekDate(calendar);
                break;

            case 2:
                maxAndMinLl.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                getMonthDate(calendar);
                break;
            case 3:
                maxAndMinLl.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                getYearDate(calendar);
                break;
        }
    }

    /**
     * Builds the day's 00:00:00 to 23:59:59 bounds as yyyyMMddHHmmss text, dropping any slash the
     * yyyyMMddSmp output contains, and parses them with getDateTime. Only day mode requests the
     * half-hourly chart (group type 1) and the raw readings together.
     */
    private void getDayDate(Calendar calendar) {
        String startTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        String endTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date dateStart = null, dateEnd = null;
        try {
            dateStart = getDateTime(startTime.replace("/", ""));
            dateEnd = getDateTime(endTime.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        getBpChart(Integer.parseInt(String.valueOf(dateStart.getTime() / 1000L)), Integer.parseInt(String.valueOf(dateEnd.getTime() / 1000L)), 1, calendar);
        getBpHistory(Integer.parseInt(String.valueOf(dateStart.getTime() / 1000L)), Integer.parseInt(String.valueOf(dateEnd.getTime() / 1000L)));
    }

    /**
     * set(DAY_OF_WEEK, ...) picks a day within the week as the calendar defines it. The week is
     * first set to start on Sunday. The calendar is left on day 7, Saturday, and passed on
     * to the response handler.
     */
    private void getWeekDate(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        String startTimeWeek = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";

        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String endTimeWeek = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";

        Date dateStartWeek = null;
        Date dateEndWeek = null;

        try {
            dateStartWeek = getDateTime(startTimeWeek.replace("/", ""));
            dateEndWeek = getDateTime(endTimeWeek.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Group type 2 over the Sunday-to-Saturday range. The calendar, now on Saturday, goes to
        // the week handler, which finds the same week again.
        getBpChart(Integer.parseInt(String.valueOf(dateStartWeek.getTime() / 1000L)), Integer.parseInt(String.valueOf(dateEndWeek.getTime() / 1000L)), 2, calendar);
    }

    /**
     * The range runs from the 1st to getActualMaximum, for example 28 or 29 in February; the
     * dashes from the YYYY_MM_DD_DATA text are removed before parsing. This is also group type 2,
     * so getBpChart tells week from month by mode.
     */
    private void getMonthDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTimeMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "000000";

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endTimeMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "235959";

        Date dateStartMonth = null;
        Date dateEndMonth = null;

        try {
            dateStartMonth = getDateTime(startTimeMonth.replace("-", ""));
            dateEndMonth = getDateTime(endTimeMonth.replace("-", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        getBpChart(Integer.parseInt(String.valueOf(dateStartMonth.getTime() / 1000L)), Integer.parseInt(String.valueOf(dateEndMonth.getTime() / 1000L)), 2, calendar);
    }

    private void getYearDate(Calendar calendar) {
        //获取某年第一天日期
        calendar.set(Calendar.DAY_OF_YEAR, 1);

        // Only the year text comes from the calendar; the fixed 0101000000 and 1231235959 complete
        // the bounds, so the range covers the whole calendar year at group type 3.
        String startTimeYear = DateUtil.yyyySmp.format(calendar.getTime()) + "0101" + "000000";

        String endTimeYear = DateUtil.yyyySmp.format(calendar.getTime()) + "1231" + "235959";

        Date dateStartYear = null;
        Date dateEndYear = null;
        try {
            dateStartYear = getDateTime(startTimeYear);
            dateEndYear = getDateTime(endTimeYear);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        getBpChart(Integer.parseInt(String.valueOf(dateStartYear.getTime() / 1000L)), Integer.parseInt(String.valueOf(dateEndYear.getTime() / 1000L)), 3, calendar);
    }


    //网络数据展示-日

    private void getNetWorkDayData(PressureChartBean pressureChartBean) {


        // The header date and canNext are set before the data is checked, so they update even when
        // the response is empty.
        String dayText = DateUtil.MMddSmp.format(selectDate);
        tvDate.setText(dayText);
        // Whether today is shown is decided by the full date. The right arrow is enabled for any
        // other day.
        if (DateUtils.YYYY_MM_DD_DATA.format(selectDate).equals(DateUtils.YYYY_MM_DD_DATA.format(new Date()))) canNext = false;
        else canNext = true;

        ArrayList<Entry> entriesH1 = new ArrayList<>();
        ArrayList<Entry> entriesL1 = new ArrayList<>();
        List<HealthHistoryItemBean> beans = new ArrayList<>();

        // A null or empty chart shows placeholders through setEmptyDataShow; getBpChart already
        // cleared the chart when the request started.
        if (pressureChartBean != null && pressureChartBean.getChart().size() > 0) {
            dayItemMap.clear();
            int bpMaxH = 0, bpMaxL = 0;
            int bpMinH = 0, bpMinL = 0;
            // Walks the 48 half-hour slots, and for each one scans the whole response for the item
            // whose categories text equals the slot's HH:mm; slot 15, for example, matches 07:30.
            for (int i = 0; i < 48; i++) {
                int dataH = 0, dataL = 0, dataLMin = 0;
                for (int index = 0; index < pressureChartBean.getChart().size(); index++) {
                    if ((StringUtils.formatStr("%02d:%02d", i / 2, (i % 2 == 1) ? 30 : 0)).equals(pressureChartBean.getChart().get(index).getCategories())) {
                        dataH = pressureChartBean.getChart().get(index).getMax().getSystolic();
                        dataL = pressureChartBean.getChart().get(index).getMax().getDiastolic();

                        int dataHMin = pressureChartBean.getChart().get(index).getMin().getSystolic();
                        dataLMin = pressureChartBean.getChart().get(index).getMin().getDiastolic();
                        //最大值
                        if (dataH > bpMaxH) {
                            // The period maximum is the slot with the highest max systolic, paired
                            // with that slot's max diastolic; because bpMaxH starts at 0, a slot
                            // never wins unless its systolic is positive.
                            bpMaxH = pressureChartBean.getChart().get(index).getMax().getSystolic();
                            bpMaxL = pressureChartBean.getChart().get(index).getMax().getDiastolic();
                        }
                        //最小值
                        if (bpMinL > dataLMin || bpMinL == 0) {
                            // The period minimum is the slot with the lowest min diastolic; bpMinL
                            // starts at 0 here, so the == 0 test lets the first matched slot in.
                            bpMinH = dataHMin;
                            bpMinL = dataLMin;
                        }
                        // Each matched slot adds one bean to the shared list and maps its slot
                        // index to that list; the bean's first argument is the day label, not the
                        // slot time.
                        HealthHistoryItemBean bean = new HealthHistoryItemBean(dayText, i, dataH + "/" + dataL, dataHMin + "/" + dataLMin, "mmhg");
                        beans.add(bean);
                        dayItemMap.put(i, beans);
                    }
                }

                // A slot with no match keeps dataH and dataL at 0 and gets no point, so the lines
                // skip it instead of dropping to zero. The high line plots max systolic and the
                // low line plots min diastolic.
                if (dataH != 0 && dataL != 0) {
                    entriesH1.add(new Entry(i, dataH));
                    entriesL1.add(new Entry(i, dataLMin));
                }
            }
            maxBpTv.setText(bpMaxH + "/" + bpMaxL);
            minBpTv.setText(bpMinH + "/" + bpMinL);

            // The totals go both to the max and min row and to dayMaxData, from which
            // onNothingSelected restores them later.
            systolicDataTv.setText(String.valueOf(bpMaxH));
            diastolicDataTv.setText(String.valueOf(bpMinL));
            setListData(String.valueOf(bpMaxH), String.valueOf(bpMaxL), String.valueOf(bpMinH), String.valueOf(bpMinL));
            bpLineChart.clear();
            bpLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(entriesH1), getDataSet(entriesL1)));
            bpLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }

    }

    //网络数据展示-周

    private void getNetWorkWeekData(PressureChartBean pressureChartBean, Calendar calendar) {
        // Moves the calendar to Sunday and then Saturday of its week for the header range; the
        // Saturday position is what gets compared with now to set canNext.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        String showDateFirst = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String horizontalDateFirst = DateUtil.MMddSmp.format(calendar.getTime());

        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String showDateLast = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String horizontalDateLast = DateUtil.MMddSmp.format(calendar.getTime());

        tvDate.setText(horizontalDateFirst + '—' + horizontalDateLast);

        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) canNext = false;
        else canNext = true;


        dayItemMap.clear();
        if (pressureChartBean != null && pressureChartBean.getChart().size() > 0) {
            List<HealthHistoryItemBean> beans = new ArrayList<>();
            ArrayList<Entry> entriesH1 = new ArrayList<>();
            ArrayList<Entry> entriesL1 = new ArrayList<>();
            dayItemMap.clear();
            int bpMaxH = 0, bpMaxL = 0;
            // bpMinL starts at Integer.MAX_VALUE, so the first item always sets the minimum.
            int bpMinH = 0, bpMinL = Integer.MAX_VALUE;
            for (int i = 0; i < pressureChartBean.getChart().size(); i++) {
                Date dt2 = null;
                try {
                    // Each item's categories text is parsed as a date, and its weekday gives x,
                    // from Sunday 0 to Saturday 6. An item that fails to parse is skipped after
                    // printing a stack trace.
                    dt2 = DateUtils.YYYY_MM_DD_DATA.parse(pressureChartBean.getChart().get(i).getCategories());
                    calendar.setTime(dt2);

                    int dataCount = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    int dataH = pressureChartBean.getChart().get(i).getMax().getSystolic();
                    int dataL = pressureChartBean.getChart().get(i).getMax().getDiastolic();
                    int dataHMin = pressureChartBean.getChart().get(i).getMin().getSystolic();
                    int dataLMin = pressureChartBean.getChart().get(i).getMin().getDiastolic();
                    //最大值
                    if (dataH > bpMaxH) {
                        bpMaxH = dataH;
                        bpMaxL = dataL;
                    }
                    //最小值
                    if (bpMinL > dataLMin || bpMinL == 0) {
                        bpMinH = dataHMin;
                        bpMinL = dataLMin;
                    }
                    // The bean time is the parsed date as yyyy-MM-dd HH:mm, which the tap handler
                    // cuts back to that day's range.
                    beans.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()), dataCount, calendar.getTimeInMillis(), dataH + "/" + dataL, dataHMin + "/" + dataLMin, "mmHg"));
                    entriesH1.add(new Entry(dataCount, dataH));
                    entriesL1.add(new Entry(dataCount, dataLMin));
                    dayItemMap.put(dataCount, beans);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            maxBpTv.setText(bpMaxH + "/" + bpMaxL);
            minBpTv.setText(bpMinH + "/" + bpMinL);
            systolicDataTv.setText(String.valueOf(bpMaxH));
            diastolicDataTv.setText(String.valueOf(bpMinL));
            setListData(String.valueOf(bpMaxH), String.valueOf(bpMaxL), String.valueOf(bpMinH), String.valueOf(bpMinL));
            bpLineChart.clear();
            bpLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(entriesH1), getDataSet(entriesL1)));
            bpLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }


    }


    //网络数据展示-月

    private void getNetWorkMonthData(PressureChartBean pressureChartBean, Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTimeMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDateZoom = DateUtil.MMddSmp.format(calendar.getTime());

        // The day count is read before the loop moves the calendar, and it sizes the label set
        // later on.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, days);
        String endTimeMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDateZoom = DateUtil.MMddSmp.format(calendar.getTime());

        tvDate.setText(startDateZoom + '—' + endDateZoom);
        // canNext is cleared once DateUtils.isAfterOrSameMonth holds for this month's last day
        // against now.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) canNext = false;
        else canNext = true;

        if (pressureChartBean != null && pressureChartBean.getChart().size() > 0) {
            ArrayList<Entry> entriesH1 = new ArrayList<>();
            ArrayList<Entry> entriesL1 = new ArrayList<>();
            dayItemMap.clear();
            int bpMaxH = 0, bpMaxL = 0;
            int bpHMin = 0, bpLMin = Integer.MAX_VALUE;
            List<HealthHistoryItemBean> beans = new ArrayList<>();
            for (int i = 0; i < pressureChartBean.getChart().size(); i++) {
                Date dt2 = null;
                try {
                    dt2 = DateUtils.YYYY_MM_DD_DATA.parse(pressureChartBean.getChart().get(i).getCategories());
                    calendar.setTime(dt2);


                    // x is the day of month minus one, so the 1st is 0 and the 31st is 30,
                    // matching the label indices from getMonthInvisibleDataSet.
                    int dataCount = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    int dataH = pressureChartBean.getChart().get(i).getMax().getSystolic();
                    int dataL = pressureChartBean.getChart().get(i).getMax().getDiastolic();
                    int dataHMin = pressureChartBean.getChart().get(i).getMin().getSystolic();
                    int dataLMin = pressureChartBean.getChart().get(i).getMin().getDiastolic();
                    beans.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()), dataCount, calendar.getTimeInMillis(), dataH + "/" + dataL, dataHMin + "/" + dataLMin, "mmHg"));

                    dayItemMap.put(dataCount, beans);

                    //最大值
                    if (dataH > bpMaxH) {
                        bpMaxH = dataH;
                        bpMaxL = dataL;
                    }
                    //最小值
                    if (bpLMin > dataLMin || bpLMin == 0) {
                        bpHMin = dataHMin;
                        bpLMin = dataLMin;
                    }


                    entriesH1.add(new Entry(dataCount, dataH));
                    entriesL1.add(new Entry(dataCount, dataLMin));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            maxBpTv.setText(bpMaxH + "/" + bpMaxL);
            minBpTv.setText(bpHMin + "/" + bpLMin);
            systolicDataTv.setText(String.valueOf(bpMaxH));
            diastolicDataTv.setText(String.valueOf(bpLMin));
            setListData(String.valueOf(bpMaxH), String.valueOf(bpMaxL), String.valueOf(bpHMin), String.valueOf(bpLMin));

            calendar.set(Calendar.DAY_OF_MONTH, 1);

            bpLineChart.clear();
            // The loop left the calendar on the last parsed date, so it is set back to the 1st
            // before the label set walks it forward one day at a time.
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            bpLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, days), getDataSet(entriesH1), getDataSet(entriesL1)));
            bpLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }
    }


    //网络数据展示-年

    private void getNetWorkYearData(PressureChartBean pressureChartBean, Calendar calendar) {
        // The calendar moves to the first day of its year, so the later set(MONTH, i) gives the
        // first of each month for the bean times. canNext is set only for years before the current
        // one.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String startTimeDay = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(startTimeDay);

        if (calendar.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR)) canNext = true;
        else canNext = false;

        dayItemMap.clear();
        List<HealthHistoryItemBean> beans = new ArrayList<>();
        if (pressureChartBean != null && pressureChartBean.getChart().size() > 0) {
            ArrayList<Entry> entriesH1 = new ArrayList<>();
            ArrayList<Entry> entriesL1 = new ArrayList<>();

            int bpMaxH = 0, bpMaxL = 0;
            int bpHMin = 0, bpLMin = Integer.MAX_VALUE;

            for (int i = 0; i < 12; i++) {
                int dataH = 0, dataLMin = 0;
                for (int index = 0; index < pressureChartBean.getChart().size(); index++) {
                    // The month number is the text after the fifth character of categories, so
                    // yyyy-MM text ending in 03 gives 3 and matches i = 2. Each of the twelve
                    // months makes one pass over the whole response.
                    if (i + 1 == Integer.parseInt(pressureChartBean.getChart().get(index).getCategories().substring(5))) {
                        dataH = pressureChartBean.getChart().get(index).getMax().getSystolic();
                        int dataL = pressureChartBean.getChart().get(index).getMax().getDiastolic();
                        int dataHMin = pressureChartBean.getChart().get(index).getMin().getSystolic();
                        dataLMin = pressureChartBean.getChart().get(index).getMin().getDiastolic();


                        //最大值
                        if (bpMaxH < dataH) {
                            bpMaxH = dataH;
                            bpMaxL = dataL;
                        }
                        //最小值
                        if (bpLMin > dataLMin || bpLMin == 0) {
                            bpHMin = dataHMin;
                            bpLMin = dataLMin;
                        }
                        calendar.set(Calendar.MONTH, i);
                        beans.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()), i, calendar.getTimeInMillis(), dataH + "/" + dataL, dataHMin + "/" + dataLMin, "mmHg"));
                    }
                }

                // A month whose max systolic is 0 gets no point and no map key.
                if (dataH != 0) {
                    dayItemMap.put(i, beans);
                    entriesH1.add(new Entry(i, dataH));
                    entriesL1.add(new Entry(i, dataLMin));
                }

            }
            maxBpTv.setText(bpMaxH + "/" + bpMaxL);
            minBpTv.setText(bpHMin + "/" + bpLMin);
            // The large figures use the response's general max systolic and min diastolic, while
            // the max and min row and dayMaxData keep the values from the monthly loop.
            systolicDataTv.setText(String.valueOf(pressureChartBean.getGeneral().getMax().getSystolic()));
            diastolicDataTv.setText(String.valueOf(pressureChartBean.getGeneral().getMin().getDiastolic()));
            setListData(String.valueOf(bpMaxH), String.valueOf(bpMaxL), String.valueOf(bpHMin), String.valueOf(bpLMin));
            bpLineChart.clear();
            bpLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(entriesH1), getDataSet(entriesL1)));
            bpLineChart.animateX(500);

        } else {
            setEmptyDataShow();
        }


    }

    /**
     * Builds day mode's raw readings. Insert times are in seconds and are scaled by 1000 for Date.
     * The first reading's value becomes the last-measurement figure, so that row follows the
     * server's ordering. The list and its header appear only when at least one reading came back.
     */
    private void dayHistoryList(PressureHistoryBean pressureHistoryBean) {
        dateHistoryTv.setText("");
        List<HealthHistoryItemBean> beanList = new ArrayList<>();
        if (pressureHistoryBean != null && pressureHistoryBean.getData().size() != 0) {
            for (int i = 0; i < pressureHistoryBean.getData().size(); i++) {
                Calendar mCalendar = Calendar.getInstance();
                Date dt2 = new Date();
                dt2.setTime(pressureHistoryBean.getData().get(i).getInsertTime() * 1000L);
                beanList.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dt2), pressureHistoryBean.getData().get(i).getSystolic() + "/" + pressureHistoryBean.getData().get(i).getDiastolic(), "mmHg"));
            }
        }

        if (beanList.size() != 0) {
            lastBpTv.setText(beanList.get(0).getValueStr());
            networkHistoryLl.setVisibility(View.VISIBLE);
            historyItemAdapter.setList(beanList);
            networkUpImg.setVisibility(View.VISIBLE);
            // Each call replaces the header click listener. The listener toggles the readings list
            // and turns the arrow to 180 degrees when the list collapses and back to 0 when it
            // expands.
            networkHistoryLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (beanList.size() > 0) {
                        if (BpRecyclerView.getVisibility() == View.VISIBLE) {
                            BpRecyclerView.setVisibility(View.GONE);
                            networkUpImg.setRotation(180);
                        } else {
                            BpRecyclerView.setVisibility(View.VISIBLE);
                            networkUpImg.setRotation(0);
                        }
                    }

                }
            });
        }
    }

    /**
     * Builds the readings list for a tapped week or month day. The header date comes from dt2,
     * which the loop leaves at the last reading, and it is shown only when readings exist.
     */
    private void modeHistoryList(PressureHistoryBean pressureHistoryBean) {

        List<HealthHistoryItemBean> beanList = new ArrayList<>();
        Date dt2 = new Date();
        if (pressureHistoryBean != null && pressureHistoryBean.getData().size() != 0) {
            for (int i = 0; i < pressureHistoryBean.getData().size(); i++) {
                Calendar mCalendar = Calendar.getInstance();
                dt2 = new Date();
                dt2.setTime(pressureHistoryBean.getData().get(i).getInsertTime() * 1000L);
                beanList.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dt2), pressureHistoryBean.getData().get(i).getSystolic() + "/" + pressureHistoryBean.getData().get(i).getDiastolic(), "mmHg"));
            }
        }

        if (beanList.size() != 0) {
            dateHistoryTv.setText(DateUtil.yyyyMMddSmp.format(dt2));
            networkHistoryLl.setVisibility(View.VISIBLE);
            historyItemAdapter.setList(beanList);
            networkUpImg.setVisibility(View.VISIBLE);
            networkHistoryLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (beanList.size() > 0) {
                        if (BpRecyclerView.getVisibility() == View.VISIBLE) {
                            BpRecyclerView.setVisibility(View.GONE);
                            networkUpImg.setRotation(180);
                        } else {
                            BpRecyclerView.setVisibility(View.VISIBLE);
                            networkUpImg.setRotation(0);
                        }
                    }

                }
            });

        }
    }

    /**
     * Clears the chart, hides the list and fills every figure with dashes; dayItemMap and
     * dayMaxData are not touched here.
     */
    private void setEmptyDataShow() {
        BpRecyclerView.setVisibility(View.GONE);
        bpLineChart.clear();

        lastBpTv.setText("--/--");
        maxBpTv.setText("--/--");
        minBpTv.setText("--/--");
        systolicDataTv.setText("--");
        diastolicDataTv.setText("--");
    }

    /**
     * 获取血压历史数据
     *
     * @param startTime 开始时间(秒)
     * @param endTime   结束时间(秒)
     */

    private void getBpHistory(int startTime, int endTime) {

        // Fetches up to 50 raw readings, first page only, for the given epoch-second range and the
        // stored device mac. sign is computed over the map after every other parameter is in it,
        // so a parameter added after that line would not be covered by the sign.
        mTipDialog.show();

        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = deviceBean != null ? deviceBean.getMac() : "";

        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", authCode);
        queryMap.put("device_mac", mac);
        queryMap.put("start_time", String.valueOf(startTime));
        queryMap.put("end_time", String.valueOf(endTime));
        queryMap.put("limit", "50");
        queryMap.put("page", "1");
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthBpGetHistory(queryMap), pressureHistoryBean -> {
            mTipDialog.dismiss();
            if (pressureHistoryBean != null) {
                // mode is read when the response arrives: day mode fills the last-measurement row,
                // and other modes fill the tapped day's list.
                if (mode == 0) {
                    dayHistoryList(pressureHistoryBean);
                } else {
                    modeHistoryList(pressureHistoryBean);
                }
            }
        }, throwable -> {
            mTipDialog.dismiss();
            // The error is cast to ApiException; code 1002 shows the net_error string, and any
            // other code shows its display message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(getContext(), R.string.net_error);
            } else {
                ToastTool.showNormalLong(getContext(), e.getDisplayMessage());
            }
        });
    }

    /**
     * 获取血压图表数据
     *
     * @param startTime 开始时间(秒)
     * @param endTime   结束时间(秒)
     */

    private void getBpChart(int startTime, int endTime, int groupType, Calendar calendar) {
        mTipDialog.show();
        // requestMode captures mode when the request is sent, so a response that arrives after the
        // user has switched modes is dropped instead of being drawn with the wrong axis setup.
        final int requestMode = mode;
        bpLineChart.clear();
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = deviceBean != null ? deviceBean.getMac() : "";

        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", authCode);
        queryMap.put("device_mac", mac);
        queryMap.put("start_time", String.valueOf(startTime));
        queryMap.put("end_time", String.valueOf(endTime));
        queryMap.put("group_type", String.valueOf(groupType));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthBpGetChart(queryMap), pressureChartBean -> {
            mTipDialog.dismiss();
            if (pressureChartBean != null && requestMode == mode) {

                // Group type 1 is day, 2 is week or month told apart by mode, and 3 is year; the
                // calendar passed in goes to the handler, which moves it.
                if (groupType == 1) {
                    getNetWorkDayData(pressureChartBean);
                } else if (groupType == 2) {
                    if (mode == 1) {
                        getNetWorkWeekData(pressureChartBean, calendar);
                    } else if (mode == 2) {
                        getNetWorkMonthData(pressureChartBean, calendar);
                    }

                } else if (groupType == 3) {
                    getNetWorkYearData(pressureChartBean, calendar);
                }
            }

        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(getContext(), R.string.net_error);
            } else {
                ToastTool.showNormalLong(getContext(), e.getDisplayMessage());
            }
        });
    }

    private void getDeviceList(OnDataSourceCallback<List<String>> callback) {
        if (typeList != null && typeList.size() > 0) {
            // A cached name list answers at once without a request, and dataMode is realigned with
            // the device name shown now.
            dataMode = typeList.indexOf(deviceNameTv.getText().toString());
            dataMode = dataMode >= 0 ? dataMode : 0;
            if (callback != null) callback.onDataSource(typeList);
        } else {
            mTipDialog.show();
            String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
            String mac = deviceBean != null ? deviceBean.getMac() : "";

            Map<String, String> queryMap = Constants.getPubQueryMap();
            queryMap.put("authcode", authCode);
            queryMap.put("mac", "");
            queryMap.put("model", "");
            queryMap.put("sign", SignUtils.getSign(queryMap, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDevicesList(queryMap), mBean -> {
                mTipDialog.dismiss();
                typeList.clear();
                if (mBean != null) {
                    for (int i = 0; i < mBean.size(); i++) {
                        // Devices with an empty name are left out of both lists. Both lists are
                        // filled in the same order, so an index on the wheel names the bean at
                        // that same index.
                        if (!mBean.get(i).getName().equals("")) {
                            deviceListBeans.add(mBean.get(i));
                            typeList.add(mBean.get(i).getName());
                        }
                    }

                    // The wheel opens on the device whose name is shown now, or on the first
                    // device when that name is not in the list.
                    dataMode = typeList.indexOf(deviceNameTv.getText().toString());
                    dataMode = dataMode >= 0 ? dataMode : 0;
                }
                if (null != callback) callback.onDataSource(typeList);
            }, throwable -> {
                Log.e("getDevice", "=====" + throwable.toString());
                mTipDialog.dismiss();
                ApiException e = (ApiException) throwable;
                if (e.getCode().equals("1002")) {
                    ToastTool.showNormalLong(getContext(), R.string.net_error);
                } else {
                    ToastTool.showNormalLong(getContext(), e.getDisplayMessage());
                }
            });
        }
    }

    /**
     * Builds the picker sheet once. Cancel only closes it. Confirm copies the mac and name at
     * deviceListBeans[dataMode] into the stored DEVICE_INFO, updates the header and reloads. When
     * deviceBean is null, nothing is saved but the reload still runs.
     */
    private void initRingAndTypeView() {
        ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);

        ringTypeLoop.setDividerColor(0);
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(getActivity(), R.color.color_blue_9));
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(getActivity(), R.color.normal_textColor_light));

        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());

        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {
            if (deviceBean != null) {
                deviceBean.setMac(deviceListBeans.get(dataMode).getMac());
                deviceBean.setName(deviceListBeans.get(dataMode).getName());
                SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
            }
            if (null != deviceBean) {
                deviceNameTv.setText(deviceBean.getName());
                deviceMac = deviceBean.getMac();
            }
            refreshData();
            bottomSheetDialog.dismiss();
        });

        for (int i = 0; i < deviceListBeans.size(); i++) {
            typeList.add(deviceListBeans.get(i).getName());
        }

    }

    /**
     * After a device change, reloads only when the shown period is the current one by the checks
     * below: the same MMddSmp text as today in day mode, the DateUtils checks in week and month
     * modes, and the same year in year mode. A past period keeps the old device's data on screen.
     */
    private void refreshData() {
        Calendar mCalendar = Calendar.getInstance();

        switch (mode) {
            case 0:
                if (DateUtil.MMddSmp.format(selectDate).equals(DateUtil.MMddSmp.format(new Date()))) {
                    mCalendar.setTime(selectDate);
                    getDayDate(mCalendar);
                }
                break;
            case 1:
                mCalendar.setTime(selectDate);
                if (DateUtils.isAfterOrSame(mCalendar, Calendar.getInstance())) {
                    getWeekDate(mCalendar);
                }
                break;
            case 2:
                mCalendar.setTime(selectDate);
                if (DateUtils.isAfterOrSameMonth(mCalendar, Calendar.getInstance())) {
                    getMonthDate(mCalendar);
                }
                break;
            case 3:
                mCalendar.setTime(selectDate);
                if (mCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    getYearDate(mCalendar);
                }
                break;
        }
    }

    /**
     * Public entry for picking a period by offset from now. Day and week modes pass it to
     * DateUtil.getTheDayAfter, month mode to DateUtil.getTheMonthAfterDate, and year mode adds it
     * as years, so an offset of -1 in year mode loads last year. The resulting calendar then
     * drives setChartModeAndUpdate.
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
     * Current anchor date, which setDate, setChange and onCalendarSelect move.
     */
    public Date getSelectDate() {
        return selectDate;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Replaces the stored totals and returns that same shared map; callers in this class ignore
     * the return value.
     */
    private Map<String, String> setListData(String bpMaxH, String bpMaxL, String bpMinH, String bpMinL) {

        dayMaxData.clear();
        dayMaxData.put("maxH", bpMaxH);
        dayMaxData.put("maxL", bpMaxL);
        dayMaxData.put("minH", bpMinH);
        dayMaxData.put("minL", bpMinL);
        return dayMaxData;
    }

    /**
     * Parses compact yyyyMMddHHmmss text in the default time zone. A fresh formatter per call
     * means no parse state is shared between callers, and text that does not match throws
     * ParseException.
     */
    public static Date getDateTime(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.parse(time);
    }
}
