/*
 * Shows a user's recorded sessions for one sport mode, either as a day list or as week, month and
 * year bar charts, with totals of duration, calories, distance, pace and session count. bindView
 * wires every arrow and range button to onClick, which changes dateType and selectDate and then
 * routes to setDayChange or setChartModeAndUpdate. Those call updateDayData, updateWeekData,
 * updateMonthData and updateMonthList, and each of these queries the sport data manager by login
 * uid, sportMode and date strings. updateMonthList caches whole-year totals and twelve bars that
 * updateYearData later draws, so year mode always goes through it. The update methods set canNext,
 * which the forward arrows check, and several of them move the Calendar they are given.
 */
package com.lanremex.mtwear.function.sport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.function.sport.adapter.SportHistoryDayAdapter;
import com.lanremex.mtwear.function.sport.adapter.SportHistoryTitleAdapter;
import com.lanremex.mtwear.function.sport.bean.SportHistoryDayBean;
import com.lanremex.mtwear.function.sport.bean.SportHistoryTitleBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.FilletBarChart;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportHistoryFragment extends BaseFragment {

    /**
     * Mode codes used as sportMode, passed to every data query and switched on by setImage and
     * setRadioButtonBg. setImage treats any other value like MODE_WALK through its default branch,
     * while setRadioButtonBg then leaves the backgrounds from the layout.
     */
    public static final int MODE_WALK = 0;
    public static final int MODE_RUN = 1;
    public static final int MODE_INDOOR = 2;
    public static final int MODE_CYCLING = 3;

    /**
     * Request code that onActivityResult matches, together with RESULT_OK, before it reads the
     * range offsets from the returned Intent.
     */
    private final int REQUEST_CALENDAR = 1000;

    /**
     * Read once in init and used for the unit labels and most km-or-mile conversions; some lines
     * instead read AppConfig.getInstance().isMetric() again when they format a value.
     */
    private boolean isMetric; // 是否公制单位
    /**
     * Anchor for arrow navigation: setDate shifts it by one period, and the range buttons,
     * onActivityResult and onCalendarSelect reset it from today's date.
     */
    private Date selectDate; // 当前选择日期

    private TextView selectHintTv;
    private TextView selectDataTv;
    private FilletBarChart barChart;
    private TextView chartDateTv;
    private TextView dateTv;
    private ImageView dateAfterImg;
    private TextView completeTv;
    private TextView completeUnitTv;
    private TextView totalTimeTv;
    private TextView totalTimeUnitTv;
    private TextView totalBurnedTv;
    private TextView totalBurnedUnitTv;
    private TextView paceTv;
    private TextView paceUnitTv;
    private RecyclerView monthDataRecycler;
    private LinearLayout chartLl;
    private RadioGroup indicatorRg;
    private TextView dayDistanceDesTv;
    private TextView dayDistanceValueTv;
    private LinearLayout dayDistanceRl;
    private RelativeLayout dayDataSourceRl;
    private TextView dayDistanceUnitTv;
    private TextView selectDataUnitTv;
    private TextView sportPaceUnitTv;
    private RadioButton historyDayRb;
    private RadioButton historyWeekRb;
    private RadioButton historyMonthRb;
    private RadioButton historyYearRb;
    private TextView deviceNameTv;
    private TextView sportDurationTv;
    private TextView sportBurnedTv;
    private TextView sportPaceValueTv;
    private TextView completeTimesTv;
    private ImageView durationImg;
    private ImageView burnedImg;
    private ImageView paceImg;
    private ImageView CompleteTimesImg;
    private LinearLayout history_total_data_ll;
    private LinearLayout sport_total_run_ll;
    private LinearLayout sport_chart_bar_ll;
    private SportHistoryDayAdapter dayDataApter;
    private SportHistoryTitleAdapter monthDataAdapter;
    private TextView historyTotalDateTv;
    /**
     * Holds a date in the year whose month list and year totals were last built; updateMonthList
     * compares only its YEAR field to decide whether the twelve monthly queries must run again.
     */
    private Calendar monthListCalendar = Calendar.getInstance();

    private int sportMode;
    /**
     * Bar colour and highlight colour chosen by setImage for the current sportMode and read by
     * getBarDataSet, so setImage has to run before the first chart data set is built, as init
     * does.
     */
    private int lightColor;
    private int deepColor;
    /**
     * Abbreviated weekday names from resources, indexed by weekValueFormatter; bar i of the week
     * chart is labelled weekdayArr[i], and updateWeekData puts the Sunday at index 0.
     */
    private String[] weekdayArr;
    /**
     * Year cache filled by updateMonthList while it walks the twelve months: one BarEntry per
     * month at x 0 to 11, plus summed duration, calories, session count and distance.
     * updateYearData draws only from these, so they describe the year held in monthListCalendar.
     */
    private List<BarEntry> yearBarEntries = new ArrayList<>();
    private long yearTotalTime = 0;
    private int yearTotalBurned = 0;
    private int yearTotalComplete = 0;
    private double yearTotalDistance = 0;

    private int dateType = 0; // 显示类型：0:日 1:周 2:月 3:年
    /**
     * Set by each update method from how the shown period compares to now; onClick ignores both
     * forward arrows while it is false.
     */
    private boolean canNext = false; // 是否可跳转至下一时间段
    /**
     * Number of days in the month last handled by updateMonthData or getItemMonth;
     * monthValueFormatter uses it to find the last bar.
     */
    private int monthMaximum;

    /**
     * Labels the week chart's x values 0 to 6 with weekday names; any value outside that range
     * gets an empty label, which keeps the array index in range.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0 || value > 6) {
                return "";
            }
            return weekdayArr[(int) value];
        }
    };

    /**
     * Month x-axis labels come from each bar's data text, which updateMonthData sets. Only the
     * first bar, the last bar and bars at multiples of 7 other than 28 get a label; every other
     * bar gets an empty string. For a 31-day month the labelled x values are 0, 7, 14, 21 and 30.
     * For a 29-day month x 28 is still labelled, because the last-bar check comes first.
     */
    private final ValueFormatter monthValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            // Reads the first data set currently on the chart; monthValueFormatter is installed
            // only by updateMonthData, just before that method sets the month's bars.
            BarDataSet dataSet = (BarDataSet) barChart.getBarData().getDataSets().get(0);
            if (value == 0 || value == monthMaximum - 1) {
                return (String) dataSet.getEntryForIndex((int) value).getData();
            }
            if (value % 7 == 0 && value != 28) {
                return (String) dataSet.getEntryForIndex((int) value).getData();
            } else {
                return "";
            }
        }
    };

    /**
     * Year bars sit at x 0 to 11, so the label is the month number padded to two digits: x 0 gives
     * "01" and x 11 gives "12".
     */
    private final ValueFormatter yearValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) return "";
            return String.format("%02d", (int) (value + 1));
        }
    };

    /**
     * Without an argument sportMode stays 0, which is MODE_WALK.
     */
    public SportHistoryFragment() {
    }

    /**
     * Takes one of the MODE_ constants as the sport shown by every query in this fragment.
     */
    public SportHistoryFragment(int mode) {
        sportMode = mode;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sport_history;
    }

    /**
     * Fills the bound views, so it depends on bindView having run. The order matters: unit labels
     * are switched before any data is written, setImage sets the chart colours before initBarChart
     * and before any data set is built, and the day adapter is attached because dateType starts at
     * 0. It ends by showing today's sessions and building the current year's month list and
     * totals.
     */
    @Override
    protected void init() {
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(QMUIDisplayHelper.sp2px(mActivity, 12));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.normal_textColor_light));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        weekdayArr = getResources().getStringArray(R.array.weekday_abbr_arr);
        String totalTime = getString(com.brirolor.sportmodule.R.string.summary_total_time);
        String minuteUnit = getString(R.string.minutes_text);
        String totalBurned = getString(R.string.sport_record_total_burned);
        String pace = getString(com.brirolor.sportmodule.R.string.text_pace);

        String complete = getString(R.string.text_complete);
        String times = getString(R.string.text_times);

        isMetric = AppConfig.getInstance().isMetric();
        // In imperial mode the four distance and speed unit labels switch to miles; each number is
        // converted with the 0.621 factor where it is written.
        if (!isMetric) {
            dayDistanceUnitTv.setText(R.string.text_miles);
            selectDataUnitTv.setText(R.string.text_miles);
            paceUnitTv.setText(R.string.text_brackets_miles_h);
            sportPaceUnitTv.setText(R.string.text_brackets_miles_h);
        }
        // Two adapters share monthDataRecycler: the day adapter in day mode and the title adapter
        // in the chart modes, swapped by setDayChange and setChartModeAndUpdate.
        dayDataApter = new SportHistoryDayAdapter(R.layout.item_day_sport);
        monthDataAdapter = new SportHistoryTitleAdapter(R.layout.item_sport_history_title);
        // reverseLayout is true, so the adapter's first item is laid out at the bottom of the list
        // and later items appear above it.
        monthDataRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, true));
        monthDataRecycler.setAdapter(dayDataApter);
        // Navigation starts from now; dateType 0 with this date matches the day that updateDayData
        // shows below.
        selectDate = new Date();

        setImage();
        setRadioButtonBg();
        initBarChart();

        updateDayData(Calendar.getInstance());
        updateMonthList(null);
    }

    /**
     * Finds every view once. The nine navigation and range views are looked up a second time into
     * the m-prefixed fields, which serve only to attach click listeners; each listener forwards to
     * onClick, which tells the views apart by id.
     */
    @Override
    protected void bindView(View view) {
        selectHintTv = view.findViewById(R.id.sport_history_select_hint_tv);
        selectDataTv = view.findViewById(R.id.sport_history_select_data_tv);
        barChart = view.findViewById(R.id.sport_history_bar_chart);
        chartDateTv = view.findViewById(R.id.sport_history_chart_date_tv);
        dateTv = view.findViewById(R.id.sport_history_date_tv);
        dateAfterImg = view.findViewById(R.id.sport_history_date_after_img);
        completeTv = view.findViewById(R.id.sport_history_complete_tv);
        completeUnitTv = view.findViewById(R.id.sport_history_complete_unit_tv);
        totalTimeTv = view.findViewById(R.id.sport_history_total_time_tv);
        totalTimeUnitTv = view.findViewById(R.id.sport_history_total_time_unit_tv);
        totalBurnedTv = view.findViewById(R.id.sport_history_total_burned_tv);
        totalBurnedUnitTv = view.findViewById(R.id.sport_history_burned_unit_tv);
        paceTv = view.findViewById(R.id.sport_history_pace_tv);
        paceUnitTv = view.findViewById(R.id.sport_history_pace_unit_tv);
        monthDataRecycler = view.findViewById(R.id.sport_history_month_data_recycler);
        chartLl = view.findViewById(R.id.sport_history_chart_ll);
        indicatorRg = view.findViewById(R.id.sport_history_indicator_rg);
        dayDistanceDesTv = view.findViewById(R.id.sport_history_day_distance_des_tv);
        dayDistanceValueTv = view.findViewById(R.id.sport_history_day_distance_value_tv);
        dayDistanceRl = view.findViewById(R.id.sport_history_day_distance_rl);
        dayDataSourceRl = view.findViewById(R.id.sport_history_day_data_source_rl);
        dayDistanceUnitTv = view.findViewById(R.id.sport_history_day_distance_unit_tv);
        selectDataUnitTv = view.findViewById(R.id.sport_history_select_data_unit_tv);
        sportPaceUnitTv = view.findViewById(R.id.sport_pace_unit_tv);
        historyDayRb = view.findViewById(R.id.sport_history_indicator_day_rb);
        historyWeekRb = view.findViewById(R.id.sport_history_indicator_week_rb);
        historyMonthRb = view.findViewById(R.id.sport_history_indicator_month_rb);
        historyYearRb = view.findViewById(R.id.sport_history_indicator_year_rb);
        deviceNameTv = view.findViewById(R.id.ble_device_name_tv);//设备名
        sportDurationTv = view.findViewById(R.id.sport_duration_tv);//运动时长
        sportBurnedTv = view.findViewById(R.id.sport_burned_tv);//消耗卡路里
        sportPaceValueTv = view.findViewById(R.id.sport_pace_value_tv);//配速
        completeTimesTv = view.findViewById(R.id.complete_times_tv);//完成次数
        durationImg = view.findViewById(R.id.sport_duration_img);
        burnedImg = view.findViewById(R.id.sport_burned_img);
        paceImg = view.findViewById(R.id.sport_pace_img);
        CompleteTimesImg = view.findViewById(R.id.sport_complete_times_img);
        historyTotalDateTv = view.findViewById(R.id.sport_history_total_date_tv);
        history_total_data_ll = view.findViewById(R.id.history_total_data_ll);
        sport_total_run_ll = view.findViewById(R.id.sport_total_run_ll);
        sport_chart_bar_ll = view.findViewById(R.id.sport_chart_bar_ll);

        mSportHistoryDateBeforeImg = view.findViewById(R.id.sport_history_date_before_img);
        mSportHistoryDateAfterImg = view.findViewById(R.id.sport_history_date_after_img);
        mSportHistoryTotalDateBeforeImg = view.findViewById(R.id.sport_history_total_date_before_img);
        mSportHistoryTotalDateAfterImg = view.findViewById(R.id.sport_history_total_date_after_img);
        mSportHistoryIndicatorWeekRb = view.findViewById(R.id.sport_history_indicator_week_rb);
        mSportHistoryIndicatorMonthRb = view.findViewById(R.id.sport_history_indicator_month_rb);
        mSportHistoryIndicatorYearRb = view.findViewById(R.id.sport_history_indicator_year_rb);
        mSportHistoryIndicatorDayRb = view.findViewById(R.id.sport_history_indicator_day_rb);
        mSportHistoryDateTv = view.findViewById(R.id.sport_history_date_tv);
        mSportHistoryDateBeforeImg.setOnClickListener(v -> onClick(v));
        mSportHistoryDateAfterImg.setOnClickListener(v -> onClick(v));
        mSportHistoryTotalDateBeforeImg.setOnClickListener(v -> onClick(v));
        mSportHistoryTotalDateAfterImg.setOnClickListener(v -> onClick(v));
        mSportHistoryIndicatorWeekRb.setOnClickListener(v -> onClick(v));
        mSportHistoryIndicatorMonthRb.setOnClickListener(v -> onClick(v));
        mSportHistoryIndicatorYearRb.setOnClickListener(v -> onClick(v));
        mSportHistoryIndicatorDayRb.setOnClickListener(v -> onClick(v));
        mSportHistoryDateTv.setOnClickListener(v -> onClick(v));

    }

    /**
     * 设置日数据
     */
    private void updateDayData(Calendar calendar) {
        // Shows the sessions of one day in the day list, together with the day totals. dateStr is
        // the key for the query and titleDate is the header text; both come from the given
        // calendar, which this method does not change.
        String dateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String titleDate = DateUtil.yyyyMMddSmp.format(calendar.getTime());
        historyTotalDateTv.setText(titleDate);

        // canNext becomes false once the shown day is today or later, which stops the forward
        // arrows at today.
        boolean afterOrSame = DateUtils.isAfterOrSame(calendar, Calendar.getInstance());

        if (afterOrSame) {
            canNext = false;
        } else {
            canNext = true;
        }

        // Sessions of this mode on that date for the logged-in uid; a null or empty result takes
        // the else branch.
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryByDateAndMode(AppConfig.getInstance().getLoginInfo().getUid(), dateStr, sportMode);
        List<SportHistoryDayBean> sportHistoryDayBeanList = new ArrayList<>();
        // The adapter's list is emptied before it is refilled so no row of the previous day
        // remains, and notifyDataSetChanged at the end runs in both branches.
        dayDataApter.getData().clear();
        if (sportDataBeans != null && sportDataBeans.size() > 0) {
            long totleTime = 0;//运动总时长
            int calories = 0;//总消耗的卡路里
            double distance = 0;//总距离
            for (SportDataBean bean : sportDataBeans) {
                totleTime += bean.getDuration();
                calories += bean.getCalorie();
                distance += bean.getDistance();
                sportHistoryDayBeanList.add(new SportHistoryDayBean(bean.getId(), sportMode, bean.getCalorie(), bean.getDuration(), bean.getDistance(), bean.getStartTime()));
            }
            LogUtils.e("SportDataBean  duration: " + totleTime);
            dayDataApter.getData().addAll(sportHistoryDayBeanList);
            // The summed distance divided by 1000 gives kilometres, and multiplying that by 0.621
            // gives miles when the unit setting is not metric.
            dayDistanceValueTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? (distance / 1000d) : (distance / 1000d * 0.621)));//公里数
            // The duration sum is treated as seconds and shown in whole minutes; integer division
            // truncates, so 150 gives 2.
            totalTimeTv.setText(String.valueOf(totleTime / 60));
            totalBurnedTv.setText(String.valueOf(calories));
            // Pace is total minutes over total distance in the display unit. For example, 1800
            // seconds over 5000 metres gives 30 / 5 = 6.0 minutes per kilometre, or 30 / 3.105 ≈
            // 9.66 per mile in imperial mode, before SportUtils.formatMinuteSecond turns it into
            // text.
            paceTv.setText(SportUtils.formatMinuteSecond((float) (totleTime / 60d / (isMetric ? (distance / 1000d) : (distance / 1000d * 0.621)))));
            // Each returned row counts as one completed session.
            completeTv.setText(String.valueOf(sportDataBeans.size()));
        } else {
            // With no sessions only the distance is set here; setEmptyDataShow zeroes the other
            // day totals and clears the chart.
            dayDistanceValueTv.setText("0");
            setEmptyDataShow();
        }
        dayDataApter.notifyDataSetChanged();
    }

    /**
     * 更新月份列表
     */
    private void updateMonthList(Calendar day) {
        // Runs the twelve monthly queries only when no calendar is given or when its year differs
        // from monthListCalendar. Moving between weeks or months of one year therefore reuses the
        // cached list and year totals. A rebuild leaves the given calendar on the last day of
        // December of its year.
        if (day == null || monthListCalendar.get(Calendar.YEAR) != day.get(Calendar.YEAR)) {
            if (day == null) day = Calendar.getInstance();
            // Records the year being built so that later calls in the same year skip the rebuild.
            monthListCalendar.setTime(day.getTime());
            List<SportHistoryTitleBean> sportHistoryTitleBeanList = new ArrayList<>();//运动记录列表
            // The year totals and bars are reset first because the loop only adds to them.
            yearTotalTime = 0;
            yearTotalBurned = 0;
            yearTotalDistance = 0;
            yearTotalComplete = 0;
            yearBarEntries.clear();
            int month = day.get(Calendar.MONTH);
            for (int i = 0; i < 12; i++) {
                // Month and day are both set before getTime computes the date, so a current day
                // such as 31 cannot spill into the following month when the month field changes.
                day.set(Calendar.MONTH, i);
                day.set(Calendar.DAY_OF_MONTH, 1);
                String startMonthStr = DateUtils.YYYY_MM_DD_DATA.format(day.getTime());
                // getActualMaximum gives the month's real length, for example 29 for February in a
                // leap year, so the query range ends on the month's last day.
                day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
                String endMonthStr = DateUtils.YYYY_MM_DD_DATA.format(day.getTime());
                List<SportDataBean> sportDataBeanList = DataManagerFactory.getInstance().getSportDataManager().queryModeBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), sportMode, startMonthStr, endMonthStr);
                if (sportDataBeanList != null && sportDataBeanList.size() > 0) {
                    // The year's session count grows by the number of rows returned for this
                    // month.
                    yearTotalComplete += sportDataBeanList.size();
                    List<SportHistoryDayBean> list = new ArrayList<>();
                    double monthTotalDistance = 0;
                    long monthTotalTime = 0;
                    for (SportDataBean bean : sportDataBeanList) {
                        yearTotalTime += bean.getDuration();
                        monthTotalTime += bean.getDuration();
                        yearTotalBurned += bean.getCalorie();
                        monthTotalDistance += bean.getDistance();
                        // This bean gets the single session's burned, time and distance values.
                        list.add(new SportHistoryDayBean(bean.getId(), sportMode, bean.getCalorie(), bean.getDuration(), bean.getDistance(), bean.getStartTime()));
                    }
                    yearTotalDistance += monthTotalDistance;
                    // One bar per month at x equal to the month index, with the month's distance
                    // in kilometres or miles. Its data text is what getItemMonth parses with
                    // pattern yyyy-MM when the bar is tapped in year mode.
                    yearBarEntries.add(new BarEntry(i, (float) (AppConfig.getInstance().isMetric() ? (monthTotalDistance / 1000d) : (monthTotalDistance / 1000d * 0.621)), DateUtil.yyyyMMSmp.format(day.getTime())));
                    Collections.reverse(sportDataBeanList);
                    // A month with sessions gets one title row holding its first-day string, total
                    // duration, session count and session list. An empty month gets only a zero
                    // bar from the else branch, so the chart always has twelve bars while the list
                    // skips empty months.
                    sportHistoryTitleBeanList.add(new SportHistoryTitleBean(startMonthStr, monthTotalTime, sportDataBeanList.size(), list));
                } else {
                    yearBarEntries.add(new BarEntry(i, 0, DateUtil.yyyyMMSmp.format(day.getTime())));
                }
            }
            // The adapter's list is replaced only on a rebuild; otherwise it keeps the rows from
            // the earlier call.
            monthDataAdapter.getData().clear();
            monthDataAdapter.getData().addAll(sportHistoryTitleBeanList);
        }
        monthDataAdapter.notifyDataSetChanged();
        // Year mode redraws from the cached totals on every call, whether or not a rebuild
        // happened.
        if (dateType == 3) {
            updateYearData(day);
        }
    }

    /**
     * 显示周数据
     */
    private void updateWeekData(Calendar calendar) {
        // Sunday is made the first day of the week before the day is set, so the Sunday is the one
        // on or before the given date whatever the locale's first day. This mutates the caller's
        // Calendar.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // With Sunday set, a Wednesday maps to the Sunday three days earlier. That Sunday's
        // DateUtils.YYYY_MM_DD_DATA string starts the query range, and its MM-dd text titles the
        // chart.
        String startDateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDateTitle = DateUtil.MMddSmp.format(calendar.getTime());
        chartDateTv.setText(startDateTitle);
        // The Saturday of the same week ends the range, three days after that Wednesday, and the
        // header shows both ends.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String endDateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDateTitle = DateUtil.MMddSmp.format(calendar.getTime());
        dateTv.setText(startDateTitle + "—" + endDateTitle);
        selectHintTv.setText(R.string.text_whole_week);

        // The check uses the Saturday, so within the current week canNext is false and the forward
        // arrows stop there.
        boolean afterOrSame = DateUtils.isAfterOrSame(calendar, Calendar.getInstance());

        if (afterOrSame) {
            canNext = false;
        } else {
            canNext = true;
        }

        // One query covers all seven days from Sunday to Saturday.
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryModeBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), sportMode, startDateStr, endDateStr);//获取七天的运动数据

        if (sportDataBeans != null && sportDataBeans.size() > 0) {
            chartDateTv.setVisibility(View.VISIBLE);
            long totalTime = 0;
            int totalBurned = 0;
            double totalDistance = 0;
            // Distance is summed per bean.getDate() text so that a day with several sessions gives
            // one bar. The lookup below builds its keys with DateUtils.YYYY_MM_DD_DATA, so only
            // keys in that form match, and any unmatched day gets a zero bar.
            Map<String, Double> distanceMap = new HashMap<>();
            for (SportDataBean bean : sportDataBeans) {
                totalTime += bean.getDuration();
                totalBurned += bean.getCalorie();
                totalDistance += bean.getDistance();
                double distance = bean.getDistance();
                if (distanceMap.containsKey(bean.getDate())) {
                    distance += distanceMap.get(bean.getDate());
                }
                distanceMap.put(bean.getDate(), distance);
            }
            // The calendar sits on Saturday after the range lookup, so it goes back to Sunday for
            // the seven-bar walk; after the walk it has moved seven days on.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);//设置一周的第一天
            List<BarEntry> counts = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                String date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());

                if (distanceMap.containsKey(date)) {
                    // Bar x runs from 0 for Sunday to 6, and its data text is the full date
                    // string. onValueSelected shortens that text for the hint, and getItemDay
                    // parses it with pattern yyyy-MM-dd.
                    counts.add(new BarEntry((float) i, (float) (AppConfig.getInstance().isMetric() ? distanceMap.get(date) / 1000f : distanceMap.get(date) / 1000f * 0.621), date));
                } else {//补0
                    counts.add(new BarEntry((float) i, (float) 0, date));
                }
                calendar.add(Calendar.DATE, 1);
            }
            DecimalFormat df = new DecimalFormat("0.00");
            // clear drops the previous period's data set before the new bars are set; 0.2 is the
            // bar width in x-axis units.
            barChart.clear();
            barChart.setData(getBarData(getBarDataSet(counts), 0.2f));
            sportDurationTv.setText(String.valueOf(totalTime / 60));//运动总时长
            sportBurnedTv.setText(String.valueOf(totalBurned));//总消耗卡
            // DecimalFormat "0.00" rounds half-even to two places: 8000 metres shows "8.00", and
            // in imperial mode 8 × 0.621 = 4.968 shows "4.97".
            dayDistanceValueTv.setText(df.format(isMetric ? (totalDistance / 1000d) : (totalDistance / 1000d * 0.621)));//公里数

            // Same pace rule as the day view: total minutes divided by total distance in the
            // display unit.
            sportPaceValueTv.setText(SportUtils.formatMinuteSecond((float) (totalTime / 60d / (isMetric ? (totalDistance / 1000d) : (totalDistance / 1000d * 0.621))))); //配速

            // selectDataTv shows the whole week's distance until a bar is tapped; onValueSelected
            // then replaces it with that bar's value.
            selectDataTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? (totalDistance / 1000d) : (totalDistance / 1000d * 0.621)));//公里数

            completeTimesTv.setText(String.valueOf(sportDataBeans.size()));
        } else {
            // With no sessions in the week, the date above the chart is hidden and
            // setEmptyDataShow2 zeroes the chart-view totals.
            chartDateTv.setVisibility(View.INVISIBLE);
            setEmptyDataShow2();
        }
    }

    /**
     * 获取月数据
     */
    private void updateMonthData(Calendar calendar) {
        // Moves the calendar to the 1st and then to the last day, storing the month length in
        // monthMaximum for monthValueFormatter. A 30-day month therefore asks the axis for 30
        // labels, most of which the formatter leaves blank.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startDateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDateTitle = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, monthMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endDateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDateTitle = DateUtil.MMddSmp.format(calendar.getTime());

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(monthMaximum);
        xAxis.setValueFormatter(monthValueFormatter);
        dateTv.setText(startDateTitle + "—" + endDateTitle);
        selectHintTv.setText(R.string.text_whole_month);
        // Compared by month with the calendar on the last day, so the current month stops the
        // forward arrows.
        boolean afterOrSame = DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance());

        if (afterOrSame) {
            canNext = false;
        } else {
            canNext = true;
        }

        List<SportDataBean> sportDataBeanList = DataManagerFactory.getInstance().getSportDataManager().queryModeBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), sportMode, startDateStr, endDateStr);

        if (sportDataBeanList != null && sportDataBeanList.size() > 0) {
            long totalTime = 0;
            int totalCal = 0;
            double totalDistance = 0;
            // Same per-date distance grouping as the week view, keyed by bean.getDate().
            Map<String, Double> distanceMap = new HashMap<>();
            for (SportDataBean bean : sportDataBeanList) {
                totalTime += bean.getDuration();
                totalCal += bean.getCalorie();
                totalDistance += bean.getDistance();
                double distance = bean.getDistance();
                if (distanceMap.containsKey(bean.getDate())) {
                    distance += distanceMap.get(bean.getDate());
                }
                distanceMap.put(bean.getDate(), distance);
            }
            // Back to the 1st for the walk over every day of the month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            List<BarEntry> counts = new ArrayList<>();
            for (int i = 0; i < monthMaximum; i++) {
                String date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());

                if (distanceMap.containsKey(date)) {
                    // Each bar's data text is the DateUtils.MM_DD_DATA form of its day. It serves
                    // as the x label, is shown as it is in the hint on tap, and is turned into a
                    // full date by getItemDay using the year of selectDate.
                    counts.add(new BarEntry((float) i, (float) (AppConfig.getInstance().isMetric() ? distanceMap.get(date) / 1000f : distanceMap.get(date) / 1000f * 0.621), DateUtils.MM_DD_DATA.format(calendar.getTime())));
                } else {
                    counts.add(new BarEntry((float) i, (float) 0, DateUtils.MM_DD_DATA.format(calendar.getTime())));
                }
                calendar.add(Calendar.DATE, 1);
            }
            DecimalFormat df = new DecimalFormat("0.00");
            barChart.clear();
            // Bars are narrower than in week and year mode (0.15 against 0.2) because a month has
            // up to 31 of them.
            barChart.setData(getBarData(getBarDataSet(counts), 0.15f));
            sportDurationTv.setText(String.valueOf(totalTime / 60));
            sportBurnedTv.setText(String.valueOf(totalCal));
            dayDistanceValueTv.setText(df.format(isMetric ? (totalDistance / 1000d) : (totalDistance / 1000d * 0.621)));//公里数

            sportPaceValueTv.setText(SportUtils.formatMinuteSecond((float) (totalTime / 60d / (isMetric ? (totalDistance / 1000d) : (totalDistance / 1000d * 0.621)))));

            selectDataTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? (totalDistance / 1000d) : (totalDistance / 1000d * 0.621)));//公里数

            completeTimesTv.setText(String.valueOf(sportDataBeanList.size()));

        } else {
            setEmptyDataShow2();
        }
    }

    /**
     * 更新年数据图表
     */
    private void updateYearData(Calendar calendar) {
        // Moves to the first day of the calendar's year, whose year text fills both title views.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String year = DateUtil.yyyySmp.format(calendar.getTime());
        dateTv.setText(year);
        chartDateTv.setText(year);
        selectHintTv.setText(R.string.text_whole_year);

        // Forward navigation stops at the current year; any earlier year allows it.
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }
        // A cached total duration of 0 is treated as an empty year.
        if (yearTotalTime == 0) {
            chartDateTv.setVisibility(View.INVISIBLE);
            setEmptyDataShow2();
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            chartDateTv.setVisibility(View.VISIBLE);
            barChart.clear();
            // Draws the twelve cached monthly bars built by updateMonthList.
            barChart.setData(getBarData(getBarDataSet(yearBarEntries), 0.2f));
            sportDurationTv.setText(String.valueOf(yearTotalTime / 60));
            sportBurnedTv.setText(String.valueOf(yearTotalBurned));
            dayDistanceValueTv.setText(df.format(isMetric ? (yearTotalDistance / 1000d) : (yearTotalDistance / 1000d * 0.621)));

            // Year pace is total minutes over total distance in the display unit, as in the day
            // and week views.
            sportPaceValueTv.setText(SportUtils.formatMinuteSecond((float) ((isMetric ? (yearTotalTime / 60d) : (yearTotalTime / 60d)) / (isMetric ? (yearTotalDistance / 1000d) : (yearTotalDistance / 1000d * 0.621)))));

            selectDataTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? (yearTotalDistance / 1000d) : (yearTotalDistance / 1000d * 0.621)));//公里数

            // Session count summed over all twelve months.
            completeTimesTv.setText(String.valueOf(yearTotalComplete));
        }
    }

    /**
     * 设置无数据情况
     */
    private void setEmptyDataShow() {
        // Resets the day view's totals and the selection value; only updateDayData calls it.
        barChart.clear();
        totalTimeTv.setText("0");
        totalBurnedTv.setText("0");
        paceTv.setText("0'0''");
        completeTv.setText("0");
        selectDataTv.setText("0");
    }

    private void setEmptyDataShow2() {
        // Same reset for the chart views' totals, used by the week, month and year updates when
        // their query finds nothing.
        barChart.clear();
        sportDurationTv.setText("0");//运动总时长
        sportBurnedTv.setText("0");//总消耗卡
        sportPaceValueTv.setText("0'0''");//配速
        completeTimesTv.setText("0");
        selectDataTv.setText("0");
    }

    /**
     * Picks the bar colours and the four stat icons for sportMode, using the dark icon set when
     * the host BaseActivity's skinType is 0. The host is cast to BaseActivity, so it must be one.
     * The default label shares the walk branch, so an unknown mode is shown with the walking look.
     */
    private void setImage() {
        switch (sportMode) {
            case MODE_WALK:
            default:
                lightColor = ContextCompat.getColor(mActivity, R.color.color_purple_4);
                deepColor = ContextCompat.getColor(mActivity, R.color.color_purple_5);
                durationImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_walk_history_duration_dark : R.mipmap.img_walk_history_duration);
                burnedImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_walk_history_calorie_dark : R.mipmap.img_walk_history_calorie);
                paceImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_walk_history_pace_dark : R.mipmap.img_walk_history_pace);
                CompleteTimesImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_walk_history_times_dark : R.mipmap.img_walk_history_times);
                break;
            case MODE_RUN:
                lightColor = ContextCompat.getColor(mActivity, R.color.color_blue_10);
                deepColor = ContextCompat.getColor(mActivity, R.color.color_blue_9);
                durationImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_run_history_duration_dark : R.mipmap.img_run_history_duration);
                burnedImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_run_history_calorie_dark : R.mipmap.img_run_history_calorie);
                paceImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_run_history_pace_dark : R.mipmap.img_run_history_pace);
                CompleteTimesImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_run_history_times_dark : R.mipmap.img_run_history_times);
                break;
            case MODE_INDOOR:
                lightColor = ContextCompat.getColor(mActivity, R.color.color_red_6);
                deepColor = ContextCompat.getColor(mActivity, R.color.color_red_5);
                durationImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_indoor_history_duration_dark : R.mipmap.img_indoor_history_duration);
                burnedImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_indoor_history_calorie_dark : R.mipmap.img_indoor_history_calorie);
                paceImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_indoor_history_pace_dark : R.mipmap.img_indoor_history_pace);
                CompleteTimesImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_indoor_history_times_dark : R.mipmap.img_indoor_history_times);
                break;
            case MODE_CYCLING:
                lightColor = ContextCompat.getColor(mActivity, R.color.color_yellow_4);
                deepColor = ContextCompat.getColor(mActivity, R.color.color_yellow_3);
                durationImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_cycle_history_duration_dark : R.mipmap.img_cycle_history_duration);
                burnedImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_cycle_history_calorie_dark : R.mipmap.img_cycle_history_calorie);
                paceImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_cycle_history_pace_dark : R.mipmap.img_cycle_history_pace);
                CompleteTimesImg.setImageResource(((BaseActivity) mActivity).skinType == 0 ? R.mipmap.img_cycle_history_times_dark : R.mipmap.img_cycle_history_times);
                break;
        }
    }

    /**
     * Fills the session list with one title row for a day tapped in week or month mode. In month
     * mode, the year of selectDate is put in front of the bar text and any '/' becomes '-', so
     * month-and-day text can be parsed with yyyy-MM-dd. Week-mode text is parsed as it is.
     */
    private void getItemDay(String date) {
        Date dayDate = null;
        Calendar calendar = null;
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        String year = yearFormat.format(selectDate);
        if (dateType == 2) {
            date = year + "-" + date.replace("/", "-");
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dayDate = dayFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayDate.getTime());
        String startDateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryByDateAndMode(AppConfig.getInstance().getLoginInfo().getUid(), startDateStr, sportMode);
        List<SportHistoryTitleBean> sportHistoryTitleBeanList = new ArrayList<>();//运动记录列表
        List<SportHistoryDayBean> sportHistoryDayBeanList = new ArrayList<>();
        // The list is cleared before the rows are added, so a day without sessions leaves it empty
        // while its visibility stays as onClick left it.
        monthDataAdapter.getData().clear();
        if (sportDataBeans != null && sportDataBeans.size() > 0) {
            long totleTime = 0;//运动总时长
            int calories = 0;//总消耗的卡路里
            double distance = 0;//总距离
            for (SportDataBean bean : sportDataBeans) {
                totleTime += bean.getDuration();
                calories += bean.getCalorie();
                distance += bean.getDistance();
                sportHistoryDayBeanList.add(new SportHistoryDayBean(bean.getId(), sportMode, bean.getCalorie(), bean.getDuration(), bean.getDistance(), bean.getStartTime()));
            }
            sportHistoryTitleBeanList.add(new SportHistoryTitleBean(startDateStr, totleTime, sportDataBeans.size(), sportHistoryDayBeanList));
            // The list was hidden when the range button was pressed; a tap on a day with sessions
            // shows it again.
            monthDataRecycler.setVisibility(View.VISIBLE);
            // Day taps use adapter date mode 1, while month taps in getItemMonth use 0.
            monthDataAdapter.setDateMode(1);
            monthDataAdapter.getData().addAll(sportHistoryTitleBeanList);
        }
        monthDataAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a tap in year mode. It parses the bar's yyyy-MM text, queries that whole month and
     * shows the result as one title row keyed by the tapped text. It also overwrites monthMaximum,
     * which monthValueFormatter reads.
     */
    private void getItemMonth(String date) {
        Date monthDate = null;
        Calendar calendar = null;
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

        try {
            monthDate = monthFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthDate.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startMonthStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, monthMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endMonthStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());

        List<SportDataBean> sportDataBeanList = DataManagerFactory.getInstance().getSportDataManager().queryModeBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), sportMode, startMonthStr, endMonthStr);
        List<SportHistoryTitleBean> sportHistoryTitleBeanList = new ArrayList<>();//运动记录列表
        // As in getItemDay, the adapter is cleared first, so a month with no sessions shows an
        // empty list.
        monthDataAdapter.getData().clear();
        if (sportDataBeanList != null && sportDataBeanList.size() > 0) {
            long totleTime = 0;//运动总时长
            int calories = 0;//总消耗的卡路里

            Map<String, Double> distanceMap = new HashMap<>();
            List<SportHistoryDayBean> sportHistoryDayBeanList = new ArrayList<>();
            for (SportDataBean bean : sportDataBeanList) {
                totleTime += bean.getDuration();
                calories += bean.getCalorie();
                double calDistance = bean.getDistance();
                if (distanceMap.containsKey(bean.getDate())) {
                    calDistance += distanceMap.get(bean.getDate());
                }
                distanceMap.put(bean.getDate(), calDistance);
                sportHistoryDayBeanList.add(new SportHistoryDayBean(bean.getId(), sportMode, bean.getCalorie(), bean.getDuration(), bean.getDistance(), bean.getStartTime()));
            }
            // One title row covers every session of the month, with their summed duration and
            // count.
            sportHistoryTitleBeanList.add(new SportHistoryTitleBean(date, totleTime, sportDataBeanList.size(), sportHistoryDayBeanList));
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            monthDataRecycler.setVisibility(View.VISIBLE);
            monthDataAdapter.setDateMode(0);
            monthDataAdapter.getData().addAll(sportHistoryTitleBeanList);
        }

        monthDataAdapter.notifyDataSetChanged();
    }


    /**
     * 统一设置图表
     */

    private void initBarChart() {
        // Configures the bar chart once from init: no description or legend, no zooming, dragging
        // and touch enabled, and the tap listener. Later code only changes the x-axis formatter,
        // the label count and the data.
        barChart.setNoDataText(getString(R.string.none_sleep_data));//没有数据时显示的文字描述
        barChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));//没有数据时文字的颜色
        barChart.getDescription().setEnabled(false);//不显示描述
        barChart.setScaleEnabled(false);//设置是否可以缩放 X和Y轴，默认是true
        barChart.setDragEnabled(true);//设置是否可以拖拽
        barChart.setTouchEnabled(true);//设置是否可以触摸
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        // A tap on a bar shows its value in selectDataTv, trimmed to two decimals by
        // StringUtils.removeDecimal. It then loads the matching sessions into the list: the bar's
        // day for week and month bars, and the bar's month for year bars.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Outside month mode, the first five characters of the entry's data string are
                // dropped for the hint text. Month bars already carry the short text.
                selectHintTv.setText(dateType == 2 ? (String) e.getData() : ((String) e.getData()).substring(5));
                selectDataTv.setText(StringUtils.removeDecimal(e.getY() + "", 2));
                LogUtils.i("onValueSelected: " + e.getY() + "  " + e.getData());
                if (dateType == 1 || dateType == 2) {
                    getItemDay((String) e.getData());
                } else if (dateType == 3) {
                    getItemMonth((String) e.getData());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // The defaults suit the week view, with seven labels of weekday names;
        // setChartModeAndUpdate and updateMonthData replace the label count and the formatter for
        // the other modes.
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setLabelCount(7);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, ((BaseActivity) mActivity).skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(weekValueFormatter);

        // The bars depend on the right axis, as getBarDataSet sets. That axis hides its line and
        // labels, so only five forced, evenly spaced grid lines from zero remain, drawn in white
        // when skinType is 0.
        YAxis axisRight = barChart.getAxisRight();
        axisRight.setLabelCount(5, true);
        axisRight.setYOffset(-5);
        axisRight.setXOffset(-2);
        axisRight.setStartAtZero(true);
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setTextColor(ContextCompat.getColor(mActivity, ((BaseActivity) mActivity).skinType == 0 ? R.color.white : R.color.title_textColor_light));
        axisRight.setGridColor(ContextCompat.getColor(mActivity, ((BaseActivity) mActivity).skinType == 0 ? R.color.white : R.color.text_light));
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawLabels(false);

        YAxis axisLeft = barChart.getAxisLeft();
        // The left axis is turned off, which leaves the right axis as the only y scale.
        axisLeft.setEnabled(false);

    }

    /**
     * Wraps the entries in one unlabelled set tied to the right axis, coloured with lightColor and
     * highlighted with deepColor on tap.
     */
    private BarDataSet getBarDataSet(List<BarEntry> yValues) {
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(lightColor);
        barDataSet.setHighLightColor(deepColor);
        return barDataSet;
    }

    /**
     * Values above the bars are hidden. barWidth is in x units, so 0.2 fills a fifth of the space
     * between neighbouring bars.
     */
    private BarData getBarData(BarDataSet barDataSet, float barWidth) {
        BarData barData = new BarData(barDataSet);
        barData.setDrawValues(false);
        barData.setBarWidth(barWidth);
        return barData;
    }

    /**
     * Moves selectDate one period back or forward for the current dateType and refreshes that
     * view. selectDate is stored before the update methods run, because those methods move the
     * calendar handed to them.
     */
    private void setDate(boolean plus) {
        switch (dateType) {
            case 0:
                Calendar day = Calendar.getInstance();
                day.setTime(selectDate);
                // Day mode refreshes only the day list and leaves the month list alone.
                day.add(Calendar.DAY_OF_MONTH, plus ? 1 : -1);
                selectDate = day.getTime();
                updateDayData(day);
                break;
            case 1:
                Calendar week = Calendar.getInstance();
                week.setTime(selectDate);
                // A week step is seven days from selectDate; updateWeekData then finds the
                // Sunday-to-Saturday range around the new date.
                week.add(Calendar.DAY_OF_MONTH, plus ? 7 : -7);
                selectDate = week.getTime();
                updateWeekData(week);
                // updateMonthList rebuilds only if the calendar it receives falls in a different
                // year from the cached one.
                updateMonthList(week);
                break;
            case 2:
                Calendar month = Calendar.getInstance();
                month.setTime(selectDate);
                // Calendar.add keeps the day inside the new month, so a step from day 31 lands on
                // day 30 when the next month has only 30 days.
                month.add(Calendar.MONTH, plus ? 1 : -1);
                selectDate = month.getTime();
                updateMonthData(month);
                updateMonthList(month);

                break;
            case 3:
                Calendar year = Calendar.getInstance();
                year.setTime(selectDate);
                year.add(Calendar.YEAR, plus ? 1 : -1);
                selectDate = year.getTime();
                // Year mode has no separate update call: the new year always differs from the
                // cached one, so updateMonthList rebuilds and then calls updateYearData because
                // dateType is 3.
                updateMonthList(year);
                break;
        }
    }

    private void setRadioButtonBg() {
        // Applies one background selector to all four range buttons for the current sportMode; a
        // mode that is not listed keeps the layout's backgrounds.
        switch (sportMode) {
            case MODE_WALK:
                historyDayRb.setBackgroundResource(R.drawable.selector_sport_walking_radio);
                historyWeekRb.setBackgroundResource(R.drawable.selector_sport_walking_radio);
                historyMonthRb.setBackgroundResource(R.drawable.selector_sport_walking_radio);
                historyYearRb.setBackgroundResource(R.drawable.selector_sport_walking_radio);
                break;
            case MODE_RUN:
                historyDayRb.setBackgroundResource(R.drawable.selector_step_click);
                historyWeekRb.setBackgroundResource(R.drawable.selector_step_click);
                historyMonthRb.setBackgroundResource(R.drawable.selector_step_click);
                historyYearRb.setBackgroundResource(R.drawable.selector_step_click);
                break;
            case MODE_INDOOR:
                historyDayRb.setBackgroundResource(R.drawable.selector_sport_cycling_radio);
                historyWeekRb.setBackgroundResource(R.drawable.selector_sport_cycling_radio);
                historyMonthRb.setBackgroundResource(R.drawable.selector_sport_cycling_radio);
                historyYearRb.setBackgroundResource(R.drawable.selector_sport_cycling_radio);
                break;
            case MODE_CYCLING:
                historyDayRb.setBackgroundResource(R.drawable.selector_sport_indoor_radio);
                historyWeekRb.setBackgroundResource(R.drawable.selector_sport_indoor_radio);
                historyMonthRb.setBackgroundResource(R.drawable.selector_sport_indoor_radio);
                historyYearRb.setBackgroundResource(R.drawable.selector_sport_indoor_radio);
                break;
        }
    }


    private SpannableString getDesUnitSpannable(String des, String unit, AbsoluteSizeSpan sizeSpan, ForegroundColorSpan colorSpan, StyleSpan styleSpan) {
        SpannableString spannableString = new SpannableString(des + unit);
        spannableString.setSpan(sizeSpan, des.length(), des.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
        spannableString.setSpan(colorSpan, des.length(), des.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前景色
        spannableString.setSpan(styleSpan, 0, des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体样式:加粗

        return spannableString;
    }

    /*
    Calendar返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the picker's result, which holds four offsets that default to 1. The first offset
        // below 1, checked in day, week, month, year order, picks dateType and sets selectDate
        // that far from today. For example, yearIndex -1 with the others at 1 gives dateType 3 and
        // a date one year back. If no offset is below 1, dateType and selectDate keep their
        // earlier values.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CALENDAR) {
            if (data != null) {
                int day = data.getIntExtra("dayIndex", 1);
                int week = data.getIntExtra("weekIndex", 1);
                int month = data.getIntExtra("monthIndex", 1);
                int year = data.getIntExtra("yearIndex", 1);
                Calendar calendar = Calendar.getInstance();
                if (day < 1) {
                    dateType = 0;
                    selectDate = DateUtil.getTheDayAfter(new Date(), day);
                } else if (week < 1) {
                    dateType = 1;
                    // The week offset is passed to DateUtil.getTheDayAfter as well, just like the
                    // day offset.
                    selectDate = DateUtil.getTheDayAfter(new Date(), week);
                } else if (month < 1) {
                    dateType = 2;
                    selectDate = DateUtil.getTheMonthAfterDate(new Date(), month);
                } else if (year < 1) {
                    dateType = 3;
                    calendar.add(Calendar.YEAR, year);
                    selectDate = calendar.getTime();
                }
                ((RadioButton) indicatorRg.getChildAt(dateType)).setChecked(true);
                // The line above checks the radio child at index dateType, which relies on the
                // group's children running day, week, month, year. setChecked fires no click
                // listener, so the view is switched by the calls below.
                calendar.setTime(selectDate);
                if (dateType == 0) {
                    setDayChange(calendar);
                } else {
                    setChartModeAndUpdate(calendar);
                }
            }
        }
    }

    /**
     * set the day is change
     */
    private void setDayChange(Calendar calendar) {

        // Switches to the day layout: the chart area is hidden, the day adapter is attached to the
        // list, and the day totals are shown while the chart-view totals are hidden. It then loads
        // the given day, or today when the calendar is null.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        chartLl.setVisibility(View.GONE);
        monthDataRecycler.setAdapter(dayDataApter);
        monthDataRecycler.setVisibility(View.VISIBLE);
        history_total_data_ll.setVisibility(View.VISIBLE);
        sport_total_run_ll.setVisibility(View.GONE);
        sport_chart_bar_ll.setVisibility(View.GONE);
        updateDayData(calendar);
    }

    /*
    week month year clicked
     */
    private void setChange() {
        // Called after a week, month or year button has set dateType. Navigation restarts at today
        // with forward movement off until an update method sets canNext again.
        selectDate = new Date();
        canNext = false;
        setChartModeAndUpdate(null);
    }

    /**
     * 切换图表
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        // Without a calendar the current date is used. The chart area is shown and the list
        // switches to the month adapter before the data loads. Month mode sets its label count
        // inside updateMonthData, because the count depends on the month's length. Case 0 does
        // nothing here, so day mode has to go through setDayChange.
        if (calendar == null) calendar = Calendar.getInstance();
        chartLl.setVisibility(View.VISIBLE);
        switch (dateType) {
            case 0:

                break;
            case 1:
                XAxis weekAxis = barChart.getXAxis();
                weekAxis.setLabelCount(7);
                weekAxis.setValueFormatter(weekValueFormatter);
                monthDataRecycler.setAdapter(monthDataAdapter);
                updateWeekData(calendar);
                updateMonthList(calendar);
                break;
            case 2:
                // The month view hides the date above the chart, which only the week and year
                // views show.
                chartDateTv.setVisibility(View.INVISIBLE);
                monthDataRecycler.setAdapter(monthDataAdapter);
                updateMonthData(calendar);
                updateMonthList(calendar);
                break;
            case 3:
                XAxis yearAxis = barChart.getXAxis();
                yearAxis.setLabelCount(12);
                yearAxis.setValueFormatter(yearValueFormatter);
                monthDataRecycler.setAdapter(monthDataAdapter);
                // Year mode is drawn by updateMonthList, which calls updateYearData while dateType
                // is 3.
                updateMonthList(calendar);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public int getDateType() {
        return dateType;
    }

    public Date getSelectDate() {
        return selectDate;
    }

    /**
     * Applies an offset from today, picked for the current dateType, in the same way as
     * onActivityResult but without changing dateType. For day mode, setChartModeAndUpdate only
     * shows the chart area; setDayChange then hides it again and loads the day.
     */
    public void onCalendarSelect(int index) {
        Calendar calendar = Calendar.getInstance();
        switch (dateType) {
            case 0:
                selectDate = DateUtil.getTheDayAfter(new Date(), index);
                break;
            case 1:
                selectDate = DateUtil.getTheDayAfter(new Date(), index);
                break;
            case 2:
                selectDate = DateUtil.getTheMonthAfterDate(new Date(), index);
                break;
            case 3:
                // Year offsets move the current calendar, so -2 gives a date two years back.
                calendar.add(Calendar.YEAR, index);
                selectDate = calendar.getTime();
                break;
        }
        calendar.setTime(selectDate);
        setChartModeAndUpdate(calendar);
        if (dateType == 0) {
            setDayChange(calendar);
        }
    }


    /**
     * These fields hold views that the fields above also hold, and bindView uses them only to
     * attach click listeners.
     */
    private View mSportHistoryIndicatorWeekRb;
    private View mSportHistoryIndicatorMonthRb;
    private View mSportHistoryIndicatorYearRb;
    private View mSportHistoryIndicatorDayRb;
    private View mSportHistoryDateTv;
    private View mSportHistoryDateBeforeImg;
    private View mSportHistoryDateAfterImg;
    private View mSportHistoryTotalDateBeforeImg;
    private View mSportHistoryTotalDateAfterImg;

    private void onClick(View v) {
        // The back arrow beside the chart always steps back, and its forward arrow steps only
        // while canNext is true. The pair in the day header acts only while the day button is
        // checked.
        switch (v.getId()) {
            case R.id.sport_history_date_before_img:
                setDate(false);
                break;
            case R.id.sport_history_date_after_img:
                if (canNext) {
                    setDate(true);
                }
                break;
            case R.id.sport_history_total_date_before_img:
                if (historyDayRb.isChecked()) {
                    setDate(false);
                }
                break;
            case R.id.sport_history_total_date_after_img:
                if (historyDayRb.isChecked()) {
                    if (canNext) {
                        setDate(true);
                    }
                }
                break;
            case R.id.sport_history_indicator_day_rb:
                // The day button goes back to today with canNext off, and setDayChange shows the
                // day layout.
                dateType = 0;
                selectDate = new Date();
                canNext = false;
                setDayChange(null);
                if (monthDataRecycler.getVisibility() == View.GONE) {
                    monthDataRecycler.setVisibility(View.VISIBLE);
                }
                history_total_data_ll.setVisibility(View.VISIBLE);
                sport_total_run_ll.setVisibility(View.GONE);
                sport_chart_bar_ll.setVisibility(View.GONE);

                break;
            case R.id.sport_history_indicator_week_rb:
                dateType = 1;
                setChange();
                // Week, month and year start with the session list hidden; tapping a bar with
                // sessions shows it again through getItemDay or getItemMonth.
                monthDataRecycler.setVisibility(View.GONE);
                history_total_data_ll.setVisibility(View.GONE);
                sport_total_run_ll.setVisibility(View.VISIBLE);
                sport_chart_bar_ll.setVisibility(View.VISIBLE);

                break;
            case R.id.sport_history_indicator_month_rb:
                dateType = 2;
                setChange();
                monthDataRecycler.setVisibility(View.GONE);
                history_total_data_ll.setVisibility(View.GONE);
                sport_total_run_ll.setVisibility(View.VISIBLE);
                sport_chart_bar_ll.setVisibility(View.VISIBLE);

                break;
            case R.id.sport_history_indicator_year_rb:
                dateType = 3;
                setChange();
                monthDataRecycler.setVisibility(View.GONE);
                history_total_data_ll.setVisibility(View.GONE);
                sport_total_run_ll.setVisibility(View.VISIBLE);
                sport_chart_bar_ll.setVisibility(View.VISIBLE);
                break;
        }
    }


}
