/*
 * Shows a running-statistics screen with two parts: all-time best records read once from the first
 * stored SportStatisticsBean, and a three-page pager (week, month, year) where each page holds a
 * bar chart of distance per slot plus arrows to step through periods. The radio group and pager
 * drive each other: a page swipe checks the matching radio button, and the radio listener moves
 * the pager, sets the title and recomputes that period. getWeek, getMonth and getYear each rebuild
 * their own chart and pass their totals to setStatistics, so the shared summary text views show
 * whichever period was computed last. init uses the views assigned in bindView, and every getX
 * method uses the chart views assigned in initVp, so initVp must run before any of them.
 */
package com.lanremex.mtwear.function.sport;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportStatisticsBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.utils.ImageTintUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.TypefaceUtils;
import com.lanremex.mtwear.utils.Utils;

import java.util.ArrayList;
import java.util.List;

// 运动统计
public class SportStatisticsActivity extends BaseActivity {

    private TitleBar tbTitle;
    private TextView dateTitleTv;
    private TextView totalRunTv;
    private TextView averPaceTv;
    private TextView totalDurationTv;
    private TextView totalBurnedTv;
    private TextView farthestDateTv;
    private TextView farthestDistanceTv;
    private TextView longestDateTv;
    private TextView longestTv;
    private TextView fastestDateTv;
    private TextView fastestTv;
    private TextView fastestPaceDateTv;
    private TextView fastestPaceTv;
    private TextView fiveKmDateTv;
    private TextView fiveKmFastestTv;
    private TextView tenKmDateTv;
    private TextView tenKmFastestTv;
    private TextView halfKmDateTv;
    private TextView halfKmFastestTv;
    private TextView fullKmDateTv;
    private TextView fullKmFastestTv;
    private TextView totalRunTimesTv;

    private RadioGroup indicatorRg;
    private ViewPager viewPager;

    private List<View> mPagers = new ArrayList<>();

    /**
     * Offset of the shown week, passed straight to Utils.getWeekDate. It starts at 0 and the
     * arrows move it in steps of 7, while monthIndex and yearIndex move by 1.
     */
    private int weekIndex = 0;
    /**
     * The can*Next and can*Last flags are set by each getX call and checked by the arrow click
     * listeners. Next starts false because index 0 is the newest period reachable; Last starts
     * true until the earliest fixed period is reached.
     */
    private boolean canWeekNext = false;
    private boolean canWeekLast = true;
    private int monthIndex = 0;
    private boolean canMonthNext = false;
    private boolean canMonthLast = true;
    private int yearIndex = 0;
    private boolean canYearNext = false;
    private boolean canYearLast = true;

