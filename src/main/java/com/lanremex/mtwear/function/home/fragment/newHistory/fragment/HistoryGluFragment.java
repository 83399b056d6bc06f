/*
 * Shows blood-glucose history as two line charts, a top one fed by the fasting* fields and a
 * bottom one fed by the meal* fields, each over a day, week, month or year period. In local
 * storage mode each chart queries the blood-glucose data manager itself; the bottom chart skips
 * readings whose status is 0, and the top chart passes an extra 0 to its queries. When
 * localOrCloud is 2, getDayDate, getWeekDate, getMonthDate or getYearDate turns the period into
 * epoch seconds and calls getGluChart. Its network callback goes through cloudDay, cloudWeek,
 * cloudMonth or cloudYear, and isFasting decides whether one chart or both are refilled. Every
 * loader rebuilds its chart and also fills dayItemMap or dayMealItemMap, so the chart's
 * value-selected listener can show the time and status of a tapped point. canNext and mealCanNext
 * control whether the forward arrows work.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.GluInputActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.HealthHistoryItemBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.ClucoseChartBean;
import com.lanremex.mtwear.network.bean.GlucoseGeneralBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps separate period, date, average and point-lookup state for the top and bottom charts. click
 * moves mode and mealMode together, while the arrows move selectDate and mealSelectDate on their
 * own.
 */
public class HistoryGluFragment extends BaseFragment {

    private LinearLayout titleLayout;

    /**
     * Top-chart views: the period header, the status-or-time text shown for a selected point, the
     * main value text and the chart.
     */
    private TextView fastingDateTv;
    private TextView fastingStatusTimeTv;
    private TextView fastingDataTv;
    private LineChart fastingLineChart;

    /**
     * Bottom-chart counterparts of the four top-chart views above.
     */
    private TextView mealDateTv;
    private TextView mealStatusTimeTv;
    private TextView mealDataTv;
    private LineChart mealLineChart;

    /**
     * Average texts under the charts. In any mode other than day they also show the y value of the
     * selected point.
     */
    private TextView fastingAvgDataTv;
    private TextView afterMealAvgDataTv;

    private View mLeftDataIv;
    private View mRightDataIv;
    private View mLeftArrowIv;
    private View mRightArrowIv;
    private View mGluDataEdit;
    private View mGluAfterMealEdit;
    private View mHistoryGluIndicatorDayRb;
    private View mHistoryGluIndicatorWeekRb;
    private View mHistoryGluIndicatorMonthRb;
    private View mHistoryGluIndicatorYearRb;
    private View mGluShowDateTimeTv;
    private View mGluShowDateTv;

    /**
     * Hidden label data sets for the day, week and year x axes. Each is built on first use and
     * reused afterwards. The month set is rebuilt on every call because its length depends on the
     * month.
     */
    private LineDataSet dayInvisibleDataSet;
    private LineDataSet weekInvisibleDataSet;
    private LineDataSet YearInvisibleDataSet;
    /**
     * Reference dates for the top and bottom charts. The arrows move each by one unit of the
     * current mode, and setChange, setMealChange and onCalendarSelect reset them.
     */
    private Date selectDate;
    private Date mealSelectDate;

    private DeviceBean deviceBean;

    private QMUITipDialog mTipDialog;

    /**
     * Maps a chart x index to the item beans behind it. The listeners in initFastingChart and
     * initMealChart read these maps, and the loaders refill them.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();
    private final Map<Integer, List<HealthHistoryItemBean>> dayMealItemMap = new HashMap<>();
    /**
     * When false, right_data_iv (top) or right_arrow_iv (bottom) does nothing. Each loader
     * recomputes the flag from whether its period already reaches today.
     */
    private boolean canNext = false;
    private boolean mealCanNext = false;
    /**
     * Period selector used by the switches below: 0 is day, 1 is week, 2 is month and 3 is year.
     * click always sets mode and mealMode to the same value.
     */
    private int mode = 0;
    private int mealMode = 0;
    private int gluMode = 0;
    private String userId;

    /**
     * Last overall averages for each chart. onNothingSelected writes them back into the value
     * texts when a highlight is cleared.
     */
    private float fastingAvg = 0f;

    private float mealAvg = 0f;

    /**
     * Status labels indexed by a reading's status number 0 to 3. The day-mode listeners look them
     * up with Integer.parseInt of the item's valueStr2.
     */
    private String[] gluStatus;

    /**
     * skinType 0 selects white text and grid colors in the chart setup. localOrCloud 2 routes
     * every load through the network request instead of the local database.
     */
    private int skinType = 0;
    private int selectIndex = 0;
    private int localOrCloud = 0;

    /**
     * Tells the network callback which chart to refill. null means both, "1" means only the top
     * chart and any other value means only the bottom one. click sets it, and
     * setChartModeAndUpdate or setMealChartModeAndUpdate reset it to null when they are given no
     * calendar.
     */
    private String isFasting = null;

