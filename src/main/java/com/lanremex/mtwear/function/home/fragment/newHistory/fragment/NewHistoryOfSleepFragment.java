/*
 * Shows sleep history in four modes held in dayMode (today, one day, a week, a month), read from
 * the local database or, when the storage type read in init is 2, from a network service. Mode
 * buttons and the previous/next arrows update dayMode, selectDate, indexWeek or indexMonth and
 * call that mode's loader; network loaders build an epoch-second range for getSleepChart, whose
 * callback picks a getNetWork renderer by dayMode. Today and day modes fill a pie chart and
 * percentages; week and month fill a stacked bar chart whose listener swaps the summary between
 * one bar and the period totals. canNext, set by the loaders, gates the next arrow.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.SomnusChartBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.HistoryData2Utils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.FilletBarChart;
import com.lanremex.mtwear.view.IrregularPieChartView;
import com.lanremex.mtwear.viewModule.history.HistorySleepDataBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * View fields are looked up once in bindView; init then styles the charts, reads the device and
 * loads today's data. Every later reload comes from a click, from onCalendarSelect or from the
 * getSleepChart callback, and each of them writes the same summary TextViews, so whichever runs
 * last decides what is shown.
 */
public class NewHistoryOfSleepFragment extends BaseFragment {

    private View rootLayout;

    /**
     * Holds the previous/next arrows and the range caption; it is hidden in today mode and shown
     * by setChartModeAndUpdate for day, week and month.
     */
    private RelativeLayout nextOrLastDateRl;
    /**
     * Today caption row, visible only in today mode: init and the today button show it,
     * setChartModeAndUpdate hides it for the other modes.
     */
    private RelativeLayout today_rl;

    /**
     * Awake row; init gives it the same visibility as rem_sleep_ll, so both are gone when the
     * device function reports isRem2Light and both are visible otherwise.
     */
    private RelativeLayout rlAwake;

    // 当前日期
    private TextView todayTv;
    private TextView todayWeekTv;

    /**
     * Percentage row under the pie chart; shown in today and day modes and hidden in week and
     * month modes, where the pie is hidden too.
     */
    private LinearLayout sleepPercentLl;

    // 当前日期1
    private TextView sleepHistoryDateTv;
    /**
     * Short date label: the shown day in today and day modes, or the date of the tapped bar in
     * week and month modes.
     */
    private TextView sleepDayDateTv;
    /**
     * Hour and minute parts of the total sleep; local values are formatted as minutes and network
     * values as seconds, see the getStringBy and getNetWorkBy helpers.
     */
    private TextView sleepHourTv;
    private TextView sleepMinuteTv;

    /**
     * Per-stage durations shown as HH:mm text.
     */
    private TextView sleepDeepTimeTv;
    private TextView sleepLightTimeTv;
    private TextView sleepAwakeTimeTv;

    /**
     * Per-stage shares of the total, filled only in today and day modes through percent.
     */
    private TextView deepPercentTv;
    private TextView lightPercentTv;
    private TextView awakePercentTv;

    private RadioGroup indicatorRg;

    /**
     * Pie chart for today and day modes; iniChart gives it three colours whose order must match
     * the deep, light, awake order used by updateChart.
     */
    private IrregularPieChartView sleepIrregularPieChart;
    /**
     * Stacked bar chart for week and month modes; setBarChart configures it once, and the week and
     * month loaders replace its data and selection listener on every load.
     */
    private FilletBarChart sleepChartBarChart;

    /**
     * Placeholder text shown instead of the chart whenever a loader finds no data.
     */
    private TextView temporaryDataTv;

    /**
     * Stage backgrounds, chosen in init from skinType.
     */
    private LinearLayout deep_sleep_ll;
    private LinearLayout light_sleep_ll;
    private LinearLayout rem_sleep_ll;


    private int dayMode = 0;    //图表模式  0-当天  1-日 2-周 3-月
    /**
     * Day shown in day mode; set to now by init and setChange, stepped one day at a time by
     * setDate, and set from an offset by onCalendarSelect.
     */
    private Date selectDate;
    /**
     * Whether the next arrow may move forward; the day, week and month loaders set it false when
     * the shown day, week or month is the current one.
     */
    private boolean canNext = false;
    /**
     * Skin read from AppConfig in init; 0 selects the _light backgrounds and the white axis
     * colours.
     */
    private int skinType = 0;
    //本地或云端数据 0-本地 2-云端
    private int localOrCloud = 0;
    // 周
    private int indexWeek = 0;
    // 月
    private int indexMonth = 0;
    /**
     * Stored device info read in init; it may be null, in which case deviceMac stays null for
     * local queries and getSleepChart sends an empty MAC.
     */
    private DeviceBean deviceBean;
    private String deviceMac;

    /**
     * Last successful network response, stored by getSleepChart before rendering.
     */
    private SomnusChartBean sleepChartBean;

    /**
     * Loading dialog created in init and shown by getSleepChart; it is not cancelable, so only the
     * success or error callback closes it.
     */
    private QMUITipDialog mTipDialog;

    /**
     * Clickable views wired in bindView; every click goes through onClick, which switches on the
     * view id.
     */
    private View mSportHistoryTotalDateBeforeImg;
    private View mSportHistoryTotalDateAfterImg;
    private View mSportStatisticsIndicatorTodayRb;
    private View mSportStatisticsIndicatorDayRb;
    private View mSportStatisticsIndicatorWeekRb;
    private View mSportStatisticsIndicatorMonthRb;

