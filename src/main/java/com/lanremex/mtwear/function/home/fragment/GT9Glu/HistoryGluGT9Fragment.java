/*
 * Shows a user's blood glucose history in three line charts (fasting, after-meal and before-meal),
 * each with its own selected date, day/week/month/year mode, next-allowed flag, average and index
 * map for tap lookups. Mode buttons and calendar picks move all three charts together, while each
 * chart's arrows move only that chart. Each load either queries the local glucose manager and
 * averages readings per half-hour slot, day or month, or, when localOrCloud is 2, sends a signed
 * chart request whose reply goes to one chart or to all three, as isFasting says. Every chart's
 * data pairs a hidden label set at index 0, which the axis formatters read for x labels, with the
 * visible series at index 1.
 */
package com.lanremex.mtwear.function.home.fragment.GT9Glu;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryGluGT9Fragment extends BaseFragment {

    /**
     * Views for the fasting chart. The main value shows the average, or the tapped point's value.
     * The status-and-time line is visible only while a point is selected. The other two show the
     * period label and the average.
     */
    private TextView fastingDataTv;
    private TextView fastingStatusTimeTv;
    private TextView fastingDateTv;
    private TextView fastingAvgDataTv;

    private LineChart fastingLineChart;

    /**
     * Same roles as the fasting views, for the before-meal chart, which is filled from status 4
     * readings or from the reply's third chart.
     */
    private TextView beforeDataTv;
    private TextView beforeStatusTimeTv;
    private TextView beforeDateTv;
    private TextView beforeAvgDataTv;

    private LineChart beforeLineChart;

    /**
     * Same roles as the fasting views, for the after-meal chart, which is filled from readings
     * whose status is neither 0 nor 4, or from the reply's second chart.
     */
    private TextView mealDataTv;
    private TextView mealStatusTimeTv;
    private TextView mealDateTv;
    private TextView afterMealAvgDataTv;

    private LineChart mealLineChart;

    /**
     * Edit buttons; click opens the input screen with a different int extra for each of the three
     * charts.
     */
    private View mGluDataEdit;
    private View mGluAfterMealEdit;
    private View mGluDataBeforeEdit;

    /**
     * Period buttons; each one sets all three charts to the same mode and resets them to today.
     */
    private View mHistoryGluIndicatorDayRb;
    private View mHistoryGluIndicatorWeekRb;
    private View mHistoryGluIndicatorMonthRb;
    private View mHistoryGluIndicatorYearRb;
    private View mGluShowDateTimeTv;
    private View mGluShowDateTv;


    /**
     * Loading dialog shown when getGluChart sends a request and dismissed in both its reply and
     * error callbacks.
     */
    private QMUITipDialog mTipDialog;
    private DeviceBean deviceBean;
    /**
     * Hidden label sets for day, week and year. Each is built on first use and then reused by
     * every chart and load. Month label sets are rebuilt on each load, because their length and
     * labels depend on the month.
     */
    private LineDataSet dayInvisibleDataSet;
    private LineDataSet weekInvisibleDataSet;
    private LineDataSet YearInvisibleDataSet;
    /**
     * Per-chart lookup from an x index to the item list behind it, read by the selection listeners
     * to show the time or date of a tapped point. Local week and month loads, and cloud loads that
     * receive points, clear the map before refilling it.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();
    private final Map<Integer, List<HealthHistoryItemBean>> dayMealItemMap = new HashMap<>();
    private final Map<Integer, List<HealthHistoryItemBean>> dayBeforeItemMap = new HashMap<>();

    /**
     * Anchor date of the fasting chart: the shown day in day mode, and a date inside the shown
     * week, month or year otherwise. canNext is recomputed by every fasting load and cleared by
     * setChange; right_data_iv ignores taps while it is false.
     */
    private Date selectDate;
    private boolean canNext = false;

    /**
     * Anchor date and next flag of the after-meal chart, moved by left_arrow_iv and
     * right_arrow_iv.
     */
    private Date mealSelectDate;
    private boolean mealCanNext = false;

    /**
     * Anchor date and next flag of the before-meal chart, moved by left_before_data_iv and
     * right_before_data_iv.
     */
    private Date beforeSelectDate;
    private boolean beforeCanNext = false;

    private View mLeftDataIv;
    private View mRightDataIv;
    private View mLeftBeforeDataIv;

    private View mRightBeforeDataIv;
    private View mLeftArrowIv;
    private View mRightArrowIv;

    private int mode = 0;//模式 0-天 1-周 2-月 3-年
    /**
     * Modes of the after-meal and before-meal charts, using the same 0 to 3 values as mode; click
     * always sets all three modes to one value.
     */
    private int mealMode = 0;
    private int beforeMode = 0;
    /**
     * Copy of mode that getGluMode refreshes before returning it.
     */
    private int gluMode = 0;

    /**
     * Login uid, used as the key for every local database query.
     */
    private String userId;

    /**
     * Averages from the last load of each chart that produced one. onNothingSelected writes them
     * back into the main value when a highlight is cleared.
     */
    private float fastingAvg = 0;
    private float mealAvg = 0;
    private float beforeAvg = 0;

    /**
     * Skin type read in init; 0 picks white axis text and grid colors, and any other value picks
     * the light-theme colors.
     */
    private int skinType = 0;
    private int selectIndex = 0;
    /**
     * Storage type from AppConfig. The value 2 routes every load through getGluChart instead of
     * the local database, and makes day-mode taps show the item's time text rather than a time
     * built from seconds.
     */
    private int localOrCloud = 0;

    // 1表示空腹血糖 2为餐后血糖 3为餐前 null为全部
    private String isFasting = null;
    private LinearLayout titleLayout;
    int hourSystem = 1;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_glu_gt;
    }

    /**
     * Reads skin, login uid and storage type, styles the three charts, and starts all three anchor
     * dates at the current time.
     */
    @Override
    protected void init() {
        skinType = AppConfig.getInstance().getSkinType();
        userId = AppConfig.getInstance().getLoginInfo().getUid();
        mTipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so the loading dialog stays up until getGluChart's reply or error
        // callback dismisses it.
        mTipDialog.setCancelable(false);
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();

        initFastingChart();
        initMealChart();
        initBeforeChart();

        selectDate = new Date();
        mealSelectDate = new Date();
        beforeSelectDate = new Date();
    }

    /**
     * Looks up every view and routes every click through click, which branches on the view id.
     */
    @Override
    protected void bindView(View v) {
        titleLayout = v.findViewById(R.id.glu_title_layout);

        fastingDateTv = v.findViewById(R.id.glu_show_date_time_tv);
        fastingStatusTimeTv = v.findViewById(R.id.glu_status_or_time_tv);
        fastingDataTv = v.findViewById(R.id.glu_data_tv);
        fastingLineChart = v.findViewById(R.id.fasting_line_chart);
        fastingAvgDataTv = v.findViewById(R.id.fasting_avg_data_tv);

        beforeDateTv = v.findViewById(R.id.glu_show_date_time_before_tv);
        beforeStatusTimeTv = v.findViewById(R.id.glu_status_or_time_before_tv);
        beforeDataTv = v.findViewById(R.id.glu_data_before_tv);
        beforeLineChart = v.findViewById(R.id.before_line_chart);
        beforeAvgDataTv = v.findViewById(R.id.before_avg_data_tv);

        mealDateTv = v.findViewById(R.id.glu_show_date_tv);
        mealStatusTimeTv = v.findViewById(R.id.glu_after_meal_time_tv);
        mealDataTv = v.findViewById(R.id.glu_after_meal_data_tv);
        mealLineChart = v.findViewById(R.id.after_meaafter_meall_line_chart);
        afterMealAvgDataTv = v.findViewById(R.id.after_meal_avg_data_tv);

        mLeftDataIv = v.findViewById(R.id.left_data_iv);
        mRightDataIv = v.findViewById(R.id.right_data_iv);
        mLeftBeforeDataIv = v.findViewById(R.id.left_before_data_iv);
        mRightBeforeDataIv = v.findViewById(R.id.right_before_data_iv);
        mLeftArrowIv = v.findViewById(R.id.left_arrow_iv);
        mRightArrowIv = v.findViewById(R.id.right_arrow_iv);
        mGluDataEdit = v.findViewById(R.id.glu_data_edit);
        mGluAfterMealEdit = v.findViewById(R.id.glu_after_meal_edit);
        mGluDataBeforeEdit = v.findViewById(R.id.glu_data_before_edit);
        mHistoryGluIndicatorDayRb = v.findViewById(R.id.history_glu_indicator_day_rb);
        mHistoryGluIndicatorWeekRb = v.findViewById(R.id.history_glu_indicator_week_rb);
        mHistoryGluIndicatorMonthRb = v.findViewById(R.id.history_glu_indicator_month_rb);
        mHistoryGluIndicatorYearRb = v.findViewById(R.id.history_glu_indicator_year_rb);
        // These ids match those of fastingDateTv and mealDateTv, so the listeners set below attach
        // to those same date labels.
        mGluShowDateTimeTv = v.findViewById(R.id.glu_show_date_time_tv);
        mGluShowDateTv = v.findViewById(R.id.glu_show_date_tv);


        // 箭头点击
        mLeftDataIv.setOnClickListener((View view) -> {
            click(view);
        });
        mRightDataIv.setOnClickListener((View view) -> {
            click(view);
        });
        mLeftBeforeDataIv.setOnClickListener((View view) -> {
            click(view);
        });
        mRightBeforeDataIv.setOnClickListener((View view) -> {
            click(view);
        });


        mLeftArrowIv.setOnClickListener((View view) -> {
            click(view);
        });
        mRightArrowIv.setOnClickListener((View view) -> {
            click(view);
        });


        //编辑按钮点击
        mGluDataEdit.setOnClickListener((View view) -> {
            click(view);
        });
        mGluAfterMealEdit.setOnClickListener((View view) -> {
            click(view);
        });
        mGluDataBeforeEdit.setOnClickListener((View view) -> {
            click(view);
        });

        //日期模式切换
        mHistoryGluIndicatorDayRb.setOnClickListener((View view) -> {
            click(view);

        });
        mHistoryGluIndicatorWeekRb.setOnClickListener((View view) -> {
            click(view);
        });
        mHistoryGluIndicatorMonthRb.setOnClickListener((View view) -> {
            click(view);
        });
        mHistoryGluIndicatorYearRb.setOnClickListener((View view) -> {
            click(view);
        });


        mGluShowDateTimeTv.setOnClickListener((View view) -> {
            click(view);
        });
        mGluShowDateTv.setOnClickListener((View view) -> {
            click(view);
        });
    }

    /**
     * Reloads all three charts on each resume. Passing null means the current time, so week, month
     * and year modes show the period containing now, while day mode keeps each chart's selected
     * date. The null also clears isFasting, so in cloud mode each of the three calls sends a
     * request whose reply redraws all three charts.
     */
    @Override
    public void onResume() {
        super.onResume();

        setChartModeAndUpdate(null);
        setMealChartModeAndUpdate(null);
        setBeforeChartModeAndUpdate(null);
    }

    /**
     * Period buttons set one mode on all three charts and reset each to today. Left arrows always
     * step back. Right arrows step forward only while that chart's next flag is set. Each arrow
     * sets isFasting to its chart's code first, so a cloud reply updates only that chart.
     */
    private void click(View view) {
        switch (view.getId()) {
            case R.id.history_glu_indicator_day_rb:
                mode = 0;
                mealMode = 0;
                beforeMode = 0;
                setChange();
                setMealChange();
                setBeforeChange();
                break;
            case R.id.history_glu_indicator_week_rb:
                mode = 1;
                mealMode = 1;
                beforeMode = 1;
                setChange();
                setMealChange();
                setBeforeChange();
                break;
            case R.id.history_glu_indicator_month_rb:
                mode = 2;
                mealMode = 2;
                beforeMode = 2;
                setChange();
                setMealChange();
                setBeforeChange();

                break;
            case R.id.history_glu_indicator_year_rb:
                mode = 3;
                mealMode = 3;
                beforeMode = 3;
                setChange();
                setMealChange();
                setBeforeChange();
                break;
            case R.id.left_data_iv:
                isFasting = "1";
                setDate(false);
                break;
            case R.id.right_data_iv:
                if (canNext) {
                    isFasting = "1";
                    setDate(true);
                }
                break;
            case R.id.left_arrow_iv:
                isFasting = "2";
                setMealDate(false);
                break;
            case R.id.right_arrow_iv:
                if (mealCanNext) {
                    isFasting = "2";
                    setMealDate(true);
                }
                break;
            case R.id.left_before_data_iv:
                isFasting = "3";
                setBeforeDate(false);
                break;
            case R.id.right_before_data_iv:
                if (beforeCanNext) {
                    isFasting = "3";
                    setBeforeDate(true);
                }
                break;
            case R.id.glu_data_before_edit:
                // The extras 4 and 5 equal the status values that the selection listeners label as
                // before-meal and after-meal.
                showActivity(GluInputGT9Activity.class, 4);
                break;
            case R.id.glu_data_edit:
                showActivity(GluInputGT9Activity.class, 0);
                break;
            case R.id.glu_after_meal_edit:
                showActivity(GluInputGT9Activity.class, 5);
                break;
            default:
                break;
        }
    }

    /**
     * Styles the fasting chart: no scaling, dragging and touch allowed, bottom x axis starting at
     * 0, and a dashed-grid left axis with labels drawn inside the plot; the right axis is off. Its
     * selection listener turns a tapped point into value, status and time text, looked up through
     * dayItemMap.
     */
    private void initFastingChart() {
        fastingLineChart.setNoDataText(mActivity.getString(R.string.no_glu_data));
        fastingLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        fastingLineChart.getDescription().setEnabled(false);
        fastingLineChart.setScaleEnabled(false);
        fastingLineChart.setDragEnabled(true);
        fastingLineChart.setTouchEnabled(true);
        fastingLineChart.getLegend().setEnabled(false);

        XAxis xAxis = fastingLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        // With force set, five labels spread evenly over the axis. In day mode the hidden set
        // spans x 0 to 48, so they land at 0, 12, 24, 36 and 48, exactly the positions
        // dayValueFormatter labels.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);

        xAxis.setDrawAxisLine(false);

        // The tapped y replaces the main value. Outside day mode the average view shows it too,
        // because there each point is already a day or month average.
        fastingLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                fastingDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                fastingStatusTimeTv.setVisibility(View.VISIBLE);

                // The key is the tapped entry's x, the same index the loaders used when they put
                // the item list into dayItemMap.
                List<HealthHistoryItemBean> healthHistoryItemBeans = dayItemMap.get((int) e.getX());
                if (mode != 0) {
                    fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                }
                if (healthHistoryItemBeans != null) {
                    int index = 0;
                    // Finds the first item whose getCount equals the tapped x. If none matches,
                    // index stays 0 and the list's first item is used.
                    for (int i = 0; i < healthHistoryItemBeans.size(); i++) {
                        if (healthHistoryItemBeans.get(i).getCount() == e.getX()) {
                            index = i;
                            break;
                        }
                    }
                    String status = "";
                    // Status "4" gets the before-meal label and "5" the after-meal label; any
                    // other value falls to the fasting label.
                    switch (healthHistoryItemBeans.get(index).getValueStr2()) {
                        case "4":
                            status = mActivity.getString(R.string.text_before_meals);
                            break;
                        case "5":
                            status = mActivity.getString(R.string.text_after_meal);
                            break;
                        default:
                            status = mActivity.getString(R.string.text_fasting);
                            break;
                    }
                    // Local day mode builds HH:mm from timeSeconds: 27000 gives 27000/3600 = 7 and
                    // 27000%3600/60 = 30, so "07:30". Cloud items carry their slot's category text
                    // instead. It is shown as it is when isHour24 is 1, and passed through
                    // DateUtil.convertTo12 otherwise.
                    if (mode == 0) {
                        if (localOrCloud != 2) {
                            fastingStatusTimeTv.setText(status + " " + StringUtils.formatStr("%02d:%02d",
                                    healthHistoryItemBeans.get(index).getTimeSeconds() / 3600,
                                    healthHistoryItemBeans.get(index).getTimeSeconds() % 3600 / 60));
                        } else {
                            fastingStatusTimeTv.setText(status + " " + (isHour24 == 1 ? healthHistoryItemBeans.get(index).getTime() : DateUtil.convertTo12(getContext(),healthHistoryItemBeans.get(index).getTime())));
                        }
                    } else if (mode == 3) {
                        fastingStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 7));
                    } else {
                        fastingStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 10));
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                fastingStatusTimeTv.setVisibility(View.GONE);
                // fastingAvg holds the average of the last load that found data. An empty local
                // day load sets it to 0; other empty loads leave the previous value in place.
                fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
                if (mode != 0) {
                    fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
                }
            }
        });

        // Five forced labels on the left axis, drawn inside the plot and shifted by the offsets,
        // with a dashed grid of 10-pixel dashes and 5-pixel gaps.
        YAxis yAxis = fastingLineChart.getAxisLeft();
        yAxis.setLabelCount(5, true);
        yAxis.setDrawGridLines(true);
        yAxis.mAxisMinimum = 0f;
        yAxis.setYOffset(-5);
        yAxis.setXOffset(-10);
        yAxis.setStartAtZero(true);
        yAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 5f}, 0f));
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        yAxis.setGridColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.text_light));
        yAxis.setDrawAxisLine(false);

        fastingLineChart.getAxisLeft().setEnabled(true);
        fastingLineChart.getAxisRight().setEnabled(false);
    }


    /**
     * Same setup as initFastingChart for the after-meal chart, except that the left axis minimum
     * field is set to 3. Its listener reads dayMealItemMap and mealMode, and restores mealAvg when
     * the highlight is cleared.
     */
    private void initMealChart() {
        mealLineChart.setNoDataText(mActivity.getString(R.string.no_glu_data));
        mealLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        mealLineChart.getDescription().setEnabled(false);
        mealLineChart.setScaleEnabled(false);
        mealLineChart.setDragEnabled(true);
        mealLineChart.setTouchEnabled(true);
        mealLineChart.getLegend().setEnabled(false);

        XAxis xAxis = mealLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);

        xAxis.setDrawAxisLine(false);

        // Same lookup as the fasting listener. The tapped value replaces the main value, and
        // outside day mode it also replaces the average view.
        mealLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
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
                    String status = "";
                    switch (healthHistoryItemBeans.get(index).getValueStr2()) {
                        case "4":
                            status = mActivity.getString(R.string.text_before_meals);
                            break;
                        case "5":
                            status = mActivity.getString(R.string.text_after_meal);
                            break;
                        default:
                            status = mActivity.getString(R.string.text_fasting);
                            break;
                    }
                    if (mealMode == 0) {
                        if (localOrCloud != 2) {
                            mealStatusTimeTv.setText(status + " " + StringUtils.formatStr("%02d:%02d",
                                    healthHistoryItemBeans.get(index).getTimeSeconds() / 3600,
                                    healthHistoryItemBeans.get(index).getTimeSeconds() % 3600 / 60));
                        } else {
                            // Cloud day items carry their slot's HH:mm category text, converted to
                            // 12-hour text unless isHour24 is 1.
                            mealStatusTimeTv.setText(status + " " +(isHour24 == 1 ? healthHistoryItemBeans.get(index).getTime() : DateUtil.convertTo12(getContext(),healthHistoryItemBeans.get(index).getTime())));
                        }
                    } else if (mealMode == 3) {
                        mealStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 7));
                    } else {
                        mealStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 10));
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

        YAxis yAxis = mealLineChart.getAxisLeft();
        yAxis.setLabelCount(5, true);
        yAxis.setDrawGridLines(true);
        yAxis.mAxisMinimum = 3f;
        yAxis.setYOffset(-5);
        yAxis.setXOffset(-10);
        yAxis.setStartAtZero(true);
        yAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 5f}, 0f));
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        yAxis.setGridColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.text_light));
        yAxis.setDrawAxisLine(false);

        mealLineChart.getAxisLeft().setEnabled(true);
        mealLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Same setup as initMealChart for the before-meal chart, including the left axis minimum of 3.
     * Its listener reads dayBeforeItemMap and beforeMode.
     */
    private void initBeforeChart() {
        beforeLineChart.setNoDataText(mActivity.getString(R.string.no_glu_data));
        beforeLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        beforeLineChart.getDescription().setEnabled(false);
        beforeLineChart.setScaleEnabled(false);
        beforeLineChart.setDragEnabled(true);
        beforeLineChart.setTouchEnabled(true);
        beforeLineChart.getLegend().setEnabled(false);

        XAxis xAxis = beforeLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);

        xAxis.setDrawAxisLine(false);

        // Same lookup as the fasting listener, keyed into dayBeforeItemMap; restoring on clear
        // uses beforeAvg.
        beforeLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                beforeDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                beforeStatusTimeTv.setVisibility(View.VISIBLE);

                List<HealthHistoryItemBean> healthHistoryItemBeans = dayBeforeItemMap.get((int) e.getX());
                if (beforeMode != 0) {
                    beforeAvgDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                }
                if (healthHistoryItemBeans != null) {
                    int index = 0;
                    for (int i = 0; i < healthHistoryItemBeans.size(); i++) {
                        if (healthHistoryItemBeans.get(i).getCount() == e.getX()) {
                            index = i;
                            break;
                        }
                    }
                    String status = "";
                    switch (healthHistoryItemBeans.get(index).getValueStr2()) {
                        case "4":
                            status = mActivity.getString(R.string.text_before_meals);
                            break;
                        case "5":
                            status = mActivity.getString(R.string.text_after_meal);
                            break;
                        default:
                            status = mActivity.getString(R.string.text_fasting);
                            break;
                    }
                    if (beforeMode == 0) {
                        if (localOrCloud != 2) {
                            beforeStatusTimeTv.setText(status + " " + StringUtils.formatStr("%02d:%02d",
                                    healthHistoryItemBeans.get(index).getTimeSeconds() / 3600,
                                    healthHistoryItemBeans.get(index).getTimeSeconds() % 3600 / 60));
                        } else {
                            beforeStatusTimeTv.setText(status + " " +(isHour24 == 1 ? healthHistoryItemBeans.get(index).getTime() : DateUtil.convertTo12(getContext(),healthHistoryItemBeans.get(index).getTime())));
                        }
                    } else if (beforeMode == 3) {
                        beforeStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 7));
                    } else {
                        beforeStatusTimeTv.setText(healthHistoryItemBeans.get(index).getTime().substring(5, 10));
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                beforeStatusTimeTv.setVisibility(View.GONE);
                beforeDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
                if (beforeMode != 0) {
                    beforeAvgDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
                }
            }
        });

        YAxis yAxis = beforeLineChart.getAxisLeft();
        yAxis.setLabelCount(5, true);
        yAxis.setDrawGridLines(true);
        yAxis.mAxisMinimum = 3f;
        yAxis.setYOffset(-5);
        yAxis.setXOffset(-10);
        yAxis.setStartAtZero(true);
        yAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 5f}, 0f));
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        yAxis.setGridColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.text_light));
        yAxis.setDrawAxisLine(false);

        beforeLineChart.getAxisLeft().setEnabled(true);
        beforeLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Loads one local day into the fasting chart: a date and weekday label, next allowed unless
     * the day is today, then readings of every status bucketed into 48 half-hour slots. Each
     * reading becomes its own point at its slot's x, so one slot can hold several points. The
     * average is taken over all of the day's readings.
     */
    private void getFastingDay() {
        String date = DateUtil.yyyy_MM_dd.format(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String what = getWhatDay(dayOfWeek);
        fastingDateTv.setText(String.format("%s %s", date.replace("-", "/"), what));

        // Dates are compared as formatted text, so any day other than today, earlier or later,
        // allows stepping forward.
        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                getBloodGlucoseDataBeanManager().queryByDate(userId, date.replace("-", "/"), 0);
        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {

            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            ArrayList<Entry> values = new ArrayList<>();
            float countAvg = 0;

            // Slot i covers minutes 30i up to 30(i+1) of timeSeconds. For example, 27000 seconds
            // is 450 minutes, which falls in slot 15 (450 to 479). Each slot scans the whole
            // result list, so the loop runs 48 times the reading count.
            for (int i = 0; i < 48; i++) {
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    if (bloodGlucoseDataBean.getTimeSeconds() / 60 < (double) (i + 1) * 30 && bloodGlucoseDataBean.getTimeSeconds() / 60 >= (double) i * 30) {
                        countAvg += bloodGlucoseDataBean.getGluValues();
                        String timeFormat = StringUtils.formatStr(
                                "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                        long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                        String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                        String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                        String extra = mActivity.getString(R.string.glu_unit_mmol);
                        // Every slot appends to one shared list, and each slot with a reading maps
                        // to that same list. The listener then picks the matching item by count.
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));
                        dayItemMap.put(i, healthHistoryItemBeans);

                        float y = bloodGlucoseDataBean.getGluValues();
                        values.add(new Entry(i, y));
                    }
                }
            }
            // No status is filtered here, so the sum covers every row and the divisor is the full
            // result size; readings of 5.0, 6.0 and 7.0 give 6.0.
            fastingAvg = countAvg / bloodGlucoseDataBeans.size();
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingLineChart.clear();
            // The hidden 49-point label set goes first and the readings second; getLineData keeps
            // that order so the formatters find the labels at index 0.
            fastingLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(values)));
            fastingLineChart.animateX(500);
        } else {
            // With no rows, the average text shows "--", the main value shows "0.0" and the chart
            // shows its no-data text.
            fastingAvg = 0;
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
        }
    }

    /**
     * Loads the local Sunday-to-Saturday week around the given calendar and leaves the calendar on
     * that Saturday. Each day with readings becomes one point, at x 0 for Sunday through 6 for
     * Saturday, valued at that day's average. The overall average covers every reading in the
     * week.
     */
    private void getFastingWeek(Calendar calendar) {
        // With Sunday as the first day, setting DAY_OF_WEEK to 1 moves to the Sunday of the same
        // week; setting it to 7 later moves to that week's Saturday.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        // Called while the calendar is on Sunday. getWeek2Date works on a clone, so the calendar
        // stays where it is.
        List<String> dayList = getWeek2Date(calendar);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        // The period label joins the MMddSmp text of Sunday and Saturday with a dash.
        fastingDateTv.setText(startTimeTemp + "—" + endTimeTemp);
        // The check runs with the calendar on Saturday: next is turned off when
        // DateUtils.isAfterOrSame reports that Saturday against the current time.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"), endTime.replace("-", "/"), 0);
        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
            ArrayList<Entry> values = new ArrayList<>();
            float countAvg = 0;
            dayItemMap.clear();

            for (int i = 0; i < dayList.size(); i++) {
                int countNum = 0;
                float countSum = 0;
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    // Stored dates are compared after swapping their slashes for dashes, so they
                    // can match the dayList text.
                    if (dayList.get(i).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                        String timeFormat = StringUtils.formatStr(
                                "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                        long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                        String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                        String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                        String extra = mActivity.getString(R.string.glu_unit_mmol);
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));

                        countSum += bloodGlucoseDataBean.getGluValues();
                        countAvg += bloodGlucoseDataBean.getGluValues();
                        countNum++;
                    }
                }
                // A day with no readings has countNum 0, which makes 0/0 a NaN; the countSum check
                // keeps such days off the chart. For example, readings of 5.0 and 7.0 on Monday
                // give the entry (1, 6.0).
                float dayAvg = countSum / countNum;
                if (countSum != 0f) {
                    dayItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, dayAvg));
                }
            }
            // The overall average divides by every row the range query returned, e.g. four rows
            // summing to 24.0 give 6.0.
            fastingAvg = countAvg / bloodGlucoseDataBeans.size();
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(values)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
        }
    }

    /**
     * Loads the calendar's month: x 0 is day 1, and each day with readings becomes one point at
     * its daily average. The labels come from a month-length hidden set.
     */
    private void getFastingMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        // getMonthDays sets the calendar to day 1 and walks it to the last day, so after this call
        // it sits on the month's last day.
        List<String> dayList = getMonthDays(calendar);
        // This is the month length, e.g. 30 for a 30-day month, which also sets the size of the
        // hidden label set built below.
        int days = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, days);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        fastingDateTv.setText(startTimeTemp + "—" + endTimeTemp);
        // Compared while the calendar is on the month's last day, so next stays off for the
        // current month and any later one that the helper reports.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"), endTime.replace("-", "/"), 0);
        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
            ArrayList<Entry> values = new ArrayList<>();
            float countAvg = 0;
            dayItemMap.clear();

            for (int i = 0; i < dayList.size(); i++) {
                int countNum = 0;
                float countSum = 0;
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    if (dayList.get(i).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                        String timeFormat = StringUtils.formatStr(
                                "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                        long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                        String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                        String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                        String extra = mActivity.getString(R.string.glu_unit_mmol);
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));

                        countSum += bloodGlucoseDataBean.getGluValues();
                        countAvg += bloodGlucoseDataBean.getGluValues();
                        countNum++;
                    }
                }
                float dayAvg = countSum / countNum;
                if (countSum != 0f) {
                    dayItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, dayAvg));
                }
            }

            fastingAvg = countAvg / bloodGlucoseDataBeans.size();
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingLineChart.clear();
            // Moved back to day 1 because getMonthInvisibleDataSet advances the calendar one day
            // per label, starting from wherever it is.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            fastingLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, days), getDataSet(values)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
        }
    }

    /**
     * Loads the calendar's year with one local query per month. Each month with readings becomes a
     * point at x 0 to 11, valued at that month's average. The year's average covers all the
     * readings that were matched to a day.
     */
    private void getFastingYear(Calendar calendar) {
        // Day 1 of the year, so the loop below starts in January.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String dateTime = DateUtil.yyyySmp.format(calendar.getTime());
        fastingDateTv.setText(dateTime);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        float countCount = 0;
        float countAvg = 0;
        for (int i = 0; i < 12; i++) {
            // Each pass queries from the month's first day to its last day and then steps the
            // calendar into the next month. After 12 passes it sits in January of the following
            // year.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            List<String> dayList = getMonthDays(calendar);
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            // Adding a month from the last day clamps when the next month is shorter, e.g. from
            // the 31st into a 30-day month; the next pass sets day 1 again anyway.
            calendar.add(Calendar.MONTH, 1);
            List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                    getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"), endTime.replace("-", "/"), 0);

            if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                float countSum = 0;

                for (int j = 0; j < dayList.size(); j++) {
                    for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                        if (dayList.get(j).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                            String timeFormat = StringUtils.formatStr(
                                    "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                            long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                            String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                            String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                            String extra = mActivity.getString(R.string.glu_unit_mmol);
                            // Items are tagged with the month index i, which is also the key used
                            // in dayItemMap, so a tap on month x finds this month's list.
                            healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));

                            countSum += bloodGlucoseDataBean.getGluValues();
                            countAvg += bloodGlucoseDataBean.getGluValues();
                            countCount++;
                        }
                    }
                }
                // The month average divides by all of the month's rows, e.g. 6.0, 6.0 and 9.0 give
                // 7.0. A month whose sum is 0 is not plotted.
                countSum = countSum / bloodGlucoseDataBeans.size();
                if (countSum != 0f) {
                    dayItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, countSum));
                }
            }
        }

        // countCount counts the readings matched to a day. With no readings in the whole year,
        // countAvg stays 0 and both texts show their empty values.
        if (countAvg != 0f) {
            fastingAvg = countAvg / countCount;
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
        }
        // The chart gets data even when no month had readings, so the 12 month labels from the
        // hidden set still show.
        fastingLineChart.clear();
        // The year label set does not read the calendar; this line only moves the calendar back to
        // day 1.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        fastingLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(values)));
        fastingLineChart.animateX(500);
    }

    /**
     * Local day load for the before-meal chart. It uses the same half-hour slotting as
     * getFastingDay but keeps only status 4 readings, counts them itself, and averages over that
     * count.
     */
    private void getBeforeDay() {
        String date = DateUtil.yyyy_MM_dd.format(beforeSelectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beforeSelectDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String what = "";
        // Same mapping as getWhatDay: DAY_OF_WEEK 1 is Sunday through 7 for Saturday.
        switch (dayOfWeek) {
            case 1:
                what = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                what = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                what = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                what = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                what = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                what = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                what = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        beforeDateTv.setText(String.format("%s %s", date.replace("-", "/"), what));

        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            beforeCanNext = true;
        } else {
            beforeCanNext = false;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                getBloodGlucoseDataBeanManager().queryByDate(userId, date.replace("-", "/"));
        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {

            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            ArrayList<Entry> values = new ArrayList<>();
            float countAvg = 0;
            int countNum = 0;

            for (int i = 0; i < 48; i++) {
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    // Rows with any status other than 4 are skipped before slot matching, so they
                    // add to neither the sum nor the count.
                    if (bloodGlucoseDataBean.getStatus() != 4) continue;
                    if (bloodGlucoseDataBean.getTimeSeconds() / 60 < (double) (i + 1) * 30 && bloodGlucoseDataBean.getTimeSeconds() / 60 >= (double) i * 30) {
                        String timeFormat = StringUtils.formatStr(
                                "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                        long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                        String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                        String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                        String extra = mActivity.getString(R.string.glu_unit_mmol);
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));
                        countAvg += bloodGlucoseDataBean.getGluValues();
                        countNum++;
                        dayBeforeItemMap.put(i, healthHistoryItemBeans);

                        float y = bloodGlucoseDataBean.getGluValues();
                        values.add(new Entry(i, y));
                    }
                }
            }
            // countAvg stays 0 when every row of the day was filtered out. Such a day then shows
            // the empty texts instead of dividing by a zero count, and beforeAvg keeps its earlier
            // value.
            if (countAvg > 0) {
                beforeAvg = countAvg / countNum;
                beforeAvgDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
                beforeDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
                beforeLineChart.clear();
                beforeLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(values)));
                beforeLineChart.animateX(500);
            } else {
                beforeAvgDataTv.setText("--");
                beforeDataTv.setText("0.0");
                beforeLineChart.clear();
            }
        } else {
            beforeAvgDataTv.setText("--");
            beforeDataTv.setText("0.0");
            beforeLineChart.clear();
        }
    }

    /**
     * Same week walk and labels as getFastingWeek, limited to status 4 readings. countNumAvg
     * counts only those, so the week's average is over the kept readings, not all returned rows.
     */
    private void getBeforeWeek(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        List<String> dayList = getWeek2Date(calendar);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        beforeDateTv.setText(startTimeTemp + "—" + endTimeTemp);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            beforeCanNext = false;
        } else {
            beforeCanNext = true;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"), endTime.replace("-", "/"));

        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
            ArrayList<Entry> values = new ArrayList<>();
            float countAvg = 0;
            int countNumAvg = 0;
            dayBeforeItemMap.clear();

            for (int i = 0; i < dayList.size(); i++) {
                int countNum = 0;
                float countSum = 0;
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    if (bloodGlucoseDataBean.getStatus() != 4) continue;
                    if (dayList.get(i).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                        String timeFormat = StringUtils.formatStr(
                                "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                        long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                        String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                        String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                        String extra = mActivity.getString(R.string.glu_unit_mmol);
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));

                        countSum += bloodGlucoseDataBean.getGluValues();
                        countAvg += bloodGlucoseDataBean.getGluValues();
                        countNum++;
                        countNumAvg++;
                    }
                }
                // A day with no kept readings gives 0/0 here; the countSum check below leaves it
                // off the chart and out of dayBeforeItemMap.
                float dayAvg = countSum / countNum;
                if (countSum != 0f) {
                    dayBeforeItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, dayAvg));
                }
            }
            // Only kept readings reach countAvg, so a week holding only other statuses shows the
            // empty texts.
            if (countAvg > 0) {
                beforeAvg = countAvg / countNumAvg;
                beforeAvgDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
                beforeDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
                beforeLineChart.clear();
                beforeLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(values)));
                beforeLineChart.animateX(500);
            } else {
                beforeAvgDataTv.setText("--");
                beforeDataTv.setText("0.0");
                beforeLineChart.clear();
            }
        } else {
            beforeAvgDataTv.setText("--");
            beforeDataTv.setText("0.0");
            beforeLineChart.clear();
        }
    }

    /**
     * Same month walk as getFastingMonth for status 4 readings. Each day's average and the month
     * average divide by the kept counts only.
     */
    private void getBeforeMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        List<String> dayList = getMonthDays(calendar);
        int days = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, days);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        beforeDateTv.setText(startTimeTemp + "—" + endTimeTemp);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            beforeCanNext = false;
        } else {
            beforeCanNext = true;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"), endTime.replace("-", "/"));
        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
            ArrayList<Entry> values = new ArrayList<>();
            dayBeforeItemMap.clear();
            int countNumAvg = 0;
            float countAvg = 0;

            for (int i = 0; i < dayList.size(); i++) {
                int countNum = 0;
                float countSum = 0;
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    if (bloodGlucoseDataBean.getStatus() != 4) continue;
                    if (dayList.get(i).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                        String timeFormat = StringUtils.formatStr(
                                "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                        long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                        String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                        String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                        String extra = mActivity.getString(R.string.glu_unit_mmol);
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));

                        countSum += bloodGlucoseDataBean.getGluValues();
                        countAvg += bloodGlucoseDataBean.getGluValues();
                        countNum++;
                        countNumAvg++;
                    }
                }
                float dayAvg = countSum / countNum;
                if (countSum != 0f) {
                    dayBeforeItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, dayAvg));
                }
            }

            if (countAvg > 0) {
                beforeAvg = countAvg / countNumAvg;
                beforeAvgDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
                beforeDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
                beforeLineChart.clear();
                // Day 1 again before the label walk, because getMonthDays and the end-of-month
                // step left the calendar on the last day.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                beforeLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, days), getMealDataSet(values)));
                beforeLineChart.animateX(500);
            } else {
                beforeAvgDataTv.setText("--");
                beforeDataTv.setText("0.0");
                beforeLineChart.clear();
            }
        } else {
            beforeAvgDataTv.setText("--");
            beforeDataTv.setText("0.0");
            beforeLineChart.clear();
        }
    }

    /**
     * Per-month averages of status 4 readings. Unlike getFastingYear, each month's average divides
     * by its kept count, and the chart is set only when some reading was kept.
     */
    private void getBeforeYear(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String dateTime = DateUtil.yyyySmp.format(calendar.getTime());
        beforeDateTv.setText(dateTime);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            beforeCanNext = false;
        } else {
            beforeCanNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        // Cleared once before the loop, so months without kept readings have no entry.
        dayBeforeItemMap.clear();
        float countCount = 0;
        float countAvg = 0;
        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            List<String> dayList = getMonthDays(calendar);
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                    getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"), endTime.replace("-", "/"));

            if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                float countSum = 0;
                int countNum = 0;
                for (int j = 0; j < dayList.size(); j++) {
                    for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                        if (bloodGlucoseDataBean.getStatus() != 4) continue;
                        if (dayList.get(j).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                            String timeFormat = StringUtils.formatStr(
                                    "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                            long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                            String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                            String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                            String extra = mActivity.getString(R.string.glu_unit_mmol);
                            healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));

                            countSum += bloodGlucoseDataBean.getGluValues();
                            countAvg += bloodGlucoseDataBean.getGluValues();
                            countCount++;
                            countNum++;
                        }
                    }
                }
                // For example, a month with kept readings of 5.0 and 6.0 plus rows of other
                // statuses gives 5.5, because the other statuses are not counted.
                float monthAvg = countSum / countNum;
                if (countSum != 0f) {
                    dayBeforeItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, monthAvg));
                }
            }
        }

        // With no kept readings across the year, the chart is cleared, so the no-data text shows
        // instead of empty month labels.
        if (countAvg > 0) {
            beforeAvg = countAvg / countCount;
            beforeAvgDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
            beforeDataTv.setText(StringUtils.formatStr("%.1f", beforeAvg));
            beforeLineChart.clear();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            beforeLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(values)));
            beforeLineChart.animateX(500);
        } else {
            beforeAvgDataTv.setText("--");
            beforeDataTv.setText("0.0");
            beforeLineChart.clear();
        }
    }

    /**
     * Local day load for the after-meal chart. It keeps readings whose status is neither 0 nor 4,
     * with the same half-hour slotting and per-reading points as the other day loaders.
     */
    private void getMealDay() {
        String date = DateUtil.yyyy_MM_dd.format(mealSelectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mealSelectDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String what = "";
        switch (dayOfWeek) {
            case 1:
                what = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                what = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                what = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                what = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                what = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                what = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                what = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        mealDateTv.setText(String.format("%s %s", date.replace("-", "/"), what));

        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            mealCanNext = true;
        } else {
            mealCanNext = false;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                getBloodGlucoseDataBeanManager().queryByDate(userId, date.replace("-", "/"));
        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            ArrayList<Entry> values = new ArrayList<>();
            float countAvg = 0;
            int countNum = 0;

            for (int i = 0; i < 48; i++) {
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    // Statuses 0 and 4 are skipped; every other status stays, including 5, which
                    // the listener labels as after-meal.
                    if (bloodGlucoseDataBean.getStatus() == 0 || bloodGlucoseDataBean.getStatus() == 4) continue;
                    if (bloodGlucoseDataBean.getTimeSeconds() / 60 < (double) (i + 1) * 30 && bloodGlucoseDataBean.getTimeSeconds() / 60 >= (double) i * 30) {
                        String timeFormat = StringUtils.formatStr(
                                "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                        long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                        String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                        String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                        String extra = mActivity.getString(R.string.glu_unit_mmol);
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));
                        countAvg += bloodGlucoseDataBean.getGluValues();
                        countNum++;
                        dayMealItemMap.put(i, healthHistoryItemBeans);

                        float y = bloodGlucoseDataBean.getGluValues();
                        values.add(new Entry(i, y));
                    }
                }
            }

            // If every row of the day had status 0 or 4, countAvg is 0 and the texts show their
            // empty values, with mealAvg left as it was.
            if (countAvg > 0) {
                mealAvg = countAvg / countNum;
                afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealLineChart.clear();
                mealLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(values)));
                mealLineChart.animateX(500);
            } else {
                afterMealAvgDataTv.setText("--");
                mealDataTv.setText("0.0");
                mealLineChart.clear();
            }
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Same week walk as getFastingWeek, keeping readings whose status is neither 0 nor 4.
     * countNumAvg counts the kept readings for the week's average.
     */
    private void getMealWeek(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        List<String> dayList = getWeek2Date(calendar);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        mealDateTv.setText(startTimeTemp + "—" + endTimeTemp);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"), endTime.replace("-", "/"));

        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
            ArrayList<Entry> values = new ArrayList<>();
            float countAvg = 0;
            int countNumAvg = 0;
            dayMealItemMap.clear();

            for (int i = 0; i < dayList.size(); i++) {
                int countNum = 0;
                float countSum = 0;
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    if (bloodGlucoseDataBean.getStatus() == 0 || bloodGlucoseDataBean.getStatus() == 4) continue;
                    if (dayList.get(i).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                        String timeFormat = StringUtils.formatStr(
                                "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                        long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                        String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                        String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                        String extra = mActivity.getString(R.string.glu_unit_mmol);
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));

                        countSum += bloodGlucoseDataBean.getGluValues();
                        countAvg += bloodGlucoseDataBean.getGluValues();
                        countNum++;
                        countNumAvg++;
                    }
                }
                // A day without kept readings gives 0/0; the sum check keeps it off the chart and
                // out of dayMealItemMap.
                float dayAvg = countSum / countNum;
                if (countSum != 0f) {
                    dayMealItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, dayAvg));
                }
            }

            if (countAvg > 0) {
                mealAvg = countAvg / countNumAvg;
                afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealLineChart.clear();
                mealLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(values)));
                mealLineChart.animateX(500);
            } else {
                afterMealAvgDataTv.setText("--");
                mealDataTv.setText("0.0");
                mealLineChart.clear();
            }
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Same month walk as getFastingMonth, keeping readings whose status is neither 0 nor 4, with
     * averages over the kept counts.
     */
    private void getMealMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        List<String> dayList = getMonthDays(calendar);
        int days = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, days);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endTimeTemp = DateUtil.MMddSmp.format(calendar.getTime());
        mealDateTv.setText(startTimeTemp + "—" + endTimeTemp);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"), endTime.replace("-", "/"));
        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
            ArrayList<Entry> values = new ArrayList<>();
            dayMealItemMap.clear();
            int countNumAvg = 0;
            float countAvg = 0;

            for (int i = 0; i < dayList.size(); i++) {
                int countNum = 0;
                float countSum = 0;
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    if (bloodGlucoseDataBean.getStatus() == 0 || bloodGlucoseDataBean.getStatus() == 4) continue;
                    if (dayList.get(i).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                        String timeFormat = StringUtils.formatStr(
                                "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                        long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                        String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                        String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                        String extra = mActivity.getString(R.string.glu_unit_mmol);
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));

                        countSum += bloodGlucoseDataBean.getGluValues();
                        countAvg += bloodGlucoseDataBean.getGluValues();
                        countNum++;
                        countNumAvg++;
                    }
                }
                float dayAvg = countSum / countNum;
                if (countSum != 0f) {
                    dayMealItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, dayAvg));
                }
            }

            if (countAvg > 0) {
                mealAvg = countAvg / countNumAvg;
                afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealLineChart.clear();
                // Day 1 again so getMonthInvisibleDataSet labels the month from its first day.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                mealLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, days), getMealDataSet(values)));
                mealLineChart.animateX(500);
            } else {
                afterMealAvgDataTv.setText("--");
                mealDataTv.setText("0.0");
                mealLineChart.clear();
            }
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Per-month averages of readings whose status is neither 0 nor 4, with one local query per
     * month, as in getBeforeYear.
     */
    private void getMealYear(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String dateTime = DateUtil.yyyySmp.format(calendar.getTime());
        mealDateTv.setText(dateTime);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayMealItemMap.clear();
        float countCount = 0;
        float countAvg = 0;
        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            List<String> dayList = getMonthDays(calendar);
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().
                    getBloodGlucoseDataBeanManager().queryBetweenDate(userId, startTime.replace("-", "/"), endTime.replace("-", "/"));

            if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                float countSum = 0;
                int countNum = 0;
                for (int j = 0; j < dayList.size(); j++) {
                    for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                        if (bloodGlucoseDataBean.getStatus() == 0 || bloodGlucoseDataBean.getStatus() == 4) continue;
                        if (dayList.get(j).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                            String timeFormat = StringUtils.formatStr(
                                    "%s %02d:%02d", bloodGlucoseDataBean.getDate(), bloodGlucoseDataBean.getTimeSeconds() / 3600, bloodGlucoseDataBean.getTimeSeconds() % 3600 / 60);
                            long timeSeconds = bloodGlucoseDataBean.getTimeSeconds();
                            String valueStr = String.valueOf(bloodGlucoseDataBean.getGluValues());
                            String valueStr2 = String.valueOf(bloodGlucoseDataBean.getStatus());
                            String extra = mActivity.getString(R.string.glu_unit_mmol);
                            healthHistoryItemBeans.add(new HealthHistoryItemBean(timeFormat, i, timeSeconds, valueStr, valueStr2, extra));

                            countSum += bloodGlucoseDataBean.getGluValues();
                            countAvg += bloodGlucoseDataBean.getGluValues();
                            countCount++;
                            countNum++;
                        }
                    }
                }
                // A month with no kept readings has countNum 0; the sum check skips it, so no NaN
                // point is added.
                float monthAvg = countSum / countNum;
                if (countSum != 0f) {
                    dayMealItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, monthAvg));
                }
            }
        }

        if (countAvg > 0) {
            mealAvg = countAvg / countCount;
            afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            mealLineChart.clear();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            mealLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(values)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Draws the fasting chart from a day reply: chart1 holds points keyed by HH:mm category text,
     * and general1 supplies the average that is shown. The label and next flag come from
     * selectDate, as in getFastingDay.
     */
    private void getCloudDayData(List<ClucoseChartBean.ChartBean> chart1, GlucoseGeneralBean general1) {
        String date = DateUtil.yyyy_MM_dd.format(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String what = "";
        switch (dayOfWeek) {
            case 1:
                what = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                what = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                what = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                what = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                what = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                what = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                what = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        fastingDateTv.setText(String.format("%s %s", date.replace("-", "/"), what));

        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }

        ArrayList<Entry> values = new ArrayList<>();
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        if (chart1 != null && chart1.size() > 0) {
            dayItemMap.clear();
            for (int i = 0; i < 48; i++) {
                float countAvg = 0;
                for (int j = 0; j < chart1.size(); j++) {
                    // Slot i's category text is HH:mm in half-hour steps, e.g. i = 15 gives
                    // "07:30". A point matches only on exactly that text.
                    String format = StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0);
                    if (format.equals(chart1.get(j).getCategories())) {
                        // If several points share a slot's text, the last one sets the plotted
                        // value, while all of them are added to the shared list. A slot whose
                        // value is 0 is not plotted.
                        countAvg = chart1.get(j).getGluAvg();
                        HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(j).getCategories(), i, String.valueOf(chart1.get(j).getGluAvg()), "0", mActivity.getString(R.string.glu_unit_mmol));
                        healthHistoryItemBeans.add(healthHistoryItemBean);
                    }
                }
                if (countAvg != 0f) {
                    dayItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, countAvg));
                }
            }
            fastingAvg = general1.getGluAvg();
            // Shown with String.valueOf, so the reply's average appears at full float precision
            // rather than with the one decimal that local loads use.
            fastingAvgDataTv.setText(String.valueOf(fastingAvg));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(values)));
            fastingLineChart.animateX(500);
        } else {
            // With no points both texts show "--", where local loads show "0.0" for the main
            // value.
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        }
    }

    /**
     * Takes the period labels prepared by cloudWeek and a calendar set to the week's Saturday.
     * Each dated point goes to x = DAY_OF_WEEK - 1, Sunday 0 to Saturday 6, the same positions as
     * the week label set.
     */
    private void getCloudWeekData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, String string, String string1, GlucoseGeneralBean general) {
        fastingDateTv.setText(string + "—" + string1);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayItemMap.clear();
        if (chart1 != null && chart1.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            for (int i = 0; i < chart1.size(); i++) {
                // A category that fails to parse is printed and skipped; the other points still
                // plot.
                try {
                    Date dateMonth = DateUtils.YYYY_MM_DD_DATA.parse(chart1.get(i).getCategories());
                    // The calendar is reused for parsing, so after the loop it holds the last
                    // point's date rather than the week's end.
                    calendar.setTime(dateMonth);
                    int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(i).getCategories(), weekDay, String.valueOf(chart1.get(i).getGluAvg()), "0", "mmol/L");
                    healthHistoryItemBeans.add(healthHistoryItemBean);
                    values.add(new Entry(weekDay, chart1.get(i).getGluAvg()));
                    dayItemMap.put(weekDay, healthHistoryItemBeans);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            fastingAvg = general.getGluAvg();
            fastingAvgDataTv.setText(String.valueOf(general.getGluAvg()));
            fastingDataTv.setText(String.valueOf(general.getGluAvg()));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(values)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        }
    }

    /**
     * Places each dated point at x = DAY_OF_MONTH - 1, so day 1 is x 0, the first label of
     * getMonthInvisibleDataSet. actualMaximum sets how many labels are built.
     */
    private void getCloudMonthData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, String string, String string1, int actualMaximum, GlucoseGeneralBean general) {
        fastingDateTv.setText(string + "—" + string1);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayItemMap.clear();
        if (chart1 != null && chart1.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            for (int i = 0; i < chart1.size(); i++) {
                try {
                    Date dateMonth = DateUtils.YYYY_MM_DD_DATA.parse(chart1.get(i).getCategories());
                    calendar.setTime(dateMonth);
                    int weekDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(i).getCategories(), weekDay, String.valueOf(chart1.get(i).getGluAvg()), "0", "mmol/L");
                    healthHistoryItemBeans.add(healthHistoryItemBean);
                    values.add(new Entry(weekDay, chart1.get(i).getGluAvg()));
                    dayItemMap.put(weekDay, healthHistoryItemBeans);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            fastingAvg = general.getGluAvg();
            fastingAvgDataTv.setText(String.valueOf(general.getGluAvg()));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            // Parsing left the calendar on the last point's date; setting day 1 starts the label
            // walk at the first of that month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            fastingLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, actualMaximum), getDataSet(values)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        }
    }

    /**
     * Matches each point to a month by parsing the text after its fifth character. For a category
     * of the form "yyyy-07", that gives 7, which lands at x 6 with the "07" label.
     */
    private void getCloudYearData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, GlucoseGeneralBean general) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String dateTime = DateUtil.yyyySmp.format(calendar.getTime());
        fastingDateTv.setText(dateTime);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayItemMap.clear();
        if (chart1 != null && chart1.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < chart1.size(); j++) {
                    int monthNum = Integer.parseInt(chart1.get(j).getCategories().substring(5));
                    int weekDay = i + 1;
                    if (weekDay == monthNum) {
                        values.add(new Entry(i, chart1.get(j).getGluAvg()));
                        HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(j).getCategories(), i, String.valueOf(chart1.get(j).getGluAvg()), "0", "mmol/L");
                        healthHistoryItemBeans.add(healthHistoryItemBean);
                    }
                }
                // Every month index maps to the shared list, whether or not that month had a
                // point, so a tap on any plotted month finds its item by count.
                dayItemMap.put(i, healthHistoryItemBeans);
            }
            fastingAvg = general.getGluAvg();
            fastingAvgDataTv.setText(String.valueOf(fastingAvg));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(values)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        }
    }

    /**
     * Same as getCloudDayData for the before-meal chart, reading chart3 and general3. Items are
     * built with "4" where the fasting loader passes "0".
     */
    private void getCloudBeforeDayData(List<ClucoseChartBean.ChartBean> chart1, GlucoseGeneralBean general1) {
        String date = DateUtil.yyyy_MM_dd.format(beforeSelectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beforeSelectDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String what = "";
        switch (dayOfWeek) {
            case 1:
                what = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                what = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                what = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                what = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                what = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                what = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                what = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        beforeDateTv.setText(String.format("%s %s", date.replace("-", "/"), what));

        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            beforeCanNext = true;
        } else {
            beforeCanNext = false;
        }

        ArrayList<Entry> values = new ArrayList<>();
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        if (chart1 != null && chart1.size() > 0) {
            dayBeforeItemMap.clear();
            for (int i = 0; i < 48; i++) {
                float countAvg = 0;
                for (int j = 0; j < chart1.size(); j++) {
                    String format = StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0);
                    if (format.equals(chart1.get(j).getCategories())) {
                        countAvg = chart1.get(j).getGluAvg();
                        // The "4" value passed here matches the status that the before-meal
                        // listener labels as before-meal.
                        HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(j).getCategories(), i, String.valueOf(chart1.get(j).getGluAvg()), "4", mActivity.getString(R.string.glu_unit_mmol));
                        healthHistoryItemBeans.add(healthHistoryItemBean);
                    }
                }
                if (countAvg != 0f) {
                    dayBeforeItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, countAvg));
                }
            }
            beforeAvg = general1.getGluAvg();
            beforeAvgDataTv.setText(String.valueOf(beforeAvg));
            beforeDataTv.setText(String.valueOf(beforeAvg));
            beforeLineChart.clear();
            beforeLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(values)));
            beforeLineChart.animateX(500);
        } else {
            beforeAvgDataTv.setText("--");
            beforeDataTv.setText("--");
            beforeLineChart.clear();
        }
    }

    /**
     * Same as getCloudWeekData for the before-meal chart, with items built with "4" and the series
     * styled by getMealDataSet.
     */
    private void getCloudBeforeWeekData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, String string, String string1, GlucoseGeneralBean general) {
        beforeDateTv.setText(string + "—" + string1);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            beforeCanNext = false;
        } else {
            beforeCanNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayBeforeItemMap.clear();
        if (chart1 != null && chart1.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            for (int i = 0; i < chart1.size(); i++) {
                try {
                    Date dateMonth = DateUtils.YYYY_MM_DD_DATA.parse(chart1.get(i).getCategories());
                    calendar.setTime(dateMonth);
                    int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(i).getCategories(), weekDay, String.valueOf(chart1.get(i).getGluAvg()), "4", "mmol/L");
                    healthHistoryItemBeans.add(healthHistoryItemBean);
                    values.add(new Entry(weekDay, chart1.get(i).getGluAvg()));
                    dayBeforeItemMap.put(weekDay, healthHistoryItemBeans);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            beforeAvg = general.getGluAvg();
            beforeAvgDataTv.setText(String.valueOf(beforeAvg));
            beforeDataTv.setText(String.valueOf(beforeAvg));
            beforeLineChart.clear();
            beforeLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(values)));
            beforeLineChart.animateX(500);
        } else {
            beforeAvgDataTv.setText("--");
            beforeDataTv.setText("--");
            beforeLineChart.clear();
        }
    }

    /**
     * Same as getCloudMonthData for the before-meal chart, placing points at DAY_OF_MONTH - 1.
     */
    private void getCloudBeforeMonthData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, String string, String string1, int actualMaximum, GlucoseGeneralBean general) {
        beforeDateTv.setText(string + "—" + string1);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            beforeCanNext = false;
        } else {
            beforeCanNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayBeforeItemMap.clear();
        if (chart1 != null && chart1.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            for (int i = 0; i < chart1.size(); i++) {
                try {
                    Date dateMonth = DateUtils.YYYY_MM_DD_DATA.parse(chart1.get(i).getCategories());
                    calendar.setTime(dateMonth);
                    int weekDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(i).getCategories(), weekDay, String.valueOf(chart1.get(i).getGluAvg()), "4", "mmol/L");
                    healthHistoryItemBeans.add(healthHistoryItemBean);
                    values.add(new Entry(weekDay, chart1.get(i).getGluAvg()));
                    dayBeforeItemMap.put(weekDay, healthHistoryItemBeans);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            beforeAvg = general.getGluAvg();
            beforeAvgDataTv.setText(String.valueOf(beforeAvg));
            beforeDataTv.setText(String.valueOf(beforeAvg));
            beforeLineChart.clear();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            beforeLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, actualMaximum), getMealDataSet(values)));
            beforeLineChart.animateX(500);
        } else {
            beforeAvgDataTv.setText("--");
            beforeDataTv.setText("--");
            beforeLineChart.clear();
        }
    }

    /**
     * Same as getCloudYearData for the before-meal chart, reading chart3 and general3.
     */
    private void getCloudBeforeYearData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, GlucoseGeneralBean general) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String dateTime = DateUtil.yyyySmp.format(calendar.getTime());
        beforeDateTv.setText(dateTime);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            beforeCanNext = false;
        } else {
            beforeCanNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayBeforeItemMap.clear();
        if (chart1 != null && chart1.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < chart1.size(); j++) {
                    int monthNum = Integer.parseInt(chart1.get(j).getCategories().substring(5));
                    int weekDay = i + 1;
                    if (weekDay == monthNum) {
                        values.add(new Entry(i, chart1.get(j).getGluAvg()));
                        HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(j).getCategories(), i, String.valueOf(chart1.get(j).getGluAvg()), "4", "mmol/L");
                        healthHistoryItemBeans.add(healthHistoryItemBean);
                    }
                }
                dayBeforeItemMap.put(i, healthHistoryItemBeans);
            }
            beforeAvg = general.getGluAvg();
            beforeAvgDataTv.setText(String.valueOf(beforeAvg));
            beforeDataTv.setText(String.valueOf(beforeAvg));
            beforeLineChart.clear();
            beforeLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(values)));
            beforeLineChart.animateX(500);
        } else {
            beforeAvgDataTv.setText("--");
            beforeDataTv.setText("--");
            beforeLineChart.clear();
        }
    }

    /**
     * Same as getCloudDayData for the after-meal chart, reading chart2 and general2. Items are
     * built with "5", which the listener labels as after-meal.
     */
    private void getCloudMealDayData(List<ClucoseChartBean.ChartBean> chart1, GlucoseGeneralBean general1) {
        String date = DateUtil.yyyy_MM_dd.format(mealSelectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mealSelectDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String what = "";
        switch (dayOfWeek) {
            case 1:
                what = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                what = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                what = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                what = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                what = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                what = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                what = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        mealDateTv.setText(String.format("%s %s", date.replace("-", "/"), what));

        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            mealCanNext = true;
        } else {
            mealCanNext = false;
        }

        ArrayList<Entry> values = new ArrayList<>();
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        if (chart1 != null && chart1.size() > 0) {
            dayMealItemMap.clear();
            for (int i = 0; i < 48; i++) {
                float countAvg = 0;
                for (int j = 0; j < chart1.size(); j++) {
                    String format = StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0);
                    if (format.equals(chart1.get(j).getCategories())) {
                        countAvg = chart1.get(j).getGluAvg();
                        HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(j).getCategories(), i, String.valueOf(chart1.get(j).getGluAvg()), "5", mActivity.getString(R.string.glu_unit_mmol));
                        healthHistoryItemBeans.add(healthHistoryItemBean);
                    }
                }
                if (countAvg != 0f) {
                    dayMealItemMap.put(i, healthHistoryItemBeans);
                    values.add(new Entry(i, countAvg));
                }
            }
            mealAvg = general1.getGluAvg();
            afterMealAvgDataTv.setText(String.valueOf(mealAvg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(values)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        }
    }

    /**
     * Same as getCloudWeekData for the after-meal chart; points go to x = DAY_OF_WEEK - 1.
     */
    private void getCloudMealWeekData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, String string, String string1, GlucoseGeneralBean general) {
        mealDateTv.setText(string + "—" + string1);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayMealItemMap.clear();
        if (chart1 != null && chart1.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            for (int i = 0; i < chart1.size(); i++) {
                try {
                    Date dateMonth = DateUtils.YYYY_MM_DD_DATA.parse(chart1.get(i).getCategories());
                    calendar.setTime(dateMonth);
                    int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(i).getCategories(), weekDay, String.valueOf(chart1.get(i).getGluAvg()), "5", "mmol/L");
                    healthHistoryItemBeans.add(healthHistoryItemBean);
                    values.add(new Entry(weekDay, chart1.get(i).getGluAvg()));
                    dayMealItemMap.put(weekDay, healthHistoryItemBeans);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            mealAvg = general.getGluAvg();
            afterMealAvgDataTv.setText(String.valueOf(mealAvg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(values)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        }
    }

    /**
     * Same as getCloudMonthData for the after-meal chart, with the label walk starting at day 1 of
     * the last parsed point's month.
     */
    private void getCloudMealMonthData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, String string, String string1, int actualMaximum, GlucoseGeneralBean general) {
        mealDateTv.setText(string + "—" + string1);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayMealItemMap.clear();
        if (chart1 != null && chart1.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            for (int i = 0; i < chart1.size(); i++) {
                try {
                    Date dateMonth = DateUtils.YYYY_MM_DD_DATA.parse(chart1.get(i).getCategories());
                    calendar.setTime(dateMonth);
                    int weekDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(i).getCategories(), weekDay, String.valueOf(chart1.get(i).getGluAvg()), "5", "mmol/L");
                    healthHistoryItemBeans.add(healthHistoryItemBean);
                    values.add(new Entry(weekDay, chart1.get(i).getGluAvg()));
                    dayMealItemMap.put(weekDay, healthHistoryItemBeans);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            mealAvg = general.getGluAvg();
            afterMealAvgDataTv.setText(String.valueOf(mealAvg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            mealLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, actualMaximum), getMealDataSet(values)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        }
    }

    /**
     * Same as getCloudYearData for the after-meal chart, matching the month from the category text
     * after its fifth character.
     */
    private void getCloudMealYearData(List<ClucoseChartBean.ChartBean> chart1, Calendar calendar, GlucoseGeneralBean general) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String dateTime = DateUtil.yyyySmp.format(calendar.getTime());
        mealDateTv.setText(dateTime);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();
        dayMealItemMap.clear();
        if (chart1 != null && chart1.size() > 0) {
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < chart1.size(); j++) {
                    int monthNum = Integer.parseInt(chart1.get(j).getCategories().substring(5));
                    int weekDay = i + 1;
                    if (weekDay == monthNum) {
                        values.add(new Entry(i, chart1.get(j).getGluAvg()));
                        HealthHistoryItemBean healthHistoryItemBean = new HealthHistoryItemBean(chart1.get(j).getCategories(), i, String.valueOf(chart1.get(j).getGluAvg()), "5", "mmol/L");
                        healthHistoryItemBeans.add(healthHistoryItemBean);
                    }
                }
                dayMealItemMap.put(i, healthHistoryItemBeans);
            }
            mealAvg = general.getGluAvg();
            afterMealAvgDataTv.setText(String.valueOf(mealAvg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(values)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        }
    }

    /**
     * Labels the day x axis from the hidden label set at index 0 of fastingLineChart's data. Only
     * multiples of 12 get text, so x 0, 12, 24, 36 and 48 show 00:00, 06:00, 12:00, 18:00 and the
     * closing 23:59 label, or their 12-hour forms. Negative x gives an empty label.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            String chartTextTemp = "";
            if (value % 12f == 0) {
                // Values past the label set's count, and values between the multiples of 12, get
                // an empty label.
                if (value < fastingLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                    chartTextTemp = (String) fastingLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                }
            }
            return chartTextTemp;
        }
    };

    /**
     * Used for week, month and year. It returns the label at index (int) x of fastingLineChart's
     * hidden set: in week mode x 3 gives the Wednesday abbreviation, and in year mode it gives
     * "04". Out-of-range values get empty text.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            ILineDataSet set = fastingLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= set.getEntryCount()) {
                return "";
            } else {
                return (String) set.getEntryForIndex((int) value).getData();
            }
        }
    };

    /**
     * Same as dayValueFormatter, but it reads the hidden set of mealLineChart's data.
     */
    private final ValueFormatter mealDayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            String chartTextTemp = "";
            if (value % 12f == 0) {
                if (value < mealLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                    chartTextTemp = (String) mealLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                }
            }
            return chartTextTemp;
        }
    };

    /**
     * Same as weekValueFormatter, but it reads the hidden set of mealLineChart's data.
     */
    private final ValueFormatter mealWeekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            ILineDataSet set = mealLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= set.getEntryCount()) {
                return "";
            } else {
                return (String) set.getEntryForIndex((int) value).getData();
            }
        }
    };

    /**
     * Same as dayValueFormatter, but it reads the hidden set of beforeLineChart's data.
     */
    private final ValueFormatter beforeDayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            String chartTextTemp = "";
            if (value % 12f == 0) {
                if (value < beforeLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                    chartTextTemp = (String) beforeLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                }
            }
            return chartTextTemp;
        }
    };

    /**
     * Same as weekValueFormatter, but it reads the hidden set of beforeLineChart's data.
     */
    private final ValueFormatter beforeWeekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            ILineDataSet set = beforeLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= set.getEntryCount()) {
                return "";
            } else {
                return (String) set.getEntryForIndex((int) value).getData();
            }
        }
    };

    /**
     * Visible series of the fasting chart: circles, holes, line and highlight share one color, and
     * a tap draws only the vertical highlight line. Point values are hidden by getLineData.
     */
    private LineDataSet getDataSet(ArrayList<Entry> values) {
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setCircleColor(Color.parseColor("#53F1E0"));
        lineDataSet.setCircleHoleColor(Color.parseColor("#53F1E0"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setColor(Color.parseColor("#53F1E0"));
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setHighlightLineWidth(1f);
        lineDataSet.setHighLightColor(Color.parseColor("#53F1E0"));
        return lineDataSet;
    }

    /**
     * Same styling as getDataSet in a second color, used by both the after-meal and before-meal
     * charts.
     */
    private LineDataSet getMealDataSet(ArrayList<Entry> values) {
        LineDataSet invisibleLineDataSet = new LineDataSet(values, "");
        invisibleLineDataSet.setDrawCircles(true);
        invisibleLineDataSet.setDrawCircleHole(true);
        invisibleLineDataSet.setCircleColor(Color.parseColor("#97E4FF"));
        invisibleLineDataSet.setCircleHoleColor(Color.parseColor("#97E4FF"));
        invisibleLineDataSet.setLineWidth(1f);
        invisibleLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        invisibleLineDataSet.setColor(Color.parseColor("#97E4FF"));
        invisibleLineDataSet.setDrawHorizontalHighlightIndicator(false);
        invisibleLineDataSet.setHighlightLineWidth(1f);
        invisibleLineDataSet.setHighLightColor(Color.parseColor("#97E4FF"));
        return invisibleLineDataSet;
    }

    /**
     * The first argument, the hidden label set, goes to index 0, where every formatter reads its
     * labels. Swapping the arguments would make the formatters read the visible entries, which
     * carry no label data.
     */
    private LineData getLineData(LineDataSet lineDataSet, LineDataSet invisibleLineDataSet) {
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>(Arrays.asList(lineDataSet, invisibleLineDataSet));
        LineData lineData = new LineData(lineDataSets);
        lineData.setDrawValues(false);
        return lineData;
    }

    /**
     * Builds 49 zero-valued, hidden points at x 0 to 48 that cannot be highlighted and whose data
     * is the slot's label. x 48 adds a closing "23:59" or "11:59 pm" so the axis spans the whole
     * day. The set is cached after the first call, so it keeps the hour format that was in effect
     * then.
     */
    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> invisibleValues = new ArrayList<>();
            for (int i = 0; i <= 48; i++) {
                if (i == 48) {
                    invisibleValues.add(new Entry((float) i, 0, isHour24 == 1 ? "23:59" : "11:59 pm"));
                } else {
                    if (isHour24 == 1) {
                        invisibleValues.add(new Entry((float) i, 0, StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0)));
                    } else {
                        // 12-hour labels come from DateUtil.convertTo12 with the slot's hour, i /
                        // 2, and minute, 0 or 30.
                        invisibleValues.add(new Entry((float) i, 0, DateUtil.convertTo12(i / 2, i % 2 == 1 ? 30 : 0)));
                    }

                }
            }
            dayInvisibleDataSet = new LineDataSet(invisibleValues, "");
            dayInvisibleDataSet.setLineWidth(1f);
            dayInvisibleDataSet.setDrawCircles(false);
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;
    }

    /**
     * Builds one hidden point per day, x 0 to days - 1, each labeled with the MMddSmp text of the
     * calendar's date. It advances the calendar one day per point, so callers set day 1 first, and
     * the calendar ends on the first day of the next month.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int days) {
        ArrayList<Entry> invisibleValues = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            invisibleValues.add(new Entry((float) i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DATE, 1);
        }
        LineDataSet invisibleLineDataSet = new LineDataSet(invisibleValues, "");
        invisibleLineDataSet.setLineWidth(1f);
        invisibleLineDataSet.setDrawCircles(false);
        invisibleLineDataSet.setVisible(false);
        invisibleLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        invisibleLineDataSet.setHighlightEnabled(false);
        return invisibleLineDataSet;
    }

    /**
     * Seven hidden points labeled with the abbreviated weekday strings, Sunday at x 0, matching
     * the x that local and cloud week loads give each day.
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> invisibleValues = new ArrayList<>();
            invisibleValues.add(new Entry(0f, 0, mActivity.getString(R.string.text_sunday_abbr)));
            invisibleValues.add(new Entry(1f, 0, mActivity.getString(R.string.text_monday_abbr)));
            invisibleValues.add(new Entry(2f, 0, mActivity.getString(R.string.text_tuesday_abbr)));
            invisibleValues.add(new Entry(3f, 0, mActivity.getString(R.string.text_wednesday_abbr)));
            invisibleValues.add(new Entry(4f, 0, mActivity.getString(R.string.text_thursday_abbr)));
            invisibleValues.add(new Entry(5f, 0, mActivity.getString(R.string.text_friday_abbr)));
            invisibleValues.add(new Entry(6f, 0, mActivity.getString(R.string.text_saturday_abbr)));

            weekInvisibleDataSet = new LineDataSet(invisibleValues, "");
            weekInvisibleDataSet.setLineWidth(1f);
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * Twelve hidden points labeled "01" to "12" at x 0 to 11, matching the month index that year
     * loads use as x.
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> invisibleValues = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                invisibleValues.add(new Entry((float) i, 0, String.format("%02d", i + 1)));
            }
            YearInvisibleDataSet = new LineDataSet(invisibleValues, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    /**
     * Steps the fasting chart's anchor date by one period of the current mode, forward or back,
     * hides the time line, and reloads from local data or through a cloud request. Week steps move
     * 7 days; month and year steps let Calendar clamp, so one month back from the 31st lands on
     * the previous month's last day when that month is shorter.
     */
    private void setDate(boolean next) {
        fastingStatusTimeTv.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        switch (mode) {
            case 0:
                calendar.setTime(selectDate);
                calendar.add(Calendar.DAY_OF_YEAR, next ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    // In cloud mode, getDayDate reads the date of the chart named by isFasting,
                    // which click set to "1" just before this call.
                    getDayDate();
                } else {
                    getFastingDay();
                }
                break;
            case 1:
                calendar.setTime(selectDate);
                calendar.add(Calendar.DAY_OF_MONTH, next ? 7 : -7);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    // The calendar passed on already holds the new date; the loaders then move it
                    // to their period boundaries.
                    getWeekDate(calendar);
                } else {
                    getFastingWeek(calendar);
                }
                break;
            case 2:
                calendar.setTime(selectDate);
                calendar.add(Calendar.MONTH, next ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getFastingMonth(calendar);
                }
                break;
            case 3:
                calendar.setTime(selectDate);
                calendar.add(Calendar.YEAR, next ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getFastingYear(calendar);
                }
                break;
            default:
        }
    }

    /**
     * Same stepping as setDate for the before-meal chart. In cloud mode, click has set isFasting
     * to "3", so getDayDate reads beforeSelectDate and the reply updates only this chart.
     */
    private void setBeforeDate(boolean next) {
        beforeStatusTimeTv.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        switch (beforeMode) {
            case 0:
                calendar.setTime(beforeSelectDate);
                calendar.add(Calendar.DAY_OF_YEAR, next ? 1 : -1);
                beforeSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getBeforeDay();
                }
                break;
            case 1:
                calendar.setTime(beforeSelectDate);
                calendar.add(Calendar.DAY_OF_MONTH, next ? 7 : -7);
                beforeSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getBeforeWeek(calendar);
                }
                break;
            case 2:
                calendar.setTime(beforeSelectDate);
                calendar.add(Calendar.MONTH, next ? 1 : -1);
                beforeSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getBeforeMonth(calendar);
                }
                break;
            case 3:
                calendar.setTime(beforeSelectDate);
                calendar.add(Calendar.YEAR, next ? 1 : -1);
                beforeSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getBeforeYear(calendar);
                }
                break;
            default:
        }
    }

    /**
     * Same stepping as setDate for the after-meal chart. In cloud mode, isFasting is "2", so
     * getDayDate reads mealSelectDate.
     */
    private void setMealDate(boolean next) {
        mealStatusTimeTv.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        switch (mealMode) {
            case 0:
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.DAY_OF_YEAR, next ? 1 : -1);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getMealDay();
                }
                break;
            case 1:
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.DAY_OF_MONTH, next ? 7 : -7);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getMealWeek(calendar);
                }
                break;
            case 2:
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.MONTH, next ? 1 : -1);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getMealMonth(calendar);
                }
                break;
            case 3:
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.YEAR, next ? 1 : -1);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getMealYear(calendar);
                }
                break;
            default:
        }
    }

    /**
     * Resets the fasting chart to today when the mode changes, then reloads it. The loader sets
     * canNext again from the new period.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;
        fastingStatusTimeTv.setVisibility(View.GONE);
        setChartModeAndUpdate(null);
    }

    /**
     * Switches the fasting x axis to the formatter and label count of the current mode, then loads
     * data. A null calendar means the current time and also clears isFasting, so a cloud reply
     * fills all three charts. Day loads always read selectDate rather than the calendar.
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            isFasting = null;
        }

        XAxis fXAxis = fastingLineChart.getXAxis();
        switch (mode) {
            case 0:
                fXAxis.setLabelCount(5, true);
                fXAxis.setValueFormatter(dayValueFormatter);
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getFastingDay();
                }
                break;
            case 1:
                // Seven forced labels, one for each weekday position 0 to 6.
                fXAxis.setLabelCount(7, true);
                fXAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getFastingWeek(calendar);
                }
                break;
            case 2:
                // In month mode, five forced labels spread over x 0 to days - 1. For 30 days they
                // fall at 0, 7.25, 14.5, 21.75 and 29, which the formatter truncates to the labels
                // of days 1, 8, 15, 22 and 30.
                fXAxis.setLabelCount(5, true);
                fXAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getFastingMonth(calendar);
                }
                break;
            case 3:
                // Twelve forced labels over x 0 to 11 land on whole numbers, one for each month.
                fXAxis.setLabelCount(12, true);
                fXAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getFastingYear(calendar);
                }
                break;
            default:
        }
    }

    /**
     * Resets the after-meal chart to today for a new mode and reloads it.
     */
    private void setMealChange() {
        mealSelectDate = new Date();
        mealCanNext = false;
        mealStatusTimeTv.setVisibility(View.GONE);
        setMealChartModeAndUpdate(null);
    }

    /**
     * Same as setChartModeAndUpdate for the after-meal chart, using the meal formatters and the
     * meal loaders.
     */
    private void setMealChartModeAndUpdate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            isFasting = null;
        }

        XAxis fXAxis = mealLineChart.getXAxis();
        switch (mealMode) {
            case 0:
                fXAxis.setLabelCount(5, true);
                fXAxis.setValueFormatter(mealDayValueFormatter);
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getMealDay();
                }
                break;
            case 1:
                fXAxis.setLabelCount(7, true);
                fXAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getMealWeek(calendar);
                }
                break;
            case 2:
                fXAxis.setLabelCount(5, true);
                fXAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getMealMonth(calendar);
                }
                break;
            case 3:
                fXAxis.setLabelCount(12, true);
                fXAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getMealYear(calendar);
                }
                break;
            default:
        }
    }

    /**
     * Resets the before-meal chart to today for a new mode and reloads it.
     */
    private void setBeforeChange() {
        beforeSelectDate = new Date();
        beforeCanNext = false;
        beforeStatusTimeTv.setVisibility(View.GONE);
        setBeforeChartModeAndUpdate(null);
    }

    /**
     * Same as setChartModeAndUpdate for the before-meal chart, using the before formatters and the
     * before loaders.
     */
    private void setBeforeChartModeAndUpdate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            isFasting = null;
        }

        XAxis fXAxis = beforeLineChart.getXAxis();
        switch (beforeMode) {
            case 0:
                fXAxis.setLabelCount(5, true);
                fXAxis.setValueFormatter(beforeDayValueFormatter);
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getBeforeDay();
                }
                break;
            case 1:
                fXAxis.setLabelCount(7, true);
                fXAxis.setValueFormatter(beforeWeekValueFormatter);
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getBeforeWeek(calendar);
                }
                break;
            case 2:
                fXAxis.setLabelCount(5, true);
                fXAxis.setValueFormatter(beforeWeekValueFormatter);
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getBeforeMonth(calendar);
                }
                break;
            case 3:
                fXAxis.setLabelCount(12, true);
                fXAxis.setValueFormatter(beforeWeekValueFormatter);
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getBeforeYear(calendar);
                }
                break;
            default:
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to the localized weekday
     * name; any other value gives an empty string.
     */
    private String getWhatDay(int dayOfWeek) {
        String what = "";
        switch (dayOfWeek) {
            case 1:
                what = mActivity.getString(R.string.tv_time_sunday);
                break;
            case 2:
                what = mActivity.getString(R.string.tv_time_monday);
                break;
            case 3:
                what = mActivity.getString(R.string.tv_time_tuesday);
                break;
            case 4:
                what = mActivity.getString(R.string.tv_time_wednesday);
                break;
            case 5:
                what = mActivity.getString(R.string.tv_time_thursday);
                break;
            case 6:
                what = mActivity.getString(R.string.tv_time_friday);
                break;
            case 7:
                what = mActivity.getString(R.string.tv_time_saturday);
                break;
        }
        return what;
    }

    /**
     * Returns the seven yyyy_MM_dd dates from the Sunday on or before the given date through the
     * following Saturday. It works on a clone, so the caller's calendar does not move. For
     * example, a Wednesday has DAY_OF_WEEK 4, so the clone steps back 3 days to Sunday.
     */
    public static List<String> getWeek2Date(Calendar caendar) {
        List<String> week2Date = new ArrayList<>();
        Calendar instance = (Calendar) caendar.clone();
        instance.add(Calendar.DATE, -(instance.get(Calendar.DAY_OF_WEEK) - 1));
        week2Date.add(DateUtil.yyyy_MM_dd.format(instance.getTime()));
        for (int i = 0; i < 6; i++) {
            instance.add(Calendar.DATE, 1);
            week2Date.add(DateUtil.yyyy_MM_dd.format(instance.getTime()));
        }
        return week2Date;
    }

    /**
     * Returns every date of the calendar's month as yyyy_MM_dd text, taking the day count from
     * Utils.getMonthDayNum. It moves the given calendar to day 1 and then one day per added date,
     * so it ends on the last listed day.
     */
    public static List<String> getMonthDays(Calendar c) {
        List<String> days = new ArrayList<>();
        c.set(Calendar.DAY_OF_MONTH, 1);
        days.add(StringUtils.yyyy_MM_dd.format(c.getTime()));
        for (int i = 0; i < (Utils.getMonthDayNum(c) - 1); i++) {
            c.add(Calendar.DATE, 1);
            days.add(StringUtils.yyyy_MM_dd.format(c.getTime()));
        }
        return days;
    }

    /**
     * Builds the start and end of the chart day that isFasting picks: null or "1" for the fasting
     * date, "2" for the after-meal date, "3" for the before-meal date. It appends 000000 and
     * 235959 to the day text, giving 00:00:00 and 23:59:59 local time, and requests group type 1.
     */
    private void getDayDate() {
        Calendar calendar = Calendar.getInstance();
        if (isFasting == null) {
            calendar.setTime(selectDate);
        } else if (isFasting.equals("1")) {
            calendar.setTime(selectDate);
        } else if (isFasting.equals("2")) {
            calendar.setTime(mealSelectDate);
        } else if (isFasting.equals("3")) {
            calendar.setTime(beforeSelectDate);
        }
        // Any slashes from yyyyMMddSmp are removed below, so the text fits getDateTime's 14-digit
        // pattern.
        String startTime =  DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        String endTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date start = null;
        Date end = null;
        try {
            start = getDateTime(startTime.replace("/", ""));
            end = getDateTime(endTime.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Epoch milliseconds divided by 1000 give seconds; Integer.parseInt accepts them only
        // while they fit in an int.
        getGluChart(Integer.parseInt(String.valueOf(start.getTime() / 1000)), Integer.parseInt(String.valueOf(end.getTime() / 1000)), 1, calendar);
    }

    /**
     * Moves the calendar back to Sunday, then forward 6 days to Saturday, and requests Sunday
     * 00:00:00 to Saturday 23:59:59 with group type 2. The calendar reaches cloudWeek still on
     * Saturday, which has DAY_OF_WEEK 7, so cloudWeek steps it back 6 days to the same Sunday.
     */
    private void getWeekDate(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        String startTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) +  "000000";

        calendar.add(Calendar.DAY_OF_MONTH, 6);
        String startTimeTemp2 = DateUtil.yyyyMMddSmp.format(calendar.getTime());
        String endTime = startTimeTemp2 +  "235959";

        Date start = null;
        Date end = null;
        try {
            start = getDateTime(startTime.replace("/", ""));
            end = getDateTime(endTime.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getGluChart(Integer.parseInt(String.valueOf(start.getTime() / 1000)), Integer.parseInt(String.valueOf(end.getTime() / 1000)), 2, calendar);
    }

    // 解析 yyyyMMddHHmmss 格式的日期/时间
    public static Date getDateTime(String sDateTime) throws ParseException {
        // A new formatter is made on each call. It parses in the default time zone, so the result
        // is local time, and text that does not fit the pattern throws ParseException.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return mFormat.parse(sDateTime);
    }

    /**
     * Requests the calendar's month from day 1 at 00:00:00 to the last day at 23:59:59 with group
     * type 2, leaving the calendar on the last day; cloudMonth moves it back to day 1. Dashes are
     * stripped so the date text plus six time digits forms the 14 digits getDateTime expects.
     */
    private void getMonthDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTimeTemp = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());//将时间格式转换为字符串
        String startTime = startTimeTemp +  "000000";

        int days = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, days);
        String endTimeTemp = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());//将时间格式转换为字符串
        String endTime = endTimeTemp + "235959" ;

        Date start = null;
        Date end = null;
        try {
            start = getDateTime(startTime.replace("-", ""));
            end = getDateTime(endTime.replace("-", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getGluChart(Integer.parseInt(String.valueOf(start.getTime() / 1000)), Integer.parseInt(String.valueOf(end.getTime() / 1000)), 2, calendar);
    }

    /**
     * Requests group type 3 for the calendar's year, from January 1 00:00:00 to December 31
     * 23:59:59, by appending month, day and time digits to the year text.
     */
    private void getYearDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String startTimeTemp = DateUtil.yyyySmp.format(calendar.getTime());
        String startTime = startTimeTemp + "0101000000" ;
        String endTime = startTimeTemp + "1231235959" ;

        Date start = null;
        Date end = null;
        try {
            start = getDateTime(startTime);
            end = getDateTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getGluChart(Integer.parseInt(String.valueOf(start.getTime() / 1000)), Integer.parseInt(String.valueOf(end.getTime() / 1000)), 3, calendar);
    }

    /**
     * Sends one signed chart request and dispatches the reply by group type: 1 goes to cloudDay, 2
     * to cloudWeek or cloudMonth by mode, and 3 to cloudYear. The handler reads the isFasting
     * field when the reply arrives, not when the request was sent, so it follows the latest arrow
     * or mode change.
     */
    private void getGluChart(int start, int end, int groupType, Calendar calendar) {
        mTipDialog.show();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> getMap = Constants.getPubQueryMap();
        getMap.put("authcode", authcode);
        getMap.put("start_time", String.valueOf(start));
        getMap.put("end_time", String.valueOf(end));
        getMap.put("group_type", String.valueOf(groupType));
        // The sign is computed over the map before the sign entry is added, so it covers authcode,
        // the two times, the group type and the shared query parameters.
        String sign = SignUtils.getSign(getMap, true);
        getMap.put("sign", sign);
        try {
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluGetChart(getMap), bpHistoryBean -> {
                mTipDialog.dismiss();
                // A null reply only dismisses the dialog and changes nothing on screen.
                if (null != bpHistoryBean) {
                    if (groupType == 1) {
                        //1天
                        cloudDay(isFasting, bpHistoryBean);
                    } else if (groupType == 2) {
                        // Group type 2 serves both week and month, so mode picks the handler;
                        // click keeps mode equal across the three charts. A mode other than 1 or 2
                        // drops the reply.
                        if (mode == 1) {//2周
                            cloudWeek(isFasting, bpHistoryBean, calendar);
                        } else if (mode == 2) {//2月
                            cloudMonth(isFasting, bpHistoryBean, calendar);
                        }
                    } else if (groupType == 3) {
                        //3年
                        cloudYear(isFasting, bpHistoryBean, calendar);
                    }
                }
            }, throwable -> {
                mTipDialog.dismiss();
                // Code "1002" shows the fixed network error text; any other code shows the
                // exception's display message, which is also logged.
                ApiException responeThrowable = ((ApiException) throwable);
                if (responeThrowable.getCode().equals("1002")) {
                    ToastTool.showNormalLong(getContext(), R.string.net_error);
                } else {
                    ToastTool.showNormalLong(getContext(), responeThrowable.getDisplayMessage());
                }
                Log.e("bpHistoryBean", "====" + responeThrowable.getDisplayMessage());
            });
        } catch (Exception e) {
            // Exceptions thrown while building or subscribing the request are only printed, and
            // the dialog shown above is not dismissed on this path.
            e.printStackTrace();
        }
    }

    /**
     * Routes a day reply by isFasting: null fills all three charts, "1" sends chart1 to the
     * fasting chart, "2" sends chart2 to the after-meal chart, and any other value sends chart3 to
     * the before-meal chart.
     */
    private void cloudDay(String isFasting, ClucoseChartBean bpHistoryBean) {
        //1天
        if (isFasting == null) {
            getCloudDayData(bpHistoryBean.getChart1(), bpHistoryBean.getGeneral1());
            getCloudMealDayData(bpHistoryBean.getChart2(), bpHistoryBean.getGeneral2());
            getCloudBeforeDayData(bpHistoryBean.getChart3(), bpHistoryBean.getGeneral3());
        } else if (isFasting.equals("1")) {
            getCloudDayData(bpHistoryBean.getChart1(), bpHistoryBean.getGeneral1());
        } else if (isFasting.equals("2")) {
            getCloudMealDayData(bpHistoryBean.getChart2(), bpHistoryBean.getGeneral2());
        } else {
            getCloudBeforeDayData(bpHistoryBean.getChart3(), bpHistoryBean.getGeneral3());
        }
    }

    private void cloudWeek(String isFasting, ClucoseChartBean bpHistoryBean, Calendar calendar) {
        //2周
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));//星期开始日期
        // The calendar is moved to Sunday and then Saturday to build the MMddSmp period labels. It
        // reaches the loaders on Saturday, the day their next check compares.
        String startTimeTemp = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());//将时间格式转换为字符串
        String startTimeTemp2 = DateUtil.MMddSmp.format(calendar.getTime());//将时间格式转换为字符串

        calendar.add(Calendar.DAY_OF_MONTH, 6);//星期结束日期
        String endTimeTemp = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());//将时间格式转换为字符串
        String endTimeTemp2 = DateUtil.MMddSmp.format(calendar.getTime());//将时间格式转换为字符串

        // When all three charts update, each loader gets its own copy of the calendar, because
        // loaders overwrite it while parsing.
        if (isFasting == null) {
            getCloudWeekData(bpHistoryBean.getChart1(), (Calendar) calendar.clone(), startTimeTemp2, endTimeTemp2, bpHistoryBean.getGeneral1());
            getCloudMealWeekData(bpHistoryBean.getChart2(), (Calendar) calendar.clone(), startTimeTemp2, endTimeTemp2,bpHistoryBean.getGeneral2());
            getCloudBeforeWeekData(bpHistoryBean.getChart3(), (Calendar) calendar.clone(), startTimeTemp2, endTimeTemp2,bpHistoryBean.getGeneral3());
        } else if (isFasting.equals("1")) {
            getCloudWeekData(bpHistoryBean.getChart1(), calendar, startTimeTemp2, endTimeTemp2, bpHistoryBean.getGeneral1());
        } else if (isFasting.equals("2")) {
            getCloudMealWeekData(bpHistoryBean.getChart2(), calendar, startTimeTemp2, endTimeTemp2,bpHistoryBean.getGeneral2());
        } else {
            getCloudBeforeWeekData(bpHistoryBean.getChart3(), calendar, startTimeTemp2, endTimeTemp2,bpHistoryBean.getGeneral3());
        }
    }

    private void cloudMonth(String isFasting, ClucoseChartBean bpHistoryBean, Calendar calendar) {
        //2月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The calendar is set to day 1 and then to the last day. This builds the period labels and
        // the month length, and the loaders receive the calendar on the last day for their month
        // check.
        String startTimeTemp = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());//将时间格式转换为字符串
        String startTimeTemp2 = DateUtil.MMddSmp.format(calendar.getTime());//将时间格式转换为字符串

        int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, actualMaximum);
        String endTimeTemp = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());//将时间格式转换为字符串
        String endTimeTemp2 = DateUtil.MMddSmp.format(calendar.getTime());//将时间格式转换为字符串

        // Each loader gets its own copy of the calendar, because parsing the categories overwrites
        // the calendar's date.
        if (isFasting == null) {
            getCloudMonthData(bpHistoryBean.getChart1(), (Calendar) calendar.clone(), startTimeTemp2, endTimeTemp2, actualMaximum, bpHistoryBean.getGeneral1());
            getCloudMealMonthData(bpHistoryBean.getChart2(), (Calendar) calendar.clone(), startTimeTemp2, endTimeTemp2, actualMaximum, bpHistoryBean.getGeneral2());
            getCloudBeforeMonthData(bpHistoryBean.getChart3(), (Calendar) calendar.clone(), startTimeTemp2, endTimeTemp2, actualMaximum, bpHistoryBean.getGeneral3());
        } else if (isFasting.equals("1")) {
            getCloudMonthData(bpHistoryBean.getChart1(), calendar, startTimeTemp2, endTimeTemp2, actualMaximum, bpHistoryBean.getGeneral1());
        } else if (isFasting.equals("2")) {
            getCloudMealMonthData(bpHistoryBean.getChart2(), calendar, startTimeTemp2, endTimeTemp2, actualMaximum, bpHistoryBean.getGeneral2());
        } else {
            getCloudBeforeMonthData(bpHistoryBean.getChart3(), calendar, startTimeTemp2, endTimeTemp2, actualMaximum, bpHistoryBean.getGeneral3());
        }
    }

    /**
     * The year loaders only set day-of-year 1 and read the year, so all three can share one
     * calendar without copies.
     */
    private void cloudYear(String isFasting, ClucoseChartBean bpHistoryBean, Calendar calendar) {
        //3年
        if (isFasting == null) {
            getCloudYearData(bpHistoryBean.getChart1(), calendar, bpHistoryBean.getGeneral1());
            getCloudMealYearData(bpHistoryBean.getChart2(), calendar, bpHistoryBean.getGeneral2());
            getCloudBeforeYearData(bpHistoryBean.getChart3(), calendar, bpHistoryBean.getGeneral3());
        } else if (isFasting.equals("1")) {
            getCloudYearData(bpHistoryBean.getChart1(), calendar, bpHistoryBean.getGeneral1());
        } else if (isFasting.equals("2")) {
            getCloudMealYearData(bpHistoryBean.getChart2(), calendar, bpHistoryBean.getGeneral2());
        } else {
            getCloudBeforeYearData(bpHistoryBean.getChart3(), calendar, bpHistoryBean.getGeneral3());
        }
    }
    /**
     * Copies the fasting chart's mode into gluMode and returns it; because click sets all three
     * modes together, the value also reflects the other two charts.
     */
    public int getGluMode() {
        gluMode = mode;
        return gluMode;
    }

    public void setGluMode(int gluMode) {
        this.gluMode = gluMode;
    }

    /**
     * Moves all three charts to an offset from today and reloads each one for the current mode.
     * Day and week modes pass the offset to DateUtil.getTheDayAfter, month mode to
     * DateUtil.getTheMonthAfterDate, and year mode adds it as years. Each chart gets its own
     * calendar, so loaders that move theirs do not affect the others.
     */
    public void onCalendarSelect(int day) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendarForM = Calendar.getInstance();
        Calendar calendarForG = Calendar.getInstance();
        switch (mode) {
            case 0:
                selectDate = DateUtil.getTheDayAfter(new Date(), day);
                mealSelectDate = DateUtil.getTheDayAfter(new Date(), day);
                beforeSelectDate = DateUtil.getTheDayAfter(new Date(), day);
                break;
            case 1:
                selectDate = DateUtil.getTheDayAfter(new Date(), day);
                mealSelectDate = DateUtil.getTheDayAfter(new Date(), day);
                beforeSelectDate = DateUtil.getTheDayAfter(new Date(), day);
                break;
            case 2:
                selectDate = DateUtil.getTheMonthAfterDate(new Date(), day);
                mealSelectDate = DateUtil.getTheMonthAfterDate(new Date(), day);
                beforeSelectDate = DateUtil.getTheMonthAfterDate(new Date(), day);
                break;
            case 3:
                calendar.add(Calendar.YEAR, day);
                selectDate = calendar.getTime();
                mealSelectDate = calendar.getTime();
                beforeSelectDate = calendar.getTime();
                break;
            default:
        }
        // Non-null calendars skip the isFasting reset inside the update methods, so the field is
        // cleared explicitly before they run.
        calendar.setTime(selectDate);
        calendarForM.setTime(mealSelectDate);
        calendarForG.setTime(beforeSelectDate);
        // isFasting is reset here, so in cloud mode each response redraws all three charts.
        isFasting = null;
        setChartModeAndUpdate(calendar);
        setMealChartModeAndUpdate(calendarForM);
        setBeforeChartModeAndUpdate(calendarForG);
    }
}
