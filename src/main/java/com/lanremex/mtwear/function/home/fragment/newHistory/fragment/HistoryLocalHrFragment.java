/*
 * Shows a device's stored heart-rate history as a line chart with summary figures and a list of
 * readings, in one of four modes held in mode: 0 day, 1 week, 2 month and 3 year. A mode button or
 * an arrow sets mode and selectDate, and setChartModeAndUpdate or setDate picks the x-axis
 * formatter and calls one update method. The update method queries the heart-rate manager for the
 * logged-in user, the period and the device MAC. It fills dataMap and itemDataMap keyed by chart x
 * position and gives the chart two data sets: a hidden one whose entries carry the axis labels,
 * and a visible red line of averages. The chart's selection listener reads those maps to show one
 * point's figures, and on deselection it restores the period totals saved in the fixed fields;
 * every update clears both maps first, so they only hold points of the latest load.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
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
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.HealthHistoryItemAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.HealthHistoryItemBean;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.HistoryDataBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryLocalHrFragment extends BaseFragment {

    private LineChart mHrLineChart;
    /**
     * Summary and status text views; the max, avg, min and range views are written both by each
     * period load and by chart selection, so both paths must keep the same meaning for them.
     */
    private TextView hrMaxTv, hrAvgTv, hrMinTv, hrRangeTv, lastMeasureTv, hrClickDateTv, hrSelectHintTv, hrAverageTv,
            deviceNameTv, tvDate, chartExplanationTv, measureDateTv;
    private LinearLayout hourlyDynamicLl;
    /**
     * Period-wide average, min and max from the last load that had data, put back into the summary
     * views when the chart selection is cleared.
     */
    private int avgFixedValue;
    private int minFixedValue;
    private int maxFixedValue;
    /**
     * Same period range as text in min—max form, e.g. "58—132", restored on deselection.
     */
    private String rangeFixedStr;
    /**
     * Latest reading of the shown day as text; reset to "--" at the start of every day load so an
     * empty day restores "--".
     */
    private String lastFixedValue;
    /**
     * Per-point summary for the current chart, keyed by the entry x value: half-hour slot 0–47 in
     * day mode, day of week 0–6 with Sunday 0, day of month minus one, or month 0–11. Each list
     * holds at most one bean, read with get(0) by the selection listener.
     */
    private final Map<Integer, List<HistoryDataBean>> dataMap = new HashMap<>();
    /**
     * Readings shown for a selected point, keyed like dataMap; in day mode every plotted slot maps
     * to the same whole-day list object.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> itemDataMap = new HashMap<>();
    private RecyclerView hrRecyclerView;
    private HealthHistoryItemAdapter hrItemAdapter = null;
    /**
     * The day's readings newest first, kept so a cleared selection in day mode can put them back
     * in the list.
     */
    private List<HealthHistoryItemBean> dayDataList = new ArrayList<>();
    /**
     * Whether the right arrow may move forward; each update sets it false once the shown period
     * reaches the current day, week, month or year.
     */
    private boolean canNext = false;
    /**
     * MAC of the stored device, passed to every query; stays empty when no DEVICE_INFO entry is
     * saved.
     */
    private String deviceMac = "";
    /**
     * Date whose day, week, month or year is shown; setDate, setChange and onCalendarSelect
     * replace it.
     */
    private Date selectDate;
    /**
     * Hidden label sets for day, week and year, built once on first use and reused; the month set
     * is rebuilt on each load because month length varies.
     */
    private LineDataSet dayInvisibleDataSet;
    private LineDataSet weekInvisibleDataSet;
    private LineDataSet YearInvisibleDataSet;
    private QMUITipDialog mTipDialog;
    /**
     * Skin read from AppConfig; 0 picks white axis text and grid, any other value the light title
     * and text colors.
     */
    private int skinType = 0;
    /**
     * Arrow and mode button views, all routed to click.
     */
    private View mLeftDataIv, mRightDataIv, mHistoryHrIndicatorDayRb, mHistoryHrIndicatorWeekRb, mHistoryHrIndicatorMonthRb, mHistoryHrIndicatorYearRb;
    private DeviceBean deviceBean;
    /**
     * Current chart mode: 0 day, 1 week, 2 month, 3 year; it picks the update method, the axis
     * setup and how selection is shown.
     */
    private int mode = 0;

    @Override
    protected void init() {
        // Reads skin and stored device, sets up chart and list, then loads today in the current
        // mode. It uses views found in bindView, so those must already be bound.
        skinType = AppConfig.getInstance().getSkinType();
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceNameTv.setText(deviceBean.getName());
            deviceMac = deviceBean.getMac();
        }
        // Loading tip dialog that the back key can't cancel.
        mTipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);
        initChart();
        selectDate = new Date();
        tvDate.setText(DateUtil.MMddSmp.format(selectDate));
        hrRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        hrItemAdapter = new HealthHistoryItemAdapter(R.layout.item_history_health_data);
        hrRecyclerView.setAdapter(hrItemAdapter);
        // Null makes setChartModeAndUpdate use the current time; in mode 0 it loads selectDate,
        // which was just set to now.
        setChartModeAndUpdate(null);
    }

    @Override
    protected void bindView(View view) {
        tvDate = view.findViewById(R.id.hr_show_date_time_tv);
        //测量时间
        measureDateTv = view.findViewById(R.id.text_measure_date_tv);
        hrSelectHintTv = (TextView) view.findViewById(R.id.history_hr_select_hint_tv);
        lastMeasureTv = (TextView) view.findViewById(R.id.hr_measure_data_tv);
        mHrLineChart = (LineChart) view.findViewById(R.id.history_hr_line_chart);
        deviceNameTv = view.findViewById(R.id.ble_device_name_tv);
        hrAvgTv = view.findViewById(R.id.hr_avg_tv);
        hrRangeTv = view.findViewById(R.id.hr_range_tv);
        hrMaxTv = view.findViewById(R.id.hr_max_tv);
        hrMinTv = view.findViewById(R.id.hr_min_tv);
        hourlyDynamicLl = view.findViewById(R.id.hourly_dynamic_ll);
        hrRecyclerView = (RecyclerView) view.findViewById(R.id.history_hr_recycler);
        chartExplanationTv = view.findViewById(R.id.history_hr_day_chart_explanation_tv);
        hrClickDateTv = view.findViewById(R.id.hr_click_date_tv);
        hrAverageTv = view.findViewById(R.id.hr_average_tv);
        mLeftDataIv = view.findViewById(R.id.left_data_iv);
        mRightDataIv = view.findViewById(R.id.right_data_iv);
        mHistoryHrIndicatorDayRb = view.findViewById(R.id.history_hr_indicator_day_rb);
        mHistoryHrIndicatorWeekRb = view.findViewById(R.id.history_hr_indicator_week_rb);
        mHistoryHrIndicatorMonthRb = view.findViewById(R.id.history_hr_indicator_month_rb);
        mHistoryHrIndicatorYearRb = view.findViewById(R.id.history_hr_indicator_year_rb);

        mLeftDataIv.setOnClickListener(view1 -> click(view1));
        mRightDataIv.setOnClickListener(view1 -> click(view1));
        mHistoryHrIndicatorDayRb.setOnClickListener(view1 -> click(view1));
        mHistoryHrIndicatorWeekRb.setOnClickListener(view1 -> click(view1));
        mHistoryHrIndicatorMonthRb.setOnClickListener(view1 -> click(view1));
        mHistoryHrIndicatorYearRb.setOnClickListener(view1 -> click(view1));
    }

    /**
     * The right arrow moves only while canNext allows it, the left one always steps back; mode
     * buttons store the new mode and reload from today through setChange.
     */
    private void click(View view) {
        switch (view.getId()) {
            case R.id.right_data_iv:
                if (canNext) {
                    setDate(true);
                }
                break;
            case R.id.left_data_iv:
                setDate(false);
                break;
            case R.id.history_hr_indicator_day_rb:
                mode = 0;
                setChange();
                break;
            case R.id.history_hr_indicator_week_rb:
                mode = 1;
                setChange();
                break;
            case R.id.history_hr_indicator_month_rb:
                mode = 2;
                setChange();
                break;
            case R.id.history_hr_indicator_year_rb:
                mode = 3;
                setChange();
                break;
        }
    }

    /**
     * Loads the calendar year of the given calendar month by month, plotting each month's average
     * at x 0–11 and adding up all readings for the year totals. The passed calendar is moved and
     * ends in January of the following year.
     */
    private void updateYearData(Calendar calendar) {
        // January 1 so the loop starts with the first month.
        calendar.set(Calendar.DAY_OF_YEAR, 1);

        String startString = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(startString);
        // canNext is false when the shown year is the current year or later.
        if ((calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR))) {
            canNext = false;
        } else {
            canNext = true;
        }

        ArrayList<Entry> values = new ArrayList<>();

        // Cleared before the loop; every month then gets its key, with empty lists when it has no
        // data.
        dataMap.clear();
        itemDataMap.clear();
        int avgSum = 0;
        int allSum = 0;
        int maxTmp = 0;
        int minTmp = Integer.MAX_VALUE;
        for (int i = 0; i < 12; i++) {
            int offset = i;

            // Per month, start is its first day, end its last, then the calendar moves one month
            // on. January 31 plus one month clamps to February's last day, but the next pass sets
            // the day to 1 first, so clamping does no harm.
            calendar.set(Calendar.DATE, 1);
            String start = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());

            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            String end = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());

            calendar.add(Calendar.MONTH, 1);

            // One query per month, so twelve queries per year.
            List<HeartRateDataBean> dataDetailList = DataManagerFactory.getInstance().getHeartRateManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), start, end, deviceMac);
            List<HistoryDataBean> historyDataBeans = new ArrayList<>();
            List<HealthHistoryItemBean> itemList = new ArrayList<>();
            if (dataDetailList != null && dataDetailList.size() > 0) {
                int sum = 0;
                int itemCount = 0;
                int monthMax = 0;
                int monthMin = Integer.MAX_VALUE;
                for (HeartRateDataBean dataBean : dataDetailList) {
                    itemCount += dataBean.getHrDataList().size();
                    for (HeartRateData hrData : dataBean.getHrDataList()) {
                        int hr = hrData.getHeartRate();
                        maxTmp = Math.max(maxTmp, hr);
                        minTmp = Math.min(minTmp, hr);
                        monthMax = Math.max(monthMax, hr);
                        monthMin = Math.min(monthMin, hr);
                        sum += hrData.getHeartRate();
                        // Item time text is the record date plus hh:mm from the seconds of day:
                        // 45300 s gives 45300/3600 = 12 hours and 2100/60 = 35 minutes, so 12:35.
                        itemList.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", dataBean.getDate(), hrData.getTimeSeconds() / 3600, hrData.getTimeSeconds() % 3600 / 60), hrData.getHeartRate(), hrData.getTimeSeconds(), String.valueOf(hrData.getHeartRate()), "BPM"));
                    }
                }
                // avgSum and allSum add every reading's value and count, so the year average is
                // weighted by readings, not by months: 241 over 3 readings and 60 over 1 give
                // 301/4 = 75.
                avgSum += sum;
                allSum += itemCount;
                // A month is plotted only when its readings sum is nonzero; its average truncates,
                // e.g. 241/3 = 80.
                if (sum != 0) {
                    int avg = sum / itemCount;
                    values.add(new Entry(offset, avg));
                    HistoryDataBean dataBean = new HistoryDataBean(String.valueOf(avg), monthMin + "—" + monthMax, String.valueOf(monthMax), String.valueOf(monthMin));
                    historyDataBeans.add(dataBean);
                }
            }
            dataMap.put(offset, historyDataBeans);
            itemDataMap.put(offset, itemList);
        }
        // A zero count means no month had readings, and the empty display is shown instead.
        if (allSum != 0) {
            int avg = avgSum / allSum;
            hrMaxTv.setText(String.valueOf(maxTmp));
            hrAvgTv.setText(String.valueOf(avg));
            hrMinTv.setText(String.valueOf(minTmp));
            hrRangeTv.setText(minTmp + "—" + maxTmp);
            // In year mode the large figure shows the year average.
            lastMeasureTv.setText(String.valueOf(avg));

            avgFixedValue = avg;
            maxFixedValue = maxTmp;
            minFixedValue = minTmp;
            rangeFixedStr = minTmp + "—" + maxTmp;
            mHrLineChart.clear();
            // Hidden twelve-label set first, visible averages second, because the formatters read
            // labels from data set 0.
            mHrLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(values)));
            mHrLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }

    }

    /**
     * Loads one calendar month with a single query and plots each day's average at x = day of
     * month minus one. The calendar is reused to parse each record's date, so after the loop it
     * sits on the last parsed day.
     */
    private void updateMonthData(Calendar calendar) {
        //设置周日为一周的第一天
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DATE, 1);
        String start = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startString = DateUtil.MMddSmp.format(calendar.getTime());

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        String end = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endString = DateUtil.MMddSmp.format(calendar.getTime());

        tvDate.setText(startString + "—" + endString);
        // canNext is false when DateUtils.isAfterOrSameMonth finds the shown month's last day at
        // or after now.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        List<HeartRateDataBean> dataDetailList = DataManagerFactory.getInstance().getHeartRateManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), start, end, deviceMac);
        dataMap.clear();
        itemDataMap.clear();
        if (dataDetailList != null && dataDetailList.size() > 0) {
            ArrayList<Entry> values = new ArrayList<>();

            int avgSum = 0;
            int allSum = 0;
            int maxTmp = 0;
            int minTmp = Integer.MAX_VALUE;
            for (HeartRateDataBean dataBean : dataDetailList) {
                // Days with no readings get no point and no map keys.
                if (dataBean.getHrDataList().isEmpty()) {
                    continue;
                }
                List<HistoryDataBean> historyDataBeans = new ArrayList<>();
                int offset = 0;
                try {
                    // A record dated the 15th gives offset 14. If the date can't be parsed the
                    // exception is printed and the day is skipped before allSum grows.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dataBean.getDate()));
                    offset = calendar.get(Calendar.DATE) - 1;
                    allSum += dataBean.getHrDataList().size();

                    List<HealthHistoryItemBean> itemList = new ArrayList<>();
                    int sum = 0;
                    int dayMax = 0;
                    int dayMin = Integer.MAX_VALUE;
                    for (HeartRateData hrData : dataBean.getHrDataList()) {
                        int hr = hrData.getHeartRate();
                        maxTmp = Math.max(maxTmp, hr);
                        minTmp = Math.min(minTmp, hr);
                        dayMax = Math.max(dayMax, hr);
                        dayMin = Math.min(dayMin, hr);
                        sum += hrData.getHeartRate();

                        itemList.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", dataBean.getDate(), hrData.getTimeSeconds() / 3600, hrData.getTimeSeconds() % 3600 / 60), hrData.getHeartRate(), hrData.getTimeSeconds(), String.valueOf(hrData.getHeartRate()), "BPM"));
                    }

                    HistoryDataBean historyDataBean = new HistoryDataBean(String.valueOf(sum / dataBean.getHrDataList().size()), dayMin + "—" + dayMax, String.valueOf(dayMax), String.valueOf(dayMin));
                    historyDataBeans.add(historyDataBean);

                    // Reverses the stored order of that day's readings before they are kept for
                    // selection.
                    Collections.reverse(itemList);
                    avgSum += sum;
                    int avg = sum / dataBean.getHrDataList().size();
                    values.add(new Entry(offset, avg));
                    dataMap.put(offset, historyDataBeans);
                    itemDataMap.put(offset, itemList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Every record empty or unparsable leaves allSum zero, which would otherwise divide by
            // zero below.
            if (allSum == 0) {
                setEmptyDataShow();
                return;
            }
            int avg = avgSum / allSum;
            hrMaxTv.setText(String.valueOf(maxTmp));
            hrAvgTv.setText(String.valueOf(avg));
            hrMinTv.setText(String.valueOf(minTmp));
            hrRangeTv.setText(minTmp + "—" + maxTmp);
            lastMeasureTv.setText(String.valueOf(avg));

            avgFixedValue = avg;
            maxFixedValue = maxTmp;
            minFixedValue = minTmp;
            rangeFixedStr = minTmp + "—" + maxTmp;
            mHrLineChart.clear();
            // Day 1 of the month starts the label set, whose length is the month's day count;
            // getMonthInvisibleDataSet then advances this same calendar one day per label.
            calendar.set(Calendar.DATE, 1);
            mHrLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, calendar.getActualMaximum(Calendar.DATE)), getDataSet(values)));
            mHrLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }
    }


    /**
     * Loads the Sunday-to-Saturday week that contains the calendar date and plots each day's
     * average at x = day of week minus one.
     */
    private void updateWeekData(Calendar calendar) {
        // With Sunday as first day, setting DAY_OF_WEEK moves inside that week: a Wednesday goes
        // back to the preceding Sunday for start, then forward to Saturday for end.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String start = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startString = DateUtil.MMddSmp.format(calendar.getTime());

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String end = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endString = DateUtil.MMddSmp.format(calendar.getTime());

        tvDate.setText(startString + "—" + endString);

        // canNext is decided by DateUtils.isAfterOrSame on the Saturday end date and now.
        if ((DateUtils.isAfterOrSame(calendar, Calendar.getInstance()))) {
            canNext = false;
        } else {
            canNext = true;
        }

        List<HeartRateDataBean> dataDetailList = DataManagerFactory.getInstance().getHeartRateManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), start, end, deviceMac);
        dataMap.clear();
        itemDataMap.clear();
        if (dataDetailList != null && dataDetailList.size() > 0) {
            ArrayList<Entry> values = new ArrayList<>();

            int avgSum = 0;
            int allSum = 0;
            int maxTmp = 0;
            int minTmp = Integer.MAX_VALUE;
            for (HeartRateDataBean dataBean : dataDetailList) {
                if (dataBean.getHrDataList().isEmpty()) {
                    continue;
                }
                List<HistoryDataBean> historyDataBeans = new ArrayList<>();
                int offset = 0;
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dataBean.getDate()));
                    // Sunday gives 0 and Saturday 6, matching the seven week labels.
                    offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    allSum += dataBean.getHrDataList().size();

                    List<HealthHistoryItemBean> itemList = new ArrayList<>();
                    int sum = 0;
                    int dayMax = 0;
                    int dayMin = Integer.MAX_VALUE;
                    for (HeartRateData hrData : dataBean.getHrDataList()) {
                        int hr = hrData.getHeartRate();
                        maxTmp = Math.max(maxTmp, hr);
                        minTmp = Math.min(minTmp, hr);
                        dayMax = Math.max(dayMax, hr);
                        dayMin = Math.min(dayMin, hr);
                        sum += hrData.getHeartRate();

                        itemList.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", dataBean.getDate(), hrData.getTimeSeconds() / 3600, hrData.getTimeSeconds() % 3600 / 60), hrData.getHeartRate(), hrData.getTimeSeconds(), String.valueOf(hrData.getHeartRate()), "BPM"));
                    }

                    HistoryDataBean historyDataBean = new HistoryDataBean(String.valueOf(sum / dataBean.getHrDataList().size()), dayMin + "—" + dayMax, String.valueOf(dayMax), String.valueOf(dayMin));
                    historyDataBeans.add(historyDataBean);

                    Collections.reverse(itemList);
                    avgSum += sum;
                    int avg = sum / dataBean.getHrDataList().size();
                    values.add(new Entry(offset, avg));

                    dataMap.put(offset, historyDataBeans);
                    itemDataMap.put(offset, itemList);


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // All records empty or unparsable: show the empty state rather than divide by zero.
            if (allSum == 0) {
                setEmptyDataShow();
                return;
            }
            int avg = avgSum / allSum;
            hrMaxTv.setText(String.valueOf(maxTmp));
            hrAvgTv.setText(String.valueOf(avg));
            hrMinTv.setText(String.valueOf(minTmp));
            hrRangeTv.setText(minTmp + "—" + maxTmp);
            lastMeasureTv.setText(String.valueOf(avg));

            avgFixedValue = avg;
            maxFixedValue = maxTmp;
            minFixedValue = minTmp;
            rangeFixedStr = minTmp + "—" + maxTmp;
            mHrLineChart.clear();
            // Hidden week labels first, so weekValueFormatter finds them at index 0.
            mHrLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(values)));
            mHrLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }


    }

    int hourSystem = 1;

    /**
     * Loads selectDate's single record, plots up to 48 half-hour slot averages and fills the
     * reading list newest first; here the large figure shows the latest reading rather than the
     * average.
     */
    private void updateDayData() {
        String dateStr = DateUtil.MMddSmp.format(selectDate);
        tvDate.setText(dateStr);
        lastFixedValue = "--";
        // The full date text is compared with today's, and it decides whether the next arrow may
        // advance.
        if (!DateUtils.YYYY_MM_DD_DATA.format(selectDate).equals(DateUtils.YYYY_MM_DD_DATA.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }
        //拿到某天的所有数据
        HeartRateDataBean todayData = DataManagerFactory.getInstance().getHeartRateManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), DateUtils.YYYY_MM_DD_DATA.format(selectDate), deviceMac);
        dataMap.clear();
        itemDataMap.clear();
        if (todayData != null && todayData.getHrDataList() != null && todayData.getHrDataList().size() > 0) {
            // Sorts the record's own list in place by seconds of day, earliest first, so the later
            // reverse puts the latest reading at index 0.
            Collections.sort(todayData.getHrDataList(), (data, t1) -> (int) (data.getTimeSeconds() - t1.getTimeSeconds()));
            ArrayList<Entry> values = new ArrayList<>();

            List<HealthHistoryItemBean> itemList = new ArrayList<>();
            int sum = 0;
            int maxTmp = 0;
            int minTmp = Integer.MAX_VALUE;
            // 48 half-hour slots of the day
            for (int i = 0; i < 48; i++) {
                List<HistoryDataBean> historyDataBeans = new ArrayList<>();
                int min = Integer.MAX_VALUE;
                int maxSameHeart = 0;
                int count = 0;
                int sumSameHeart = 0;
                int a = 0;
                for (HeartRateData hrData : todayData.getHrDataList()) {
                    int hr = hrData.getHeartRate();
                    // Overall max, min, sum and the reading list are gathered only during the
                    // first slot pass, so each reading counts once across the 48 passes.
                    if (i == 0) {
                        maxTmp = Math.max(maxTmp, hr);
                        minTmp = Math.min(minTmp, hr);
                        itemList.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", todayData.getDate(), hrData.getTimeSeconds() / 3600, hrData.getTimeSeconds() % 3600 / 60), hrData.getHeartRate(), hrData.getTimeSeconds(), String.valueOf(hrData.getHeartRate()), "BPM"));
                        sum += hr;
                    }
                    // Slot i covers minutes i*30 to i*30+29: 3700 s is minute 61, which falls in
                    // slot 2, minutes 60 to 89.
                    if (hrData.getTimeSeconds() / 60 < (i + 1) * 30 && hrData.getTimeSeconds() / 60 >= i * 30) {

                        // a is the slot's highest reading and decides below whether the slot is
                        // plotted.
                        a = Math.max(a, hr);

                        sumSameHeart += hr;
                        count++;
                        maxSameHeart = Math.max(maxSameHeart, hr);
                        min = Math.min(min, hr);
                    }
                }
                int avgSameHeart = 0;
                HistoryDataBean historyDataBean = null;
                // Slot average truncates: readings 70 and 75 give 145/2 = 72.
                if (sumSameHeart != 0) {
                    avgSameHeart = sumSameHeart / count;
                    historyDataBean = new HistoryDataBean(String.valueOf(sumSameHeart / count), min + "—" + maxSameHeart, String.valueOf(maxSameHeart), String.valueOf(min));
                    historyDataBeans.add(historyDataBean);
                }

                // Only slots with a nonzero reading get a point and map keys; each such key shares
                // the same whole-day itemList.
                if (a != 0) {
                    dataMap.put(i, historyDataBeans);
                    itemDataMap.put(i, itemList);

                    values.add(new Entry(i, avgSameHeart));
                }
            }
            // Day average over every reading of the record, not over slot averages.
            int avg = sum / todayData.getHrDataList().size();
            hrMaxTv.setText(String.valueOf(maxTmp));
            hrAvgTv.setText(String.valueOf(avg));
            hrMinTv.setText(String.valueOf(minTmp));
            hrRangeTv.setText(minTmp + "—" + maxTmp);

            avgFixedValue = avg;
            maxFixedValue = maxTmp;
            minFixedValue = minTmp;
            rangeFixedStr = minTmp + "—" + maxTmp;

            mHrLineChart.clear();
            mHrLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(values)));
            mHrLineChart.animateX(500);

            // Reversing after the map writes also changes what those keys hold, since they
            // reference this same list.
            Collections.reverse(itemList);
            //保存最近一条心率值
            lastMeasureTv.setText(String.valueOf(itemList.get(0).getValueStr()));
            lastFixedValue = itemList.get(0).getValueStr();
            // dayDataList holds its own copy of the elements so deselection can restore the list.
            dayDataList.clear();
            hrItemAdapter.setList(itemList);
            hrRecyclerView.setVisibility(View.VISIBLE);
            dayDataList.addAll(itemList);
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Hidden week label set: seven zero-valued entries at x 0–6 whose data holds the localized
     * Sunday-to-Saturday abbreviations. It is built once, so labels keep the strings resolved at
     * first use.
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> values = new ArrayList<>();
            values.add(new Entry(0, 0, getString(R.string.text_sunday_abbr)));
            values.add(new Entry(1, 0, getString(R.string.text_monday_abbr)));
            values.add(new Entry(2, 0, getString(R.string.text_tuesday_abbr)));
            values.add(new Entry(3, 0, getString(R.string.text_wednesday_abbr)));
            values.add(new Entry(4, 0, getString(R.string.text_thursday_abbr)));
            values.add(new Entry(5, 0, getString(R.string.text_friday_abbr)));
            values.add(new Entry(6, 0, getString(R.string.text_saturday_abbr)));
            weekInvisibleDataSet = new LineDataSet(values, "");
            weekInvisibleDataSet.setLineWidth(1f);
            weekInvisibleDataSet.setDrawCircles(false);
            // Hidden and not highlightable, so it only supplies labels to the formatter.
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * Builds a new hidden set with one entry per day, each labeled with the calendar date in
     * MMddSmp form, and advances the passed calendar one day per entry; a 31-day month starting on
     * day 1 leaves it on the first of the next month. The local named YearInvisibleDataSet shadows
     * the field, which is not touched here.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int actualMaximum) {
        {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < actualMaximum; i++) {
                values.add(new Entry(i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
                calendar.add(Calendar.DATE, 1);
            }
            LineDataSet YearInvisibleDataSet = new LineDataSet(values, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
            return YearInvisibleDataSet;
        }
    }

    /**
     * Hidden day label set of 49 entries at x 0–48, one per half hour: entry 5 is 02:30 and entry
     * 48 marks the day's end as 23:59 or 11:59 pm. isHour24 == 1 picks 24-hour text, other values
     * DateUtil.convertTo12; the choice is fixed when the set is first built and cached.
     */
    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i <= 48; i++) {
                if (i == 48) {
                    values.add(new Entry(i, 0, isHour24 == 1 ? "23:59" : "11:59 pm"));
                } else {
                    if (isHour24 == 1) {
                        values.add(new Entry(i, 0, StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0)));
                    } else {
                        values.add(new Entry(i, 0, DateUtil.convertTo12(i / 2, i % 2 == 1 ? 30 : 0)));
                    }
                }
            }
            dayInvisibleDataSet = new LineDataSet(values, "");
            dayInvisibleDataSet.setLineWidth(1f);
            dayInvisibleDataSet.setDrawCircles(false);
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;
    }

    /**
     * Hidden year set: twelve entries labeled 01 to 12 at x 0–11, built once.
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                values.add(new Entry(i, 0, String.format("%02d", i + 1)));
            }
            YearInvisibleDataSet = new LineDataSet(values, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    /**
     * Visible average line with red filled circles and a pale red line on the right axis; a
     * selected point draws only the vertical highlight line.
     */
    private LineDataSet getDataSet(ArrayList<Entry> values) {
        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleColor(Color.RED);
        dataSet.setCircleHoleColor(Color.RED);
        dataSet.setLineWidth(2f);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(Color.parseColor("#FF8B8B"));
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightLineWidth(2f);
        dataSet.setHighLightColor(Color.RED);
        return dataSet;
    }

    /**
     * Order matters: the hidden label set must sit at index 0 because both value formatters read
     * labels from getDataSets().get(0). Point values are not drawn.
     */
    private LineData getLineData(LineDataSet invisibleDataSet, LineDataSet dataSet) {
        LineData lineData = new LineData(Arrays.asList(new ILineDataSet[]{invisibleDataSet, dataSet}));
        lineData.setDrawValues(false);
        return lineData;
    }


    private void initChart() {
        // Text shown after setEmptyDataShow clears the chart.
        mHrLineChart.setNoDataText(getString(R.string.no_hr_data));
        mHrLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        mHrLineChart.getDescription().setEnabled(false);
        //禁止缩放
        mHrLineChart.setScaleEnabled(false);
        //允许拖拽
        mHrLineChart.setDragEnabled(true);
        mHrLineChart.setTouchEnabled(true);
        mHrLineChart.getLegend().setEnabled(false);
        // Shows the tapped point: its Y in the large figure and its dataMap bean in the summary
        // views. Week and month also list that point's readings and show the first 10 characters
        // of the first item's time text; year shows characters 5 and 6 of it plus the date_month
        // string.
        mHrLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                lastMeasureTv.setText(String.valueOf((int) e.getY()));
                // Entry x truncates to the map key; the hidden set has highlighting off, so
                // selections come from visible points, whose keys were written together with them.
                List<HistoryDataBean> historyDataBeans = dataMap.get((int) e.getX());
                if (mode > 0 && mode < 3) {
                    hrClickDateTv.setVisibility(View.VISIBLE);
                    hourlyDynamicLl.setVisibility(View.VISIBLE);
                    List<HealthHistoryItemBean> hrItemDataList = itemDataMap.get((int) e.getX());
                    hrRecyclerView.setVisibility(View.VISIBLE);
                    hrItemAdapter.setList(hrItemDataList);
                    hrItemAdapter.notifyDataSetChanged();
                    measureDateTv.setText(hrItemDataList.get(0).getTime().substring(0, 10));
                    hrClickDateTv.setText(hrItemDataList.get(0).getTime().substring(0, 10));
                }
                if (mode == 3) {
                    List<HealthHistoryItemBean> hrItemDataList = itemDataMap.get((int) e.getX());
                    hrClickDateTv.setText(hrItemDataList.get(0).getTime().substring(5, 7) + getString(R.string.date_month));
                }
                hrMaxTv.setText(historyDataBeans.get(0).getMax());
                hrAvgTv.setText(historyDataBeans.get(0).getAvg());
                hrMinTv.setText(historyDataBeans.get(0).getMin());
                hrRangeTv.setText(historyDataBeans.get(0).getRange());
            }

            @Override
            public void onNothingSelected() {
                hourlyDynamicLl.setVisibility(View.GONE);
                if (mode == 0) {
                    hourlyDynamicLl.setVisibility(View.VISIBLE);
                    hrSelectHintTv.setText(R.string.last_measure_data_text);
                    measureDateTv.setText("");
                    hrItemAdapter.setList(dayDataList);
                    lastMeasureTv.setText(lastFixedValue);
                } else {
                    lastMeasureTv.setText(String.valueOf(avgFixedValue));
                }

                hrClickDateTv.setVisibility(View.GONE);
                hrMaxTv.setText(String.valueOf(maxFixedValue));
                hrAvgTv.setText(String.valueOf(avgFixedValue));
                hrMinTv.setText(String.valueOf(minFixedValue));
                hrRangeTv.setText(rangeFixedStr);
                measureDateTv.setText("");
            }
        });
        XAxis xAxis = mHrLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        // Day-mode defaults, set again by setChartModeAndUpdate: with the axis spanning 0 to 48,
        // five forced labels fall on 0, 12, 24, 36 and 48, the only values dayValueFormatter
        // labels.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);

        // All data sets depend on the right axis, which starts at zero, draws five labels inside
        // the chart and keeps grid lines; the left axis is turned off.
        YAxis rightAxis = mHrLineChart.getAxisRight();
        rightAxis.setLabelCount(5, true);
        rightAxis.setDrawGridLines(true);
        rightAxis.mAxisMinimum = 0f;
        rightAxis.setYOffset(-5f);
        rightAxis.setXOffset(-12f);
        rightAxis.setStartAtZero(true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        rightAxis.setGridColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.text_light));
        rightAxis.setDrawAxisLine(false);

        mHrLineChart.getAxisLeft().setEnabled(false);
    }

    /**
     * Shows placeholders, hides the list and clears the chart, which then displays the no-data
     * text from initChart.
     */
    private void setEmptyDataShow() {
        //清空数据
        hrMaxTv.setText("--");
        hrAvgTv.setText("--");
        hrMinTv.setText("--");
        hrRangeTv.setText("--");
        hrRecyclerView.setVisibility(View.GONE);
        mHrLineChart.clear();

        lastMeasureTv.setText("--");
    }

    /**
     * Labels only x values that are multiples of 12 inside the label set; in 24-hour form 0, 12,
     * 24, 36 and 48 read 00:00, 06:00, 12:00, 18:00 and 23:59, and every other value is blank.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            if (value % 12 == 0 && value < mHrLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                return (String) mHrLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            }
            return "";
        }
    };

    /**
     * Labels any x inside the hidden set by truncating it to an index. For a 31-day month whose
     * axis spans 0 to 30, five forced labels at 0, 7.5, 15, 22.5 and 30 read entries 0, 7, 15, 22
     * and 30.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            ILineDataSet dataSet = mHrLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= dataSet.getEntryCount()) return "";
            return (String) dataSet.getEntryForIndex((int) value).getData();
        }
    };


    /**
     * Moves selectDate by one unit of the current mode (a day, 7 days, a month or a year) and
     * reloads; the update methods then snap the calendar to the start of that period. Month steps
     * clamp, e.g. March 31 back one month gives February's last day.
     */
    private void setDate(boolean isNext) {
        switch (mode) {
            case 0:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.DATE, isNext ? 1 : -1);
                selectDate = calendar.getTime();
                updateDayData();
                break;
            case 1:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.DATE, isNext ? 7 : -7);
                selectDate = calendar.getTime();
                updateWeekData(calendar);
                break;
            case 2:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.MONTH, isNext ? 1 : -1);
                selectDate = calendar.getTime();
                updateMonthData(calendar);
                break;
            case 3:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.YEAR, isNext ? 1 : -1);
                selectDate = calendar.getTime();
                updateYearData(calendar);
                break;
        }
    }

    /**
     * Resets to today for the newly chosen mode, hides selection details and reloads.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;
        hourlyDynamicLl.setVisibility(View.GONE);
        chartExplanationTv.setVisibility(View.GONE);
        hrClickDateTv.setVisibility(View.GONE);
        setChartModeAndUpdate(null);
    }

    /**
     * Sets the x-axis label count and formatter for mode, then loads; day mode reads selectDate,
     * the others the given calendar, which defaults to now.
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        XAxis xAxis = mHrLineChart.getXAxis();
        // Both hints are hidden first and only the one the mode uses is shown again.
        hrSelectHintTv.setVisibility(View.GONE);
        hrAverageTv.setVisibility(View.GONE);
        switch (mode) {
            case 0:
                hrSelectHintTv.setVisibility(View.VISIBLE);
                hrSelectHintTv.setText(R.string.last_measure_data_text);
                chartExplanationTv.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);
                updateDayData();
                break;
            case 1:
                hrAverageTv.setVisibility(View.VISIBLE);
                // Seven forced labels over 0 to 6 put one on each day; year's twelve over 0 to 11
                // put one on each month.
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);
                updateWeekData(calendar);
                break;
            case 2:
                hrAverageTv.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                updateMonthData(calendar);
                break;
            case 3:
                hrAverageTv.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                updateYearData(calendar);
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
     * Selects a date offset from today for the current mode and refreshes the chart.
     */
    public void onCalendarSelect(int offset) {
        // offset counts days in day and week mode, months in month mode and years in year mode,
        // all from today; the calendar is then set to the result and handed on so week, month and
        // year load around it.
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


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_local_hr;
    }

}