    /**
     * Layout resource inflated for this fragment by the base class.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_history_of_sleep;
    }

    /**
     * Order matters here: skinType must be read before setBarChart because the axis colours depend
     * on it, and mTipDialog must exist before getNowNetWork, since getSleepChart shows it. The
     * first load is always today mode: storage type 2 requests today's range from the server, any
     * other type reads the local database.
     */
    @Override
    protected void init() {
        skinType = AppConfig.getInstance().getSkinType();
        // 初始化图表
        iniChart(sleepIrregularPieChart);
        setBarChart(sleepChartBarChart);
        // Each stage background picks the _light image when skinType is 0.
        deep_sleep_ll.setBackgroundResource(skinType == 0 ? R.mipmap.history_deep_bg_light : R.mipmap.history_deep_bg);
        light_sleep_ll.setBackgroundResource(skinType == 0 ? R.mipmap.history_light_bg_light : R.mipmap.history_light_bg);
        rem_sleep_ll.setBackgroundResource(skinType == 0 ? R.mipmap.history_awake_bg_light : R.mipmap.history_awake_bg);
        // deviceMac is taken from the stored device before any local query, because getToDay
        // passes it to queryByDate.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }
        // dayMode starts at 0, so the pie layout is shown and the bar chart and the arrow row are
        // hidden.
        selectDate = new Date();
        if (dayMode == 0) {
            sleepIrregularPieChart.setVisibility(View.VISIBLE);
            sleepPercentLl.setVisibility(View.VISIBLE);
            today_rl.setVisibility(View.VISIBLE);
            sleepChartBarChart.setVisibility(View.GONE);
            nextOrLastDateRl.setVisibility(View.GONE);
        }

        // Loading spinner reused by every network request of this fragment.
        mTipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);
        // The storage type decides the data source for every later load as well; it is read only
        // here.
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        if (localOrCloud == 2) {
            getNowNetWork(0);
        } else {
            getToDay();
        }
        // Both the REM row and the awake row follow the same flag: hidden when isRem2Light is
        // true, visible otherwise.
        rem_sleep_ll.setVisibility(AppConfig.getInstance().getDeviceFun().isRem2Light()?View.GONE:View.VISIBLE);
        rlAwake.setVisibility(!AppConfig.getInstance().getDeviceFun().isRem2Light()?View.VISIBLE:View.GONE);
    }

    /**
     * Looks up every view field by id; init reads these fields, so this must run before it. The
     * arrows and the four mode RadioButtons get plain click listeners that forward to onClick, so
     * tapping an already checked mode button reloads that mode and sends it back to the current
     * period.
     */
    @Override
    protected void bindView(View view) {
        rootLayout = view.findViewById(R.id.sleep_history_ll);
        nextOrLastDateRl = (RelativeLayout) view.findViewById(R.id.next_last_date_rl);
        today_rl = (RelativeLayout) view.findViewById(R.id.today_rl);

        todayTv = (TextView) view.findViewById(R.id.sleep_today_tv);
        todayWeekTv = (TextView) view.findViewById(R.id.sleep_today_week_tv);
        sleepHistoryDateTv = (TextView) view.findViewById(R.id.sleep_history_date_tv);
        sleepDayDateTv = (TextView) view.findViewById(R.id.sleep_day_date_tv);

        sleepHourTv = (TextView) view.findViewById(R.id.sleep_hour_tv);
        sleepMinuteTv = (TextView) view.findViewById(R.id.sleep_minute_tv);

        sleepDeepTimeTv = (TextView) view.findViewById(R.id.sleep_deep_time_tv);
        sleepLightTimeTv = (TextView) view.findViewById(R.id.sleep_light_time_tv);
        sleepAwakeTimeTv = (TextView) view.findViewById(R.id.sleep_awake_time_tv);
        deepPercentTv = (TextView) view.findViewById(R.id.deep_percent_tv);
        lightPercentTv = (TextView) view.findViewById(R.id.light_percent_tv);
        awakePercentTv = (TextView) view.findViewById(R.id.awake_percent_tv);
        indicatorRg = (RadioGroup) view.findViewById(R.id.sport_statistics_indicator_rg);
        sleepIrregularPieChart = view.findViewById(R.id.sleep_irregular_pie_chart);
        sleepChartBarChart = view.findViewById(R.id.sleep_chart_bar_chart);
        sleepPercentLl = (LinearLayout) view.findViewById(R.id.sleep_percent_ll);
        temporaryDataTv = (TextView) view.findViewById(R.id.temporary_data_tv);
        deep_sleep_ll = (LinearLayout) view.findViewById(R.id.deep_sleep_ll);
        light_sleep_ll = (LinearLayout) view.findViewById(R.id.light_sleep_ll);
        rem_sleep_ll = (LinearLayout) view.findViewById(R.id.rem_sleep_ll);
        rlAwake = (RelativeLayout)view.findViewById(R.id.rl_awake);

        mSportHistoryTotalDateBeforeImg = view.findViewById(R.id.sport_history_total_date_before_img);
        mSportHistoryTotalDateAfterImg = view.findViewById(R.id.sport_history_total_date_after_img);
        mSportStatisticsIndicatorTodayRb = view.findViewById(R.id.sport_statistics_indicator_today_rb);
        mSportStatisticsIndicatorDayRb = view.findViewById(R.id.sport_statistics_indicator_day_rb);
        mSportStatisticsIndicatorWeekRb = view.findViewById(R.id.sport_statistics_indicator_week_rb);
        mSportStatisticsIndicatorMonthRb = view.findViewById(R.id.sport_statistics_indicator_month_rb);

        // All six listeners share onClick; a new clickable view also needs a case there, or the
        // default branch ignores it.
        mSportHistoryTotalDateBeforeImg.setOnClickListener(view1 -> onClick(view1));
        mSportHistoryTotalDateAfterImg.setOnClickListener(view1 -> onClick(view1));
        mSportStatisticsIndicatorTodayRb.setOnClickListener(view1 -> onClick(view1));
        mSportStatisticsIndicatorDayRb.setOnClickListener(view1 -> onClick(view1));
        mSportStatisticsIndicatorWeekRb.setOnClickListener(view1 -> onClick(view1));
        mSportStatisticsIndicatorMonthRb.setOnClickListener(view1 -> onClick(view1));


    }

    /**
     * 初始化图表
     */
    private void iniChart(IrregularPieChartView pieChart) {
        // Three colours in the order deep, light, awake, matching the order in which updateChart
        // passes its values to setDatas.
        pieChart.setColors(new int[]{Color.parseColor("#8A2BE1"), Color.parseColor("#E548E0"),Color.parseColor("#FC8281") });
    }

    /**
     * 更新图表数据
     *
     * @param deep
     * @param light
     * @param awake
     */
    private void updateChart(int deep, int light, int awake) {
        // Values go in as deep, light, awake so each slice lines up with the colour at the same
        // index set in iniChart; the list is then copied into a primitive array because setDatas
        // takes double[].
        List<Double> chartData = new ArrayList<>();
        chartData.add((double) deep);
        chartData.add((double) light);
        chartData.add((double) awake);
        double[] chartDatas = new double[chartData.size()];
        for (int i = 0; i < chartData.size(); i++) {
            chartDatas[i] = chartData.get(i);
        }
        sleepIrregularPieChart.setDatas(chartDatas);
   }


    /**
     * Configures the stacked bar chart once, from init. Touch stays on so a tap can select a bar
     * and reach the listener that the week and month loaders install, while drag, double-tap zoom
     * and pinch scaling are off so the bars stay fixed. Axis and grid colours depend on skinType,
     * which init reads first.
     */
    private void setBarChart(BarChart barChart) {
        barChart.getDescription().setEnabled(false);
        //设置是否可以触
        barChart.setTouchEnabled(true);
        //是否可以拖动
        barChart.setDragEnabled(false);
        //是否可以双击缩放
        barChart.setDoubleTapToZoomEnabled(false);
        //是否可以设置缩放
        barChart.setScaleEnabled(false);
        barChart.setDrawValueAboveBar(true);
        // Highlighting the full bar makes a tap on any segment select the whole stacked entry, so
        // the listener gets all three stage values through getYVals.
        barChart.setHighlightFullBarEnabled(true);
        barChart.getLegend().setEnabled(false);// 设置比例图标示
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(12);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        // X labels sit below the bars; the week and month buttons in onClick install their own
        // label count and formatter on this axis.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = barChart.getAxisLeft();
        // Five forced labels starting at zero; the left axis is then disabled, so its labels and
        // grid are not drawn.
        leftAxis.setLabelCount(5, true);
        leftAxis.setStartAtZero(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), skinType == 0 ? R.color.white : R.color.title_textColor_light));
        leftAxis.setGridColor(ContextCompat.getColor(getContext(), skinType == 0 ? R.color.white : R.color.prompt_unit_textColor_light));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        barChart.getAxisLeft().setEnabled(false);
        // The right axis stays enabled with labels and axis line off and a zero start, so only its
        // grid lines show behind the bars.
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setLabelCount(5, true);
        rightAxis.setYOffset(-5);
        rightAxis.setXOffset(-2);
        rightAxis.setStartAtZero(true);
        rightAxis.setDrawLabels(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextColor(ContextCompat.getColor(getContext(), skinType == 0 ? R.color.white : R.color.title_textColor_light));
        rightAxis.setGridColor(ContextCompat.getColor(getContext(), skinType == 0 ? R.color.white : R.color.text_light));
        rightAxis.setDrawAxisLine(false);
        barChart.getAxisLeft().setEnabled(false);
    }

    /**
     * Routes the arrow and mode-button clicks. The next arrow does nothing while canNext is false,
     * while the previous arrow is never blocked. Mode buttons set dayMode before calling
     * setChange, because setChartModeAndUpdate branches on dayMode.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.sport_history_total_date_after_img:
                if (canNext) {
                    //下一天
                    setDate(true);
                }
                break;
            case R.id.sport_history_total_date_before_img:
                //上一天
                setDate(false);
                break;
            case R.id.sport_statistics_indicator_day_rb:
                //切换日模式
                dayMode = 1;
                setChange();
                break;
            case R.id.sport_statistics_indicator_month_rb:
                // 月
                sleepChartBarChart.getXAxis().setLabelCount(6);
                sleepChartBarChart.getXAxis().setTextSize(10f);
                sleepChartBarChart.getXAxis().setValueFormatter(new ValueFormatter() {

                    @Override
                    public String getFormattedValue(float value) {
                        // Values at or beyond the entry count return an empty label, so the lookup
                        // never runs past the end of the data set.
                        if (value < sleepChartBarChart.getBarData().getDataSets().get(0).getEntryCount()) {
                            BarEntry barEntry = (BarEntry) sleepChartBarChart.getBarData().getDataSets().get(0).getEntryForIndex((int) value);
                            return (String) barEntry.getData();
                        }
                        return "";
                    }
                });
                //切换月模式
                dayMode = 3;
                // Entering month mode always starts from the current month, offset 0.
                indexMonth = 0;
                setChange();
                break;
            case R.id.sport_statistics_indicator_today_rb:
                // Today mode restores the pie layout directly instead of going through setChange,
                // then reloads from whichever source init chose.
                sleepIrregularPieChart.setVisibility(View.VISIBLE);
                sleepPercentLl.setVisibility(View.VISIBLE);
                today_rl.setVisibility(View.VISIBLE);
                sleepChartBarChart.setVisibility(View.GONE);
                nextOrLastDateRl.setVisibility(View.GONE);
                dayMode = 0;
                if (localOrCloud == 2) {
                    getNowNetWork(0);
                } else {
                    getToDay();
                }
                break;
            case R.id.sport_statistics_indicator_week_rb:
                // 周
                sleepChartBarChart.getXAxis().setLabelCount(7);
                sleepChartBarChart.getXAxis().setTextSize(10f);
                sleepChartBarChart.getXAxis().setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        switch ((int) value) {
                            case 0:
                                return getString(R.string.text_sunday_abbr);
                            case 1:
                                return getString(R.string.text_monday_abbr);
                            case 2:
                                return getString(R.string.text_tuesday_abbr);
                            case 3:
                                return getString(R.string.text_wednesday_abbr);
                            case 4:
                                return getString(R.string.text_thursday_abbr);
                            case 5:
                                return getString(R.string.text_friday_abbr);
                            case 6:
                                return getString(R.string.text_saturday_abbr);
                            default:
                                return super.getFormattedValue(value);
                        }
                    }
                });

                //切换周模式
                dayMode = 2;
                // Entering week mode always starts from the current week, offset 0.
                indexWeek = 0;
                setChange();
                break;
            default:
                break;
        }
    }

    /**
     * 获取当天数据
     */
    private void getToDay() {
        // Loads and shows today's totals from the local database; the date passed to queryByDate
        // is formatted with DateUtils.YYYY_MM_DD_DATA, while the labels use the DateUtil formats.
        String currentDate = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        sleepDayDateTv.setText(DateUtil.MMddSmp.format(new Date()));
        todayTv.setText(DateUtil.yyyyMMddSmp.format(new Date()));

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). When the week starts on
        // Sunday it is shifted to 1 = Monday through 7 = Sunday to match the switch below; for
        // example a Sunday gives 1, then 0, then 7, which picks the Sunday string.
        Calendar calendar = Calendar.getInstance();
        boolean isFirstSunday = (calendar.getFirstDayOfWeek() == Calendar.SUNDAY);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (isFirstSunday) {
            weekDay = weekDay - 1;
            if (weekDay == 0) {
                weekDay = 7;
            }
        }
        String s = "";
        switch (weekDay) {
            case 1:
                s = getString(R.string.tv_time_monday);
                break;
            case 2:
                s = getString(R.string.tv_time_tuesday);
                break;
            case 3:
                s = getString(R.string.tv_time_wednesday);
                break;
            case 4:
                s = getString(R.string.tv_time_thursday);
                break;
            case 5:
                s = getString(R.string.tv_time_friday);
                break;
            case 6:
                s = getString(R.string.tv_time_saturday);
                break;
            case 7:
                s = getString(R.string.tv_time_sunday);
                break;
            default:
                break;
        }
        // The weekday text is only written when the week starts on Sunday; otherwise todayWeekTv
        // keeps whatever it held, since weekDay was not shifted.
        if (isFirstSunday) {
            todayWeekTv.setText(s);
        }

        if (!currentDate.equals(DateUtil.MMddSmp.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }

        // queryByDate gets the logged-in uid, today's date string and the device MAC. A null
        // result shows the empty state, while an empty list still takes the data branch and shows
        // all zeros.
        List<SleepResultDataBean> sleepResultDataBeans = DataManagerFactory.getInstance().getSleepResultManager()
                .queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), currentDate, deviceMac);
        if (sleepResultDataBeans != null) {
            int deep = 0;
            int light = 0;
            int awake = 0;
            // Stage values are summed over every record of the day; for example records of
            // 60/120/10 and 30/200/20 give deep 90, light 320, awake 30 and a total of 440.
            for (SleepResultDataBean sleepResultDataBean : sleepResultDataBeans) {
                deep += sleepResultDataBean.getDeepTime();
                light += sleepResultDataBean.getLightTime();
                awake += sleepResultDataBean.getAwakeTime();
            }
            int count = deep + light + awake;
            updateChart(deep, light, awake);
            sleepHourTv.setText(getStringByHour(count));
            sleepMinuteTv.setText(getStringByMinute(count));
            sleepDeepTimeTv.setText(getStringByHm(deep));
            sleepLightTimeTv.setText(getStringByHm(light));
            sleepAwakeTimeTv.setText(getStringByHm(awake));
            // A share is computed only when its stage is above zero, which also makes count
            // positive, so percent never divides by zero; with deep 90 of 440 it shows 20%.
            if (deep > 0) {
                deepPercentTv.setText(percent(count, deep));
            } else {
                deepPercentTv.setText("0%");
            }

            if (light > 0) {
                lightPercentTv.setText(percent(count, light));
            } else {
                lightPercentTv.setText("0%");
            }

            if (awake > 0) {
                awakePercentTv.setText(percent(count, awake));
            } else {
                awakePercentTv.setText("0%");
            }

            sleepIrregularPieChart.setVisibility(View.VISIBLE);
            temporaryDataTv.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            sleepIrregularPieChart.setVisibility(View.INVISIBLE);
            temporaryDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取日数据
     */
    private void getDay() {
        // Same totals and percentages as getToDay, but for selectDate, which setDate and
        // onCalendarSelect move; both the short caption and the full date caption follow the
        // selected day.
        String dataDay = DateUtil.MMddSmp.format(selectDate);
        sleepDayDateTv.setText(dataDay);
        sleepHistoryDateTv.setText(DateUtil.yyyyMMddSmp.format(selectDate));
        // The selected day is compared with today as a full date. When they match, canNext
        // stays false so the user cannot move past today.
        if (!DateUtils.YYYY_MM_DD_DATA.format(selectDate).equals(DateUtils.YYYY_MM_DD_DATA.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }
        // The query key is selectDate formatted with DateUtils.YYYY_MM_DD_DATA, the same format
        // getToDay uses for today.
        List<SleepResultDataBean> sleepResultDataBeans = DataManagerFactory.getInstance().getSleepResultManager()
                .queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), DateUtils.YYYY_MM_DD_DATA.format(selectDate), deviceMac);

        if (sleepResultDataBeans != null) {
            int deep = 0;
            int light = 0;
            int awake = 0;
            for (SleepResultDataBean sleepResultDataBean : sleepResultDataBeans) {
                deep += sleepResultDataBean.getDeepTime();
                light += sleepResultDataBean.getLightTime();
                awake += sleepResultDataBean.getAwakeTime();
            }
            int count = deep + light + awake;
            updateChart(deep, light, awake);
            sleepHourTv.setText(getStringByHour(count));
            sleepMinuteTv.setText(getStringByMinute(count));
            sleepDeepTimeTv.setText(getStringByHm(deep));
            sleepLightTimeTv.setText(getStringByHm(light));
            sleepAwakeTimeTv.setText(getStringByHm(awake));
            // Zero stages print 0% directly rather than calling percent.
            if (deep > 0) {
                deepPercentTv.setText(percent(count, deep));
            } else {
                deepPercentTv.setText("0%");
            }

            if (light > 0) {
                lightPercentTv.setText(percent(count, light));
            } else {
                lightPercentTv.setText("0%");
            }

            if (awake > 0) {
                awakePercentTv.setText(percent(count, awake));
            } else {
                awakePercentTv.setText("0%");
            }

            sleepIrregularPieChart.setVisibility(View.VISIBLE);
            temporaryDataTv.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            sleepIrregularPieChart.setVisibility(View.INVISIBLE);
            temporaryDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取周数据
     *
     * @param offset
     */
    private void getWeek(final int offset) {
        // Offset 0 is the current week and is the only value that blocks the next arrow.
        if (offset == 0) {
            canNext = false;
        } else {
            canNext = true;
        }
        // Utils.getWeek2Date gives one date string per bar; the first and last are cut to their
        // month and day for the range caption, so text shaped yyyy-MM-dd becomes MM/dd after the
        // dash swap and substring(5).
        List<String> weekList = Utils.getWeek2Date(offset);
        String monthDay = weekList.get(weekList.size() - 1);
        sleepHistoryDateTv.setText(weekList.get(0).replace("-", "/").substring(5)
                + "-" + monthDay.replace("-", "/").substring(5, monthDay.length()));
        // Old data and highlights are cleared before the new entries are built.
        sleepChartBarChart.clear();
        List<BarEntry> yVals2 = new ArrayList<>();
        // Local week history comes from HistoryData2Utils with type 1; a null list shows the empty
        // state, while an empty one still draws one zero bar per date.
        List<HistorySleepDataBean> historyList = HistoryData2Utils.getSleepHistoryList(1, offset);
        if (historyList != null) {
            int deep = 0;
            int light = 0;
            int awake = 0;
            // Every date gets a bar at x = i with three zero stage values and its MM/dd label as
            // data. History items are matched by that same label; a match overwrites the bar
            // values and adds to the totals, so two items with one label both count in the totals
            // but only the last is drawn.
            for (int i = 0; i < weekList.size(); i++) {
                String label = weekList.get(i).replace("-", "/").substring(5);
                yVals2.add(new BarEntry(i, new float[]{0f, 0f, 0f}, label));
                for (int j = 0; j < historyList.size(); j++) {
                    if (weekList.get(i).replace("-", "/").substring(5).equals(historyList.get(j).getLabel())) {
                        HistorySleepDataBean sportStepDataBean = historyList.get(j);
                        deep += sportStepDataBean.getDeep();
                        light += sportStepDataBean.getLight();
                        awake += sportStepDataBean.getAwake();
                        yVals2.get(i).setVals(new float[]{sportStepDataBean.getDeep(), sportStepDataBean.getLight(), sportStepDataBean.getAwake()});
                    }
                }
            }
            // Bars are 0.2 of the x spacing wide; setBarDataSet supplies the stage colours.
            BarData barData = new BarData(setBarDataSet(yVals2));
            barData.setBarWidth(0.2f);
            sleepChartBarChart.setData(barData);
            sleepChartBarChart.animateY(500);
            sleepChartBarChart.invalidate();
            int finalDeep = deep;
            int finalLight = light;
            int finalAwake = awake;
            // Selecting a bar shows that day's stage values and date; clearing the selection
            // restores the week totals captured in the final copies above. The listener indexes
            // weekList by the bar x value, so x must stay equal to the list index.
            sleepChartBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    BarEntry barEntry = (BarEntry) e;
                    Log.e("Value", "highlight===" + Arrays.toString(barEntry.getYVals()));
                    float[] vals = barEntry.getYVals();
                    // The bar total is the sum of its three stage values, truncated to int before
                    // formatting.
                    sleepHourTv.setText(getStringByHour((int) (vals[0] + vals[1] + vals[2])));
                    sleepMinuteTv.setText(getStringByMinute((int) (vals[0] + vals[1] + vals[2])));
                    sleepDeepTimeTv.setText(getStringByHm((int) vals[0]));
                    sleepLightTimeTv.setText(getStringByHm((int) vals[1]));
                    sleepAwakeTimeTv.setText(getStringByHm((int) vals[2]));
                    sleepDayDateTv.setText(weekList.get((int) barEntry.getX()).replace("-", "/").substring(5));
                }

                @Override
                public void onNothingSelected() {
                    sleepHourTv.setText(getStringByHour(finalDeep + finalLight + finalAwake));
                    sleepMinuteTv.setText(getStringByMinute(finalDeep + finalLight + finalAwake));
                    sleepDeepTimeTv.setText(getStringByHm(finalDeep));
                    sleepLightTimeTv.setText(getStringByHm(finalLight));
                    sleepAwakeTimeTv.setText(getStringByHm(finalAwake));
                }
            });
            sleepChartBarChart.setVisibility(View.VISIBLE);
            temporaryDataTv.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            sleepChartBarChart.setVisibility(View.INVISIBLE);
            temporaryDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取月数据
     *
     * @param offset
     */
    private void getMonth(final int offset) {
        // Month version of getWeek: offset counts months, with 0 the current one and the only
        // value that blocks the next arrow.
        if (offset == 0) {
            canNext = false;
        } else {
            canNext = true;
        }
        // One bar per date from Utils.getMonthDate; the caption joins the first and last dates as
        // MM/dd.
        List<String> monthList = Utils.getMonthDate(offset);
        sleepHistoryDateTv.setText(monthList.get(0).replace("-", "/").substring(5) + "-" + monthList.get(monthList.size() - 1).replace("-", "/").substring(5));
        sleepChartBarChart.clear();
        List<BarEntry> yVals2 = new ArrayList<>();
        // Type 2 asks HistoryData2Utils for month history; an empty list shows the empty state,
        // so, unlike getWeek, a month with no records draws no bars.
        List<HistorySleepDataBean> historyList = HistoryData2Utils.getSleepHistoryList(2, offset);
        if (historyList.size() > 0) {
            int deep = 0;
            int light = 0;
            int awake = 0;
            for (int i = 0; i < monthList.size(); i++) {
                String label = monthList.get(i).replace("-", "/").substring(5);
                yVals2.add(new BarEntry(i, new float[]{0f, 0f, 0f}, label));
                for (int j = 0; j < historyList.size(); j++) {
                    HistorySleepDataBean sportStepDataBean = historyList.get(j);
                    if (monthList.get(i).replace("-", "/").substring(5).equals(historyList.get(j).getLabel())) {
                        deep += sportStepDataBean.getDeep();
                        light += sportStepDataBean.getLight();
                        awake += sportStepDataBean.getAwake();
                        // Matching works as in getWeek: the last item with a given MM/dd label
                        // sets the bar, every match adds to the totals.
                        yVals2.get(i).setVals(new float[]{sportStepDataBean.getDeep(), sportStepDataBean.getLight(), sportStepDataBean.getAwake()});
                    }
                }
            }
            BarData barData = new BarData(setBarDataSet(yVals2));
            barData.setBarWidth(0.2f);
            sleepChartBarChart.setData(barData);
            sleepChartBarChart.animateY(500);
            int finalDeep = deep;
            int finalLight = light;
            int finalAwake = awake;
            sleepChartBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    BarEntry barEntry = (BarEntry) e;
                    Log.e("Value", "highlight===" + Arrays.toString(barEntry.getYVals()));
                    float[] vals = barEntry.getYVals();
                    sleepHourTv.setText(getStringByHour((int) (vals[0] + vals[1] + vals[2])));
                    sleepMinuteTv.setText(getStringByMinute((int) (vals[0] + vals[1] + vals[2])));
                    sleepDeepTimeTv.setText(getStringByHm((int) vals[0]));
                    sleepLightTimeTv.setText(getStringByHm((int) vals[1]));
                    sleepAwakeTimeTv.setText(getStringByHm((int) vals[2]));
                    sleepDayDateTv.setText(monthList.get((int) barEntry.getX()).replace("-", "/").substring(5));
                }

                @Override
                public void onNothingSelected() {
                    sleepHourTv.setText(getStringByHour(finalDeep + finalLight + finalAwake));
                    sleepMinuteTv.setText(getStringByMinute(finalDeep + finalLight + finalAwake));
                    sleepDeepTimeTv.setText(getStringByHm(finalDeep));
                    sleepLightTimeTv.setText(getStringByHm(finalLight));
                    sleepAwakeTimeTv.setText(getStringByHm(finalAwake));
                }
            });
            sleepChartBarChart.invalidate();
            sleepChartBarChart.setVisibility(View.VISIBLE);
            temporaryDataTv.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            sleepChartBarChart.setVisibility(View.INVISIBLE);
            temporaryDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders today's server response. The weekday text uses the same Sunday shift as getToDay.
     * Stages are parsed from strings with Integer.parseInt and summed over every chart row, while
     * the overall count is the sum of each row's subtotal rather than of the stages; the
     * getNetWorkBy helpers treat all of them as seconds.
     */
    private void getNetWorkNow(SomnusChartBean chart, int offset) {
        String currentDate = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        sleepDayDateTv.setText(DateUtil.MMddSmp.format(new Date()));
        todayTv.setText(DateUtil.yyyyMMddSmp.format(new Date()));

        Calendar calendar = Calendar.getInstance();
        boolean isFirstSunday = (calendar.getFirstDayOfWeek() == Calendar.SUNDAY);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (isFirstSunday) {
            weekDay = weekDay - 1;
            if (weekDay == 0) {
                weekDay = 7;
            }
        }
        String s = "";
        switch (weekDay) {
            case 1:
                s = getString(R.string.tv_time_monday);
                break;
            case 2:
                s = getString(R.string.tv_time_tuesday);
                break;
            case 3:
                s = getString(R.string.tv_time_wednesday);
                break;
            case 4:
                s = getString(R.string.tv_time_thursday);
                break;
            case 5:
                s = getString(R.string.tv_time_friday);
                break;
            case 6:
                s = getString(R.string.tv_time_saturday);
                break;
            case 7:
                s = getString(R.string.tv_time_sunday);
                break;
            default:
                break;
        }
        if (isFirstSunday) {
            todayWeekTv.setText(s);
        }
        // A null response or an empty chart list shows the empty state.
        if ((chart != null) && (chart.getChart().size() > 0)) {
            int deep = 0;
            int light = 0;
            int rem = 0;
            int count = 0;
            // Example: two rows with deep 3600 and 1800 and subtotals 25200 and 3600 give deep
            // 5400 and count 28800, shown as 08 hours 00 minutes, deep 01:30 and a share of 19%.
            for (int i = 0; i < chart.getChart().size(); i++) {
                deep += Integer.parseInt(chart.getChart().get(i).getDeepTotal());
                light += Integer.parseInt(chart.getChart().get(i).getLightTotal());
                rem += Integer.parseInt(chart.getChart().get(i).getRemTotal());
                count += Integer.parseInt(chart.getChart().get(i).getSubtotalTotal());
            }
            updateChart(deep, light, rem);
            sleepHourTv.setText(getNetWorkByHour(count));
            sleepMinuteTv.setText(getNetWorkByMinute(count));
            sleepDeepTimeTv.setText(getNetWorkByHm(deep));
            sleepLightTimeTv.setText(getNetWorkByHm(light));
            sleepAwakeTimeTv.setText(getNetWorkByHm(rem));
            // A zero stage shows its own value followed by %, so percent is skipped for it.
            if (deep != 0) {
                deepPercentTv.setText(percent(count, deep));
            } else {
                deepPercentTv.setText(deep + "%");
            }

            if (light != 0) {
                lightPercentTv.setText(percent(count, light));
            } else {
                lightPercentTv.setText(light + "%");
            }

            if (rem != 0) {
                awakePercentTv.setText(percent(count, rem));
            } else {
                awakePercentTv.setText(rem + "%");
            }

            sleepIrregularPieChart.setVisibility(View.VISIBLE);
            temporaryDataTv.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            sleepIrregularPieChart.setVisibility(View.INVISIBLE);
            temporaryDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Server version of getDay: the same captions and next-arrow rule for selectDate, the same row
     * summation as getNetWorkNow, and any stage at or below zero prints 0%.
     */
    private void getNetWorkDay(SomnusChartBean chart, int offset) {
        String dataDay = DateUtil.MMddSmp.format(selectDate);
        sleepDayDateTv.setText(dataDay);
        sleepHistoryDateTv.setText(DateUtil.yyyyMMddSmp.format(selectDate));
        if (!DateUtils.YYYY_MM_DD_DATA.format(selectDate).equals(DateUtils.YYYY_MM_DD_DATA.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }
        if ((chart != null) && (chart.getChart().size() > 0)) {
            int deep = 0;
            int light = 0;
            int rem = 0;
            int count = 0;
            for (int i = 0; i < chart.getChart().size(); i++) {
                deep += Integer.parseInt(chart.getChart().get(i).getDeepTotal());
                light += Integer.parseInt(chart.getChart().get(i).getLightTotal());
                rem += Integer.parseInt(chart.getChart().get(i).getRemTotal());
                count += Integer.parseInt(chart.getChart().get(i).getSubtotalTotal());
            }
            updateChart(deep, light, rem);
            sleepHourTv.setText(getNetWorkByHour(count));
            sleepMinuteTv.setText(getNetWorkByMinute(count));
            sleepDeepTimeTv.setText(getNetWorkByHm(deep));
            sleepLightTimeTv.setText(getNetWorkByHm(light));
            sleepAwakeTimeTv.setText(getNetWorkByHm(rem));
            if (deep > 0) {
                deepPercentTv.setText(percent(count, deep));
            } else {
                deepPercentTv.setText("0%");
            }

            if (light > 0) {
                lightPercentTv.setText(percent(count, light));
            } else {
                lightPercentTv.setText("0%");
            }

            if (rem > 0) {
                awakePercentTv.setText(percent(count, rem));
            } else {
                awakePercentTv.setText("0%");
            }

            sleepIrregularPieChart.setVisibility(View.VISIBLE);
            temporaryDataTv.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            sleepIrregularPieChart.setVisibility(View.INVISIBLE);
            temporaryDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Server week rendering. Rows are matched to bars by comparing the full date string from
     * Utils.getWeek2Date with the row's categories value, not the MM/dd label used by the local
     * week chart.
     */
    private void getNetWorkWeek(SomnusChartBean chart, final int offset) {
        if (offset == 0) {
            canNext = false;
        } else {
            canNext = true;
        }
        final List<String> weekList = Utils.getWeek2Date(offset);
        String monthDay = weekList.get(weekList.size() - 1);
        sleepHistoryDateTv.setText(weekList.get(0).replace("-", "/").substring(5)
                + "-" + monthDay.replace("-", "/").substring(5, monthDay.length()));
        sleepChartBarChart.clear();
        List<BarEntry> yVals2 = new ArrayList<>();
        if ((chart != null) && (chart.getChart().size() > 0)) {
            int deep = 0;
            int light = 0;
            int rem = 0;
            for (int i = 0; i < weekList.size(); i++) {
                String label = weekList.get(i).replace("-", "/").substring(5);
                yVals2.add(new BarEntry(i, new float[]{0f, 0f, 0f}, label));
                for (int j = 0; j < chart.getChart().size(); j++) {
                    if (weekList.get(i).equals(chart.getChart().get(j).getCategories())) {
                        deep += Integer.parseInt(chart.getChart().get(j).getDeepTotal());
                        light += Integer.parseInt(chart.getChart().get(j).getLightTotal());
                        rem += Integer.parseInt(chart.getChart().get(j).getRemTotal());
                        // Bar values are parsed again as floats from the same strings; a row whose
                        // totals are not numeric already throws from parseInt before the bar is
                        // set.
                        yVals2.get(i).setVals(new float[]{
                                Float.parseFloat(chart.getChart().get(j).getDeepTotal()),
                                Float.parseFloat(chart.getChart().get(j).getLightTotal()),
                                Float.parseFloat(chart.getChart().get(j).getRemTotal())});
                    }
                }
            }
            // The headline total comes from the response's general subtotal, while the stage texts
            // and the no-selection totals come from the summed rows, so the two differ when that
            // subtotal is not deep + light + rem.
            int count = chart.getGeneral().getSubtotalTotal();
            sleepHourTv.setText(getNetWorkByHour(count));
            sleepMinuteTv.setText(getNetWorkByMinute(count));
            sleepDeepTimeTv.setText(getNetWorkByHm(deep));
            sleepLightTimeTv.setText(getNetWorkByHm(light));
            sleepAwakeTimeTv.setText(getNetWorkByHm(rem));
            BarData barData = new BarData(setBarDataSet(yVals2));
            barData.setBarWidth(0.2f);
            sleepChartBarChart.setData(barData);
            sleepChartBarChart.animateY(500);
            sleepChartBarChart.invalidate();
            int finalDeep = deep;
            int finalLight = light;
            int finalAwake = rem;
            // Same selection behaviour as the local week chart, but values are formatted as
            // seconds.
            sleepChartBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    BarEntry barEntry = (BarEntry) e;
                    Log.e("Value", "highlight===" + Arrays.toString(barEntry.getYVals()));
                    float[] vals = barEntry.getYVals();
                    sleepHourTv.setText(getNetWorkByHour((int) (vals[0] + vals[1] + vals[2])));
                    sleepMinuteTv.setText(getNetWorkByMinute((int) (vals[0] + vals[1] + vals[2])));
                    sleepDeepTimeTv.setText(getNetWorkByHm((int) vals[0]));
                    sleepLightTimeTv.setText(getNetWorkByHm((int) vals[1]));
                    sleepAwakeTimeTv.setText(getNetWorkByHm((int) vals[2]));
                    sleepDayDateTv.setText(weekList.get((int) barEntry.getX()).replace("-", "/").substring(5));
                }

                @Override
                public void onNothingSelected() {
                    sleepHourTv.setText(getNetWorkByHour(finalDeep + finalLight + finalAwake));
                    sleepMinuteTv.setText(getNetWorkByMinute(finalDeep + finalLight + finalAwake));
                    sleepDeepTimeTv.setText(getNetWorkByHm(finalDeep));
                    sleepLightTimeTv.setText(getNetWorkByHm(finalLight));
                    sleepAwakeTimeTv.setText(getNetWorkByHm(finalAwake));
                }
            });
            sleepChartBarChart.setVisibility(View.VISIBLE);
            temporaryDataTv.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            sleepChartBarChart.setVisibility(View.INVISIBLE);
            temporaryDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Month counterpart of getNetWorkWeek, using the date list from Utils.getMonthDate; matching,
     * totals and the listener work the same way.
     */
    private void getNetWorkMonth(SomnusChartBean chart, final int offset) {
        if (offset == 0) {
            canNext = false;
        } else {
            canNext = true;
        }
        final List<String> monthList = Utils.getMonthDate(offset);
        sleepHistoryDateTv.setText(monthList.get(0).replace("-", "/").substring(5) + "-" + monthList.get(monthList.size() - 1).replace("-", "/").substring(5));
        sleepChartBarChart.clear();
        List<BarEntry> yVals2 = new ArrayList<>();
        if ((chart != null) && (chart.getChart().size() > 0)) {
            int deep = 0;
            int light = 0;
            int rem = 0;
            for (int i = 0; i < monthList.size(); i++) {
                String label = monthList.get(i).replace("-", "/").substring(5);
                yVals2.add(new BarEntry(i, new float[]{0f, 0f, 0f}, label));
                for (int j = 0; j < chart.getChart().size(); j++) {
                    if (monthList.get(i).equals(chart.getChart().get(j).getCategories())) {
                        deep += Integer.parseInt(chart.getChart().get(j).getDeepTotal());
                        light += Integer.parseInt(chart.getChart().get(j).getLightTotal());
                        rem += Integer.parseInt(chart.getChart().get(j).getRemTotal());
                        yVals2.get(i).setVals(new float[]{
                                Float.parseFloat(chart.getChart().get(j).getDeepTotal()),
                                Float.parseFloat(chart.getChart().get(j).getLightTotal()),
                                Float.parseFloat(chart.getChart().get(j).getRemTotal())});
                    }
                }
            }
            // The headline total again comes from the general subtotal, not from the summed rows.
            int count = chart.getGeneral().getSubtotalTotal();

            BarData barData = new BarData(setBarDataSet(yVals2));
            barData.setBarWidth(0.2f);
            sleepChartBarChart.setData(barData);
            sleepChartBarChart.animateY(500);
            sleepChartBarChart.invalidate();

            sleepHourTv.setText(getNetWorkByHour(count));
            sleepMinuteTv.setText(getNetWorkByMinute(count));
            sleepDeepTimeTv.setText(getNetWorkByHm(deep));
            sleepLightTimeTv.setText(getNetWorkByHm(light));
            sleepAwakeTimeTv.setText(getNetWorkByHm(rem));
            int finalDeep = deep;
            int finalLight = light;
            int finalAwake = rem;
            sleepChartBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    BarEntry barEntry = (BarEntry) e;
                    Log.e("Value", "highlight===" + Arrays.toString(barEntry.getYVals()));
                    float[] vals = barEntry.getYVals();
                    sleepHourTv.setText(getNetWorkByHour((int) (vals[0] + vals[1] + vals[2])));
                    sleepMinuteTv.setText(getNetWorkByMinute((int) (vals[0] + vals[1] + vals[2])));
                    sleepDeepTimeTv.setText(getNetWorkByHm((int) vals[0]));
                    sleepLightTimeTv.setText(getNetWorkByHm((int) vals[1]));
                    sleepAwakeTimeTv.setText(getNetWorkByHm((int) vals[2]));
                    sleepDayDateTv.setText(monthList.get((int) barEntry.getX()).replace("-", "/").substring(5));
                }

                @Override
                public void onNothingSelected() {
                    sleepHourTv.setText(getNetWorkByHour(finalDeep + finalLight + finalAwake));
                    sleepMinuteTv.setText(getNetWorkByMinute(finalDeep + finalLight + finalAwake));
                    sleepDeepTimeTv.setText(getNetWorkByHm(finalDeep));
                    sleepLightTimeTv.setText(getNetWorkByHm(finalLight));
                    sleepAwakeTimeTv.setText(getNetWorkByHm(finalAwake));
                }
            });
            sleepChartBarChart.invalidate();
            sleepChartBarChart.setVisibility(View.VISIBLE);
            temporaryDataTv.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            sleepChartBarChart.setVisibility(View.INVISIBLE);
            temporaryDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置图表数据
     *
     * @param yVals1
     * @return
     */
    private BarDataSet setBarDataSet(List<BarEntry> yVals1) {
        // Builds the single stacked data set; the three colours apply to the stack positions in
        // the order deep, light, awake, the same order the loaders put into each entry's float
        // array. Values are not drawn on the bars, and the set is bound to the left axis.
        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        List<Integer> colors1 = new ArrayList<>();
        colors1.add(ContextCompat.getColor(getContext(), R.color.sleep_deep_color));
        colors1.add(ContextCompat.getColor(getContext(), R.color.sleep_light_color));
        colors1.add(ContextCompat.getColor(getContext(), R.color.sleep_awake_color));
        set1.setColors(colors1);
        set1.setDrawValues(false);
        return set1;
    }

    /*
     * 没有数据
     */
    private void setEmptyDataShow() {
        // Resets only the summary texts; each caller sets the chart and placeholder visibility
        // itself.
        sleepHourTv.setText("00");
        sleepMinuteTv.setText("00");
        sleepDeepTimeTv.setText("00:00");
        sleepLightTimeTv.setText("00:00");
        sleepAwakeTimeTv.setText("00:00");
        deepPercentTv.setText("0%");
        lightPercentTv.setText("0%");
        awakePercentTv.setText("0%");
    }


    /**
     * 模式切换
     */
    private void setChange() {
        // Entering a mode resets the selected day to now and blocks the next arrow until the
        // loader recomputes it.
        selectDate = new Date();
        canNext = false;
        // Null makes setChartModeAndUpdate fall back to the current time.
        setChartModeAndUpdate(null);
    }

    /*
     * 模式每次切换都要重新更新
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        // A null calendar is replaced by the current time.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        XAxis xAxis = sleepChartBarChart.getXAxis();
        // Each branch sets which charts and rows are visible before loading, so the loader's own
        // chart and placeholder visibility changes come last. dayMode 0 has no branch, so today
        // mode is loaded only by init and the today button.
        switch (dayMode) {
            case 1:
                // 日
                sleepIrregularPieChart.setVisibility(View.VISIBLE);
                sleepPercentLl.setVisibility(View.VISIBLE);
                sleepChartBarChart.setVisibility(View.GONE);
                today_rl.setVisibility(View.GONE);
                nextOrLastDateRl.setVisibility(View.VISIBLE);

                // Day mode loads selectDate from the server or from the database.
                if (localOrCloud == 2) {
                    getDayNetWork();
                } else {
                    getDay();
                }
                break;
            case 2:
                // 周
                sleepIrregularPieChart.setVisibility(View.GONE);
                sleepPercentLl.setVisibility(View.GONE);
                today_rl.setVisibility(View.GONE);
                sleepChartBarChart.setVisibility(View.VISIBLE);
                nextOrLastDateRl.setVisibility(View.VISIBLE);

                if (localOrCloud == 2) {
                    // Week and month loads use the stored indexes, which onClick resets to 0 and
                    // onCalendarSelect sets from its offset.
                    getWeekNetWork(indexWeek);
                } else {
                    getWeek(indexWeek);
                }
                break;
            case 3:
                // 月
                sleepIrregularPieChart.setVisibility(View.GONE);
                sleepPercentLl.setVisibility(View.GONE);
                today_rl.setVisibility(View.GONE);
                sleepChartBarChart.setVisibility(View.VISIBLE);
                nextOrLastDateRl.setVisibility(View.VISIBLE);

                if (localOrCloud == 2) {
                    getMonthNetWork(indexMonth);
                } else {
                    getMonth(indexMonth);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 日期切换
     *
     * @param isNext
     */
    private void setDate(boolean isNext) {
        // Moves the shown period one step: day mode shifts selectDate by one calendar day, week
        // mode moves indexWeek by seven and month mode moves indexMonth by one, while today mode
        // ignores the arrows. The direction comes from isNext; onClick decides whether forward is
        // allowed.
        switch (dayMode) {
            case 1:
                Calendar instance = Calendar.getInstance();
                instance.setTime(selectDate);
                // Calendar.add handles month and year rollover, so stepping back from the first of
                // a month lands on the last day of the previous one.
                instance.add(Calendar.DATE, isNext ? 1 : -1);
                selectDate = instance.getTime();
                if (localOrCloud == 2) {
                    getDayNetWork();
                } else {
                    getDay();
                }
                break;
            case 2:
                if (isNext) {
                    // Weeks move in steps of seven, so indexWeek stays a multiple of seven while
                    // only the arrows change it; onCalendarSelect can set any value.
                    indexWeek += 7;
                } else {
                    indexWeek -= 7;
                }
                if (localOrCloud == 2) {
                    getWeekNetWork(indexWeek);
                } else {
                    getWeek(indexWeek);
                }
                break;
            case 3:
                if (isNext) {
                    indexMonth++;
                } else {
                    indexMonth--;
                }
                if (localOrCloud == 2) {
                    getMonthNetWork(indexMonth);
                } else {
                    getMonth(indexMonth);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Formats a local duration as HH:mm, treating the input as minutes and showing 65535 as zero.
     * Example: 450 gives 7 and 30, printed as 07:30; hours above 99 print more digits, so 6000
     * gives 100:00.
     */
    private String getStringByHm(int mim) {
        mim = mim == 65535 ? 0 : mim;
        int hour = mim / 60;
        int min = mim % 60;
        return StringUtils.formatStr("%02d:%02d", hour, min);
    }

    /**
     * Whole hours of a minute count, padded to two digits: 440 gives 07.
     */
    private String getStringByHour(int mim) {
        mim = mim == 65535 ? 0 : mim;
        return StringUtils.formatStr("%02d", mim / 60);
    }


    /**
     * Minutes left after whole hours: 440 gives 20.
     */
    private String getStringByMinute(int mim) {
        mim = mim == 65535 ? 0 : mim;
        return StringUtils.formatStr("%02d", mim % 60);
    }

    /**
     * Network values are treated as seconds: 28800 gives 480 minutes and 08 hours; 65535 is shown
     * as zero.
     */
    private String getNetWorkByHour(int sec) {
        sec = sec == 65535 ? 0 : sec;
        return StringUtils.formatStr("%02d", ((sec / 60) / 60));
    }

    /**
     * Minutes left after whole hours of a second count: 27000 gives 450 minutes, printed as 30.
     */
    private String getNetWorkByMinute(int sec) {
        sec = sec == 65535 ? 0 : sec;
        return StringUtils.formatStr("%02d", ((sec / 60) % 60));
    }


    /**
     * Seconds to HH:mm, dropping leftover seconds: 5430 gives 90 minutes, printed as 01:30.
     */
    private String getNetWorkByHm(int sec) {
        sec = sec == 65535 ? 0 : sec;
        int mim = sec / 60;
        int hour = mim / 60;
        int min = mim % 60;
        return StringUtils.formatStr("%02d:%02d", hour, min);
    }

    /**
     * 百分比转换
     *
     * @param count
     * @param num
     * @return
     */
    private String percent(int count, int num) {
        // num / count as a locale percent with no decimals; NumberFormat scales by 100 and rounds
        // half-even, and the two-digit minimum pads small shares, so 30 of 440 (0.068) prints 07%.
        // count must not be zero.
        double percent = (double) num / (double) count;
        NumberFormat nf = NumberFormat.getPercentInstance();
        // 最大整数位数
        nf.setMaximumIntegerDigits(3);
        // 最小整数位数
        nf.setMinimumIntegerDigits(2);
        return nf.format(percent);
    }


    /**
     * Requests one calendar day from the server: the day offset days after today (0 for today) is
     * formatted with DateUtil.yyyy_MM_dd, its dashes removed and 000000 or 235959 appended, and
     * DateUtil.getDateTime parses the two strings. Their epoch milliseconds are divided by 1000
     * and turned into int through a string before getSleepChart is called with group type 1.
     */
    private void getNowNetWork(int offset) {
        String today = DateUtil.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), offset));
        Date beginStartTime = null;
        Date endEndTime = null;
        try {
            beginStartTime = DateUtil.getDateTime(today.replace("-", "") + "000000");
            endEndTime = DateUtil.getDateTime(today.replace("-", "") + "235959");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getSleepChart(Integer.parseInt(beginStartTime.getTime() / 1000L + ""), Integer.parseInt(endEndTime.getTime() / 1000L + ""), 1, offset);
    }

    private void getDayNetWork() {
        // selectDate becomes a day offset from today through DateUtil.getDiffDays, and the day is
        // then requested exactly as in getNowNetWork; the response goes to getNetWorkDay because
        // dayMode is 1 by then.
        int offset = DateUtil.getDiffDays(new Date(), selectDate);
        String today = DateUtil.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), offset));
        Date beginStartTime = null;
        Date endEndTime = null;
        try {
            beginStartTime = DateUtil.getDateTime(today.replace("-", "") + "000000");
            endEndTime = DateUtil.getDateTime(today.replace("-", "") + "235959");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getSleepChart(Integer.parseInt(beginStartTime.getTime() / 1000L + ""), Integer.parseInt(endEndTime.getTime() / 1000L + ""), 1, offset);
    }

    /**
     * Requests the whole week, from the first date at 00:00:00 to the last date at 23:59:59, with
     * group type 2.
     */
    private void getWeekNetWork(int offset) {
        List<String> weekDate = Utils.getWeek2Date(offset);
        String startDate = weekDate.get(0);
        String endDate = weekDate.get(weekDate.size() - 1);
        Date beginStartTime = null;
        Date endEndTime = null;
        try {
            beginStartTime = DateUtil.getDateTime(startDate.replace("-", "") + "000000");
            endEndTime = DateUtil.getDateTime(endDate.replace("-", "") + "235959");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getSleepChart(Integer.parseInt(beginStartTime.getTime() / 1000L + ""), Integer.parseInt(endEndTime.getTime() / 1000L + ""), 2, offset);
    }

    /**
     * Same range building over the month's date list, also with group type 2, so only dayMode
     * decides whether the week or the month renderer handles the response.
     */
    private void getMonthNetWork(int offset) {
        List<String> monthDate = Utils.getMonthDate(offset);
        String startDate = monthDate.get(0);
        String endDate = monthDate.get(monthDate.size() - 1);
        Date beginStartTime = null;
        Date endEndTime = null;
        try {
            beginStartTime = DateUtil.getDateTime(startDate.replace("-", "") + "000000");
            endEndTime = DateUtil.getDateTime(endDate.replace("-", "") + "235959");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        getSleepChart(Integer.parseInt(beginStartTime.getTime() / 1000L + ""), Integer.parseInt(endEndTime.getTime() / 1000L + ""), 2, offset);
    }


    /**
     * Sends the signed chart query and renders the result; the loading dialog is shown first and
     * dismissed in both callbacks.
     */
    private void getSleepChart(int beginStartTime, int endEndTime, int type, int offset) {
        mTipDialog.show();
        String loginAuth = AppConfig.getInstance().getLoginInfo().getAuthcode();
        // The MAC is read again from deviceBean rather than from the deviceMac field; an absent
        // device sends an empty string.
        String deviceMac = "";
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", loginAuth);
        map.put("device_mac", deviceMac);
        map.put("start_time", String.valueOf(beginStartTime));
        map.put("end_time", String.valueOf(endEndTime));
        map.put("group_type", String.valueOf(type));
        // The sign is computed from the map as it stands at this point, so any new query parameter
        // must be put before this line to be included in it.
        map.put("sign", SignUtils.getSign(map, true));
        int finalOffset = offset;
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthSleepGetChart(map),
                healthAddUserDataBean -> {
                    mTipDialog.dismiss();
                    if (healthAddUserDataBean != null) {
                        sleepChartBean = healthAddUserDataBean;
                        // dayMode is read when the response arrives, not when the request was
                        // made, so the current mode picks the renderer; 3 and any other value go
                        // to getNetWorkMonth.
                        if (dayMode == 0) {
                            getNetWorkNow(healthAddUserDataBean, finalOffset);
                        } else if (dayMode == 1) {
                            getNetWorkDay(healthAddUserDataBean, finalOffset);
                        } else if (dayMode == 2) {
                            getNetWorkWeek(healthAddUserDataBean, finalOffset);
                        } else {
                            getNetWorkMonth(healthAddUserDataBean, finalOffset);
                        }
                    }
                },
                throwable -> {
                    // The throwable is cast to ApiException: code 1002 shows the generic network
                    // error string and other codes show the exception's own display message, while
                    // a throwable of another type ends in the catch with only a stack trace, after
                    // the dialog is already dismissed.
                    try {
                        mTipDialog.dismiss();
                        if (((ApiException) throwable).getCode().equals("1002")) {
                            ToastTool.showNormalLong(mActivity, R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(mActivity, ((ApiException) throwable).getDisplayMessage());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Current chart mode, 0 to 3, as set by onClick.
     */
    public int getDayMode() {
        return dayMode;
    }

    /**
     * Selected day; used for loading in day mode, and also set by onCalendarSelect in week and
     * month modes.
     */
    public Date getSelectDate() {
        return selectDate;
    }

    /**
     * Entry point for a date picked outside this fragment, given as an offset from today. Day and
     * week modes set selectDate that many days ahead, week mode also stores the offset as
     * indexWeek, and month mode moves selectDate by offset months and stores indexMonth. In today
     * mode nothing changes and setChartModeAndUpdate has no branch for mode 0, so no reload
     * happens.
     */
    public void onCalendarSelect(int offset) {
        Calendar calendar = Calendar.getInstance();
        switch (dayMode) {
            case 0:
                break;
            case 1:
                selectDate = DateUtil.getTheDayAfter(new Date(), offset);
                break;
            case 2:
                selectDate = DateUtil.getTheDayAfter(new Date(), offset);
                indexWeek = offset;
                break;
            case 3:
                selectDate = DateUtil.getTheMonthAfterDate(new Date(), offset);
                indexMonth = offset;
                break;
            default:
                break;
        }
        calendar.setTime(selectDate);
        setChartModeAndUpdate(calendar);
    }

}