    private LinearLayout bestLl;
    private ScrollView scrollView;
    /**
     * Makes the jump to the best-records block happen on the first onResume only, not again when
     * the user comes back to this screen.
     */
    private boolean isScrolled = false;
    /**
     * Read from AppConfig in beforeContent. 0 selects the dark theme and colors, and any other
     * value selects the light ones; every color choice in this class branches on it.
     */
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_statistics;
    }

    @Override
    protected void init() {
        // Light skin only: on API 23 and up the content is laid out behind the status bar, and
        // dark status-bar icons are requested so they stay visible on the light background.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        tbTitle.setTitle(R.string.sport_statistics_title, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tbTitle.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tbTitle.setTitleBg(com.ys.module.R.color.trans);
        TypefaceUtils.setNumTypeface(totalRunTv, averPaceTv, totalDurationTv, totalBurnedTv, farthestDistanceTv, longestTv, fastestTv, fastestPaceTv, fiveKmFastestTv, tenKmFastestTv, halfKmFastestTv, fullKmFastestTv);

        // Builds the pages and computes year, month and week first, so the chart views exist
        // before the radio listener below can call getWeek, getMonth or getYear.
        initVp();
        // Switching tabs recomputes the period at its stored index, not the current one. This
        // makes the shared summary match the visible page: after stepping the month back twice and
        // switching to week and then to month again, month is recomputed at index -2.
        indicatorRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.sport_statistics_indicator_week_rb:
                    viewPager.setCurrentItem(0);
                    dateTitleTv.setText(getString(R.string.text_week_statistics));
                    getWeek(weekIndex);
                    break;
                case R.id.sport_statistics_indicator_month_rb:
                    viewPager.setCurrentItem(1);
                    dateTitleTv.setText(getString(R.string.text_month_statistics));
                    getMonth(monthIndex);
                    break;
                case R.id.sport_statistics_indicator_year_rb:
                    viewPager.setCurrentItem(2);
                    dateTitleTv.setText(getString(R.string.text_year_statistics));
                    getYear(yearIndex);
                    break;
            }
        });

        // Only the first row is used. If the table is empty, the best-record views keep the text
        // from the layout.
        List<SportStatisticsBean> datas = DataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        if (datas != null && datas.size() > 0) {
            SportStatisticsBean sportStatisticsBean = datas.get(0);
            // Each record is shown only when its date string is non-empty, so an unset record
            // keeps its placeholder instead of showing a zero value. Distance is divided by 1000
            // and formatted with two decimals.
            if (!TextUtils.isEmpty(sportStatisticsBean.getFarthestDistanceDate())) {
                farthestDistanceTv.setText(Utils.getDecimalFormat("0.00").format(sportStatisticsBean.getFarthestDistance() / 1000.0));
                farthestDateTv.setText(sportStatisticsBean.getFarthestDistanceDate());
            }
            if (!TextUtils.isEmpty(sportStatisticsBean.getLongestDurationDate())) {
                longestTv.setText(SportUtils.formatDuration(sportStatisticsBean.getLongestDuration()));
                longestDateTv.setText(sportStatisticsBean.getLongestDurationDate());
            }
            if (!TextUtils.isEmpty(sportStatisticsBean.getFastestSpeedDate())) {
                fastestTv.setText(Utils.getDecimalFormat("0.00").format(sportStatisticsBean.getFastestSpeed()));
                fastestDateTv.setText(sportStatisticsBean.getFastestSpeedDate());
            }
            if (!TextUtils.isEmpty(sportStatisticsBean.getFastestPaceDate())) {
                // Pace is cast to float because SportUtils.formatMinuteSecond takes a float. The
                // same helper is used for the average pace in setStatistics.
                fastestPaceTv.setText(SportUtils.formatMinuteSecond((float) sportStatisticsBean.getFastestPace()));
                fastestPaceDateTv.setText(sportStatisticsBean.getFastestPaceDate());
            }
            if (!TextUtils.isEmpty(sportStatisticsBean.getFastest5KmDate())) {
                fiveKmFastestTv.setText(SportUtils.formatDuration(sportStatisticsBean.getFastest5Km()));
                fiveKmDateTv.setText(sportStatisticsBean.getFastest5KmDate());
            }
            if (!TextUtils.isEmpty(sportStatisticsBean.getFastest10KmDate())) {
                tenKmFastestTv.setText(SportUtils.formatDuration(sportStatisticsBean.getFastest10Km()));
                tenKmDateTv.setText(sportStatisticsBean.getFastest10KmDate());
            }
            if (!TextUtils.isEmpty(sportStatisticsBean.getFastest21KmDate())) {
                halfKmFastestTv.setText(SportUtils.formatDuration(sportStatisticsBean.getFastest21Km()));
                halfKmDateTv.setText(sportStatisticsBean.getFastest21KmDate());
            }
            if (!TextUtils.isEmpty(sportStatisticsBean.getFastest42KmDate())) {
                fullKmFastestTv.setText(SportUtils.formatDuration(sportStatisticsBean.getFastest42Km()));
                fullKmDateTv.setText(sportStatisticsBean.getFastest42KmDate());
            }
        }
    }

    @Override
    protected void bindView() {
        tbTitle = findViewById(R.id.tb_title);
        dateTitleTv = findViewById(R.id.sport_statistics_date_title_tv);
        totalRunTv = findViewById(R.id.sport_statistics_total_run_tv);
        averPaceTv = findViewById(R.id.sport_statistics_aver_pace_tv);
        totalDurationTv = findViewById(R.id.sport_statistics_total_duration_tv);
        totalBurnedTv = findViewById(R.id.sport_statistics_total_burned_tv);
        farthestDateTv = findViewById(R.id.sport_statistics_farthest_date_tv);
        farthestDistanceTv = findViewById(R.id.sport_statistics_farthest_distance_tv);
        longestDateTv = findViewById(R.id.sport_statistics_longest_date_tv);
        longestTv = findViewById(R.id.sport_statistics_longest_tv);
        fastestDateTv = findViewById(R.id.sport_statistics_fastest_date_tv);
        fastestTv = findViewById(R.id.sport_statistics_fastest_tv);
        fastestPaceDateTv = findViewById(R.id.sport_statistics_fastest_pace_date_tv);
        fastestPaceTv = findViewById(R.id.sport_statistics_fastest_pace_tv);
        fiveKmDateTv = findViewById(R.id.sport_statistics_5km_date_tv);
        fiveKmFastestTv = findViewById(R.id.sport_statistics_5km_fastest_tv);
        tenKmDateTv = findViewById(R.id.sport_statistics_10km_date_tv);
        tenKmFastestTv = findViewById(R.id.sport_statistics_10km_fastest_tv);
        halfKmDateTv = findViewById(R.id.sport_statistics_21km_date_tv);
        halfKmFastestTv = findViewById(R.id.sport_statistics_21km_fastest_tv);
        fullKmDateTv = findViewById(R.id.sport_statistics_42km_date_tv);
        fullKmFastestTv = findViewById(R.id.sport_statistics_42km_fastest_tv);
        totalRunTimesTv = findViewById(R.id.sport_statistics_total_run_times_tv);

        indicatorRg = findViewById(R.id.sport_statistics_indicator_rg);
        viewPager = findViewById(R.id.sport_statistics_vp);

        bestLl = findViewById(R.id.sport_statistics_best_ll);
        scrollView = findViewById(R.id.sport_statistics_scroll_view);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The caller can ask, through the "isScroll" extra, for the screen to open scrolled to the
        // best-records block.
        if (getIntent().getBooleanExtra("isScroll", false)) {
            if (!isScrolled) {
                isScrolled = true;
                // The scroll is posted so it runs after layout. Before layout bestLl.getTop()
                // would still be 0 and the scroll would do nothing.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int yLoc = bestLl.getTop();
                        scrollView.scrollTo(0, yLoc);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the week page for the given offset: arrow states and tints, the date-range label,
     * one bar per day of total distance divided by 1000, and the shared summary through
     * setStatistics.
     */
    private void getWeek(int indexWeek) {
        // At offset 0 the right arrow is greyed and disabled, so the user cannot step past the
        // newest week. Any other offset re-enables it with the normal tint.
        if (indexWeek == 0) {
            canWeekNext = false;
            ImageTintUtils.changeImageTint(this, weekRightImg, skinType == 0 ? R.color.arrow_tint_dark : R.color.prompt_unit_textColor_light);
        } else {
            canWeekNext = true;
            ImageTintUtils.changeImageTint(this, weekRightImg, skinType == 0 ? R.color.white : R.color.title_textColor_light);
        }
        List<String> date = Utils.getWeekDate(indexWeek);
        // When the first day of the week equals the fixed earliest week start, the left arrow is
        // disabled. This is the lower bound for backward navigation.
        if (date.get(0).equals("2010-01-04")) {
            canWeekLast = false;
            ImageTintUtils.changeImageTint(this, weekLeftImg, skinType == 0 ? R.color.arrow_tint_dark : R.color.prompt_unit_textColor_light);
        } else {
            canWeekLast = true;
            ImageTintUtils.changeImageTint(this, weekLeftImg, skinType == 0 ? R.color.white : R.color.title_textColor_light);
        }
        String firstDate = date.get(0).replace("-", "/");
        // replace does not change the length, so substring(5) drops the leading "yyyy/" and keeps
        // "MM/dd". A range shaped yyyy-MM-dd ... yyyy-MM-dd is shown as "yyyy/MM/dd-MM/dd".
        String lastDate = date.get(date.size() - 1).replace("-", "/").substring(5, date.get(date.size() - 1).length());
        weekDateTv.setText(firstDate + "-" + lastDate);

        // count is the number of records, not days with activity. Two runs on one day count as 2,
        // and pace is summed per record so setStatistics can average it over count.
        int count = 0;
        double distance = 0;
        double pace = 0;
        long duration = 0;
        int burned = 0;

        List<BarEntry> barEntries = new ArrayList<>();
        // One database query is made for each day returned by Utils.getWeekDate. Days with no
        // records still get a zero bar, so x index i always matches the day's position and the
        // weekday labels in initVp.
        for (int i = 0; i < date.size(); i++) {
            String mdate = date.get(i);
            List<SportDataBean> datas = DataManagerFactory.getInstance().getSportDataManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), mdate);
            if (datas != null && datas.size() > 0) {
                double todayDistance = 0;
                for (SportDataBean sportDataBean : datas) {
                    count++;
                    distance += sportDataBean.getDistance();
                    pace += sportDataBean.getPace();
                    duration += sportDataBean.getDuration();
                    burned += sportDataBean.getCalorie();
                    todayDistance += sportDataBean.getDistance();
                }
                float distanceKm = (float) (todayDistance / 1000.0);
                barEntries.add(new BarEntry(i, distanceKm));
            } else {
                barEntries.add(new BarEntry(i, 0));
            }
        }
        setStatistics(count, distance, pace, duration, burned);
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#e22342"));
        BarData barData = new BarData(barDataSet);
        barData.setDrawValues(false);
        barData.setBarWidth(0.3f);
        weekBarChart.setData(barData);
        weekBarChart.invalidate();
    }

    /**
     * Same flow as getWeek but for a month. Each bar also stores an "MM/dd" label in its data,
     * which the month axis formatter reads back.
     */
    private void getMonth(int indexMonth) {
        if (indexMonth == 0) {
            canMonthNext = false;
            ImageTintUtils.changeImageTint(this, monthRightImg, skinType == 0 ? R.color.arrow_tint_dark : R.color.prompt_unit_textColor_light);
        } else {
            canMonthNext = true;
            ImageTintUtils.changeImageTint(this, monthRightImg, skinType == 0 ? R.color.white : R.color.title_textColor_light);
        }
        List<String> date = Utils.getMonthDate(indexMonth);
        // Drops the last three characters ("-dd") of the first day, leaving "yyyy-MM". That string
        // is used both for the earliest-month check and as the page label.
        String monthDate = date.get(0).substring(0, date.get(0).length() - 3);
        if (monthDate.equals("2010-01")) {
            canMonthLast = false;
            ImageTintUtils.changeImageTint(this, monthLeftImg, skinType == 0 ? R.color.arrow_tint_dark : R.color.prompt_unit_textColor_light);
        } else {
            canMonthLast = true;
            ImageTintUtils.changeImageTint(this, monthLeftImg, skinType == 0 ? R.color.white : R.color.title_textColor_light);
        }
        monthDateTv.setText(monthDate);

        int count = 0;
        double distance = 0;
        double pace = 0;
        long duration = 0;
        int burned = 0;

        List<BarEntry> barEntries = new ArrayList<>();
        for (int j = 0; j < date.size(); j++) {
            String mdata = date.get(j);
            List<SportDataBean> datas = DataManagerFactory.getInstance().getSportDataManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), mdata);
            // Turns "yyyy-MM-dd" into "MM/dd" the same way as the week label. The result is
            // attached to the entry for the x-axis.
            String mmdata = mdata.replace("-", "/").substring(5, mdata.length());
            if (datas != null && datas.size() > 0) {
                double todayDistance = 0;
                for (SportDataBean sportDataBean : datas) {
                    count++;
                    distance += sportDataBean.getDistance();
                    pace += sportDataBean.getPace();
                    duration += sportDataBean.getDuration();
                    burned += sportDataBean.getCalorie();
                    todayDistance += sportDataBean.getDistance();
                }
                float distanceKm = (float) (todayDistance / 1000.0);
                barEntries.add(new BarEntry(j, distanceKm, mmdata));
            } else {
                barEntries.add(new BarEntry(j, 0, mmdata));
            }
        }
        setStatistics(count, distance, pace, duration, burned);
        final BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#e22342"));
        BarData barData = new BarData(barDataSet);
        barData.setDrawValues(false);
        barData.setBarWidth(0.2f);
        monthBarChart.setData(barData);
        monthBarChart.invalidate();
    }

    /**
     * Builds the year page with twelve fixed bars, one per month. Each month key is passed to the
     * same queryByDate used for single days in the week and month views.
     */
    private void getYear(int indexYear) {
        if (indexYear == 0) {
            canYearNext = false;
            ImageTintUtils.changeImageTint(this, yearRightImg, skinType == 0 ? R.color.arrow_tint_dark : R.color.prompt_unit_textColor_light);
        } else {
            canYearNext = true;
            ImageTintUtils.changeImageTint(this, yearRightImg, skinType == 0 ? R.color.white : R.color.title_textColor_light);
        }
        String year = Utils.getYear(indexYear);
        // Reaching the fixed earliest year disables the left arrow, just as the week and month
        // views do.
        if (year.equals("2010")) {
            canYearLast = false;
            ImageTintUtils.changeImageTint(this, yearLeftImg, skinType == 0 ? R.color.arrow_tint_dark : R.color.prompt_unit_textColor_light);
        } else {
            canYearLast = true;
            ImageTintUtils.changeImageTint(this, yearLeftImg, skinType == 0 ? R.color.white : R.color.title_textColor_light);
        }
        yearDateTv.setText(year);

        int count = 0;
        double distance = 0;
        double pace = 0;
        long duration = 0;
        int burned = 0;

        List<BarEntry> barEntries = new ArrayList<>();
        for (int k = 0; k < 12; k++) {
            // Zero-pads the month number: k = 0 gives "yyyy-01" and k = 9 gives "yyyy-10". The
            // label shown under the bar is the same key with "/" in place of "-".
            String month = year + "-" + ((k + 1 > 9) ? (k + 1) + "" : "0" + (k + 1));
            List<SportDataBean> datas = DataManagerFactory.getInstance().getSportDataManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), month);
            if (datas != null && datas.size() > 0) {
                double todayDistance = 0;
                for (SportDataBean sportDataBean : datas) {
                    count++;
                    distance += sportDataBean.getDistance();
                    pace += sportDataBean.getPace();
                    duration += sportDataBean.getDuration();
                    burned += sportDataBean.getCalorie();
                    todayDistance += sportDataBean.getDistance();
                }
                float distanceKm = (float) (todayDistance / 1000.0);
                barEntries.add(new BarEntry(k, distanceKm, month.replace("-", "/")));
            } else {
                barEntries.add(new BarEntry(k, 0, month.replace("-", "/")));
            }
        }
        setStatistics(count, distance, pace, duration, burned);
        final BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#e22342"));
        BarData barData = new BarData(barDataSet);
        barData.setDrawValues(false);
        barData.setBarWidth(0.5f);
        yearBarChart.setData(barData);
        yearBarChart.invalidate();
    }

    /**
     * Fills the shared summary views from the period totals. The run count is always shown, and
     * the other four show "--" when count is 0. That branch also keeps pace / count from dividing
     * by zero.
     */
    private void setStatistics(int count, double distance, double pace, long duration, int burned) {
        totalRunTimesTv.setText(StringUtils.formatStr(getString(R.string.sport_statistics_total_run), count));
        if (count == 0) {
            totalRunTv.setText("--");
            averPaceTv.setText("--");
            totalDurationTv.setText("--");
            totalBurnedTv.setText("--");
        } else {
            totalRunTv.setText(Utils.getDecimalFormat("0.00").format(distance / 1000.0));
            // The average is taken per record. For three runs with pace 300, 330 and 360 the text
            // is formatMinuteSecond(330).
            averPaceTv.setText(SportUtils.formatMinuteSecond((float) (pace / count)));
            totalDurationTv.setText(SportUtils.formatDuration(duration));
            totalBurnedTv.setText(String.valueOf(burned));
        }
    }

    /**
     * The arrow, label and chart views of each page are assigned in initVp from that page's own
     * copy of the chart layout, not from the activity layout, so they are null until initVp runs.
     */
    private ImageView weekLeftImg;
    private ImageView weekRightImg;
    private TextView weekDateTv;
    private BarChart weekBarChart;

    private ImageView monthLeftImg;
    private ImageView monthRightImg;
    private TextView monthDateTv;
    private BarChart monthBarChart;

    private ImageView yearLeftImg;
    private ImageView yearRightImg;
    private TextView yearDateTv;
    private BarChart yearBarChart;

    /**
     * Inflates the same chart layout three times, so each page has its own views with the same
     * ids. That is why lookups go through each page view and not through the activity's
     * findViewById.
     */
    private void initVp() {
        View view = getLayoutInflater().inflate(R.layout.view_sport_statistics_chart, null);
        View monthView = getLayoutInflater().inflate(R.layout.view_sport_statistics_chart, null);
        View yearView = getLayoutInflater().inflate(R.layout.view_sport_statistics_chart, null);
        weekLeftImg = view.findViewById(R.id.sport_statistics_chart_left_date_iv);
        weekRightImg = view.findViewById(R.id.sport_statistics_chart_right_date_iv);
        weekDateTv = view.findViewById(R.id.sport_statistics_chart_date_iv);
        weekBarChart = view.findViewById(R.id.sport_statistics_chart_bar_chart);
        monthLeftImg = monthView.findViewById(R.id.sport_statistics_chart_left_date_iv);
        monthRightImg = monthView.findViewById(R.id.sport_statistics_chart_right_date_iv);
        monthDateTv = monthView.findViewById(R.id.sport_statistics_chart_date_iv);
        monthBarChart = monthView.findViewById(R.id.sport_statistics_chart_bar_chart);
        yearLeftImg = yearView.findViewById(R.id.sport_statistics_chart_left_date_iv);
        yearRightImg = yearView.findViewById(R.id.sport_statistics_chart_right_date_iv);
        yearDateTv = yearView.findViewById(R.id.sport_statistics_chart_date_iv);
        yearBarChart = yearView.findViewById(R.id.sport_statistics_chart_bar_chart);
        mPagers.add(view);
        mPagers.add(monthView);
        mPagers.add(yearView);

        setBarChart(weekBarChart);
        weekBarChart.getXAxis().setLabelCount(7);
        // Maps x index 0–6 to the weekday abbreviation strings, starting from the Monday one. Any
        // other index falls back to the library's default formatting.
        weekBarChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                switch ((int) value) {
                    case 0:
                        return getString(R.string.text_monday_abbr);
                    case 1:
                        return getString(R.string.text_tuesday_abbr);
                    case 2:
                        return getString(R.string.text_wednesday_abbr);
                    case 3:
                        return getString(R.string.text_thursday_abbr);
                    case 4:
                        return getString(R.string.text_friday_abbr);
                    case 5:
                        return getString(R.string.text_saturday_abbr);
                    case 6:
                        return getString(R.string.text_sunday_abbr);
                }
                return super.getFormattedValue(value);
            }
        });
        setBarChart(monthBarChart);
        monthBarChart.getXAxis().setLabelCount(6);
        monthBarChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels come from the "MM/dd" data stored on each month entry. Indexes at or past
                // the entry count return an empty label, so axis positions beyond the month's last
                // day show no text.
                if (value < monthBarChart.getBarData().getDataSets().get(0).getEntryCount()) {
                    return (String) monthBarChart.getBarData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                } else return "";
            }
        });
        setBarChart(yearBarChart);
        yearBarChart.getXAxis().setLabelCount(5);
        yearBarChart.getXAxis().setTextSize(10);
        yearBarChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Returns the "yyyy/MM" string that getYear stored on the entry at that index.
                return (String) yearBarChart.getBarData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            }
        });

        // The index changes before getWeek runs and only while the matching flag allows it. The
        // flags are recomputed inside each getX call, so a disabled arrow stays inert until the
        // index moves again.
        weekLeftImg.setOnClickListener(v -> {
            if (canWeekLast) getWeek(weekIndex -= 7);
        });

        weekRightImg.setOnClickListener(v -> {
            if (canWeekNext) getWeek(weekIndex += 7);
        });

        monthLeftImg.setOnClickListener(v -> {
            if (canMonthLast) getMonth(--monthIndex);
        });

        monthRightImg.setOnClickListener(v -> {
            if (canMonthNext) getMonth(++monthIndex);
        });

        yearLeftImg.setOnClickListener(v -> {
            if (canYearLast) getYear(--yearIndex);
        });

        yearRightImg.setOnClickListener(v -> {
            if (canYearNext) getYear(++yearIndex);
        });

        // The adapter serves the three pre-built page views from mPagers. destroyItem removes a
        // view from the container so that instantiateItem can add the same instance again later,
        // and isViewFromObject compares by identity because the view itself is returned as the
        // key.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mPagers.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mPagers.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        indicatorRg.check(R.id.sport_statistics_indicator_week_rb);
                        break;
                    case 1:
                        indicatorRg.check(R.id.sport_statistics_indicator_month_rb);
                        break;
                    case 2:
                        indicatorRg.check(R.id.sport_statistics_indicator_year_rb);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Week is computed last so that the shared summary shows the current week, matching page
        // 0, the pager's starting page.
        getYear(0);
        getMonth(0);
        getWeek(0);
    }

    /**
     * Shared static styling for all three charts. Touch is off, the legend and description are
     * hidden, the left axis starts at 0 with two labels and grid lines, and the right axis is
     * disabled, so the bars are read only against the left axis.
     */
    private void setBarChart(BarChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.getLegend().setEnabled(false);

        XAxis xForwardAxis = chart.getXAxis();
        xForwardAxis.setTextSize(11f);//设置字体大小
        xForwardAxis.setTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));//设置X轴字体颜色
        xForwardAxis.setDrawGridLines(false);//去除刻度线
        xForwardAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴在底部

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(2);//个数
        leftAxis.setDrawGridLines(true);//显示网格线
        leftAxis.setTextColor(skinType == 0 ? Color.WHITE : ContextCompat.getColor(this, R.color.title_textColor_light));//设置左轴字体颜色
        leftAxis.setAxisMinimum(0);//设置y轴最小值为0
        leftAxis.setGridColor(ContextCompat.getColor(this, skinType == 0 ? R.color.text_light : R.color.prompt_unit_textColor_light));
        leftAxis.setDrawAxisLine(false);//去除y轴线

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false); //去除右轴
    }

}
