/*
 * Shows the stored blood-pressure readings of the saved device as a line chart and a reading list,
 * over a day, a week, a month or a year. setChartModeAndUpdate applies the axis settings for the
 * current mode and calls one of four update methods. Each update method queries the blood-pressure
 * manager, groups the readings into chart points, fills dataMap and itemDataMap under each point's
 * x index, and saves period summaries in the fixed fields. The chart listener reads those maps
 * when a point is tapped and restores the saved summaries when the selection clears. The arrows,
 * the mode buttons and onCalendarSelect only change mode and selectDate, then rerun the matching
 * update.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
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

public class HistoryLocalBpFragment extends BaseFragment {
    private LineChart bpLineChart;
    private HealthHistoryItemAdapter adapter;
    private TextView diastolicDataTv,measureDateTv, systolicDataTv, lastBpTv, maxBpTv, minBpTv;
    private View mArrowHistoryUpImg,  mHistoryBpIndicatorDayRb, mHistoryBpIndicatorWeekRb, mHistoryBpIndicatorMonthRb, mHistoryBpIndicatorYearRb, mLeftDataIv, mRightDataIv;
    private LinearLayout measure_list_ll, lastMeasureLl, maxAndMinLl;
    private ImageView bpSystolicPressureImg, bpDiastolicPressureImg;
    private TextView deviceNameTv;
    private RecyclerView bpRecycler;
    private TextView tvDate;
    private RadioGroup bpIndicatorRg;

    /**
     * Hidden day-mode line of 49 entries at x 0..48, each carrying a half-hour time label as entry
     * data; it is built once on first use and then reused.
     */
    private LineDataSet dayInvisibleDataSet;//全0数据
    /**
     * Hidden week-mode line of 7 entries, Sunday at x 0 to Saturday at x 6, each carrying a
     * weekday label; it is built once and reused.
     */
    private LineDataSet weekInvisibleDataSet;//全0数据
    /**
     * Hidden year-mode line of 12 entries, month index 0..11, labelled "01".."12"; it is built
     * once and reused.
     */
    private LineDataSet YearInvisibleDataSet;//全0数据
    /**
     * For each plotted x index (half-hour slot, weekday, day of month minus one, or month index),
     * a one-element list holding that point's max and min strings, such as "135/88" and "118/72".
     * The chart listener reads it on tap.
     */
    private final Map<Integer, List<HistoryDataBean>> dataMap = new HashMap<>();
    /**
     * Readings listed for each plotted x index; the chart listener hands them to the adapter when
     * that point is tapped. Every update method clears it together with dataMap before refilling.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> itemDataMap = new HashMap<>();
    /**
     * Set by each update method to false when the shown period reaches the present; onClick
     * ignores the right arrow while it is false.
     */
    private boolean canNext = false;
    /**
     * 0 day, 1 week, 2 month, 3 year. It selects the update method, the axis formatter and the
     * listener's behaviour.
     */
    private int mode = 0;
    /**
     * Anchor date of the shown period; setDate and onCalendarSelect move it and then hand a
     * Calendar set to it to the update methods.
     */
    private Date selectDate;
    private DeviceBean deviceBean;
    private String deviceMac = "";
    private int skinType = 0;
    int hourSystem = 1;

    /**
     * Summary texts of the whole period, saved after each successful update so that
     * onNothingSelected can put them back after a point was shown; lastMeasureBp is set only in
     * day mode.
     */
    private String lastMeasureBp, maxFixedBp, minFixedBp;
    /**
     * Highest systolic and lowest diastolic of the whole period, restored into the big number
     * views when the selection clears.
     */
    private int maxFixedH, minFixedL;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_local_bp;
    }

    @Override
    protected void init() {
        // init uses deviceNameTv, bpRecycler, tvDate and the chart, which are assigned in
        // bindView, so bindView has to run before it.
        skinType = AppConfig.getInstance().getSkinType();
        selectDate = new Date();
        // The stored device's MAC is passed to every query below, so only that device's readings
        // are shown; without a stored device deviceMac keeps its initial value.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceNameTv.setText(deviceBean.getName());
            deviceMac = deviceBean.getMac();
        }
        adapter = new HealthHistoryItemAdapter(R.layout.item_history_health_data);
        bpRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        bpRecycler.setAdapter(adapter);
        tvDate.setText(DateUtil.MMddSmp.format(selectDate));
        // The chart listener, the axes and the first formatter are set up here, before the first
        // update draws any data.
        initChart();
        //默认为天模式
        setChartModeAndUpdate(null);
        bpSystolicPressureImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_bp_systolic_pressure_light : R.mipmap.icon_history_bp_systolic_pressure);
        bpDiastolicPressureImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_bp_diastolic_pressure_light : R.mipmap.icon_history_bp_diastolic_pressure);
    }

    @Override
    protected void bindView(View view) {
        bpIndicatorRg = view.findViewById(R.id.bp_indicator_rg);
        tvDate = view.findViewById(R.id.show_date_time_tv);
        measureDateTv = view.findViewById(R.id.bp_measure_date_tv);
        maxBpTv = view.findViewById(R.id.max_bp_tv);
        minBpTv = view.findViewById(R.id.min_bp_tv);
        bpLineChart = view.findViewById(R.id.history_bp_line_chart);
        systolicDataTv = view.findViewById(R.id.systolic_data_tv);
        diastolicDataTv = view.findViewById(R.id.diastolic_data_tv);
        bpRecycler = view.findViewById(R.id.history_bp_recycler);
        measure_list_ll = view.findViewById(R.id.history_bp_measure_list_ll);
        deviceNameTv = view.findViewById(R.id.ble_device_name_tv);
        lastMeasureLl = view.findViewById(R.id.last_measure_ll);
        lastBpTv = view.findViewById(R.id.last_bp_tv);
        maxAndMinLl = view.findViewById(R.id.bp_max_and_min_ll);
        bpSystolicPressureImg = view.findViewById(R.id.bp_systolic_pressure_img);
        bpDiastolicPressureImg = view.findViewById(R.id.bp_diastolic_pressure_img);
        mLeftDataIv = view.findViewById(R.id.left_data_iv);
        mRightDataIv = view.findViewById(R.id.right_data_iv);
        mArrowHistoryUpImg = view.findViewById(R.id.arrow_history_up_img);
        mHistoryBpIndicatorDayRb = view.findViewById(R.id.history_bp_indicator_day_rb);
        mHistoryBpIndicatorWeekRb = view.findViewById(R.id.history_bp_indicator_week_rb);
        mHistoryBpIndicatorMonthRb = view.findViewById(R.id.history_bp_indicator_month_rb);
        mHistoryBpIndicatorYearRb = view.findViewById(R.id.history_bp_indicator_year_rb);
        // All seven clickable views go through onClick, which dispatches on the view id.
        mLeftDataIv.setOnClickListener(view1 -> onClick(view1));
        mRightDataIv.setOnClickListener(view1 -> onClick(view1));
        mArrowHistoryUpImg.setOnClickListener(view1 -> onClick(view1));
        mHistoryBpIndicatorDayRb.setOnClickListener(view1 -> onClick(view1));
        mHistoryBpIndicatorWeekRb.setOnClickListener(view1 -> onClick(view1));
        mHistoryBpIndicatorMonthRb.setOnClickListener(view1 -> onClick(view1));
        mHistoryBpIndicatorYearRb.setOnClickListener(view1 -> onClick(view1));
    }

    /**
     * 查询所选年份所有月的数据
     *
     * @param calendar 日期
     */

    private void updateYearData(Calendar calendar) {
        // Moves to 1 January of the calendar's year; the month loop below starts from that month.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String dateStr = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(dateStr);
        // Further years can only be stepped to while the shown year is before the current one.
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else
            canNext = true;

        // The list panel is hidden in year mode, and the chart listener only shows it again for
        // modes below 3, so tapping a month never opens it.
        measure_list_ll.setVisibility(View.GONE);
        // Running values over the whole year: pastMax is the highest systolic and pastL the
        // diastolic of that reading; pastMin is the lowest diastolic and pastH its systolic.
        int pastMax = 0, pastH = 0, pastMin = Integer.MAX_VALUE, pastL = 0;
        ArrayList<Entry> values1 = new ArrayList<>();//添加日期所在的集合
        ArrayList<Entry> values2 = new ArrayList<>();//添加日期所在的集合
        dataMap.clear();
        itemDataMap.clear();

        int itemCount = 0;
        // Each pass sets day 1 before building the range, so clamping when a month is added from
        // the 31st (31 January plus one month gives the end of February) has no effect on the next
        // month.
        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);

            // One query per month, from its first to its last day, for the logged-in user and the
            // stored device.
            List<BloodPressureDataBean> items = DataManagerFactory.getInstance().getBloodPressureManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startDate, endDate, deviceMac);

            if (items != null && items.size() > 0) {
                //获取月份最大，最小
                int max = 0, maxH = 0, min = Integer.MAX_VALUE, minH = 0;
                int bpSum = 0;
                List<HealthHistoryItemBean> itemBeans = new ArrayList<>();
                List<HistoryDataBean> historyDataBeans = new ArrayList<>();
                for (BloodPressureDataBean item : items) {
                    for (int j = 0; j < item.getBpDataList().size(); j++) {
                        BloodPressureData vo = item.getBpDataList().get(j);
                        int h = vo.getBpH();
                        int l = vo.getBpL();
                        //比较当月高压
                        if (h > max) {
                            max = h;
                            maxH = l;
                        }
                        //比较当月低压
                        if (min > vo.getBpL()) {
                            min = l;
                            minH = h;
                        }
                        //比较过去最大值
                        if (h > pastMax) {
                            pastMax = h;
                            pastL = l;
                        }
                        //比较过去最小值
                        if (pastMin > l) {
                            pastMin = l;
                            pastH = h;
                        }
                        // Time of day from seconds since midnight; for example, 31500 seconds
                        // gives 31500/3600 = 8 hours and 2700/60 = 45 minutes, so "date 08:45".
                        String time = StringUtils.formatStr("%s %02d:%02d", item.getDate(),
                                (vo.getTimeSeconds() / 3600), ((vo.getTimeSeconds() % 3600) / 60));
                        // Besides the reading itself, each list entry records the year's running
                        // max and min strings at the moment it was added, so later entries can
                        // show larger extremes than earlier ones.
                        itemBeans.add(new HealthHistoryItemBean(time, vo.getBpH(), vo.getBpL(), vo.getTimeSeconds(), h + "/" + l, pastMax + "/" + pastL, pastH + "/" + pastMin, "mmHg"));
                        bpSum += vo.getBpL();
                        itemCount++;
                    }
                }
                // A month is plotted only when its diastolic values add up to something other than
                // zero; otherwise it gets no point and no map entry.
                if (bpSum != 0) {
                    String maxStr = max + "/" + maxH;
                    String minStr = minH + "/" + min;
                    historyDataBeans.add(new HistoryDataBean(maxStr, minStr));
                    dataMap.put(i, historyDataBeans);
                    itemDataMap.put(i, itemBeans);
                    // The x value is the month index 0..11, which matches the labels of the hidden
                    // year line.
                    values1.add(new Entry(i, max));
                    values2.add(new Entry(i, min));
                }
            }
        }
        // itemCount counts every reading over the 12 months, so an empty year falls through to the
        // empty display.
        if (itemCount != 0) {
            maxBpTv.setText(pastMax + "/" + pastL);
            minBpTv.setText(pastH + "/" + pastMin);
            systolicDataTv.setText(String.valueOf(pastMax));
            diastolicDataTv.setText(String.valueOf(pastMin));
            // The texts just shown are saved so onNothingSelected can restore them after a single
            // month was shown.
            maxFixedBp = maxBpTv.getText().toString();
            minFixedBp = minBpTv.getText().toString();
            maxFixedH = pastMax;
            minFixedL = pastMin;
            bpLineChart.clear();
            // The hidden year line comes first, so the x axis spans all twelve months even when
            // only some have data.
            bpLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(values1), getDataSet(values2)));
            bpLineChart.setClickable(false);
            bpLineChart.animateX(500);
        } else {
            //显示空数据图，隐藏列表
            setEmptyDataShow();
        }
    }

    /**
     * 查询月份所有天的数据
     *
     * @param calendar 日期
     */
    private void updateMonthData(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // The range runs from the first to the last day of the calendar's month; month holds the
        // number of days, for example 30 for April.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDate1 = DateUtil.MMddSmp.format(calendar.getTime());
        int month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, month);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDate1 = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(startDate1 + "—" + endDate1);
        // Further months can only be stepped to while the shown month is before the current one.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else
            canNext = true;

        List<BloodPressureDataBean> items = DataManagerFactory.getInstance().getBloodPressureManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startDate, endDate, deviceMac);
        dataMap.clear();
        itemDataMap.clear();
        // An empty result clears both maps and the chart through setEmptyDataShow and stops here,
        // leaving the saved summaries from the previous period in place.
        if (items == null || items.size() <= 0) {
            setEmptyDataShow();
            return;
        }
        //获取每天数据的最大值，最小值
        int maxPast = 0, minPast = Integer.MAX_VALUE, maxH = 0, minH = 0, bpSum = 0, itemCount = 0;
        ArrayList<Entry> values = new ArrayList<>();//添加日期所在的集合
        ArrayList<Entry> values1 = new ArrayList<>();//添加日期所在的集合
        for (BloodPressureDataBean item : items) {
            try {
                // The calendar is reused to parse each record's date, so after the loop it points
                // at the last parsed day rather than the month start.
                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(item.getDate()));
                // Day of month minus one gives the x index; the 15th maps to 14, which lines up
                // with entry 14 of the hidden month line.
                int n = calendar.get(Calendar.DATE) - 1;
                int max = 0, maxL = 0, min = Integer.MAX_VALUE, minL = 0;
                // itemCount adds up the readings of every record, so records with empty lists do
                // not count toward a drawable month.
                itemCount += item.getBpDataList().size();
                List<HealthHistoryItemBean> itemBeans = new ArrayList<>();
                List<HistoryDataBean> historyDataBeans = new ArrayList<>();
                for (BloodPressureData vo : item.getBpDataList()) {
                    int h = vo.getBpH();
                    int l = vo.getBpL();
                    bpSum += vo.getBpL();
                    //比较当天高压
                    if (h > max) {
                        max = h;
                        maxL = l;
                    }
                    //比较当天低压
                    if (min > vo.getBpL()) {
                        min = l;
                        minL = h;
                    }
                    //比较过去最大值
                    if (h > maxH) {
                        maxH = h;
                        maxPast = l;
                    }
                    //比较过去最小值
                    if (minPast > l) {
                        minPast = l;
                        minH = h;
                    }
                    String time = StringUtils.formatStr("%s %02d:%02d", item.getDate(),
                            (vo.getTimeSeconds() / 3600), ((vo.getTimeSeconds() % 3600) / 60));
                    // Each list entry also stores the month's running max and min strings at the
                    // time it was added.
                    itemBeans.add(new HealthHistoryItemBean(time, vo.getBpH(), vo.getBpL(), vo.getTimeSeconds(), h + "/" + l, maxH + "/" + maxPast, minH + "/" + minPast, "mmHg"));
                }
                String maxStr = max + "/" + maxL;
                String minStr = minL + "/" + min;
                historyDataBeans.add(new HistoryDataBean(maxStr, minStr));
                // The day's list is shown in the reverse of its stored order.
                Collections.reverse(itemBeans);
                dataMap.put(n, historyDataBeans);
                itemDataMap.put(n, itemBeans);
                values.add(new Entry(n, max));
                values1.add(new Entry(n, min));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (itemCount == 0) {
            setEmptyDataShow();
            return;
        }
        int avg = bpSum / itemCount;
        bpLineChart.clear();
        // Back to day 1, because getMonthInvisibleDataSet writes labels forward from the
        // calendar's date and advances it by one day per entry.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The hidden month line has one entry per day of the month, so the x axis covers the whole
        // month even when days are missing.
        bpLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, month), getDataSet(values), getDataSet(values1)));
        maxBpTv.setText(maxH + "/" + maxPast);
        minBpTv.setText(minH + "/" + minPast);
        systolicDataTv.setText(String.valueOf(maxH));
        diastolicDataTv.setText(String.valueOf(minPast));
        maxFixedBp = maxBpTv.getText().toString();
        minFixedBp = minBpTv.getText().toString();
        maxFixedH = maxH;
        minFixedL = minPast;
        bpLineChart.animateX(500);
        // The list starts empty in month mode and is filled only when a day point is tapped.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        bpRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * 查询一周每天的数据
     *
     * @param calendar 日期
     */
    private void updateWeekData(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // The week runs Sunday to Saturday; setting DAY_OF_WEEK on a Sunday-first calendar moves
        // to that day inside the current week.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDate1 = DateUtil.MMddSmp.format(calendar.getTime());
        // The calendar is now on the week's Saturday, which is the date checked against today just
        // below.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDate1 = DateUtil.MMddSmp.format(calendar.getTime());

        tvDate.setText(startDate1 + "—" + endDate1);
        // Stepping forward is allowed only while DateUtils.isAfterOrSame reports false for the
        // week's Saturday against the current time.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else
            canNext = true;

        List<BloodPressureDataBean> items = DataManagerFactory.getInstance().getBloodPressureManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startDate, endDate, deviceMac);
        dataMap.clear();
        itemDataMap.clear();
        // As in month mode, an empty week clears maps and chart and keeps the previously saved
        // summaries.
        if (items == null || items.size() <= 0) {
            //显示空数据图，隐藏列表
            setEmptyDataShow();
            return;
        }
        // Across the week: maxH is the highest systolic with its diastolic in maxPast; minPast is
        // the lowest diastolic with its systolic in minH.
        int maxPast = 0, minPast = Integer.MAX_VALUE, maxH = 0, minH = 0;
        //获取每天数据的最大值，最小值
        ArrayList<Entry> values = new ArrayList<>();//添加日期所在的集合
        ArrayList<Entry> values1 = new ArrayList<>();//添加日期所在的集合
        for (BloodPressureDataBean item : items) {
            try {
                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(item.getDate()));
                // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so n runs 0..6 and matches the
                // weekday labels of the hidden week line.
                int n = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                int max = 0, maxL = 0, min = Integer.MAX_VALUE, minL = 0;
                int count = item.getBpDataList().size();
                List<HealthHistoryItemBean> itemBeans = new ArrayList<>();
                List<HistoryDataBean> historyDataBeans = new ArrayList<>();
                for (BloodPressureData vo : item.getBpDataList()) {
                    int h = vo.getBpH();
                    int v = vo.getBpL();

                    //比较当天高压
                    if (h > max) {
                        max = h;
                        maxL = v;
                    }
                    //比较当天低压
                    if (min > vo.getBpL()) {
                        min = v;
                        minL = h;
                    }
                    //比较过去最大值
                    if (h > maxH) {
                        maxH = h;
                        maxPast = v;
                    }
                    //比较过去最小值
                    if (minPast > v) {
                        minPast = v;
                        minH = h;
                    }
                    String time = StringUtils.formatStr("%s %02d:%02d", item.getDate(),
                            vo.getTimeSeconds() / 3600, vo.getTimeSeconds() % 3600 / 60);
                    // Week entries use the shorter constructor, without running max or min
                    // strings.
                    itemBeans.add(new HealthHistoryItemBean(time, h, v, vo.getTimeSeconds(), h + "/" + v, "mmHg"));
                }
                String maxStr = max + "/" + maxL;
                String minStr = minL + "/" + min;
                historyDataBeans.add(new HistoryDataBean(maxStr, minStr));
                // Each day's list is reversed, the same way as in month mode.
                Collections.reverse(itemBeans);
                dataMap.put(n, historyDataBeans);
                itemDataMap.put(n, itemBeans);
                values.add(new Entry(n, max));
                values1.add(new Entry(n, min));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The chart is redrawn even if every record had an empty reading list; the summaries then
        // keep their start values.
        bpLineChart.clear();
        bpLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(values), getDataSet(values1)));
        bpLineChart.animateX(500);
        maxBpTv.setText(maxH + "/" + maxPast);
        minBpTv.setText(minH + "/" + minPast);
        systolicDataTv.setText(String.valueOf(maxH));
        diastolicDataTv.setText(String.valueOf(minPast));
        maxFixedBp = maxBpTv.getText().toString();
        minFixedBp = minBpTv.getText().toString();
        maxFixedH = maxH;
        minFixedL = minPast;
        // The list is emptied here and filled only when a weekday point is tapped.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        bpRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * 查询当天的数据
     */
    private void updateDayData() {
        String tvDateText = DateUtil.MMddSmp.format(selectDate);
        tvDate.setText(tvDateText);
        // Forward stepping is allowed only while the selected day, compared as a formatted date
        // string, is not today.
        if (!DateUtils.YYYY_MM_DD_DATA.format(selectDate).equals(DateUtils.YYYY_MM_DD_DATA.format(new Date()))) {
            canNext = true;
        } else
            canNext = false;
        String date = DateUtils.YYYY_MM_DD_DATA.format(selectDate);
        // Day mode reads a single record that holds every reading of that date.
        BloodPressureDataBean item = DataManagerFactory.getInstance().getBloodPressureManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), date, deviceMac);
        dataMap.clear();
        itemDataMap.clear();
        // A missing record, a null list or an empty list all lead to the empty display.
        if (item == null || item.getBpDataList() == null || item.getBpDataList().size() <= 0) {
            setEmptyDataShow();
            return;
        }
        // Sorts the record's own list in place by time of day, earliest first; the later reversal
        // relies on this order to put the latest reading first.
        Collections.sort(item.getBpDataList(), (v1, v2) -> (int) (v1.getTimeSeconds() - v2.getTimeSeconds()));
        ArrayList<Entry> values = new ArrayList<>();//添加日期所在的集合
        ArrayList<Entry> values1 = new ArrayList<>();//添加日期所在的集合
        List<HealthHistoryItemBean> itemBeans = new ArrayList<>();
        // Across the day: max is the highest systolic with its diastolic in max1; min is the
        // lowest diastolic with its systolic in min1.
        int max = 0, min = Integer.MAX_VALUE, max1 = 0, min1 = 0;
        // 一天按半小时分段
        int ss = 24 * 2;
        for (int i = 0; i < ss; i++) {
            List<HistoryDataBean> historyDataBeans = new ArrayList<>();
            int maxBPH = 0, maxBPL = 0, minBPH = 0, minBPL = Integer.MAX_VALUE;
            for (BloodPressureData vo : item.getBpDataList()) {
                int dayH = vo.getBpH();
                int dayL = vo.getBpL();
                //初始化第一次获取数据的时候画列表
                if (i == 0) {
                    String time = StringUtils.formatStr("%s %02d:%02d", item.getDate(),
                            vo.getTimeSeconds() / 3600, vo.getTimeSeconds() % 3600 / 60);
                    itemBeans.add(new HealthHistoryItemBean(time, dayH, dayL, vo.getTimeSeconds(), dayH + "/" + dayL, "mmHg"));
                }
                // Slot i covers minutes i*30 up to (i+1)*30; for example, a reading at 8:45 is
                // minute 525, which is in [510, 540), so it falls in slot 17.
                if (vo.getTimeSeconds() / 60 >= (i + 1) * 30 || vo.getTimeSeconds() / 60 < (i * 30)) {
                    continue;
                }
                if (dayH > maxBPH) {
                    maxBPH = dayH;
                    maxBPL = dayL;
                }
                //比较该时段低压
                if (minBPL > dayL || minBPL == 0) {
                    minBPH = dayH;
                    minBPL = dayL;
                }
                //比较过去最大值
                if (dayH > max) {
                    max = dayH;
                    max1 = dayL;
                }
                //比较过去最小值
                if (min > dayL) {
                    min = dayL;
                    min1 = dayH;
                }
            }
            // A slot with no readings keeps maxBPH at 0 and is neither plotted nor stored.
            if (maxBPH == 0 || minBPL == 0) continue;
            String maxStr = maxBPH + "/" + maxBPL;
            String minStr = minBPH + "/" + minBPL;
            historyDataBeans.add(new HistoryDataBean(maxStr, minStr));
            dataMap.put(i, historyDataBeans);
            // Every plotted slot stores the same whole-day list object, so tapping any slot lists
            // all of that day's readings.
            itemDataMap.put(i, itemBeans);
            values.add(new Entry(i, maxBPH));
            values1.add(new Entry(i, minBPL));
        }
        bpLineChart.clear();
        bpLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(values), getDataSet(values1)));
        bpLineChart.animateX(500);
        maxBpTv.setText(max + "/" + max1);
        minBpTv.setText(min1 + "/" + min);
        systolicDataTv.setText(String.valueOf(max));
        diastolicDataTv.setText(String.valueOf(min));
        maxFixedBp = maxBpTv.getText().toString();
        minFixedBp = minBpTv.getText().toString();
        maxFixedH = max;
        minFixedL = min;

        // Reversing the time-sorted list puts the latest reading first; because the map holds the
        // same list object, the reversal also changes what the listener shows.
        Collections.reverse(itemBeans);
        // The list is not empty here, since the record had at least one reading, so index 0 is the
        // day's latest "H/L" value.
        lastMeasureBp = itemBeans.get(0).getValueStr();
        adapter.setList(itemBeans);
        lastBpTv.setText(itemBeans.get(0).getValueStr());
        bpRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one visible curve in the shared colour. It is tied to the right axis, which is the
     * only Y axis enabled in initChart.
     */
    private LineDataSet getDataSet(ArrayList<Entry> values) {
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setDrawCircles(true);//是否在拐点处显示小圆点
        set1.setDrawCircleHole(true);
        set1.setCircleColor(ContextCompat.getColor(getContext(), R.color.color_bp_measure_text));//拐点颜色
        set1.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.color_bp_measure_text));//拐点颜色
        set1.setLineWidth(1f);//设置曲线宽度
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        set1.setColor(ContextCompat.getColor(getContext(), R.color.color_bp_measure_text));
        //当点击某个点的时候，Y轴上会显示一根指示线
        set1.setDrawHorizontalHighlightIndicator(false);//水平线
        set1.setHighlightLineWidth(1f);//水平线宽度
        set1.setHighLightColor(Color.RED);//水平线颜色
        return set1;
    }

    //将两条线放入
    private LineData getLineData(LineDataSet invisibleDataSet, LineDataSet dataSet, LineDataSet dataSet1) {
        // The hidden line must stay at index 0, because both axis formatters read their labels
        // from data set 0; index 1 is the max line and index 2 the min line.
        LineData data = new LineData(Arrays.asList(invisibleDataSet, dataSet, dataSet1));
        //hide Yvalue
        data.setDrawValues(false);
        return data;
    }

    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> values = new ArrayList<>();
            String text;
            // Entries 0..47 get half-hour labels and entry 48 gets the end-of-day label, so the
            // axis spans exactly 0 to 48.
            for (int i = 0; i <= 48; i++) {
                if (i == 48) {
                    text = isHour24 == 1 ? "23:59" : "11:59 pm";
                    values.add(new Entry(i, 0, text));
                } else {
                    if (isHour24 == 1) {
                        // Half-hour index to time; for example, i = 17 gives 17/2 = 8 and an odd
                        // index adds 30 minutes, so "08:30".
                        text = StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0);
                        values.add(new Entry(i, 0, text));
                    } else {
                        text = DateUtil.convertTo12(i / 2, i % 2 == 1 ? 30 : 0);
                        values.add(new Entry(i, 0, text));
                    }
                }
            }
            // The line is invisible and has highlighting turned off, so it only fixes the x range
            // and carries labels, and taps never select it.
            dayInvisibleDataSet = new LineDataSet(values, "");
            dayInvisibleDataSet.setLineWidth(1f);//设置曲线宽度
            dayInvisibleDataSet.setDrawCircles(false);
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;
    }

    /**
     * The labels come from string resources, Sunday first, which matches the index n computed in
     * updateWeekData.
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
            weekInvisibleDataSet.setLineWidth(1f);//设置曲线宽度
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * It is rebuilt on every call, because the day count and dates change per month. It moves the
     * given calendar forward by day days, so the caller's calendar ends one day past the month.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int day) {
        ArrayList<Entry> values = new ArrayList<>();
        //获取月份天数
        for (int i = 0; i < day; i++) {
            // Each entry carries its own date label; entry 0 is the calendar's date on entry,
            // which updateMonthData sets to day 1.
            values.add(new Entry(i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DATE, 1);
        }
        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.setLineWidth(1f);//设置曲线宽度
        dataSet.setDrawCircles(false);
        dataSet.setVisible(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }

    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                // Labels "01".."12" for month index 0..11.
                values.add(new Entry(i, 0, String.format("%02d", i + 1)));
            }
            YearInvisibleDataSet = new LineDataSet(values, "");
            YearInvisibleDataSet.setLineWidth(1f);//设置曲线宽度
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    /**
     * X-axis labels for day mode, read from the hidden line at index 0 of the chart data.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            else if (value % 12 == 0 && value < bpLineChart.getLineData().getDataSets().get(0).getEntryCount())
                return (String) bpLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            return "";
        }
    };

    /**
     * Shared by week, month and year modes; it truncates the axis value to an entry index of the
     * hidden line and returns that entry's label.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            else {
                LineDataSet dataSet = (LineDataSet) bpLineChart.getLineData().getDataSets().get(0);
                // Values past the last entry get no label. For example, in a 30-day month, five
                // forced labels at 0, 7.25, 14.5, 21.75 and 29 truncate to the entries of days 1,
                // 8, 15, 22 and 30.
                if ((int) value >= dataSet.getEntryCount()) return "";
                return (String) dataSet.getEntryForIndex((int) value).getData();
            }
        }
    };

    private void initChart() {
        // The chart shows this text while it has no data, which is the case after setEmptyDataShow
        // clears it.
        bpLineChart.setNoDataText(getString(R.string.no_hr_data));
        bpLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        bpLineChart.getDescription().setEnabled(false);
        // Zoom is off while drag and touch stay on, so points can be tapped and selected.
        bpLineChart.setScaleEnabled(false);
        bpLineChart.setDragEnabled(true);
        bpLineChart.setTouchEnabled(true);
        bpLineChart.getLegend().setEnabled(false);
        //point click callback
        bpLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only the max and min lines can be selected, and each of their entries was added
                // together with a dataMap key of the same x value.
                List<HistoryDataBean> dataBeans = dataMap.get((int) e.getX());
                // Day, week and month open the reading list for the tapped point; year mode only
                // updates the summary texts.
                if (mode < 3) {
                    measure_list_ll.setVisibility(View.VISIBLE);
                    List<HealthHistoryItemBean> itemDataBeans = itemDataMap.get((int) e.getX());
                    bpRecycler.setVisibility(View.VISIBLE);
                    adapter.setList(itemDataBeans);
                    adapter.notifyDataSetChanged();
                    // The list header gets the first ten characters of the first entry's "date
                    // HH:mm" string, which is the date part in front of the time.
                    if (mode != 0)
                        measureDateTv.setText(itemDataBeans.get(0).getTime().substring(0, 10));
                }
                lastMeasureLl.setVisibility(View.GONE);
                maxAndMinLl.setVisibility(View.VISIBLE);
                maxBpTv.setText(dataBeans.get(0).getMax());
                minBpTv.setText(dataBeans.get(0).getMin());
                // The big numbers are split from the point's strings; a max of "135/88" gives
                // systolic "135" and a min of "118/72" gives diastolic "72".
                systolicDataTv.setText(dataBeans.get(0).getMax().substring(0, dataBeans.get(0).getMax().indexOf("/")));
                diastolicDataTv.setText(dataBeans.get(0).getMin().substring(dataBeans.get(0).getMin().indexOf("/") + 1));
            }

            @Override
            public void onNothingSelected() {
                // Outside day mode the list closes; in day mode the last-measurement panel returns
                // with the day's latest reading.
                if (mode != 0) {
                    measure_list_ll.setVisibility(View.GONE);
                    measureDateTv.setText("");
                } else {
                    lastMeasureLl.setVisibility(View.VISIBLE);
                    maxAndMinLl.setVisibility(View.GONE);
                    lastBpTv.setText(lastMeasureBp);
                }
                // Puts back the period summary that the last update method saved.
                maxBpTv.setText(maxFixedBp);
                minBpTv.setText(minFixedBp);
                systolicDataTv.setText(String.valueOf(maxFixedH));
                diastolicDataTv.setText(String.valueOf(minFixedL));
            }
        });

        //X axis
        XAxis xAxis = bpLineChart.getXAxis();
        xAxis.setTextSize(10f);
        // The field is set directly so the x axis starts at 0, where the hidden lines start.
        xAxis.mAxisMinimum = 0f;
        // Forced label counts place labels evenly between axis minimum and maximum;
        // setChartModeAndUpdate changes the count per mode.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Day mode is the starting mode, so the day formatter is set first; setChartModeAndUpdate
        // swaps formatters on mode change.
        xAxis.setValueFormatter(dayValueFormatter);

        //Y axis
        YAxis rightAxis = bpLineChart.getAxisRight();
        rightAxis.setLabelCount(5, true);
        rightAxis.setDrawGridLines(true);
        // Keeps the value axis at zero, so the all-zero hidden lines and the real curves share one
        // scale from 0 upward.
        rightAxis.mAxisMinimum = 0f;
        rightAxis.setYOffset(-5f);
        rightAxis.setXOffset(-12f);
        rightAxis.setStartAtZero(true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        rightAxis.setGridColor(ContextCompat.getColor(mActivity, skinType == 0 ? R.color.white : R.color.text_light));
        rightAxis.setDrawAxisLine(false);
        // Only the right axis is shown; all data sets are tied to it.
        bpLineChart.getAxisLeft().setEnabled(false);
    }

    /**
     * Current view mode, 0 day to 3 year.
     */
    public int getMode() {
        return mode;
    }

    /**
     * Anchor date of the period currently shown.
     */
    public Date getSelectDate() {
        return selectDate;
    }

    /**
     * 日期跳转选中
     */
    public void onCalendarSelect(int offset) {
        // Offsets are applied to the current date, not to the currently selected date.
        Calendar calendar = Calendar.getInstance();
        switch (mode) {
            case 0://天
                // The offset counts from today: days in day and week modes, months in month mode,
                // years in year mode.
                selectDate = DateUtil.getTheDayAfter(new Date(), offset);
                break;
            case 1://周
                selectDate = DateUtil.getTheDayAfter(new Date(), offset);
                break;
            case 2://月
                // In month mode the offset counts months from now.
                selectDate = DateUtil.getTheMonthAfterDate(new Date(), offset);
                break;
            case 3://年
                // The year offset is applied to a calendar on the current time.
                calendar.add(Calendar.YEAR, offset);
                selectDate = calendar.getTime();
                break;
        }
        // The calendar is reset to the new selection and passed on; day mode ignores it and reads
        // selectDate directly.
        calendar.setTime(selectDate);
        setChartModeAndUpdate(calendar);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            // Each mode button sets the mode and resets the view to the period that contains
            // today.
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
            case R.id.left_data_iv:
                setDate(false);
                break;
            case R.id.right_data_iv:
                // Forward navigation is blocked while the shown period already reaches the
                // present.
                if (canNext) {
                    setDate(true);
                }
                break;
        }
    }

    /**
     * Clears the chart and hides the list, and shows placeholder text in every summary view; the
     * maps are cleared by the calling update method.
     */
    private void setEmptyDataShow() {
        bpLineChart.clear();
        bpRecycler.setVisibility(View.GONE);
        lastBpTv.setText("--/--");
        maxBpTv.setText("--/--");
        minBpTv.setText("--/--");
        systolicDataTv.setText("--");
        diastolicDataTv.setText("--");
    }

    /**
     * 设置日，周，月，年的数据
     * true为右边点击事件，下一个
     * false为左边点击事件，上一个
     *
     * @param bl
     */
    private void setDate(boolean isNext) {//true为右边点击事件
        // Steps selectDate by one unit of the current mode and redraws; the update methods then
        // change the calendar further, but selectDate already holds the new anchor.
        Calendar calendar = Calendar.getInstance();
        switch (mode) {
            case 0://天
                calendar.setTime(selectDate);
                calendar.add(Calendar.DAY_OF_MONTH, isNext ? 1 : -1);
                selectDate = calendar.getTime();
                updateDayData();
                break;
            case 1://周
                calendar.setTime(selectDate);
                // Adding one WEEK_OF_MONTH moves the date by seven days, and updateWeekData then
                // widens it to its Sunday-to-Saturday week.
                calendar.add(Calendar.WEEK_OF_MONTH, isNext ? 1 : -1);
                selectDate = calendar.getTime();
                updateWeekData(calendar);
                break;
            case 2://月
                calendar.setTime(selectDate);
                // Adding a month keeps the day of month where possible; updateMonthData only needs
                // the month, since it moves to day 1 itself.
                calendar.add(Calendar.MONTH, isNext ? 1 : -1);
                selectDate = calendar.getTime();
                updateMonthData(calendar);
                break;
            case 3://年
                calendar.setTime(selectDate);
                calendar.add(Calendar.YEAR, isNext ? 1 : -1);
                selectDate = calendar.getTime();
                updateYearData(calendar);
                break;
        }
    }

    /**
     * 切换天，周，月，年的图标类型
     */

    private void setChange() {
        // Switching modes always goes back to today and empties the list before redrawing in the
        // new mode.
        selectDate = new Date();
        canNext = false;
        adapter.setList(new ArrayList<>());
        setChartModeAndUpdate(null);
    }

    /**
     * pb日历切换页面的刷新
     *
     * @param calendar
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        // A null calendar means the current date; day mode uses selectDate instead.
        if (calendar == null) calendar = Calendar.getInstance();
        XAxis xAxis = bpLineChart.getXAxis();
        // Both summary panels are hidden first, and the chosen mode then shows the one it uses.
        lastMeasureLl.setVisibility(View.GONE);
        maxAndMinLl.setVisibility(View.GONE);
        switch (mode) {
            case 0://天
                // Day mode shows the latest-reading panel, with labels from the day formatter at
                // five half-day positions.
                lastMeasureLl.setVisibility(View.VISIBLE);
                maxAndMinLl.setVisibility(View.GONE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);
                updateDayData();
                break;
            case 1://周
                maxAndMinLl.setVisibility(View.VISIBLE);
                // Seven forced labels across x 0..6 put one label on each weekday.
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);
                updateWeekData(calendar);
                break;
            case 2://月
                maxAndMinLl.setVisibility(View.VISIBLE);
                // Month mode uses five spread labels read from the hidden month line by the shared
                // formatter.
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                updateMonthData(calendar);
                break;
            case 3://年
                maxAndMinLl.setVisibility(View.VISIBLE);
                // Twelve forced labels across x 0..11 put one label on each month.
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                updateYearData(calendar);
                break;
        }
    }
}