    int hourSystem = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_glu;
    }

    /**
     * fastingDateTv and mGluShowDateTimeTv are found by the same id, so they refer to one view.
     * mealDateTv and mGluShowDateTv also share an id.
     */
    @Override
    protected void bindView(View view) {
        titleLayout = view.findViewById(R.id.glu_title_layout);
        fastingDateTv = view.findViewById(R.id.glu_show_date_time_tv);
        fastingStatusTimeTv = view.findViewById(R.id.glu_status_or_time_tv);
        fastingDataTv = view.findViewById(R.id.glu_data_tv);
        fastingLineChart = view.findViewById(R.id.fasting_line_chart);

        mealDateTv = view.findViewById(R.id.glu_show_date_tv);
        mealStatusTimeTv = view.findViewById(R.id.glu_after_meal_time_tv);
        mealDataTv = view.findViewById(R.id.glu_after_meal_data_tv);
        mealLineChart = view.findViewById(R.id.after_meaafter_meall_line_chart);

        fastingAvgDataTv = view.findViewById(R.id.fasting_avg_data_tv);
        afterMealAvgDataTv = view.findViewById(R.id.after_meal_avg_data_tv);

        mLeftDataIv = view.findViewById(R.id.left_data_iv);
        mRightDataIv = view.findViewById(R.id.right_data_iv);
        mLeftArrowIv = view.findViewById(R.id.left_arrow_iv);
        mRightArrowIv = view.findViewById(R.id.right_arrow_iv);
        mGluDataEdit = view.findViewById(R.id.glu_data_edit);
        mGluAfterMealEdit = view.findViewById(R.id.glu_after_meal_edit);
        mHistoryGluIndicatorDayRb = view.findViewById(R.id.history_glu_indicator_day_rb);
        mHistoryGluIndicatorWeekRb = view.findViewById(R.id.history_glu_indicator_week_rb);
        mHistoryGluIndicatorMonthRb = view.findViewById(R.id.history_glu_indicator_month_rb);
        mHistoryGluIndicatorYearRb = view.findViewById(R.id.history_glu_indicator_year_rb);
        mGluShowDateTimeTv = view.findViewById(R.id.glu_show_date_time_tv);
        mGluShowDateTv = view.findViewById(R.id.glu_show_date_tv);


        // All clickable views go to click, which switches on the view id. The two date text views
        // have no case there, so tapping them does nothing.
        mLeftDataIv.setOnClickListener(v -> click(v));
        mRightDataIv.setOnClickListener(v -> click(v));
        mLeftArrowIv.setOnClickListener(v -> click(v));
        mRightArrowIv.setOnClickListener(v -> click(v));
        mGluDataEdit.setOnClickListener(v -> click(v));
        mGluAfterMealEdit.setOnClickListener(v -> click(v));
        mHistoryGluIndicatorDayRb.setOnClickListener(v -> click(v));
        mHistoryGluIndicatorWeekRb.setOnClickListener(v -> click(v));
        mHistoryGluIndicatorMonthRb.setOnClickListener(v -> click(v));
        mHistoryGluIndicatorYearRb.setOnClickListener(v -> click(v));
        mGluShowDateTimeTv.setOnClickListener(v -> click(v));
        mGluShowDateTv.setOnClickListener(v -> click(v));
    }

    /**
     * Runs before any data is loaded. skinType must be read before initFastingChart and
     * initMealChart because their colors depend on it. The first data load happens in onResume,
     * not here.
     */
    @Override
    protected void init() {
        skinType = AppConfig.getInstance().getSkinType();
        userId = AppConfig.getInstance().getLoginInfo().getUid();

        // Loading dialog that getGluChart shows for each network request. It cannot be cancelled,
        // so only the success or error callback closes it.
        mTipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();

        // Order matters: index 0 is the fasting label and indexes 1 to 3 are the after-meal
        // labels, matching the status numbers stored on readings.
        gluStatus = new String[]{mActivity.getString(R.string.text_fasting), mActivity.getString(R.string.text_after_meal1),
                mActivity.getString(R.string.text_after_meal2), mActivity.getString(R.string.text_after_meal3)};

        initFastingChart();
        initMealChart();
        // Both charts start on the current date. Day mode reads these fields directly, while the
        // other modes start from Calendar.getInstance() in onResume.
        selectDate = new Date();
        mealSelectDate = new Date();
    }

    /**
     * Reloads both charts on every resume with a null calendar. That sets isFasting to null and
     * anchors week, month and year views on the current time. In cloud mode each of the two calls
     * sends its own request, and with isFasting null each response refills both charts.
     */
    @Override
    public void onResume() {
        super.onResume();
        setChartModeAndUpdate(null);
        setMealChartModeAndUpdate(null);
    }

    /**
     * Edit buttons open GluInputActivity, and onResume reloads both charts when the fragment comes
     * back. Period buttons switch both charts to the same mode and jump both to today.
     * left_data_iv and right_data_iv step the top chart, and left_arrow_iv and right_arrow_iv step
     * the bottom chart.
     */
    private void click(View v) {
        switch (v.getId()) {
            case R.id.glu_after_meal_edit:
            case R.id.glu_data_edit:
                showActivity(GluInputActivity.class);
                break;
            case R.id.history_glu_indicator_day_rb:
                mode = 0;
                mealMode = 0;
                setChange();
                setMealChange();
                break;
            case R.id.history_glu_indicator_month_rb:
                mode = 2;
                mealMode = 2;
                setChange();
                setMealChange();
                break;
            case R.id.history_glu_indicator_week_rb:
                mode = 1;
                mealMode = 1;
                setChange();
                setMealChange();
                break;
            case R.id.history_glu_indicator_year_rb:
                mode = 3;
                mealMode = 3;
                setChange();
                setMealChange();
                break;
            case R.id.left_arrow_iv:
                // isFasting is set before the step so that, in cloud mode, getDayDate picks
                // mealSelectDate and the response refills only the bottom chart.
                isFasting = "2";
                setMealDate(false);
                break;
            case R.id.left_data_iv:
                isFasting = "1";
                setDate(false);
                break;
            case R.id.right_arrow_iv:
                // Stepping forward is allowed only when the last load found the shown period ends
                // before today, so the view never moves past the current period.
                if (mealCanNext) {
                    isFasting = "2";
                    setMealDate(true);
                }
                break;
            case R.id.right_data_iv:
                if (canNext) {
                    isFasting = "1";
                    setDate(true);
                }
                break;
        }
    }

    /**
     * Sets up the top chart: no legend, description or scaling, but dragging and touch stay on.
     * dayValueFormatter is the initial x formatter, and setChartModeAndUpdate swaps it for the
     * current mode.
     */
    private void initFastingChart() {
        fastingLineChart.setNoDataText(this.mActivity.getString(R.string.no_glu_data));
        fastingLineChart.setNoDataTextColor(ContextCompat.getColor(this.mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        fastingLineChart.getDescription().setEnabled(false);
        fastingLineChart.setScaleEnabled(false);
        fastingLineChart.setDragEnabled(true);
        fastingLineChart.setTouchEnabled(true);
        Legend l = fastingLineChart.getLegend();
        l.setEnabled(false);
        //修改x轴显示内容
        XAxis xAxis = fastingLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        // Forcing five labels over the day axis range 0 to 48 puts them at 0, 12, 24, 36 and 48,
        // the positions dayValueFormatter labels.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(this.mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);
        xAxis.setDrawAxisLine(false);

        // Listener that turns a tapped point into value, status and time text using dayItemMap.
        // The point's x value is the map key.
        fastingLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                fastingDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                fastingStatusTimeTv.setVisibility(View.VISIBLE);

                // x is the slot, day or month index the loader used as the map key. It is cast to
                // int because entries are placed at whole numbers.
                List<HealthHistoryItemBean> healthHistoryItemBeans = dayItemMap.get((int) e.getX());
                if (mode != 0) {

                    fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                }

                if (healthHistoryItemBeans != null) {
                    int index = 0;

                    // Several x values can share one list, for example all day-mode slots. The
                    // item whose count equals x is therefore searched for, and index stays 0 if
                    // none matches.
                    for (int i = 0; i < healthHistoryItemBeans.size(); i++) {
                        if (healthHistoryItemBeans.get(i).getCount() == e.getX()) {
                            index = i;
                            break;
                        }
                    }
                    if (mode == 0) {

                        // Status numbers map to labels through gluStatus, so valueStr2 must parse
                        // to 0 to 3. Cloud items carry "0" here.
                        String title = gluStatus[Integer.parseInt(healthHistoryItemBeans.get(index).getValueStr2())];

                        // Cloud items have no seconds field, so the time shown is their category
                        // text, converted to 12-hour form unless isHour24 is 1. The status label
                        // is after-meal only when valueStr2 is "1".
                        if (localOrCloud == 2) {
                            String status;
                            if (healthHistoryItemBeans.get(index).getValueStr2().equals("1")) {
                                status = mActivity.getString(R.string.text_after_meal);
                            } else {
                                status = mActivity.getString(R.string.text_fasting);
                            }
                            fastingStatusTimeTv.setText(status + " " + (isHour24 == 1 ? healthHistoryItemBeans.get(index).getTime() : DateUtil.convertTo12(getContext(), healthHistoryItemBeans.get(index).getTime())));
                        } else {
                            // Local items store seconds from midnight. For example, 27000 seconds
                            // gives 27000/3600 = 7 hours and 27000%3600/60 = 30 minutes, shown as
                            // "07:30".
                            fastingStatusTimeTv.setText(title + " " + StringUtils.formatStr("%02d:%02d", healthHistoryItemBeans.get(index).getTimeSeconds() / (60 * 60), healthHistoryItemBeans.get(index).getTimeSeconds() % (60 * 60) / 60));
                        }
                    } else {
                        // Outside day mode only part of the item's time text is shown: characters
                        // 5 to 7 in year mode, otherwise 5 to 10. For text starting yyyy/MM/dd
                        // these are MM and MM/dd.
                        if (mode == 3) {
                            fastingStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 7));
                        } else {
                            fastingStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 10));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                fastingStatusTimeTv.setVisibility(View.GONE);
                fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
                if (mode != 0) {
                    fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
                }
            }
        });
        //左边Y轴的操作
        YAxis leftAxis = fastingLineChart.getAxisLeft();
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.mAxisMinimum = 0f;
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-10);
        leftAxis.setStartAtZero(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10, 5}, 0));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(ContextCompat.getColor(this.mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        leftAxis.setGridColor(ContextCompat.getColor(this.mActivity, skinType == 0 ? R.color.white : R.color.text_light));
        leftAxis.setDrawAxisLine(false);

        // This variable holds the left axis again, so the left axis is the one enabled here. The
        // right axis is hidden on the next line.
        YAxis rightAxis = fastingLineChart.getAxisLeft();
        rightAxis.setEnabled(true);
        fastingLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Mirrors initFastingChart for the bottom chart. The differences are that the listener reads
     * dayMealItemMap and mealMode and writes the meal views, and that the left axis minimum field
     * is set to 3.
     */
    private void initMealChart() {
        mealLineChart.setNoDataText(this.mActivity.getString(R.string.no_glu_data));
        mealLineChart.setNoDataTextColor(ContextCompat.getColor(this.mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        mealLineChart.getDescription().setEnabled(false);
        mealLineChart.setScaleEnabled(false);
        mealLineChart.setDragEnabled(true);
        mealLineChart.setTouchEnabled(true);
        Legend l = mealLineChart.getLegend();
        l.setEnabled(false);
        //修改x轴显示内容
        XAxis xAxis = mealLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(this.mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);
        xAxis.setDrawAxisLine(false);

        mealLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Same lookup as the top chart's listener. In modes other than day, the after-meal
                // average text also shows the selected point's value.
                mealDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                mealStatusTimeTv.setVisibility(View.VISIBLE);

                List<HealthHistoryItemBean> healthHistoryItemBeans = dayMealItemMap.get((int) e.getX());
                if (mealMode != 0) {
                    afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                }
                if (healthHistoryItemBeans != null) {
                    int index = 0;
                    for (int i = 0; i < healthHistoryItemBeans.size(); i++) {
                        if (healthHistoryItemBeans.get(i).getCount() == e.getX()) {
                            index = i;
                            break;
                        }
                    }

                    if (mealMode == 0) {
                        // Day-mode status text for the bottom chart. Cloud meal items carry "1",
                        // so they get the after-meal label, and local items use their stored
                        // status through gluStatus.
                        String title = gluStatus[Integer.parseInt(healthHistoryItemBeans.get(index).getValueStr2())];
                        if (localOrCloud == 2) {
                            String status;
                            if (healthHistoryItemBeans.get(index).getValueStr2().equals("1")) {
                                status = mActivity.getString(R.string.text_after_meal);
                            } else {
                                status = mActivity.getString(R.string.text_fasting);
                            }
                            mealStatusTimeTv.setText(status + " " + (isHour24 == 1 ? healthHistoryItemBeans.get(index).getTime() : DateUtil.convertTo12(getContext(), healthHistoryItemBeans.get(index).getTime())));

                        } else {
                            mealStatusTimeTv.setText(title + " " + StringUtils.formatStr("%02d:%02d", healthHistoryItemBeans.get(index).getTimeSeconds() / (60 * 60), healthHistoryItemBeans.get(index).getTimeSeconds() % (60 * 60) / 60));
                        }
                    } else {
                        if (mealMode == 3) {

                            // In year mode only the month part of the time text is shown. The
                            // other modes show characters 5 to 10.
                            mealStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 7));
                        } else {
                            mealStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 10));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                mealStatusTimeTv.setVisibility(View.GONE);
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                if (mealMode != 0) {
                    afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                }
            }
        });
        //左边Y轴的操作
        YAxis leftAxis = mealLineChart.getAxisLeft();
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.mAxisMinimum = 3f;
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-10);
        leftAxis.setStartAtZero(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10, 5}, 0));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(ContextCompat.getColor(this.mActivity, skinType == 0 ? R.color.white :
                R.color.title_textColor_light));
        leftAxis.setGridColor(ContextCompat.getColor(this.mActivity, skinType == 0 ? R.color.white : R.color.text_light));
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = mealLineChart.getAxisLeft();
        rightAxis.setEnabled(true);
        mealLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Local top-chart day view. It writes the header for selectDate, queries that date's readings
     * and plots each one in a half-hour slot, with the slot number as x. The header uses the slash
     * form of the date plus the weekday from getWhatDay.
     */
    private void getFastingDay() {
        String oldDate = DateUtil.yyyy_MM_dd.format(selectDate);
        Calendar instance = Calendar.getInstance();
        instance.setTime(selectDate);
        String whatDay = getWhatDay(instance.get(Calendar.DAY_OF_WEEK));
        fastingDateTv.setText(String.format("%s %s", oldDate.replace("-", "/"), whatDay));
        // Forward stepping is disabled only when selectDate is today, because the comparison uses
        // the formatted date text, not the time of day.
        if (oldDate.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = false;
        } else {
            canNext = true;
        }
        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryByDate(userId,
                oldDate.replace("-", "/"), 0);
        // With no readings the average becomes "--" and the chart is cleared. fastingDataTv keeps
        // its previous text on this path.
        if (bloodGlucoseDataBeans == null || bloodGlucoseDataBeans.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingLineChart.clear();
            return;
        }

        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();
        float count = 0f;
        // Slot i holds readings whose minute of the day is at least i*30 and below (i+1)*30. For
        // example, 27000 seconds is 450 minutes, which falls in slot 15. Scanning slots in the
        // outer loop adds entries in ascending x order. Two readings in the same slot become two
        // points with the same x.
        for (int i = 0; i < 48; i++) {
            for (BloodGlucoseDataBean bean : bloodGlucoseDataBeans) {
                if (bean.getTimeSeconds() / 60 < (i + 1) * 30 && bean.getTimeSeconds() / 60 >= i * 30) {
                    //一天内的平均值
                    count += bean.getGluValues();
                    String formatStr = StringUtils.formatStr("%s %02d:%02d",
                            bean.getDate(), bean.getTimeSeconds() / (60 * 60), bean.getTimeSeconds() % (60 * 60) / 60);
                    long timeSeconds = bean.getTimeSeconds();
                    String valueStr = String.valueOf(bean.getGluValues());
                    String valueStr2 = String.valueOf(bean.getStatus());
                    String unitStr = mActivity.getString(R.string.glu_unit_mmol);
                    // Every filled slot is mapped to this one growing list. The listener finds the
                    // right item by comparing count with x.
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(formatStr, i, timeSeconds, valueStr, valueStr2, unitStr));
                    dayItemMap.put(i, healthHistoryItemBeans);
                    entries.add(new Entry(i, bean.getGluValues()));
                }
            }
        }
        // The day average divides by the number of rows the query returned.
        fastingAvg = count / bloodGlucoseDataBeans.size();

        fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
        fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));

        //画表格
        fastingLineChart.clear();
        // The hidden day label set goes first. dayValueFormatter reads labels from data set 0.
        fastingLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(entries)));
        fastingLineChart.animateX(500);
    }

    private void getFastingWeek(Calendar calendar) {
        // Calendar moves back to the Sunday of its week and later forward 6 days to Saturday,
        // whatever the locale's first day of week.
        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        // week2Date holds the seven yyyy-MM-dd dates from Sunday to Saturday. Readings are matched
        // to it after converting their slashes to dashes.
        List<String> week2Date = getWeek2Date(calendar);
        String dateStart = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String oldDateStart = DateUtil.MMddSmp.format(calendar.getTime());
        // After this step the calendar points at Saturday. It is used for the end label and for
        // the canNext check against now.
        calendar.add(Calendar.DATE, 6);
        String dateEnd = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String oldDateEnd = DateUtil.MMddSmp.format(calendar.getTime());
        fastingDateTv.setText(oldDateStart + "—" + oldDateEnd);

        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        // The query bounds use the dashed date format with dashes turned into slashes.
        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryBetweenDate(userId,
                dateStart.replace("-", "/"), dateEnd.replace("-", "/"), 0);
        if (bloodGlucoseDataBeans == null || bloodGlucoseDataBeans.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
            return;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        dayItemMap.clear();
        List<HealthHistoryItemBean> healthHistoryItemBeans;
        float count = 0f;
        // Each weekday i from 0 (Sunday) to 6 gets the mean of its readings. For example, Monday
        // readings of 5.0 and 7.0 give an entry at (1, 6.0). Days whose sum is 0 get no entry or
        // map key, so they show as gaps.
        for (int i = 0; i < week2Date.size(); i++) {
            healthHistoryItemBeans = new ArrayList<>();
            float dayCount = 0;
            int dayDataSize = 0;
            for (BloodGlucoseDataBean bean : bloodGlucoseDataBeans) {
                if (week2Date.get(i).equals(bean.getDate().replace("/", "-"))) {

                    String formatStr = StringUtils.formatStr("%s %02d:%02d",
                            bean.getDate(), bean.getTimeSeconds() / (60 * 60), bean.getTimeSeconds() % (60 * 60) / 60);
                    long timeSeconds = bean.getTimeSeconds();
                    String valueStr = String.valueOf(bean.getGluValues());
                    String valueStr2 = String.valueOf(bean.getStatus());
                    String unitStr = mActivity.getString(R.string.glu_unit_mmol);
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(formatStr, i, timeSeconds, valueStr, valueStr2, unitStr));
                    dayCount += bean.getGluValues();
                    count += bean.getGluValues();
                    dayDataSize++;
                }
            }

            float dayAvg = dayCount / dayDataSize;

            if (dayCount != 0) {
                dayItemMap.put(i, healthHistoryItemBeans);
                entries.add(new Entry(i, dayAvg));
            }
        }

        // The period average is the sum of all matched readings divided by all returned rows.
        fastingAvg = count / bloodGlucoseDataBeans.size();

        fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
        fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));

        //画表格
        fastingLineChart.clear();
        fastingLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(entries)));
        fastingLineChart.animateX(500);
    }

    /**
     * Local top-chart month view. It plots one point per day, at x equal to the day of the month
     * minus 1, using the same per-day averaging as the week view.
     */
    private void getFastingMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String dateStart = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String oldDateStart = DateUtil.MMddSmp.format(calendar.getTime());
        // getMonthDays moves the calendar from day 1 to the last day of the month. The start
        // strings are therefore taken before this call.
        List<String> month2Date = getMonthDays(calendar);
        // monthMaxNum, the number of days in the month, sizes the hidden label set. It is also
        // used to pin the calendar to the last day for the range end and the canNext check.
        int monthMaxNum = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, monthMaxNum);
        String dateEnd = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String oldDateEnd = DateUtil.MMddSmp.format(calendar.getTime());

        fastingDateTv.setText(oldDateStart + "—" + oldDateEnd);

        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryBetweenDate(userId,
                dateStart.replace("-", "/"), dateEnd.replace("-", "/"), 0);

        if (bloodGlucoseDataBeans == null || bloodGlucoseDataBeans.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
            return;
        }
        ArrayList<Entry> entries = new ArrayList<>();
        dayItemMap.clear();
        List<HealthHistoryItemBean> healthHistoryItemBeans;
        float count = 0f;
        for (int i = 0; i < month2Date.size(); i++) {
            healthHistoryItemBeans = new ArrayList<>();
            float dayCount = 0;
            int dayDataSize = 0;
            for (BloodGlucoseDataBean bean : bloodGlucoseDataBeans) {
                if (month2Date.get(i).equals(bean.getDate().replace("/", "-"))) {
                    String formatStr = StringUtils.formatStr("%s %02d:%02d", bean.getDate(), bean.getTimeSeconds() / (60 * 60), bean.getTimeSeconds() % (60 * 60) / 60);
                    long timeSeconds = bean.getTimeSeconds();
                    String valueStr = String.valueOf(bean.getGluValues());
                    String valueStr2 = String.valueOf(bean.getStatus());
                    String unitStr = mActivity.getString(R.string.glu_unit_mmol);
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(formatStr, i, timeSeconds, valueStr, valueStr2, unitStr));
                    dayCount += bean.getGluValues();
                    count += bean.getGluValues();
                    dayDataSize++;
                }
            }

            float dayAvg = dayCount / dayDataSize;
            if (dayCount != 0) {
                dayItemMap.put(i, healthHistoryItemBeans);
                entries.add(new Entry(i, dayAvg));
            }
        }

        fastingAvg = count / bloodGlucoseDataBeans.size();

        fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
        fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));

        //画表格
        fastingLineChart.clear();
        // The calendar goes back to day 1 because getMonthInvisibleDataSet labels from it, one day
        // at a time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        fastingLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, monthMaxNum), getDataSet(entries)));
        fastingLineChart.animateX(500);
    }

    /**
     * Local top-chart year view. It runs one query per month, January to December, and plots each
     * month's mean at x 0 to 11.
     */
    private void getFastingYear(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String oldDate = DateUtil.yyyySmp.format(calendar.getTime());
        fastingDateTv.setText(oldDate);

        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        List<BloodGlucoseDataBean> bloodRateDataBeans;
        float count = 0f;
        int countDay = 0;
        // Each pass takes the month's first and last day as the range and then advances one month.
        // After the twelfth pass the calendar is in January of the next year.
        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            List<String> month2Date = getMonthDays(calendar);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
            String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);

            bloodRateDataBeans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"),
                    endTime.replace("-", "/"), 0);
            if (bloodRateDataBeans != null && bloodRateDataBeans.size() > 0) {
                //获取每个月的数据
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                float dayCount = 0;
                for (int j = 0; j < month2Date.size(); j++) {
                    for (BloodGlucoseDataBean bean : bloodRateDataBeans) {
                        if (month2Date.get(j).equals(bean.getDate().replace("/", "-"))) {

                            String formatStr = StringUtils.formatStr("%s %02d:%02d", bean.getDate(), bean.getTimeSeconds() / (60 * 60), bean.getTimeSeconds() % (60 * 60) / 60);
                            long timeSeconds = bean.getTimeSeconds();
                            String valueStr = String.valueOf(bean.getGluValues());
                            String valueStr2 = String.valueOf(bean.getStatus());
                            String unitStr = mActivity.getString(R.string.glu_unit_mmol);
                            // Items use the month index i as count, so the listener finds them
                            // when a month point is tapped.
                            healthHistoryItemBeans.add(new HealthHistoryItemBean(formatStr, i, timeSeconds, valueStr, valueStr2, unitStr));
                            dayCount += bean.getGluValues();
                            count += bean.getGluValues();
                            countDay++;
                        }
                    }
                }
                //当月的平均值
                float monthAvg = dayCount / bloodRateDataBeans.size();
                if (dayCount != 0) {
                    dayItemMap.put(i, healthHistoryItemBeans);
                    entries.add(new Entry(i, monthAvg));
                }
            }
        }
        //当年的平均值
        if (count != 0) {
            fastingAvg = count / countDay;

            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
        }
        //画表格
        fastingLineChart.clear();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        fastingLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(entries)));
        fastingLineChart.animateX(500);
    }

    /**
     * Local bottom-chart day view. It buckets readings into the same 48 half-hour slots as
     * getFastingDay but skips readings with status 0. Its query passes no extra argument. The
     * weekday switch repeats the mapping in getWhatDay.
     */
    private void getMealDay() {
        String oldDate = DateUtil.yyyy_MM_dd.format(mealSelectDate);
        Calendar instance = Calendar.getInstance();
        instance.setTime(mealSelectDate);
        String whatDay = "";
        switch (instance.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                whatDay = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                whatDay = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                whatDay = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                whatDay = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                whatDay = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                whatDay = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                whatDay = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        mealDateTv.setText(String.format("%s %s", oldDate.replace("-", "/"), whatDay));
        if (oldDate.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryByDate(userId,
                oldDate.replace("-", "/"));
        if (bloodGlucoseDataBeans == null || bloodGlucoseDataBeans.size() <= 0) {

            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
            return;
        }

        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();
        float count = 0f;
        int dataSize = 0;
        for (int i = 0; i < 48; i++) {
            for (BloodGlucoseDataBean bean : bloodGlucoseDataBeans) {
                // Readings with status 0 are left out, so this chart's points, map entries and
                // average use only non-zero statuses.
                if (bean.getStatus() == 0) {
                    continue;
                }

                if (bean.getTimeSeconds() / 60 < (i + 1) * 30 && bean.getTimeSeconds() / 60 >= i * 30) {
                    String formatStr = StringUtils.formatStr("%s %02d:%02d",
                            bean.getDate(), bean.getTimeSeconds() / (60 * 60), bean.getTimeSeconds() % (60 * 60) / 60);
                    long timeSeconds = bean.getTimeSeconds();
                    String valueStr = String.valueOf(bean.getGluValues());
                    String valueStr2 = String.valueOf(bean.getStatus());
                    String unitStr = mActivity.getString(R.string.glu_unit_mmol);
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(formatStr, i, timeSeconds, valueStr, valueStr2, unitStr));
                    //一天内的平均值
                    count += bean.getGluValues();
                    dataSize++;

                    dayMealItemMap.put(i, healthHistoryItemBeans);
                    entries.add(new Entry(i, bean.getGluValues()));
                }
            }
        }
        // The average divides by dataSize, the count of readings actually plotted. If every
        // reading was skipped, the chart is cleared instead of drawn.
        if (count > 0) {
            mealAvg = count / dataSize;

            afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            //画表格
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(entries)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Local bottom-chart week view. It works like getFastingWeek but only matches readings with a
     * non-zero status, and averages over those readings alone.
     */
    private void getMealWeek(Calendar calendar) {
        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        List<String> week2Date = getWeek2Date(calendar);
        String dateStart = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String oldDateStart = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.add(Calendar.DATE, 6);
        String dateEnd = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String oldDateEnd = DateUtil.MMddSmp.format(calendar.getTime());
        mealDateTv.setText(oldDateStart + "—" + oldDateEnd);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryBetweenDate(userId,
                dateStart.replace("-", "/"), dateEnd.replace("-", "/"));

        if (bloodGlucoseDataBeans == null || bloodGlucoseDataBeans.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
            return;
        }
        ArrayList<Entry> entries = new ArrayList<>();
        dayMealItemMap.clear();
        List<HealthHistoryItemBean> healthHistoryItemBeans;
        float count = 0f;
        int dataCount = 0;
        for (int i = 0; i < week2Date.size(); i++) {
            healthHistoryItemBeans = new ArrayList<>();
            float dayCount = 0;
            int dayDataSize = 0;
            for (BloodGlucoseDataBean bean : bloodGlucoseDataBeans) {
                // Both the date and a non-zero status are required before a reading counts toward
                // a weekday's mean.
                if (week2Date.get(i).equals(bean.getDate().replace("/", "-")) && bean.getStatus() != 0) {
                    String formatStr = StringUtils.formatStr("%s %02d:%02d", bean.getDate(), bean.getTimeSeconds() / (60 * 60), bean.getTimeSeconds() % (60 * 60) / 60);
                    long timeSeconds = bean.getTimeSeconds();
                    String valueStr = String.valueOf(bean.getGluValues());
                    String valueStr2 = String.valueOf(bean.getStatus());
                    String unitStr = mActivity.getString(R.string.glu_unit_mmol);
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(formatStr, i, timeSeconds, valueStr, valueStr2, unitStr));
                    dayCount += bean.getGluValues();
                    count += bean.getGluValues();
                    dataCount++;
                    dayDataSize++;
                }
            }

            float dayAvg = dayCount / dayDataSize;

            if (dayCount != 0) {
                dayMealItemMap.put(i, healthHistoryItemBeans);
                entries.add(new Entry(i, dayAvg));
            }
        }
        // The chart is drawn only if some non-zero-status reading added a positive sum. Otherwise
        // the placeholders are shown and the chart is cleared.
        if (count > 0) {
            mealAvg = count / dataCount;

            afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            //画表格
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(entries)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Local bottom-chart month view. Like getFastingMonth, it plots one mean per day at day of
     * month minus 1, but it skips status-0 readings and divides only by the readings it kept.
     */
    private void getMealMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String dateStart = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String oldDateStart = DateUtil.MMddSmp.format(calendar.getTime());
        List<String> month2Date = getMonthDays(calendar);
        int monthMaxNum = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, monthMaxNum);
        String dateEnd = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String oldDateEnd = DateUtil.MMddSmp.format(calendar.getTime());

        mealDateTv.setText(oldDateStart + "—" + oldDateEnd);

        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryBetweenDate(userId,
                dateStart.replace("-", "/"), dateEnd.replace("-", "/"));
        if (bloodGlucoseDataBeans == null || bloodGlucoseDataBeans.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
            return;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        dayMealItemMap.clear();

        // dayCount and dateSize collect the month totals. everyDayCount and everyDaySize, declared
        // inside the loop, hold each day's totals.
        float dayCount = 0;
        int dateSize = 0;
        for (int i = 0; i < month2Date.size(); i++) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            float everyDayCount = 0;
            int everyDaySize = 0;
            for (BloodGlucoseDataBean bean : bloodGlucoseDataBeans) {
                if (bean.getStatus() == 0) {
                    continue;
                }
                if (month2Date.get(i).equals(bean.getDate().replace("/", "-"))) {
                    String formatStr = StringUtils.formatStr("%s %02d:%02d", bean.getDate(), bean.getTimeSeconds() / (60 * 60), bean.getTimeSeconds() % (60 * 60) / 60);
                    long timeSeconds = bean.getTimeSeconds();
                    String valueStr = String.valueOf(bean.getGluValues());
                    String valueStr2 = String.valueOf(bean.getStatus());
                    String unitStr = mActivity.getString(R.string.glu_unit_mmol);
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(formatStr, i, timeSeconds, valueStr, valueStr2, unitStr));

                    everyDayCount += bean.getGluValues();
                    dayCount += bean.getGluValues();
                    dateSize++;
                    everyDaySize++;
                }
            }
            float everyDayAvg = everyDayCount / everyDaySize;
            if (everyDayCount != 0) {
                dayMealItemMap.put(i, healthHistoryItemBeans);
                entries.add(new Entry(i, everyDayAvg));
            }
        }
        if (dayCount > 0) {
            mealAvg = dayCount / dateSize;

            afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            //画表格
            mealLineChart.clear();
            // The calendar is reset to day 1 so getMonthInvisibleDataSet labels the axis from the
            // first day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            mealLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, monthMaxNum), getMealDataSet(entries)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Local bottom-chart year view. It runs twelve monthly queries like getFastingYear, skips
     * status-0 readings, and divides each month's sum by the readings kept for that month.
     */
    private void getMealYear(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String oldDate = DateUtil.yyyySmp.format(calendar.getTime());
        mealDateTv.setText(oldDate);

        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> entries = new ArrayList<>();
        // Unlike the top-chart year view, the bottom chart's map is cleared first, so taps only
        // find months loaded in this pass.
        dayMealItemMap.clear();
        List<BloodGlucoseDataBean> bloodRateDataBeans;
        float count = 0f;
        int countDay = 0;
        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            List<String> month2Date = getMonthDays(calendar);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
            String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);

            bloodRateDataBeans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"),
                    endTime.replace("-", "/"));
            if (bloodRateDataBeans != null && bloodRateDataBeans.size() > 0) {
                //获取每个月的数据
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                float dayCount = 0;
                int dayCountData = 0;
                for (int j = 0; j < month2Date.size(); j++) {
                    for (BloodGlucoseDataBean bean : bloodRateDataBeans) {
                        if (bean.getStatus() == 0) {
                            continue;
                        }
                        if (month2Date.get(j).equals(bean.getDate().replace("/", "-"))) {
                            String formatStr = StringUtils.formatStr("%s %02d:%02d", bean.getDate(), bean.getTimeSeconds() / (60 * 60), bean.getTimeSeconds() % (60 * 60) / 60);
                            long timeSeconds = bean.getTimeSeconds();
                            String valueStr = String.valueOf(bean.getGluValues());
                            String valueStr2 = String.valueOf(bean.getStatus());
                            String unitStr = mActivity.getString(R.string.glu_unit_mmol);
                            healthHistoryItemBeans.add(new HealthHistoryItemBean(formatStr, i, timeSeconds, valueStr, valueStr2, unitStr));
                            dayCount += bean.getGluValues();
                            count += bean.getGluValues();
                            countDay++;
                            dayCountData++;
                        }
                    }
                }
                //当月的平均值
                float monthAvg = dayCount / dayCountData;
                if (dayCount != 0) {
                    dayMealItemMap.put(i, healthHistoryItemBeans);
                    entries.add(new Entry(i, monthAvg));
                }
            }
        }
        // The year average divides by countDay, the non-zero-status readings matched across all
        // twelve months.
        if (count > 0) {
            mealAvg = count / countDay;

            afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            //画表格
            mealLineChart.clear();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            mealLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(entries)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Cloud top-chart day view. chart1 holds half-hour averages keyed by "HH:mm" category text,
     * and general1 supplies the period average. The header and canNext are computed from
     * selectDate as in the local day view.
     */
    private void getCloudDayData(List<ClucoseChartBean.ChartBean> chart1, GlucoseGeneralBean general1) {
        String oldDate = DateUtil.yyyy_MM_dd.format(selectDate);

        Calendar instance = Calendar.getInstance();
        instance.setTime(selectDate);
        String whatDay = "";
        switch (instance.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                whatDay = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                whatDay = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                whatDay = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                whatDay = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                whatDay = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                whatDay = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                whatDay = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        fastingDateTv.setText(String.format("%s %s", oldDate.replace("-", "/"), whatDay));
        if (oldDate.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        if (chart1 == null || chart1.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
            return;
        }
        dayItemMap.clear();
        // Slot i is labelled i/2 hours plus 30 minutes when i is odd. For example, slot 15 is
        // "07:30". A category equal to that label supplies the slot's value. A slot whose value
        // stays 0 gets no point and no map key.
        for (int i = 0; i < 48; i++) {
            float count = 0f;
            for (int j = 0; j < chart1.size(); j++) {
                String formatStr = "";
                if (i % 2 == 1) {
                    formatStr = StringUtils.formatStr("%02d:%02d", i / 2, 30);
                } else {
                    formatStr = StringUtils.formatStr("%02d:%02d", i / 2, 0);
                }
                if (formatStr.equals(chart1.get(j).getCategories())) {
                    count = chart1.get(j).getGluAvg();
                    // These items use the five-argument constructor with status "0" and are all
                    // added to one shared list. Every filled slot maps to that list.
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(chart1.get(j).getCategories(), i,
                            String.valueOf(chart1.get(j).getGluAvg()), "0", mActivity.getString(R.string.glu_unit_mmol)));
                }
            }
            if (count != 0) {
                dayItemMap.put(i, healthHistoryItemBeans);
                entries.add(new Entry(i, count));
            }
        }
        fastingAvg = general1.getGluAvg();

        // The cloud average is shown as String.valueOf of the float, so it is not rounded to one
        // decimal like the local views.
        fastingAvgDataTv.setText(String.valueOf(fastingAvg));
        fastingDataTv.setText(String.valueOf(fastingAvg));

        //画表格
        fastingLineChart.clear();
        fastingLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(entries)));
        fastingLineChart.animateX(500);
    }

    /**
     * Cloud top-chart week view. The header dates come already formatted from cloudWeek, and
     * calendar starts on Saturday of the week for the canNext check.
     */
    private void getCloudWeekData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, String dateStart, String dateEnd, GlucoseGeneralBean general1) {
        fastingDateTv.setText(dateStart + "—" + dateEnd);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        dayItemMap.clear();
        if (chart1 == null || chart1.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
            return;
        }
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        for (int i = 0; i < chart1.size(); i++) {
            try {
                // Each category is parsed as a dashed date, which overwrites calendar. x is the
                // weekday minus 1, so Sunday is 0. A category that fails to parse is logged and
                // skipped.
                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chart1.get(i).getCategories()));
                int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                healthHistoryItemBeans.add(new HealthHistoryItemBean(chart1.get(i).getCategories(), dayIndex,
                        String.valueOf(chart1.get(i).getGluAvg()), "0", "mmol/L"));
                entries.add(new Entry(dayIndex, chart1.get(i).getGluAvg()));
                dayItemMap.put(dayIndex, healthHistoryItemBeans);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        fastingAvg = general1.getGluAvg();

        fastingAvgDataTv.setText(String.valueOf(general1.getGluAvg()));
        fastingDataTv.setText(String.valueOf(general1.getGluAvg()));

        //画表格
        fastingLineChart.clear();
        fastingLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(entries)));
        fastingLineChart.animateX(500);
    }

    /**
     * Cloud top-chart month view. Categories are parsed as dates and placed at day of month minus
     * 1. monthMaxNum sizes the hidden label set.
     */
    private void getCloudMonthData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, String dateStart, String dateEnd, int monthMaxNum, GlucoseGeneralBean general1) {
        fastingDateTv.setText(dateStart + "—" + dateEnd);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        dayItemMap.clear();
        //获取每个月的数据
        if (chart1 == null || chart1.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
            return;
        }
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        for (int i = 0; i < chart1.size(); i++) {
            try {
                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chart1.get(i).getCategories()));
                int dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                healthHistoryItemBeans.add(new HealthHistoryItemBean(chart1.get(i).getCategories(), dayIndex,
                        String.valueOf(chart1.get(i).getGluAvg()), "0", "mmol/L"));
                entries.add(new Entry(dayIndex, chart1.get(i).getGluAvg()));
                dayItemMap.put(dayIndex, healthHistoryItemBeans);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        fastingAvg = general1.getGluAvg();

        fastingAvgDataTv.setText(String.valueOf(general1.getGluAvg()));
        fastingDataTv.setText(String.valueOf(fastingAvg));

        //画表格
        fastingLineChart.clear();
        // calendar now holds the last parsed category's date, and setting day 1 gives the first
        // day of that month to start the axis labels.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        fastingLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, monthMaxNum), getDataSet(entries)));
        fastingLineChart.animateX(500);
    }

    /**
     * Cloud top-chart year view. Categories map to x 0 to 11 by the month number after character
     * 5.
     */
    private void getCloudYearData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, GlucoseGeneralBean general1) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String oldDate = DateUtil.yyyySmp.format(calendar.getTime());
        fastingDateTv.setText(oldDate);

        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        dayItemMap.clear();
        //获取每年的数据
        if (chart1 == null || chart1.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
            return;
        }
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < chart1.size(); j++) {
                // substring(5) keeps everything from character 5. For a category shaped yyyy-MM it
                // leaves the two-digit month, so "07" parses to 7 and lands at x 6.
                if (i + 1 == Integer.parseInt(chart1.get(j).getCategories().substring(5))) {
                    entries.add(new Entry(i, chart1.get(j).getGluAvg()));
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(chart1.get(j).getCategories(), i,
                            String.valueOf(chart1.get(j).getGluAvg()), "0", "mmol/L"));
                }
            }

            // Every month index from 0 to 11 is mapped to the same shared list, including months
            // without data.
            dayItemMap.put(i, healthHistoryItemBeans);
        }

        fastingAvg = general1.getGluAvg();

        fastingAvgDataTv.setText(String.valueOf(general1.getGluAvg()));
        fastingDataTv.setText(String.valueOf(general1.getGluAvg()));

        //画表格
        fastingLineChart.clear();
        fastingLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(entries)));
        fastingLineChart.animateX(500);
    }

    /**
     * Cloud bottom-chart day view. It has the same half-hour slot matching as getCloudDayData,
     * reads chart2 and general2, writes the meal views and tags items with status "1".
     */
    private void getCloudMealDayData(List<ClucoseChartBean.ChartBean> chart2, GlucoseGeneralBean general1) {
        String oldDate = DateUtil.yyyy_MM_dd.format(mealSelectDate);
        Calendar instance = Calendar.getInstance();
        instance.setTime(mealSelectDate);
        String whatDay = "";
        switch (instance.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                whatDay = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                whatDay = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                whatDay = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                whatDay = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                whatDay = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                whatDay = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                whatDay = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        mealDateTv.setText(String.format("%s %s", oldDate.replace("-", "/"), whatDay));

        if (oldDate.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        if (chart2 == null || chart2.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
            return;
        }
        dayMealItemMap.clear();
        for (int i = 0; i < 48; i++) {
            float count = 0f;
            for (int j = 0; j < chart2.size(); j++) {
                String formatStr = "";
                if (i % 2 == 1) {
                    formatStr = StringUtils.formatStr("%02d:%02d", i / 2, 30);
                } else {
                    formatStr = StringUtils.formatStr("%02d:%02d", i / 2, 0);
                }

                if (formatStr.equals(chart2.get(j).getCategories())) {
                    count = chart2.get(j).getGluAvg();
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(chart2.get(j).getCategories(), i,
                            String.valueOf(chart2.get(j).getGluAvg()), "1", mActivity.getString(R.string.glu_unit_mmol)));
                }
            }
            if (count != 0) {
                dayMealItemMap.put(i, healthHistoryItemBeans);
                entries.add(new Entry(i, count));
            }
        }
        mealAvg = general1.getGluAvg();

        afterMealAvgDataTv.setText(String.valueOf(general1.getGluAvg()));
        mealDataTv.setText(String.valueOf(general1.getGluAvg()));

        //画表格
        mealLineChart.clear();
        mealLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(entries)));
        mealLineChart.animateX(500);
    }

    /**
     * Cloud bottom-chart week view. It places chart2 categories at weekday minus 1 and fills
     * dayMealItemMap, the meal average and the bottom chart.
     */
    private void getCloudMealWeekData(List<ClucoseChartBean.ChartBean> chart2, Calendar calendar, String dateStart, String dateEnd, GlucoseGeneralBean general1) {

        mealDateTv.setText(dateStart + "—" + dateEnd);

        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> entries = new ArrayList<>();
        dayMealItemMap.clear();
        if (chart2 == null || chart2.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
            return;
        }
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        for (int i = 0; i < chart2.size(); i++) {
            try {
                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chart2.get(i).getCategories()));
                int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                healthHistoryItemBeans.add(new HealthHistoryItemBean(chart2.get(i).getCategories(), dayIndex,
                        String.valueOf(chart2.get(i).getGluAvg()), "1", "mmol/L"));
                entries.add(new Entry(dayIndex, chart2.get(i).getGluAvg()));
                dayMealItemMap.put(dayIndex, healthHistoryItemBeans);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mealAvg = general1.getGluAvg();

        afterMealAvgDataTv.setText(String.valueOf(general1.getGluAvg()));
        mealDataTv.setText(String.valueOf(general1.getGluAvg()));
        //画表格
        mealLineChart.clear();
        mealLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(entries)));
        mealLineChart.animateX(500);
    }

    /**
     * Cloud bottom-chart month view. It places chart2 categories at day of month minus 1, then
     * resets calendar to day 1 of the last parsed date's month for the axis labels.
     */
    private void getCloudMealMonthData(List<ClucoseChartBean.ChartBean> chart2, Calendar calendar, String dateStart, String dateEnd, int monthMaxNum, GlucoseGeneralBean general1) {
        mealDateTv.setText(dateStart + "—" + dateEnd);

        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        dayMealItemMap.clear();
        //获取每个月的数据
        if (chart2 == null || chart2.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
            return;
        }
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        for (int i = 0; i < chart2.size(); i++) {
            try {
                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chart2.get(i).getCategories()));
                int dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                healthHistoryItemBeans.add(new HealthHistoryItemBean(chart2.get(i).getCategories(), dayIndex,
                        String.valueOf(chart2.get(i).getGluAvg()), "1", "mmol/L"));
                entries.add(new Entry(dayIndex, chart2.get(i).getGluAvg()));
                dayMealItemMap.put(dayIndex, healthHistoryItemBeans);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mealAvg = general1.getGluAvg();

        afterMealAvgDataTv.setText(String.valueOf(general1.getGluAvg()));
        mealDataTv.setText(String.valueOf(mealAvg));

        //画表格
        mealLineChart.clear();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mealLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, monthMaxNum), getMealDataSet(entries)));
        mealLineChart.animateX(500);
    }

    /**
     * Cloud bottom-chart year view. It maps chart2 categories to month indexes and maps all twelve
     * indexes to one shared list of items tagged "1".
     */
    private void getCloudMealYearData(List<ClucoseChartBean.ChartBean> chart2, Calendar calendar, GlucoseGeneralBean general1) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String oldDate = DateUtil.yyyySmp.format(calendar.getTime());
        mealDateTv.setText(oldDate);

        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        dayMealItemMap.clear();
        //获取每年的数据
        if (chart2 == null || chart2.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
            return;
        }
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < chart2.size(); j++) {
                if (i + 1 == Integer.parseInt(chart2.get(j).getCategories().substring(5))) {
                    entries.add(new Entry(i, chart2.get(j).getGluAvg()));
                    healthHistoryItemBeans.add(new HealthHistoryItemBean(chart2.get(j).getCategories(), i,
                            String.valueOf(chart2.get(j).getGluAvg()), "1", "mmol/L"));
                }
            }
            dayMealItemMap.put(i, healthHistoryItemBeans);
        }

        mealAvg = general1.getGluAvg();

        afterMealAvgDataTv.setText(String.valueOf(general1.getGluAvg()));
        mealDataTv.setText(String.valueOf(general1.getGluAvg()));

        //画表格
        mealLineChart.clear();
        mealLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(entries)));
        mealLineChart.animateX(500);
    }

    /**
     * 创建DataSet
     */
    private LineDataSet getDataSet(ArrayList<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircles(true);//设置有圈
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleColor(Color.parseColor("#53F1E0"));
        dataSet.setCircleHoleColor(Color.parseColor("#53F1E0"));
        dataSet.setLineWidth(1f);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(Color.parseColor("#53F1E0"));
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightLineWidth(1f);
        dataSet.setHighLightColor(Color.parseColor("#53F1E0"));

        return dataSet;
    }

    /**
     * 创建DataSet
     */
    private LineDataSet getMealDataSet(ArrayList<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircles(true);//设置有圈
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleColor(Color.parseColor("#97E4FF"));
        dataSet.setCircleHoleColor(Color.parseColor("#97E4FF"));
        dataSet.setLineWidth(1f);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(Color.parseColor("#97E4FF"));
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightLineWidth(1f);
        dataSet.setHighLightColor(Color.parseColor("#97E4FF"));
        return dataSet;
    }

    /**
     * 获取LineData
     */
    private LineData getLineData(LineDataSet invisibleDataSet, LineDataSet lineDataSet) {
        // 保存LineDataSet集合
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(invisibleDataSet);
        dataSets.add(lineDataSet);
        LineData data = new LineData(dataSets);
        data.setDrawValues(false);//不显示折线下的数字
        return data;
    }

    /**
     * Builds 49 hidden points at y 0 for x 0 to 48, so the x axis always spans the whole day even
     * when few slots have data. Each point carries its label: "HH:mm" when isHour24 is 1,
     * otherwise DateUtil.convertTo12 text. The last point is labelled 23:59 or 11:59 pm. The set
     * is cached, so the label style is fixed when it is first built.
     */
    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> entries = new ArrayList<>();

            for (int i = 0; i <= 48; i++) {
                if (i == 48) {
                    entries.add(new Entry(i, 0, isHour24 == 1 ? "23:59" : "11:59 pm"));
                } else {
                    if (isHour24 == 1) {
                        entries.add(new Entry(i, 0, StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0)));
                    } else {
                        entries.add(new Entry(i, 0, DateUtil.convertTo12(i / 2, i % 2 == 1 ? 30 : 0)));
                    }
                }
            }
            dayInvisibleDataSet = new LineDataSet(entries, "");
            dayInvisibleDataSet.setLineWidth(1f);
            dayInvisibleDataSet.setDrawCircles(false);
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;
    }

    /**
     * Builds one hidden point per day of the month, labelled with DateUtil.MMddSmp. It advances
     * the given calendar one day per entry, so callers pass day 1 and get the calendar back on the
     * first day of the next month.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int monthMaxNum) {
        ArrayList<Entry> entries = new ArrayList<>();

        for (int i = 0; i < monthMaxNum; i++) {
            entries.add(new Entry(i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DATE, 1);
        }

        //在x轴之上添加一条线
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setVisible(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }


    /**
     * Seven hidden points labelled with the short weekday names, starting from Sunday at x 0. That
     * matches the weekday-minus-1 index the week loaders use.
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> entries = new ArrayList<>();

            entries.add(new Entry(0f, 0, mActivity.getString(R.string.text_sunday_abbr)));
            entries.add(new Entry(1f, 0, mActivity.getString(R.string.text_monday_abbr)));
            entries.add(new Entry(2f, 0, mActivity.getString(R.string.text_tuesday_abbr)));
            entries.add(new Entry(3f, 0, mActivity.getString(R.string.text_wednesday_abbr)));
            entries.add(new Entry(4f, 0, mActivity.getString(R.string.text_thursday_abbr)));
            entries.add(new Entry(5f, 0, mActivity.getString(R.string.text_friday_abbr)));
            entries.add(new Entry(6f, 0, mActivity.getString(R.string.text_saturday_abbr)));

            weekInvisibleDataSet = new LineDataSet(entries, "");
            weekInvisibleDataSet.setLineWidth(1f);
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * Twelve hidden points labelled "01" to "12", one for each month index 0 to 11 used by the
     * year loaders.
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> entries = new ArrayList<>();

            for (int i = 0; i < 12; i++) {
                entries.add(new Entry(i, 0, String.format("%02d", i + 1)));
            }

            YearInvisibleDataSet = new LineDataSet(entries, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    /**
     * Steps the top chart one unit of the current mode, backward or forward, and reloads it. The
     * new calendar is passed on so week, month and year loaders start from it. Day mode reads
     * selectDate instead.
     */
    private void setDate(boolean isAdd) {
        fastingStatusTimeTv.setVisibility(View.GONE);
        switch (mode) {
            case 0:
                //日
                Calendar ca = Calendar.getInstance();
                ca.setTime(selectDate);

                ca.add(Calendar.DATE, isAdd ? 1 : -1);
                selectDate = ca.getTime();
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getFastingDay();
                }
                break;
            case 1:
                //周
                Calendar instance = Calendar.getInstance();
                instance.setTime(selectDate);
                instance.add(Calendar.DATE, isAdd ? 7 : -7);
                selectDate = instance.getTime();
                if (localOrCloud == 2) {
                    getWeekDate(instance);
                } else {
                    getFastingWeek(instance);
                }
                break;
            case 2:
                //月
                Calendar tempDate = Calendar.getInstance();
                tempDate.setTime(selectDate);
                tempDate.add(Calendar.MONTH, isAdd ? 1 : -1);
                selectDate = tempDate.getTime();
                if (localOrCloud == 2) {
                    getMonthDate(tempDate);
                } else {
                    getFastingMonth(tempDate);
                }
                break;
            case 3:
                //年
                Calendar tempDateYear = Calendar.getInstance();
                tempDateYear.setTime(selectDate);
                tempDateYear.add(Calendar.YEAR, isAdd ? 1 : -1);
                selectDate = tempDateYear.getTime();
                if (localOrCloud == 2) {
                    getYearDate(tempDateYear);
                } else {
                    getFastingYear(tempDateYear);
                }
                break;
        }
    }

    /**
     * Bottom-chart counterpart of setDate. It steps mealSelectDate by mealMode. In cloud day mode,
     * getDayDate picks mealSelectDate because click set isFasting to "2" first.
     */
    private void setMealDate(boolean isAdd) {
        mealStatusTimeTv.setVisibility(View.GONE);
        switch (mealMode) {
            case 0:
                //日
                Calendar ca = Calendar.getInstance();
                ca.setTime(mealSelectDate);

                ca.add(Calendar.DATE, isAdd ? 1 : -1);
                mealSelectDate = ca.getTime();
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getMealDay();
                }
                break;
            case 1:
                //周
                Calendar instance = Calendar.getInstance();
                instance.setTime(mealSelectDate);
                instance.add(Calendar.DATE, isAdd ? 7 : -7);
                mealSelectDate = instance.getTime();
                if (localOrCloud == 2) {
                    getWeekDate(instance);
                } else {
                    getMealWeek(instance);
                }
                break;
            case 2:
                //月
                Calendar tempDate = Calendar.getInstance();
                tempDate.setTime(mealSelectDate);
                tempDate.add(Calendar.MONTH, isAdd ? 1 : -1);
                mealSelectDate = tempDate.getTime();
                if (localOrCloud == 2) {
                    getMonthDate(tempDate);
                } else {
                    getMealMonth(tempDate);
                }
                break;
            case 3:
                //年
                Calendar tempDateYear = Calendar.getInstance();
                tempDateYear.setTime(mealSelectDate);
                tempDateYear.add(Calendar.YEAR, isAdd ? 1 : -1);
                mealSelectDate = tempDateYear.getTime();
                if (localOrCloud == 2) {
                    getYearDate(tempDateYear);
                } else {
                    getMealYear(tempDateYear);
                }
                break;
        }
    }

    /**
     * Puts the top chart back on today and reloads it. Passing null also sets isFasting to null,
     * so in cloud mode the response refills both charts.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;
        fastingStatusTimeTv.setVisibility(View.GONE);
        setChartModeAndUpdate(null);
    }

    /**
     * Labels x positions in week, month and year modes by reading the label carried by the point
     * at that index in the top chart's data set 0. Negative or out-of-range positions get empty
     * text.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            LineDataSet dataSets = (LineDataSet) fastingLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= dataSets.getEntryCount()) {
                return "";
            }
            return (String) dataSets.getEntryForIndex((int) value).getData();
        }
    };

    /**
     * Labels only positions that are multiples of 12, which are 0, 12, 24, 36 and 48 on the
     * 49-point day axis. For example, 24 returns the label stored on hidden point 24, "12:00" in
     * 24-hour form.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0)
                return "";
            if (value % 12 == 0 && value < fastingLineChart.getLineData().getDataSets().get(0).getEntryCount()) {

                return (String) fastingLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            }

            return "";
        }
    };

    /**
     * Bottom-chart copy of weekValueFormatter. It reads labels from mealLineChart's data set 0.
     */
    private final ValueFormatter mealWeekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            LineDataSet dataSets = (LineDataSet) mealLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= dataSets.getEntryCount()) {
                return "";
            }
            return (String) dataSets.getEntryForIndex((int) value).getData();
        }
    };

    /**
     * Bottom-chart copy of dayValueFormatter, labelling every twelfth slot from mealLineChart's
     * data set 0.
     */
    private final ValueFormatter mealDayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0)
                return "";
            if (value % 12 == 0 && value < mealLineChart.getLineData().getDataSets().get(0).getEntryCount()) {

                return (String) mealLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            }

            return "";
        }
    };

    /**
     * Picks the top chart's label count and formatter for mode and loads data locally or from the
     * network. A null calendar means now and also sets isFasting to null. Day mode ignores the
     * calendar and uses selectDate.
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        Calendar instance = calendar == null ? Calendar.getInstance() : calendar;
        if (calendar == null) {
            isFasting = null;
        }
        XAxis xAxis = fastingLineChart.getXAxis();
        switch (mode) {
            case 0:
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getFastingDay();
                }
                break;
            case 1:
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2) {
                    getWeekDate(instance);
                } else {
                    getFastingWeek(instance);
                }
                break;
            case 2:
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2) {
                    getMonthDate(instance);
                } else {
                    getFastingMonth(instance);
                }
                break;
            case 3:
                // Twelve forced labels match the twelve hidden year points at 0 to 11, giving one
                // month label per point.
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2) {
                    getYearDate(instance);
                } else {
                    getFastingYear(instance);
                }

                break;
        }
    }

    private void setMealChange() {
        mealSelectDate = new Date();
        mealCanNext = false;
        mealStatusTimeTv.setVisibility(View.GONE);
        setMealChartModeAndUpdate(null);
    }

    /**
     * Bottom-chart counterpart of setChartModeAndUpdate. It uses mealMode and the meal formatters,
     * and a null calendar means now.
     */
    private void setMealChartModeAndUpdate(Calendar calendar) {
        Calendar instance = calendar == null ? Calendar.getInstance() : calendar;
        if (calendar == null) {
            isFasting = null;
        }
        XAxis xAxis = mealLineChart.getXAxis();
        switch (mealMode) {
            case 0:
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(mealDayValueFormatter);
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getMealDay();
                }
                break;
            case 1:
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2) {
                    getWeekDate(instance);
                } else {
                    getMealWeek(instance);
                }
                break;
            case 2:
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2) {
                    getMonthDate(instance);
                } else {
                    getMealMonth(instance);
                }
                break;
            case 3:
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2) {
                    getYearDate(instance);
                } else {
                    getMealYear(instance);
                }

                break;
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) to localized weekday names. Any
     * other value gives an empty string.
     */
    private String getWhatDay(int dayWeek) {
        String whatDay = "";
        switch (dayWeek) {
            case 1:
                whatDay = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                whatDay = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                whatDay = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                whatDay = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                whatDay = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                whatDay = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                whatDay = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        return whatDay;
    }

    /**
     * 获取cal所在周的日期，从周日开始
     */
    public static List<String> getWeek2Date(Calendar cal) {
        List<String> date2List = new ArrayList<>();
        Calendar date = (Calendar) cal.clone();
        date.add(Calendar.DATE, -(date.get(Calendar.DAY_OF_WEEK) - 1));
        date2List.add(DateUtil.yyyy_MM_dd.format(date.getTime()));
        for (int i = 0; i < 6; i++) {
            date.add(Calendar.DATE, 1);
            date2List.add(DateUtil.yyyy_MM_dd.format(date.getTime()));
        }
        return date2List;
    }

    /**
     * Unlike getWeek2Date, this changes the caller's calendar: it is set to day 1 and left on the
     * last day. The list length comes from Utils.getMonthDayNum.
     */
    public static List<String> getMonthDays(Calendar calendar) {
        List<String> month2Date = new ArrayList<>();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        month2Date.add(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
        for (int i = 0; i < Utils.getMonthDayNum(calendar) - 1; i++) {
            calendar.add(Calendar.DATE, 1);
            month2Date.add(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
        }
        return month2Date;
    }

    /**
     * Chooses the date for a cloud day request: selectDate when isFasting is null or "1",
     * otherwise mealSelectDate. It then requests that day's range with group type 1.
     */
    private void getDayDate() {
        Calendar calendar = Calendar.getInstance();
        if (isFasting == null) {
            calendar.setTime(selectDate);
        } else {
            if (isFasting.equals("1")) {
                calendar.setTime(selectDate);
            } else {
                calendar.setTime(mealSelectDate);
            }
        }


        // Appends 000000 and 235959 to the date text, removing any slashes, so getDateTime can
        // parse them as local midnight and the last second of the day.
        String start = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        String end = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date timeStart = null;
        Date timeEnd = null;
        try {
            timeStart = getDateTime(start.replace("/", ""));
            timeEnd = getDateTime(end.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Epoch milliseconds are divided by 1000 and passed through text into an int of epoch
        // seconds for the request.
        int startTime = Integer.parseInt(String.valueOf(timeStart.getTime() / 1000));
        int endTime = Integer.parseInt(String.valueOf(timeEnd.getTime() / 1000));

        getGluChart(startTime, endTime, 1, calendar);
    }

    /**
     * Moves the calendar back to Sunday and forward 6 days to Saturday, building a start-of-Sunday
     * to end-of-Saturday range with group type 2. The calendar is left on Saturday, and cloudWeek
     * later reads it.
     */
    private void getWeekDate(Calendar calendar) {
        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        String start = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        calendar.add(Calendar.DATE, 6);
        String end = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date timeStart = null;
        Date timeEnd = null;
        try {
            timeStart = getDateTime(start.replace("/", ""));
            timeEnd = getDateTime(end.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startTime = Integer.parseInt(String.valueOf(timeStart.getTime() / 1000));
        int endTime = Integer.parseInt(String.valueOf(timeEnd.getTime() / 1000));

        getGluChart(startTime, endTime, 2, calendar);
    }

    /**
     * Parses yyyyMMddHHmmss in the default time zone and throws ParseException for text that does
     * not match. A new formatter is made on each call.
     */
    public static Date getDateTime(String dateTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.parse(dateTime);
    }

    /**
     * Requests the whole month with group type 2, the same as a week. getGluChart tells them apart
     * by mode, so mode must already be 2. The calendar is left on the month's last day.
     */
    private void getMonthDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String start = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "000000";
        int monthMaxNum = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, monthMaxNum);
        String end = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "235959";
        Date timeStart = null;
        Date timeEnd = null;
        try {
            timeStart = getDateTime(start.replace("-", ""));
            timeEnd = getDateTime(end.replace("-", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startTime = Integer.parseInt(String.valueOf(timeStart.getTime() / 1000));
        int endTime = Integer.parseInt(String.valueOf(timeEnd.getTime() / 1000));

        getGluChart(startTime, endTime, 2, calendar);
    }

    /**
     * Requests from January 1 00:00:00 to December 31 23:59:59 of the calendar's year with group
     * type 3.
     */
    private void getYearDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String start = DateUtil.yyyySmp.format(calendar.getTime()) + "0101000000";
        String end = DateUtil.yyyySmp.format(calendar.getTime()) + "1231235959";

        Date timeStart = null;
        Date timeEnd = null;
        try {
            timeStart = getDateTime(start);
            timeEnd = getDateTime(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startTime = Integer.parseInt(String.valueOf(timeStart.getTime() / 1000));
        int endTime = Integer.parseInt(String.valueOf(timeEnd.getTime() / 1000));

        getGluChart(startTime, endTime, 3, calendar);
    }

    /**
     * Shows the loading dialog and sends the range, group type and authcode. The sign is computed
     * after those fields are in the map.
     */
    private void getGluChart(int startTime, int endTime, int groupType, Calendar instance) {
        mTipDialog.show();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", authcode);
        queryMap.put("start_time", String.valueOf(startTime));
        queryMap.put("end_time", String.valueOf(endTime));
        queryMap.put("group_type", String.valueOf(groupType));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        try {
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluGetChart(queryMap), glucoseChartBean -> {
                mTipDialog.dismiss();
                if (glucoseChartBean != null) {
                    // Group type 2 covers both week and month, so mode decides which builder runs.
                    // click sets mode and mealMode together, so this choice also fits the bottom
                    // chart. isFasting is read when the response arrives, not when the request was
                    // sent.
                    if (groupType == 1) {
                        cloudDay(isFasting, glucoseChartBean);
                    } else if (groupType == 2) {
                        if (mode == 1) {
                            cloudWeek(isFasting, glucoseChartBean, instance);
                        } else if (mode == 2) {
                            cloudMonth(isFasting, glucoseChartBean, instance);
                        }
                    } else if (groupType == 3) {
                        cloudYear(isFasting, glucoseChartBean, instance);
                    }
                }
            }, throwable -> {
                mTipDialog.dismiss();
                // The error is cast to ApiException. Code "1002" shows the generic network error
                // text, and any other code shows the exception's display message.
                ApiException apiException = (ApiException) throwable;
                if (apiException.getCode().equals("1002")) {
                    ToastTool.showNormalLong(getContext(), R.string.net_error);
                } else {
                    ToastTool.showNormalLong(getContext(), apiException.getDisplayMessage());
                }
                Log.e("bpHistoryBean", "====" + apiException.getDisplayMessage());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the year response to one chart or both. null fills both, "1" fills only the top chart,
     * and any other value fills only the bottom chart.
     */
    private void cloudYear(String isFasting, ClucoseChartBean glucoseChartBean, Calendar instance) {
        if (isFasting == null) {
            getCloudYearData(glucoseChartBean.getChart1(), instance, glucoseChartBean.getGeneral1());
            getCloudMealYearData(glucoseChartBean.getChart2(), instance, glucoseChartBean.getGeneral2());
        } else {
            if (isFasting.equals("1")) {
                getCloudYearData(glucoseChartBean.getChart1(), instance, glucoseChartBean.getGeneral1());
            } else {
                getCloudMealYearData(glucoseChartBean.getChart2(), instance, glucoseChartBean.getGeneral2());
            }
        }
    }

    /**
     * Reduces the calendar to the first and last day of its month for the MMdd header text. It
     * leaves the calendar on the last day, which the month builders use for canNext.
     */
    private void cloudMonth(String isFasting, ClucoseChartBean glucoseChartBean, Calendar instance) {
        instance.set(Calendar.DAY_OF_MONTH, 1);

        String oldDateStart = DateUtils.YYYY_MM_DD_DATA.format(instance.getTime());
        String oldDateStartShow = DateUtil.MMddSmp.format(instance.getTime());

        int monthMaxNum = instance.getActualMaximum(Calendar.DATE);
        instance.set(Calendar.DAY_OF_MONTH, monthMaxNum);

        String oldDate = DateUtils.YYYY_MM_DD_DATA.format(instance.getTime());
        String oldDateShow = DateUtil.MMddSmp.format(instance.getTime());
        if (isFasting == null) {
            getCloudMonthData(glucoseChartBean.getChart1(), instance, oldDateStartShow, oldDateShow, monthMaxNum, glucoseChartBean.getGeneral1());
            getCloudMealMonthData(glucoseChartBean.getChart2(), instance, oldDateStartShow, oldDateShow, monthMaxNum, glucoseChartBean.getGeneral2());
        } else {
            if (isFasting.equals("1")) {
                getCloudMonthData(glucoseChartBean.getChart1(), instance, oldDateStartShow, oldDateShow, monthMaxNum, glucoseChartBean.getGeneral1());
            } else {
                getCloudMealMonthData(glucoseChartBean.getChart2(), instance, oldDateStartShow, oldDateShow, monthMaxNum, glucoseChartBean.getGeneral2());
            }
        }
    }

    /**
     * The calendar arrives on Saturday from getWeekDate. Subtracting DAY_OF_WEEK minus 1 (7 minus
     * 1 = 6) returns to Sunday, and adding 6 goes back to Saturday for the end label and canNext.
     */
    private void cloudWeek(String isFasting, ClucoseChartBean glucoseChartBean, Calendar instance) {
        instance.add(Calendar.DATE, -(instance.get(Calendar.DAY_OF_WEEK) - 1));
        String oldDateStart = DateUtils.YYYY_MM_DD_DATA.format(instance.getTime());
        String oldDateStartShow = DateUtil.MMddSmp.format(instance.getTime());
        instance.add(Calendar.DATE, 6);

        String oldDate = DateUtils.YYYY_MM_DD_DATA.format(instance.getTime());
        String oldDateShow = DateUtil.MMddSmp.format(instance.getTime());
        if (isFasting == null) {
            getCloudWeekData(glucoseChartBean.getChart1(), instance, oldDateStartShow, oldDateShow, glucoseChartBean.getGeneral1());
            getCloudMealWeekData(glucoseChartBean.getChart2(), instance, oldDateStartShow, oldDateShow, glucoseChartBean.getGeneral2());
        } else {
            if (isFasting.equals("1")) {
                getCloudWeekData(glucoseChartBean.getChart1(), instance, oldDateStartShow, oldDateShow, glucoseChartBean.getGeneral1());
            } else {
                getCloudMealWeekData(glucoseChartBean.getChart2(), instance, oldDateStartShow, oldDateShow, glucoseChartBean.getGeneral2());
            }
        }
    }

    /**
     * Sends the day response to one or both charts, following the same isFasting rule as
     * cloudYear.
     */
    private void cloudDay(String isFasting, ClucoseChartBean glucoseChartBean) {
        if (isFasting == null) {
            getCloudDayData(glucoseChartBean.getChart1(), glucoseChartBean.getGeneral1());
            getCloudMealDayData(glucoseChartBean.getChart2(), glucoseChartBean.getGeneral2());
        } else {
            if (isFasting.equals("1")) {
                getCloudDayData(glucoseChartBean.getChart1(), glucoseChartBean.getGeneral1());
            } else {
                getCloudMealDayData(glucoseChartBean.getChart2(), glucoseChartBean.getGeneral2());
            }
        }
    }

    /**
     * Copies the current mode into gluMode and returns it.
     */
    public int getGluMode() {
        return gluMode = mode;
    }

    /**
     * Only stores the value in gluMode and does not change mode. The next getGluMode call
     * overwrites it with mode.
     */
    public void setGluMode(int gluMode) {
        this.gluMode = gluMode;
    }

    /**
     * Sets both charts to offset days (day and week modes), months (month mode) or years (year
     * mode) from today, then reloads both. Non-null calendars are passed, so isFasting keeps its
     * last value and decides which charts a cloud response refills.
     */
    public void onCalendarSelect(int offset) {
        Calendar instance = Calendar.getInstance();
        Calendar mealInstance = Calendar.getInstance();
        switch (mode) {
            case 0:
                selectDate = DateUtil.getTheDayAfter(new Date(), offset);
                mealSelectDate = DateUtil.getTheDayAfter(new Date(), offset);
                break;
            case 1:
                selectDate = DateUtil.getTheDayAfter(new Date(), offset);
                mealSelectDate = DateUtil.getTheDayAfter(new Date(), offset);
                break;
            case 2:
                selectDate = DateUtil.getTheMonthAfterDate(new Date(), offset);
                mealSelectDate = DateUtil.getTheMonthAfterDate(new Date(), offset);
                break;
            case 3:
                instance.add(Calendar.YEAR, offset);
                selectDate = instance.getTime();
                mealSelectDate = instance.getTime();
                break;
        }
        // Both calendars are rebuilt from the chosen dates, so the loaders in week, month and year
        // modes work from the same point in time as selectDate and mealSelectDate.
        instance.setTime(selectDate);
        mealInstance.setTime(mealSelectDate);
        setChartModeAndUpdate(instance);
        setMealChartModeAndUpdate(mealInstance);
    }
}
