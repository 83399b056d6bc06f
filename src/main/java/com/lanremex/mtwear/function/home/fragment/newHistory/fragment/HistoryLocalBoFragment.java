/*
 * Shows the signed-in user's stored blood-oxygen readings for the stored device as a line chart
 * with max, min and average texts and a reading list, in one of four views: day, week, month or
 * year. Two fields drive every view: `mode` and `selectDate`. Mode buttons reset the date to now,
 * the arrows step it by one period, and `onCalendarSelect` jumps by an offset from today; each
 * path ends in an update method that queries the database, refills the x-index maps and sets new
 * chart data. Each chart pairs a hidden label series with a visible series of averages, and the
 * axis formatters read labels from that hidden series. The selection listener reads the same maps
 * by x index and restores the saved period figures when the selection clears.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.graphics.Color;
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
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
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

public class HistoryLocalBoFragment extends BaseFragment {

    /**
     * Per x index (half-hour slot, weekday, day of month or month) a one-element list holding
     * average, "min—max", max and min as strings; every update method clears and refills it, and
     * the chart selection listener reads it.
     */
    private final Map<Integer, List<HistoryDataBean>> dataMap = new HashMap<>();

    /**
     * Per x index, the readings shown in the list when that point is selected; in day mode every
     * filled slot maps to the same list holding all of the day's readings.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> itemDataMap = new HashMap<>();

    private TextView tvDate;

    private View mLeftDataIv;

    private View mRightDataIv;

    private View mHistoryBoIndicatorDayRb;

    private View mHistoryBoIndicatorWeekRb;

    private View mHistoryBoIndicatorMonthRb;

    private View mHistoryBoIndicatorYearRb;

    private TextView boClickDateTv;

    private QMUITipDialog mTipDialog;

    private TextView lastMeasureTv;

    private TextView boSelectHintTv;

    private LineChart boLineChart;//图表

    private RelativeLayout boDataSourceRl;

    private TextView deviceNameTv;

    private TextView bo_max_tv;

    private TextView bo_min_tv;

    private ImageView bo_max_img;

    private ImageView bo_min_img;

    private TextView boAverageTv;

    private LinearLayout hourlyDynamicLl;

    private TextView measureDateTv;

    private RecyclerView boRecyclerView;

    private HealthHistoryItemAdapter boItemAdapter = null;

    /**
     * Day-mode readings, newest first, kept so clearing a chart selection can put them back into
     * the adapter.
     */
    private List<HealthHistoryItemBean> dayDataList = new ArrayList<>();

    private TextView chartExplanationTv;

    /**
     * Period-wide average, max and min saved by each update method, so `onNothingSelected` can
     * restore the texts after a point selection overwrote them.
     */
    private int avgFixedValue, maxFixedValue, minFixedValue;
    /**
     * Latest reading of the shown day, reset to "--" on each day update; shown again when a
     * day-mode selection is cleared.
     */
    private String lastFixedValue;
    private String rangeFixedStr;


    private ImageView arrow_history_up_img;

    private DeviceBean deviceBean;
    // 0 - 日、 1 - 周、 2 - 月、3 - 年
    private int mode = 0;
    /**
     * When 0, the dark variants are chosen: the dark icon in `init` and white axis text in
     * `initChart`.
     */
    private int skinType = 0;
    int hourSystem = 1;

    /**
     * Hidden label series for day, week and year, built on first use and then reused; the month
     * series is rebuilt each time because its labels depend on the month.
     */
    private LineDataSet dayInvisibleDataSet, weekInvisibleDataSet, YearInvisibleDataSet;


    /**
     * The date the view is anchored on; day mode reads it directly, the other modes get a Calendar
     * built from it.
     */
    private Date selectDate;
    /**
     * Whether the right arrow may advance; each update method sets it false once the shown period
     * reaches the current one.
     */
    private boolean canNext = false;
    /**
     * MAC passed to every database query; stays empty when no device info is stored.
     */
    private String deviceMac = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_local_bo;
    }

    /**
     * Finds every view and routes both arrows and the four mode indicators into `click`.
     */
    @Override
    protected void bindView(View view) {
        tvDate = view.findViewById(R.id.bo_show_date_time_tv);
        boClickDateTv = view.findViewById(R.id.bo_click_date_tv);
        lastMeasureTv = view.findViewById(R.id.bo_measure_data_tv);
        boSelectHintTv = view.findViewById(R.id.history_bo_select_hint_tv);
        boLineChart = view.findViewById(R.id.history_bo_line_chart);
        boDataSourceRl = view.findViewById(R.id.bo_data_source_rl);
        deviceNameTv = view.findViewById(R.id.ble_device_name_tv);
        bo_max_tv = view.findViewById(R.id.bo_max_tv);
        bo_min_tv = view.findViewById(R.id.bo_min_tv);
        bo_max_img = view.findViewById(R.id.bo_max_img);
        bo_min_img = view.findViewById(R.id.bo_min_img);
        boAverageTv = view.findViewById(R.id.bo_average_tv);
        hourlyDynamicLl = view.findViewById(R.id.hourly_dynamic_ll);
        arrow_history_up_img = view.findViewById(R.id.arrow_history_up_img);
        measureDateTv = view.findViewById(R.id.text_measure_date_tv);
        boRecyclerView = view.findViewById(R.id.history_bo_recycler);
        chartExplanationTv = view.findViewById(R.id.history_bo_day_chart_explanation_tv);
        mLeftDataIv = view.findViewById(R.id.left_data_iv);
        mRightDataIv = view.findViewById(R.id.right_data_iv);
        mHistoryBoIndicatorDayRb = view.findViewById(R.id.history_bo_indicator_day_rb);
        mHistoryBoIndicatorWeekRb = view.findViewById(R.id.history_bo_indicator_week_rb);
        mHistoryBoIndicatorMonthRb = view.findViewById(R.id.history_bo_indicator_month_rb);
        mHistoryBoIndicatorYearRb = view.findViewById(R.id.history_bo_indicator_year_rb);
        mLeftDataIv.setOnClickListener(v -> click(v));
        mRightDataIv.setOnClickListener(v -> click(v));

        mHistoryBoIndicatorDayRb.setOnClickListener(v -> click(v));
        mHistoryBoIndicatorWeekRb.setOnClickListener(v -> click(v));
        mHistoryBoIndicatorMonthRb.setOnClickListener(v -> click(v));
        mHistoryBoIndicatorYearRb.setOnClickListener(v -> click(v));

    }

    /**
     * Mode buttons set `mode` and call `setChange`, which re-anchors on today. The left arrow
     * always steps back one period, while the right arrow does nothing unless `canNext` was set by
     * the last update.
     */
    private void click(View v) {
        switch (v.getId()) {
            case R.id.history_bo_indicator_day_rb:
                // 日
                mode = 0;
                setChange();
                break;
            case R.id.history_bo_indicator_month_rb:
                mode = 2;
                setChange();
                // 月
                break;
            case R.id.history_bo_indicator_week_rb:
                mode = 1;
                setChange();
                // 周
                break;

            case R.id.history_bo_indicator_year_rb:
                mode = 3;
                setChange();
                // 年
                break;
            case R.id.left_data_iv:
                setDate(false);
                // 上一个
                break;
            case R.id.right_data_iv:
                // 下一个
                if (canNext) {
                    setDate(true);
                }
                break;
        }
    }

    /**
     * Order matters here: `initChart` must install the listener and axes, and `boItemAdapter` must
     * exist, before `setChartModeAndUpdate` runs, because `updateDayData` writes into the chart
     * and the adapter.
     */
    @Override
    protected void init() {
        skinType=AppConfig.getInstance().getSkinType();
        // When this returns null, the device name text is left as laid out and `deviceMac` stays
        // empty for the queries.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceNameTv.setText(deviceBean.getName());
            deviceMac = deviceBean.getMac();
        }
        mTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // Both icons take the dark variant when `skinType` is 0 and the normal one otherwise.
        bo_max_img.setImageResource(skinType == 0 ? R.mipmap.icon_history_bo_drak : R.mipmap.icon_history_bo);
        bo_min_img.setImageResource(skinType != 0 ? R.mipmap.icon_history_bo : R.mipmap.icon_history_bo_drak);

        initChart();
        selectDate = new Date();
        tvDate.setText(DateUtil.MMddSmp.format(selectDate));

        boRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        boItemAdapter = new HealthHistoryItemAdapter(R.layout.item_history_health_data);
        boRecyclerView.setAdapter(boItemAdapter);
        // A null calendar makes `setChartModeAndUpdate` use the current time; `mode` is still 0
        // here, so the day view is shown first.
        setChartModeAndUpdate(null);
    }

    /**
     * Builds the year view with one query per month and plots each month's integer average at x =
     * month index 0..11. For example, a month with readings 97, 98 and 96 sums to 291 over 3
     * readings, so it is plotted at 97.
     */
    private void updateYearData(Calendar calendar) {
        // Moving to January 1 first makes the month loop start at January, whatever day of the
        // year the caller's calendar held.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String selectDateStr = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(selectDateStr);
        // Next is disabled once the shown year is the current year or later.
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }
        int maxXAxis = 12;
        float yPos;
        ArrayList<Entry> list = new ArrayList<>();
        dataMap.clear();
        itemDataMap.clear();
        // These four accumulate across all twelve months; the per-month equivalents are declared
        // inside the loop.
        int maxValue = 0, minValue = Integer.MAX_VALUE, totalValue = 0, totalCount = 0;
        for (int monthIndex = 0; monthIndex < maxXAxis; monthIndex++) {
            List<HistoryDataBean> dataBeanList = new ArrayList<>();
            List<HealthHistoryItemBean> listItem = new ArrayList<>();

            // Each pass formats the first and last day of the calendar's current month as the
            // query range and then adds one month, so the twelve passes walk January to December
            // and leave the calendar in January of the following year.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            List<BloodOxygenDataBean> beanList = DataManagerFactory.getInstance()
                    .getBloodOxygenManager()
                    .queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startDate, endDate, deviceMac);
            if (beanList != null && beanList.size() > 0) {
                int totalRateMonth = 0, monthAverageValue = 0, countMonth = 0;
                int maxMonth = 0, minMonth = Integer.MAX_VALUE;
                for (BloodOxygenDataBean bean : beanList) {
                    countMonth += bean.getBoDataList().size();
                    for (BloodOxygenData data : bean.getBoDataList()) {
                        int value = data.getBloodOxygen();
                        maxValue = Math.max(maxValue, value);
                        minValue = Math.min(minValue, value);
                        maxMonth = Math.max(maxMonth, value);
                        minMonth = Math.min(minMonth, value);
                        totalRateMonth += data.getBloodOxygen();
                        // The item text is the bean's date followed by HH:mm from the seconds; for
                        // example, 27000 seconds gives 27000/3600 = 7 and 27000%3600/60 = 30, so
                        // "07:30".
                        listItem.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", bean.getDate(), data.getTimeSeconds() / 3600, data.getTimeSeconds() % 3600 / 60), data.getBloodOxygen(), data.getTimeSeconds(), String.valueOf(data.getBloodOxygen()), "%"));
                    }
                }
                totalValue += totalRateMonth;
                totalCount += countMonth;
                // A month gets a chart point and a `dataMap` entry only when its sum is non-zero,
                // while its readings still count toward the year totals and the item list.
                if (totalRateMonth != 0) {
                    monthAverageValue = totalRateMonth / countMonth;
                    yPos = (float) monthAverageValue;
                    list.add(new Entry(monthIndex, yPos));
                    dataBeanList.add(new HistoryDataBean(String.valueOf(monthAverageValue),
                            minMonth + "—" + maxMonth,
                            String.valueOf(maxMonth),
                            String.valueOf(minMonth)));
                }
            }

            // Every month index gets an entry in both maps, holding empty lists when the month had
            // no readings.
            dataMap.put(monthIndex, dataBeanList);
            itemDataMap.put(monthIndex, listItem);
        }
        // The year average is the integer sum over all readings divided by their count, not an
        // average of monthly averages. For example, sums 190 over 2 readings and 99 over 1 reading
        // give 289/3 = 96.
        if (totalCount != 0) {
            int averageTotalValue = totalValue / totalCount;
            bo_max_tv.setText(String.valueOf(maxValue));
            bo_min_tv.setText(String.valueOf(minValue));
            lastMeasureTv.setText(String.valueOf(averageTotalValue));
            avgFixedValue = averageTotalValue;
            maxFixedValue = maxValue;
            minFixedValue = minValue;
            rangeFixedStr = minValue + "—" + maxValue;
            boLineChart.clear();
            boLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(list)));
            boLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Builds the month view from one query over the whole month. Each returned bean is one date,
     * plotted at x = day of month minus 1 with that day's integer average, so a bean dated the
     * 15th lands at index 14.
     */
    private void updateMonthData(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // Moving to day 1 and then to the last day yields the query bounds and the header text,
        // and `maxDays` also sizes the hidden label series.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDateDiff = DateUtil.MMddSmp.format(calendar.getTime());
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, maxDays);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDateDiff = DateUtil.MMddSmp.format(calendar.getTime());
        String needFormatDate = startDateDiff + "—" + endDateDiff;
        tvDate.setText(needFormatDate);

        // Next stays enabled only when `isAfterOrSameMonth` reports false for the shown month,
        // with the calendar on its last day, against the current time.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        List<BloodOxygenDataBean> beanList = DataManagerFactory.getInstance()
                .getBloodOxygenManager()
                .queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startDate, endDate, deviceMac);
        dataMap.clear();
        itemDataMap.clear();
        if (beanList != null && beanList.size() > 0) {
            List<HistoryDataBean> dataBeanList = null;
            List<HealthHistoryItemBean> list = null;
            ArrayList<Entry> listEntry = new ArrayList<>();
            int maxValue = 0, minValue = Integer.MAX_VALUE, totalValue = 0, totalCount = 0;
            for (BloodOxygenDataBean bean : beanList) {
                // Beans without readings are skipped, so those days get no point and no entry in
                // either map.
                if (bean.getBoDataList().isEmpty()) {
                    continue;
                }
                dataBeanList = new ArrayList<>();
                try {
                    // The same calendar is reused to read each bean's date, which is why it is
                    // moved back to day 1 before the month labels are built below.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(bean.getDate()));
                    int currentIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    totalCount += bean.getBoDataList().size();
                    list = new ArrayList<>();
                    int dayTotal = 0;
                    int dayMax = 0, dayMin = Integer.MAX_VALUE;
                    for (BloodOxygenData data : bean.getBoDataList()) {
                        int value = data.getBloodOxygen();
                        maxValue = Math.max(maxValue, value);
                        minValue = Math.min(minValue, value);
                        dayMax = Math.max(dayMax, value);
                        dayMin = Math.min(dayMin, value);
                        dayTotal += data.getBloodOxygen();
                        list.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", bean.getDate(), data.getTimeSeconds() / 3600, data.getTimeSeconds() % 3600 / 60), data.getBloodOxygen(), data.getTimeSeconds(), String.valueOf(data.getBloodOxygen()), "%"));
                    }
                    // Day average uses integer division; for example, readings 95 and 98 give
                    // 193/2 = 96.
                    dataBeanList.add(new HistoryDataBean(String.valueOf(dayTotal / bean.getBoDataList().size()),
                            dayMin + "—" + dayMax,
                            String.valueOf(dayMax),
                            String.valueOf(dayMin)));

                    //将List 反序排列
                    Collections.reverse(list);
                    // The month total and count are updated only after the date parsed, so a bean
                    // whose date fails to parse adds nothing.
                    totalValue += dayTotal;
                    float yPos = (float) (dayTotal / bean.getBoDataList().size());
                    listEntry.add(new Entry(currentIndex, yPos));
                    dataMap.put(currentIndex, dataBeanList);
                    itemDataMap.put(currentIndex, list);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Every bean can have an empty list, so `totalCount` may still be zero here; returning
            // early keeps the division on the next line from dividing by zero.
            if (totalCount == 0) {
                setEmptyDataShow();
                return;
            }
            int averageTotalValue = totalValue / totalCount;
            bo_max_tv.setText(String.valueOf(maxValue));
            bo_min_tv.setText(String.valueOf(minValue));
            lastMeasureTv.setText(String.valueOf(averageTotalValue));
            avgFixedValue = averageTotalValue;
            maxFixedValue = maxValue;
            minFixedValue = minValue;
            rangeFixedStr = minValue + "—" + maxValue;
            boLineChart.clear();
            // The parse loop left the calendar on the last bean's date; it must be back on day 1
            // because `getMonthInvisibleDataSet` labels one day per entry starting from it.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            boLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, maxDays), getDataSet(listEntry)));
            boLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }
    }


    /**
     * Builds the week view for the Sunday-to-Saturday week containing the calendar's date. Each
     * day bean is plotted at DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday is 6, matching the
     * order of the weekday labels.
     */
    private void updateWeekData(Calendar calendar) {
        // Setting Sunday as the first day keeps the Sunday and Saturday sets inside one week: from
        // a Wednesday, the first set goes back three days and the second then lands six days after
        // that Sunday.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDateDiff = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDateDiff = DateUtil.MMddSmp.format(calendar.getTime());
        String needFormatDate = startDateDiff + "—" + endDateDiff;
        tvDate.setText(needFormatDate);

        // The calendar sits on Saturday here; next is disabled when `isAfterOrSame` reports that
        // day is now or later.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }

        List<BloodOxygenDataBean> beanList = DataManagerFactory.getInstance()
                .getBloodOxygenManager()
                .queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startDate, endDate, deviceMac);
        dataMap.clear();
        itemDataMap.clear();
        if (beanList != null && beanList.size() > 0) {
            List<HistoryDataBean> dataBeanList = null;
            List<HealthHistoryItemBean> list = null;
            ArrayList<Entry> listEntry = new ArrayList<>();
            int maxValue = 0, minValue = Integer.MAX_VALUE, totalValue = 0, totalCount = 0;
            for (BloodOxygenDataBean bean : beanList) {
                if (bean.getBoDataList().isEmpty()) {
                    continue;
                }
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(bean.getDate()));
                    // For example, a Tuesday has DAY_OF_WEEK 3, so its point goes at index 2,
                    // under the Tuesday label.
                    int currentDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    totalCount += bean.getBoDataList().size();
                    list = new ArrayList<>();
                    dataBeanList = new ArrayList<>();
                    int dayTotal = 0;
                    int dayMax = 0, dayMin = Integer.MAX_VALUE;
                    for (BloodOxygenData data : bean.getBoDataList()) {
                        int value = data.getBloodOxygen();
                        maxValue = Math.max(maxValue, value);
                        minValue = Math.min(minValue, value);
                        dayMax = Math.max(dayMax, value);
                        dayMin = Math.min(dayMin, value);
                        dayTotal += data.getBloodOxygen();
                        list.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", bean.getDate(), data.getTimeSeconds() / 3600, data.getTimeSeconds() % 3600 / 60), data.getBloodOxygen(), data.getTimeSeconds(), String.valueOf(data.getBloodOxygen()), "%"));
                    }
                    // Daily average and range are stored as strings for the selection listener to
                    // show.
                    dataBeanList.add(new HistoryDataBean(String.valueOf(dayTotal / bean.getBoDataList().size()),
                            dayMin + "—" + dayMax,
                            String.valueOf(dayMax),
                            String.valueOf(dayMin)));
                    Collections.reverse(list);
                    totalValue += dayTotal;
                    float yPos = (float) (dayTotal / bean.getBoDataList().size());
                    listEntry.add(new Entry(currentDay, yPos));
                    dataMap.put(currentDay, dataBeanList);
                    itemDataMap.put(currentDay, list);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // As in the month view, beans with empty lists can leave the count at zero, and
            // returning avoids dividing by it.
            if (totalCount == 0) {
                setEmptyDataShow();
                return;
            }
            int averageTotalValue = totalValue / totalCount;
            bo_max_tv.setText(String.valueOf(maxValue));
            bo_min_tv.setText(String.valueOf(minValue));
            lastMeasureTv.setText(String.valueOf(averageTotalValue));
            avgFixedValue = averageTotalValue;
            maxFixedValue = maxValue;
            minFixedValue = minValue;
            rangeFixedStr = minValue + "—" + maxValue;
            boLineChart.clear();
            boLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(listEntry)));
            boLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }
    }


    /**
     * Builds the day view for `selectDate`: readings are sorted by time of day and grouped into 48
     * half-hour slots, slot i covering minutes 30i up to 30i+30. For example, 27000 seconds is 450
     * minutes, which falls in slot 15, plotted at x = 15 with the slot's integer average.
     */
    private void updateDayData() {
        String needFormatDate = DateUtil.MMddSmp.format(selectDate);
        tvDate.setText(needFormatDate);
        float yPos;
        int maxValue = 0;
        int minValue = Integer.MAX_VALUE;
        // Reset before the query so a day without data leaves "--" to be restored when a selection
        // is cleared.
        lastFixedValue = "--";
        // The full date is compared, so next is disabled only when the shown date is today.
        if (!DateUtils.YYYY_MM_DD_DATA.format(selectDate).equals(DateUtils.YYYY_MM_DD_DATA.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }
        // One bean holds all readings for the date, or the result is null when none are stored.
        BloodOxygenDataBean bean = DataManagerFactory.getInstance()
                .getBloodOxygenManager()
                .queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), DateUtils.YYYY_MM_DD_DATA.format(selectDate), deviceMac);
        dataMap.clear();
        itemDataMap.clear();

        if (bean != null && bean.getBoDataList() != null && bean.getBoDataList().size() > 0) {
            // Ascending order by seconds of the day; after the reverse further down, the first
            // item is the day's latest reading.
            Collections.sort(bean.getBoDataList(), (o1, o2) -> (int) ((o1.getTimeSeconds()) - (o2.getTimeSeconds())));
            ArrayList<Entry> list = new ArrayList<>();
            List<HealthHistoryItemBean> listItem = new ArrayList<>();
            int totalValue = 0;
            // 48 half-hour slots per day
            for (int i = 0; i < 48; i++) {
                List<HistoryDataBean> dataBeanList = new ArrayList<>();
                int maxValueData = 0, minValueData = Integer.MAX_VALUE, totalValueData = 0, count = 0;
                int averageValue = 0;
                for (BloodOxygenData data : bean.getBoDataList()) {
                    int value = data.getBloodOxygen();
                    // Only the first of the 48 passes gathers the day's max, min, total and full
                    // item list, so each reading is counted once despite the outer loop.
                    if (i == 0) {
                        maxValue = Math.max(maxValue, value);
                        minValue = Math.min(minValue, value);
                        listItem.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", bean.getDate(), data.getTimeSeconds() / 3600, data.getTimeSeconds() % 3600 / 60), data.getBloodOxygen(), data.getTimeSeconds(), String.valueOf(data.getBloodOxygen()), "%"));
                        totalValue += value;
                    }
                    // Integer minutes decide the slot, so 1799 seconds is minute 29 in slot 0, and
                    // 1800 seconds is minute 30 in slot 1.
                    if ((data.getTimeSeconds() / 60) < (i + 1) * 30 && (data.getTimeSeconds() / 60) >= i * 30) {
                        maxValueData = Math.max(maxValueData, value);
                        totalValueData += value;
                        count++;
                        maxValueData = Math.max(maxValueData, value);
                        minValueData = Math.min(minValueData, value);
                    }
                }
                // Slot average uses integer division; readings 96 and 99 in one slot give 195/2 =
                // 97.
                if (totalValueData != 0) {
                    dataBeanList.add(new HistoryDataBean(String.valueOf(totalValueData / count),
                            minValueData + "—" + maxValueData,
                            String.valueOf(maxValueData),
                            String.valueOf(minValueData)));
                }
                if (count != 0) {
                    averageValue = totalValueData / count;
                }

                // A slot gets a point and map entries only when its max is non-zero; slots without
                // readings stay out of both maps and the chart.
                if (maxValueData != 0) {
                    dataMap.put(i, dataBeanList);
                    itemDataMap.put(i, listItem);
                    yPos = (float) averageValue;
                    list.add(new Entry(i, yPos));
                }
            }
            // The day average divides by every reading of the day and is saved for
            // `avgFixedValue`, while the large text shows the latest reading instead.
            int averageTotalValue = totalValue / bean.getBoDataList().size();
            bo_max_tv.setText(String.valueOf(maxValue));
            bo_min_tv.setText(String.valueOf(minValue));
            avgFixedValue = averageTotalValue;
            maxFixedValue = maxValue;
            minFixedValue = minValue;
            rangeFixedStr = minValue + "—" + maxValue;
            boLineChart.clear();
            boLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(list)));
            boLineChart.animateX(500);
            // The outer check guarantees at least one reading, so index 0 exists and, after
            // reversing the ascending list, holds the latest one.
            Collections.reverse(listItem);
            lastMeasureTv.setText(String.valueOf(listItem.get(0).getValueStr()));
            lastFixedValue = listItem.get(0).getValueStr();
            // `dayDataList` gets the same items so that clearing a selection can restore the list.
            dayDataList.clear();
            boItemAdapter.setList(listItem);
            boRecyclerView.setVisibility(View.VISIBLE);
            dayDataList.addAll(listItem);
        } else {
            setEmptyDataShow();
        }
    }

    /**日数据**/
    private LineDataSet getDayInvisibleDataSet() {
        // Built once and cached, with 49 entries at x 0..48 labelled each half hour plus a closing
        // end-of-day label at 48. For example, i = 15 gives hour 15/2 = 7 and minute 30, so
        // "07:30" in 24-hour form. `isHour24` is read only on this first build, so the cached
        // labels keep that format.
        if (dayInvisibleDataSet == null) {
            int dataSize = 48;
            ArrayList<Entry> list = new ArrayList<>();
            for (int i = 0; i <= dataSize; i++) {
                if (i == dataSize) {
                    float finalSeek = i;
                    String showTime = (isHour24 == 1 ? "23:59" : "11:59 pm");
                    list.add(new Entry(finalSeek, 0, showTime));
                } else {
                    if (isHour24 == 1) {
                        float seek = i;
                        String hourOfDay = StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 00);
                        list.add(new Entry(seek, 0, hourOfDay));
                    } else {
                        float seek = i;
                        String hourOfDay = DateUtil.convertTo12(i / 2, i % 2 == 1 ? 30 : 00);
                        list.add(new Entry(seek, 0, hourOfDay));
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

    /**周数据**/
    private LineDataSet getWeekInvisibleDataSet() {
        // Seven entries at x 0..6, from Sunday to Saturday, matching the DAY_OF_WEEK minus 1
        // indexes used by `updateWeekData`.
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

    /**月数据**/
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int maxDays) {
        // Labels one entry per day as MMdd starting from the calendar's current day and advancing
        // it by one day each time, so the caller must pass the first of the month; the calendar
        // ends one day past the month's last day.
        ArrayList<Entry> list = new ArrayList<>();
        for (int i = 0; i < maxDays; i++) {
            // 参数依次为点x轴、点 y轴 显示值
            list.add(new Entry(i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        LineDataSet lineDataSet = new LineDataSet(list, "");
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setVisible(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setHighlightEnabled(false);
        return lineDataSet;
    }

    /**年数据**/
    private LineDataSet getYearInvisibleDataSet() {
        // Twelve entries labelled "01" to "12" for the month indexes 0..11 used by
        // `updateYearData`.
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> list = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                // 参数依次为点x轴、点 y轴 显示值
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

    //显示正常的数据
    private LineDataSet getDataSet(ArrayList<Entry> list) {
        // The visible series of averages, with red circles and a vertical-only highlight line; it
        // is placed second in the LineData.
        LineDataSet dataSet = new LineDataSet(list, "");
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


    private LineData getLineData(LineDataSet dataSet1, LineDataSet dataSet2) {
        // The hidden label series must come first, because both value formatters read
        // `getDataSets().get(0)` for their labels.
        LineData lineData = new LineData(Arrays.asList((ILineDataSet) dataSet1, dataSet2));
        lineData.setDrawValues(false);
        return lineData;
    }

    private void initChart() {
        // Text shown when the chart has no data, which is the case after `setEmptyDataShow` clears
        // it.
        boLineChart.setNoDataText(getString(R.string.no_hr_data));
        boLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity,R.color.title_textColor_light));
        boLineChart.getDescription().setEnabled(false);
        boLineChart.setScaleEnabled(false);
        boLineChart.setDragEnabled(true);

        boLineChart.setTouchEnabled(true);
        boLineChart.getLegend().setEnabled(false);//不显示图例
        // On selection, the point's x value is the key into both maps. In week and month modes the
        // list is replaced by that day's readings, and the date is the first ten characters of the
        // first item's text, the part before HH:mm. In year mode, characters 5 to 6 of that text
        // plus the month suffix label the point.
        boLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                lastMeasureTv.setText(String.valueOf((int) e.getY()));
                // Hidden series have highlighting disabled, so only visible points, which were
                // always added together with a map entry, reach this lookup.
                List<HistoryDataBean> dataBeanList = dataMap.get((int) e.getX());

                if (mode > 0 && mode < 3) {
                    boClickDateTv.setVisibility(View.VISIBLE);
                    hourlyDynamicLl.setVisibility(View.VISIBLE);
                    List<HealthHistoryItemBean> listItem = itemDataMap.get((int) e.getX());
                    boRecyclerView.setVisibility(View.VISIBLE);
                    boItemAdapter.setList(listItem);
                    boItemAdapter.notifyDataSetChanged();
                    measureDateTv.setText(listItem.get(0).getTime().substring(0, 10));
                    boClickDateTv.setText(listItem.get(0).getTime().substring(0, 10));
                }
                if (mode == 3) {
                    List<HealthHistoryItemBean> listItem = itemDataMap.get((int) e.getX());
                    boClickDateTv.setText(listItem.get(0).getTime().substring(5, 7) + getString(R.string.date_month));
                }
                // Max and min come from the one-element list stored for this x index.
                bo_max_tv.setText(dataBeanList.get(0).getMax());
                bo_min_tv.setText(dataBeanList.get(0).getMin());
            }

            @Override
            public void onNothingSelected() {
                hourlyDynamicLl.setVisibility(View.GONE);
                if (mode == 0) {
                    hourlyDynamicLl.setVisibility(View.VISIBLE);
                    boSelectHintTv.setText(R.string.last_measure_data_text);
                    measureDateTv.setText("");
                    boItemAdapter.setList(dayDataList);
                    lastMeasureTv.setText(lastFixedValue);
                } else {
                    lastMeasureTv.setText(String.valueOf(avgFixedValue));
                }

                boClickDateTv.setVisibility(View.GONE);
                bo_max_tv.setText(String.valueOf(maxFixedValue));
                bo_min_tv.setText(String.valueOf(minFixedValue));
                measureDateTv.setText("");

            }
        });
        XAxis xAxis = boLineChart.getXAxis();
        xAxis.setTextSize(10f);
        // Pins the x axis at 0 and forces 5 evenly placed labels; `setChartModeAndUpdate` later
        // changes the count and formatter per mode.
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);

        YAxis yAxisRight = boLineChart.getAxisRight();
        yAxisRight.setLabelCount(5, true);
        yAxisRight.setDrawGridLines(true);
        // The right axis starts at zero, and its labels are drawn inside the chart; the left axis
        // is turned off below, so every series is tied to the right axis.
        yAxisRight.mAxisMinimum = 0f;
        yAxisRight.setYOffset(-5f);
        yAxisRight.setXOffset(-12f);
        yAxisRight.setStartAtZero(true);
        yAxisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisRight.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ?R.color.white: R.color.title_textColor_light));
        yAxisRight.setGridColor(ContextCompat.getColor(mActivity, skinType != 0 ? R.color.text_light : R.color.white));
        yAxisRight.setDrawAxisLine(false);

        YAxis xAxisLeft = boLineChart.getAxisLeft();
        xAxisLeft.setEnabled(false);
    }

    /**
     * Day-mode labels: a label appears only where the axis value is a multiple of 12 (every six
     * hours) and within the hidden series. For example, 0 gives "00:00", 12 gives "06:00" in
     * 24-hour form, and 48 gives the end-of-day label.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            // Reads index 0 of the chart's current data, which `getLineData` guarantees is the
            // hidden label series.
            LineDataSet invisiSet = (LineDataSet) boLineChart.getLineData().getDataSets().get(0);
            if (value % 12 == 0 && (value < invisiSet.getEntryCount())) {
                return (String) invisiSet.getEntryForIndex((int) value).getData();
            }
            return "";
        }
    };

    /**
     * Used for week, month and year: any in-range axis value gets the hidden entry at its
     * truncated index, so 2.5 shows the label of index 2; values past the last entry stay blank.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            LineDataSet invisiSet = (LineDataSet) boLineChart.getLineData().getDataSets().get(0);
            if (value < invisiSet.getEntryCount()) {
                return (String) invisiSet.getEntryForIndex((int) value).getData();
            }
            return "";
        }
    };

    /**
     * Shows "--" in the max, min and main texts, hides the list and clears the chart so its
     * no-data text appears.
     */
    private void setEmptyDataShow() {
        bo_max_tv.setText("--");
        bo_min_tv.setText("--");
        boRecyclerView.setVisibility(View.GONE);
        boLineChart.clear();
        lastMeasureTv.setText("--");
    }

    /**
     * Moves `selectDate` by one period in the current mode and redraws through the matching update
     * method. Month steps rely on Calendar clamping, so March 31 minus one month becomes the last
     * day of February.
     */
    private void setDate(boolean isNext) {

        switch (mode) {
            case 0://日
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.DAY_OF_MONTH, isNext ? 1 : -1);
                selectDate = calendar.getTime();
                updateDayData();
                break;
            case 1://周
                Calendar calendarWeek = Calendar.getInstance();
                calendarWeek.setTime(selectDate);
                calendarWeek.add(Calendar.DAY_OF_MONTH, isNext ? 7 : -7);
                selectDate = calendarWeek.getTime();
                updateWeekData(calendarWeek);
                break;
            case 2://月
                Calendar calendarMonth = Calendar.getInstance();
                calendarMonth.setTime(selectDate);
                calendarMonth.add(Calendar.MONTH, isNext ? 1 : -1);
                selectDate = calendarMonth.getTime();
                updateMonthData(calendarMonth);
                break;
            case 3://年
                Calendar calendarYear = Calendar.getInstance();
                calendarYear.setTime(selectDate);
                calendarYear.add(Calendar.YEAR, isNext ? 1 : -1);
                selectDate = calendarYear.getTime();
                updateYearData(calendarYear);
                break;
        }
    }

    /**
     * Re-anchors on today and hides the per-point views before redrawing; next stays off because
     * today's period is the newest.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;
        hourlyDynamicLl.setVisibility(View.GONE);
        chartExplanationTv.setVisibility(View.GONE);
        boClickDateTv.setVisibility(View.GONE);
        setChartModeAndUpdate(null);
    }

    /**
     * Sets the x-axis label count and formatter for the mode, toggles the hint and average texts,
     * and runs the matching update. A null calendar means now, and day mode ignores the calendar
     * and reads `selectDate` instead.
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        XAxis xAxis = boLineChart.getXAxis();
        boSelectHintTv.setVisibility(View.GONE);
        boAverageTv.setVisibility(View.GONE);
        switch (mode) {
            case 0://日
                boSelectHintTv.setVisibility(View.VISIBLE);
                boSelectHintTv.setText(R.string.last_measure_data_text);
                chartExplanationTv.setVisibility(View.VISIBLE);
                hourlyDynamicLl.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);
                updateDayData();
                break;
            case 1://周
                boAverageTv.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);
                updateWeekData(calendar);
                break;
            case 2://月
                boAverageTv.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                updateMonthData(calendar);
                break;
            case 3:
                // 年
                boAverageTv.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                updateYearData(calendar);
                break;
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * The date last set by a mode change, an arrow step or a calendar jump.
     */
    public Date getSelectDate() {
        return selectDate;
    }

    /**
     * Positions the view at `distance` periods from today, not from the current `selectDate`: day
     * and week pass `distance` to the day helper, month to the month helper, and year adds
     * `distance` years to the current time.
     */
    public void onCalendarSelect(int distance) {
        Calendar calendar = Calendar.getInstance();
        switch (mode) {
            case 0:
                selectDate = DateUtil.getTheDayAfter(new Date(), distance);
                break;
            case 1:
                selectDate = DateUtil.getTheDayAfter(new Date(), distance);
                break;
            case 2:
                selectDate = DateUtil.getTheMonthAfterDate(new Date(), distance);
                break;
            case 3:
                calendar.add(Calendar.YEAR, distance);
                selectDate = calendar.getTime();
                break;
        }
        // The calendar is aligned to the new `selectDate` for the week, month and year updates;
        // day mode reads `selectDate` directly.
        calendar.setTime(selectDate);
        setChartModeAndUpdate(calendar);
    }

}
