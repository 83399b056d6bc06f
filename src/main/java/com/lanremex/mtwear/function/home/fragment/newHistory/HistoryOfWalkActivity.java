/*
 * Shows a walking-step history screen with four bar-chart pages (day, week, month, year) in a
 * ViewPager that is kept in step with a RadioGroup. Each page has arrows that move that page's
 * offset field (dayIndex, weekIndex, monthIndex, yearIndex) and reload it. When localOrCloud is
 * not 2, data comes from the local step database and HistoryData2Utils and is summed in place.
 * When it is 2, signed network requests (getStepChart, getStepHistory) are sent, and their
 * callbacks pass the response to a getNetWork* renderer chosen by group type and current page. The
 * summary text views and hourStepList are shared by all pages, so whichever load finishes last
 * sets them.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.enums.DataStorageType;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.HistoryNetWorkStepAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.HistoryStepAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.DeviceListBean;
import com.lanremex.mtwear.network.bean.StepChartBean;
import com.lanremex.mtwear.network.bean.StepHistoryBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.HistoryData2Utils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.utils.WordUtil;
import com.lanremex.mtwear.view.FilletBarChart;
import com.lanremex.mtwear.view.calendar.DialogCalendar;
import com.lanremex.mtwear.viewModule.history.HistoryStepDataBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.ListViewForScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Screen logic depends on the views found in bindView, because init and initVp read those fields,
 * so bindView must run before init.
 */
public class HistoryOfWalkActivity extends BaseActivity {
    private TitleBar tbTitle;
    private TextView totalStepTv, averPaceTv, totalDistanceTv, totalBurnedTv;
    private DeviceBean deviceBean;
    private TextView deviceNameTv;
    private LinearLayout totalRunLl, walkHourListLl;
    private RelativeLayout networkHistoryRl;
    private ViewPager viewPager;
    private RadioGroup indicatorRg;
    private ListViewForScrollView stepListView, historyDayView;
    private HistoryStepAdapter historyStepAdapter;
    /**
     * Single hour-row buffer shared by getHourData, getDay, getDayHistoryList and getHistoryList;
     * each of them clears it before refilling, then passes it to one of the two list adapters.
     */
    private List<StepHourData> hourStepList = new ArrayList<>();
    private TextView target_success_tv;
    private TextView hourly_dynamic_tv;
    private RelativeLayout hourly_dynamic_rl;
    private RelativeLayout dateHistoryRl;
    private TextView dateHistoryTv;
    private ImageView arrowHistoryUpImg;
    //网络请求
    private HistoryNetWorkStepAdapter historyNetWorkStepAdapter;

    private ImageView totalWalkImg, averageStepsImg, distanceImg, burnedKcalImg;
    //统计
    private List<View> mPagers = new ArrayList<>();
    //day
    private int dayIndex = 0;
    /**
     * Recomputed on each day load as "offset is not 0", so the right arrow is refused with a toast
     * once the page shows today.
     */
    private boolean canDayNext = false;
    private boolean canDayLast = true;
    private FilletBarChart dayBarChart;
    private ImageView dayLeftImg;
    private ImageView dayRightImg;
    private TextView dayDateTv;
    private TextView dayChartDateTv;
    private TextView dayStepTv;
    private TextView dayStopDataTv;
    //week
    private int weekIndex = 0;
    private boolean canWeekNext = false;
    private boolean canWeekLast = true;
    private FilletBarChart weekBarChart;
    private ImageView weekLeftImg;
    private ImageView weekRightImg;
    private TextView weekDateTv;
    private TextView weekChartDateTv;
    private TextView weekStepTv, weekStopDataTv;
    //month
    private int monthIndex = 0;
    private boolean canMonthNext = false;
    private boolean canMonthLast = true;
    private FilletBarChart monthBarChart;
    private ImageView monthLeftImg;
    private ImageView monthRightImg;
    private TextView monthDateTv;
    private TextView monthChartDateTv;
    private TextView monthStepTv, monthStopDataTv;
    //year
    private int yearIndex = 0;
    private boolean canYearNext = false;
    private boolean canYearLast = true;
    private FilletBarChart yearBarChart;
    private ImageView yearLeftImg;
    private ImageView yearRightImg;
    private TextView yearDateTv;
    private TextView yearChartDateTv;
    private TextView yearStepTv;
    private TextView yearStopDataTv;
    private TextView averageStepsTv;
    /**
     * Skin value from AppConfig: 0 picks the dark card theme with white text and light icons, any
     * other value picks the light variants.
     */
    private int skinType = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_walk;
    }

    /**
     * Read once in init; its getType() value is copied into localOrCloud, which every load path
     * checks.
     */
    private DataStorageType dataStorageType;

    /**
     * setTheme only affects views inflated after it, so the skin theme is applied here, ahead of
     * the layout being set.
     */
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

    /**
     * Storage type copied from dataStorageType. The value 2 sends every page through network
     * requests; any other value reads local data.
     */
    private int localOrCloud = 0;

    /**
     * Sets up the title bar, adapters, radio listener and pages, then requests the device list.
     * Inside initVp the day page loads before that device request is even sent.
     */
    @Override
    protected void init() {
        skinType = AppConfig.getInstance().getSkinType();
        // The title and back icon colours follow skinType, and the right calendar icon opens the
        // date picker popup.
        tbTitle.setTitle(R.string.day_step, ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        tbTitle.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        tbTitle.setTitleBg(com.ys.module.R.color.trans);
        tbTitle.setRightImage(skinType == 0 ? R.mipmap.icon_history_white_calendar : R.mipmap.icon_history_calendar);
        tbTitle.setmRightImageCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                setCalenderDialog();
            }
        });
        // One shared non-cancelable loading dialog. Both network requests show it and dismiss it
        // on success or error.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        isMetric = AppConfig.getInstance().isMetric();
        // Saved device may be absent; every later MAC lookup then falls back to an empty string
        // rather than failing.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceNameTv.setText(deviceBean.getName());
        }
        mTipDialog.setCancelable(false);
        // The storage type is fixed for the life of this screen. Switching it needs a new
        // activity, because the listeners below branch on localOrCloud when they run but the
        // device picker is wired only here.
        dataStorageType = AppConfig.getInstance().getDataStorageType();
        localOrCloud = dataStorageType.getType();
        historyStepAdapter = new HistoryStepAdapter(this);
        stepListView.setAdapter(historyStepAdapter);
        historyNetWorkStepAdapter = new HistoryNetWorkStepAdapter(this);
        historyDayView.setAdapter(historyNetWorkStepAdapter);

        totalWalkImg.setImageResource(skinType == 0 ? R.mipmap.icon_total_walk_light : R.mipmap.icon_total_walk);
        averageStepsImg.setImageResource(skinType == 0 ? R.mipmap.icon_average_steps_light : R.mipmap.icon_average_steps);
        distanceImg.setImageResource(skinType == 0 ? R.mipmap.icon_total_distance_light : R.mipmap.icon_total_distance);
        burnedKcalImg.setImageResource(skinType == 0 ? R.mipmap.icon_total_burned_kcal_light : R.mipmap.icon_total_burned_kcal);
        // Selecting a tab moves the pager, resets that page's offset to 0 and reloads it from the
        // active source. Network mode also hides the local hour list, since its rows are not shown
        // for network data.
        indicatorRg.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (checkedId == R.id.sport_statistics_indicator_week_rb) {
                viewPager.setCurrentItem(1);
                weekIndex = 0;
                if (localOrCloud != 2) {
                    getWeek(0);
                } else {
                    walkHourListLl.setVisibility(View.GONE);
                    getWeekNetWork(weekIndex);
                }
            } else if (checkedId == R.id.sport_statistics_indicator_month_rb) {
                viewPager.setCurrentItem(2);
                monthIndex = 0;
                if (localOrCloud != 2) {
                    getMonth(0);
                } else {
                    walkHourListLl.setVisibility(View.GONE);
                    getMonthNetWork(monthIndex);
                }
            } else if (checkedId == R.id.sport_statistics_indicator_year_rb) {
                viewPager.setCurrentItem(3);
                yearIndex = 0;
                if (localOrCloud != 2) {
                    getYear(0);
                } else {
                    walkHourListLl.setVisibility(View.GONE);
                    getYearNetWork(yearIndex);
                }
            } else if (checkedId == R.id.sport_statistics_indicator_day_rb) {
                viewPager.setCurrentItem(0);
                dayIndex = 0;
                if (localOrCloud != 2) {
                    getDay(0);
                } else {
                    walkHourListLl.setVisibility(View.GONE);
                    getDayNetWork(dayIndex);
                }
            }
            // The average-steps label belongs to the year page only, so every other tab hides it.
            if (checkedId == R.id.sport_statistics_indicator_year_rb) {
                averageStepsTv.setVisibility(View.VISIBLE);
            } else {
                averageStepsTv.setVisibility(View.GONE);
            }
        });
        //init viewPager
        initVp();
        // Bottom sheet that hosts the device picker. It can't be dismissed by touching outside;
        // only the cancel and confirm buttons in the picker view close it.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);
        // The data-source row opens the device picker only in network mode. In local mode the row
        // gets no click listener from this code.
        if (localOrCloud == 2) {
            dataSourceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ringTypeLoop is set only after the device-list response arrives, so taps
                    // before that do nothing.
                    if (ringTypeLoop == null) {
                        return;
                    }
                    if (ringTypeTitleTv != null) {
                        ringTypeTitleTv.setText(R.string.text_data_source_device);
                    }
                    ringTypeLoop.setItems(typeList);
                    // dataMode is the picker position and indexes both typeList and
                    // deviceListBeans. Restoring it keeps the last choice highlighted, and
                    // scrolling updates it before confirm reads it.
                    ringTypeLoop.setCurrentPosition(dataMode);
                    ringTypeLoop.setListener(item -> dataMode = item);
                    bottomSheetDialog.setContentView(ringAndTypeView);
                    ((View) bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);
                    bottomSheetDialog.show();
                }
            });
        }
        // Asynchronous. The picker view and typeList are built only in its success callback.
        getDeviceList();
    }

    /**
     * Binds the activity-level views. Per-page chart views live in separately inflated layouts and
     * are bound in initVp.
     */
    @Override
    protected void bindView() {
        tbTitle = findViewById(R.id.tb_title);
        totalStepTv = findViewById(R.id.sport_statistics_total_step_tv);
        averPaceTv = findViewById(R.id.sport_statistics_aver_pace_tv);
        totalDistanceTv = findViewById(R.id.sport_statistics_total_distance_tv);
        totalBurnedTv = findViewById(R.id.sport_statistics_total_burned_tv);
        deviceNameTv = findViewById(R.id.ble_device_name_tv);
        totalRunLl = findViewById(R.id.sport_statistics_total_run_ll);
        walkHourListLl = findViewById(R.id.walk_hour_list_ll);
        networkHistoryRl = findViewById(R.id.network_history_rl);
        viewPager = findViewById(R.id.sport_statistics_vp);
        indicatorRg = findViewById(R.id.sport_statistics_indicator_rg);
        stepListView = findViewById(R.id.history_step_list_view);
        historyDayView = findViewById(R.id.history_day_view);
        target_success_tv = findViewById(R.id.target_success_tv);
        hourly_dynamic_tv = findViewById(R.id.hourly_dynamic_tv);
        hourly_dynamic_rl = findViewById(R.id.hourly_dynamic_rl);
        dateHistoryRl = findViewById(R.id.date_history_rl);
        dateHistoryTv = findViewById(R.id.date_history_tv);
        arrowHistoryUpImg = findViewById(R.id.arrow_history_up_img);
        totalWalkImg = findViewById(R.id.total_walk_img);
        averageStepsImg = findViewById(R.id.average_steps_img);
        distanceImg = findViewById(R.id.distance_img);
        burnedKcalImg = findViewById(R.id.burned_kcal_img);

        dataSourceRl = findViewById(R.id.step_data_source_rl);
    }

    /**
     * Inflates the same chart layout four times, so each page has its own arrows, labels and
     * chart. It then styles the charts, wires the arrows, installs the pager adapter and loads the
     * day page at offset 0.
     */
    private void initVp() {
        View dayView = getLayoutInflater().inflate(R.layout.view_walk_statistics_chart, null);
        View weekView = getLayoutInflater().inflate(R.layout.view_walk_statistics_chart, null);
        View monthView = getLayoutInflater().inflate(R.layout.view_walk_statistics_chart, null);
        View yearView = getLayoutInflater().inflate(R.layout.view_walk_statistics_chart, null);
        dayLeftImg = dayView.findViewById(R.id.sport_statistics_chart_left_date_iv);
        dayRightImg = dayView.findViewById(R.id.sport_statistics_chart_right_date_iv);
        dayDateTv = dayView.findViewById(R.id.sport_statistics_chart_date_iv);
        dayChartDateTv = dayView.findViewById(R.id.chart_date_tv);
        dayStepTv = dayView.findViewById(R.id.walk_statistics_chart_date_tv);
        dayBarChart = dayView.findViewById(R.id.sport_statistics_chart_bar_chart);
        dayStopDataTv = dayView.findViewById(R.id.stop_data);

        weekLeftImg = weekView.findViewById(R.id.sport_statistics_chart_left_date_iv);
        weekRightImg = weekView.findViewById(R.id.sport_statistics_chart_right_date_iv);
        weekDateTv = weekView.findViewById(R.id.sport_statistics_chart_date_iv);
        weekChartDateTv = weekView.findViewById(R.id.chart_date_tv);
        weekStepTv = weekView.findViewById(R.id.walk_statistics_chart_date_tv);
        weekBarChart = weekView.findViewById(R.id.sport_statistics_chart_bar_chart);
        weekStopDataTv = weekView.findViewById(R.id.stop_data);

        monthLeftImg = monthView.findViewById(R.id.sport_statistics_chart_left_date_iv);
        monthRightImg = monthView.findViewById(R.id.sport_statistics_chart_right_date_iv);
        monthDateTv = monthView.findViewById(R.id.sport_statistics_chart_date_iv);
        monthChartDateTv = monthView.findViewById(R.id.chart_date_tv);
        monthStepTv = monthView.findViewById(R.id.walk_statistics_chart_date_tv);
        monthBarChart = monthView.findViewById(R.id.sport_statistics_chart_bar_chart);

        monthStopDataTv = monthView.findViewById(R.id.stop_data);

        yearLeftImg = yearView.findViewById(R.id.sport_statistics_chart_left_date_iv);
        yearRightImg = yearView.findViewById(R.id.sport_statistics_chart_right_date_iv);
        yearDateTv = yearView.findViewById(R.id.sport_statistics_chart_date_iv);
        yearChartDateTv = yearView.findViewById(R.id.chart_date_tv);
        yearStepTv = yearView.findViewById(R.id.walk_statistics_chart_date_tv);
        yearBarChart = yearView.findViewById(R.id.sport_statistics_chart_bar_chart);
        averageStepsTv = yearView.findViewById(R.id.average_steps_tv);

        yearStopDataTv = yearView.findViewById(R.id.stop_data);


        //设置图表属性
        setBarChart(dayBarChart);
        // Forces exactly 5 x labels across the 24 hourly bars. Each label value is truncated to an
        // hour, so 13.7 prints "13:00".
        dayBarChart.getXAxis().setLabelCount(5, true);
        dayBarChart.getXAxis().setTextSize(10f);
        dayBarChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                LogUtils.i("value====" + value);
                return StringUtils.formatStr("%02d:00", (int) value);
            }

        });

        setBarChart(weekBarChart);
        // Bar x positions 0 to 6 print Sunday to Saturday abbreviations. Any other value falls
        // back to the default formatter.
        weekBarChart.getXAxis().setLabelCount(7);
        weekBarChart.getXAxis().setTextSize(10f);
        // The week page assumes its seven bars run Sunday first, matching getWeekSunday and the
        // list from Utils.getWeek2Date.
        weekBarChart.getXAxis().setValueFormatter(new ValueFormatter() {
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
                }
                return super.getFormattedValue(value);
            }

        });

        //月历中的天数

        setBarChart(monthBarChart);
        monthBarChart.getXAxis().setLabelCount(6);
        monthBarChart.getXAxis().setTextSize(10f);
        monthBarChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Month labels come from each entry's data string ("MM/dd"), set in getMonth and
                // getNetWorkMonth. Values at or past the entry count print an empty label instead
                // of indexing out of range.
                if (value < monthBarChart.getBarData().getDataSets().get(0).getEntryCount()) {
                    return (String) monthBarChart.getBarData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                }
                return "";
            }
        });
        setBarChart(yearBarChart);
        yearBarChart.getXAxis().setLabelCount(12);
        yearBarChart.getXAxis().setTextSize(10f);
        yearBarChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Year labels read the entry's "MM" data with no range check, so this relies on
                // the year data set always holding 12 entries for x values 0 to 11.
                return (String) yearBarChart.getBarData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            }
        });
        //day chart page
        dayLeftImg.setOnClickListener(v -> {
            // canDayLast is never set false in this class, so earlier days are unbounded. Each tap
            // moves one day back and reloads from the active source.
            if (!canDayLast) {
                return;
            }
            dayIndex--;
            if (localOrCloud != 2) {
                getDay(dayIndex);
            } else {
                getDayNetWork(dayIndex);
            }
        });
        // Only past days can move forward. At offset 0, canDayNext is false and a toast explains
        // the limit instead.
        dayRightImg.setOnClickListener(v -> {
            if (canDayNext) {
                //当前时间之后，不能点击
                dayIndex++;
                if (localOrCloud != 2) {
                    getDay(dayIndex);
                } else {
                    getDayNetWork(dayIndex);
                }
            } else {
                ToastTool.showNormalShort(this, getString(R.string.out_of_range_date_hint_text));
            }
        });
        //week chart page
        weekLeftImg.setOnClickListener(v -> {
            // A week step is 7 days because weekIndex is a day offset for Utils.getWeek2Date.
            if (!canWeekLast) {
                return;
            }
            // Subtracting 7 keeps weekIndex on the same weekday grid as the calendar path, whose
            // Sunday-to-Sunday differences are also multiples of 7.
            weekIndex -= 7;
            if (localOrCloud != 2) {
                getWeek(weekIndex);
            } else {
                getWeekNetWork(weekIndex);
            }
        });
        weekRightImg.setOnClickListener(v -> {
            if (canWeekNext) {
                weekIndex += 7;
                if (localOrCloud != 2) {
                    getWeek(weekIndex);
                } else {
                    getWeekNetWork(weekIndex);
                }
            } else {
                ToastTool.showNormalShort(this, getString(R.string.out_of_range_date_hint_text));
            }
        });
        //month chart page
        monthLeftImg.setOnClickListener(v -> {
            // Month arrows move one calendar month per tap; canMonthNext blocks moving past the
            // current month.
            if (!canMonthLast) {
                return;
            }
            monthIndex--;
            if (localOrCloud != 2) {
                getMonth(monthIndex);
            } else {
                getMonthNetWork(monthIndex);
            }
        });
        monthRightImg.setOnClickListener(v -> {
            if (canMonthNext) {
                monthIndex++;
                if (localOrCloud != 2) {
                    getMonth(monthIndex);
                } else {
                    getMonthNetWork(monthIndex);
                }
            } else {
                ToastTool.showNormalShort(this, getString(R.string.out_of_range_date_hint_text));
            }
        });
        //year chart page
        yearLeftImg.setOnClickListener(v -> {
            // Year arrows move one year per tap; the year page can't go beyond the current year
            // because canYearNext is false at offset 0.
            if (!canYearLast) {
                return;
            }
            yearIndex--;
            if (localOrCloud != 2) {
                getYear(yearIndex);
            } else {
                getYearNetWork(yearIndex);
            }
        });
        yearRightImg.setOnClickListener(v -> {
            if (canYearNext) {
                yearIndex++;
                if (localOrCloud != 2) {
                    getYear(yearIndex);
                } else {
                    getYearNetWork(yearIndex);
                }
            } else {
                ToastTool.showNormalShort(this, getString(R.string.out_of_range_date_hint_text));
            }
        });


        // Page order day, week, month, year gives the indices 0 to 3 used by onPageSelected, the
        // radio listener, refreshData, the calendar switch and getStepChart's routing.
        mPagers.add(dayView);
        mPagers.add(weekView);
        mPagers.add(monthView);
        mPagers.add(yearView);
        // The pages are prebuilt views. instantiateItem attaches the stored view and returns it as
        // the key, so isViewFromObject is a plain identity check and destroyItem only detaches it.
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
        // When a swipe lands on a page, checking its radio button fires the radio listener, which
        // resets the offset and loads data. When a tab is tapped, setCurrentItem leads here and
        // the re-check changes nothing, so no second load occurs.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Clearing the incoming page's chart before the reload removes bars left from its
                // previous visit. Week, month and year also empty the hour list.
                if (i == 0) {
                    dayBarChart.clear();
                    indicatorRg.check(R.id.sport_statistics_indicator_day_rb);
                    walkHourListLl.setVisibility(View.GONE);
                } else if (i == 1) {
                    weekBarChart.clear();
                    indicatorRg.check(R.id.sport_statistics_indicator_week_rb);
                    historyStepAdapter.updateClearData();
                    walkHourListLl.setVisibility(View.GONE);
                } else if (i == 2) {
                    monthBarChart.clear();
                    indicatorRg.check(R.id.sport_statistics_indicator_month_rb);
                    historyStepAdapter.updateClearData();
                    walkHourListLl.setVisibility(View.GONE);
                } else if (i == 3) {
                    yearBarChart.clear();
                    indicatorRg.check(R.id.sport_statistics_indicator_year_rb);
                    historyStepAdapter.updateClearData();
                }
                // Year shows the average label and hides the hour list. Other pages hide the hour
                // list and keep totals visible; local mode also hides the network history header.
                if (i == 3) {
                    walkHourListLl.setVisibility(View.GONE);
                    averageStepsTv.setVisibility(View.VISIBLE);
                } else if (i != 3) {
                    if (localOrCloud != 2) {
                        walkHourListLl.setVisibility(View.GONE);
                        averageStepsTv.setVisibility(View.GONE);
                        networkHistoryRl.setVisibility(View.GONE);
                    } else {
                        walkHourListLl.setVisibility(View.GONE);
                    }
                    totalRunLl.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // First load of the screen: day page at offset 0, from the database or from a network
        // request depending on localOrCloud.
        if (localOrCloud != 2) {
            getDay(0);
        } else {
            walkHourListLl.setVisibility(View.GONE);
            getDayNetWork(0);
        }

    }


    /**
     * Parses a 14-digit local timestamp in yyyyMMddHHmmss form. Callers append "000000" or
     * "235959" to a dashless day to get its first and last second.
     */
    public static Date getDateTime(String s) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.parse(s);
    }

    /**
     * Whether the network per-hour list under the date header is open. Week and month network
     * reloads reset it to false and rotate the arrow back to 0.
     */
    private boolean isExpand = false;

    /**
     * Filled from AppConfig in init, though the distance displays below call AppConfig.isMetric()
     * again each time.
     */
    private boolean isMetric = true;


    /**
     * 设置图表属性
     *
     * @param mBarChart
     */
    private void setBarChart(BarChart mBarChart) {

        // Shared styling: touch is kept only for bar selection, with drag, scale and double-tap
        // zoom off. Description and legend are hidden, and x labels sit at the bottom without grid
        // lines.
        Description description = mBarChart.getDescription();
        description.setEnabled(false);
        mBarChart.setTouchEnabled(true);
        mBarChart.setDragEnabled(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setDrawValueAboveBar(true);
        //图例
        Legend mLegend = mBarChart.getLegend();
        mLegend.setEnabled(false);
        //设置X轴
        XAxis mXAxis = mBarChart.getXAxis();
        //设置X轴文字大小

        mXAxis.setTextSize(12f);
        mXAxis.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        //不绘制网格线
        mXAxis.setDrawGridLines(false);
        //设置X轴的位置（默认在上方）
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置Y轴
        YAxis mLeftAxis = mBarChart.getAxisLeft();
        // The left axis forces 5 evenly spaced labels and starts at 0, so empty days still draw a
        // grounded axis. Its grid lines are dashed 10 on, 5 off.
        mLeftAxis.setLabelCount(5, true);
        mLeftAxis.setYOffset(-5f);
        mLeftAxis.setXOffset(-2f);
        //默认绘制Y轴网格线
        mLeftAxis.setDrawGridLines(true);
        //网格线设置为虚线
        mLeftAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 5f}, 0f));
        mLeftAxis.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        mLeftAxis.setAxisMinimum(0f);
        mLeftAxis.setGridColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.prompt_unit_textColor_light));
        mLeftAxis.setDrawAxisLine(false);
        mBarChart.getAxisLeft().setEnabled(true);
        YAxis mRightAxis = mBarChart.getAxisRight();
        mRightAxis.setStartAtZero(true);
        mRightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mRightAxis.setTextColor(ContextCompat.getColor(this, R.color.title_textColor_light));
        mRightAxis.setGridColor(ContextCompat.getColor(this, R.color.text_light));
        mRightAxis.setDrawAxisLine(false);
        // The right axis is styled but disabled; all data sets depend on the left axis.
        mBarChart.getAxisRight().setEnabled(false);


    }

    /**
     * Fills the hour list for one yyyy-MM-dd date from the local store and hands it to
     * historyStepAdapter. In network mode the query still runs, but the list stays empty.
     */
    private void getHourData(String time) {
        //获取某天某小时的数据步数详情
        boolean isToday = time.equals(DateUtil.yyyy_MM_dd.format(new Date(System.currentTimeMillis())));
        // An empty MAC is passed when no device is saved; queryByDate then decides what matches.
        String mac = deviceBean != null ? deviceBean.getMac() : "";
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        StepDataBean stepDataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(uid, time, mac);
        // Clearing before the source check means network mode always ends with an empty adapter.
        hourStepList.clear();
        if (localOrCloud != 2) {
            if (stepDataBean != null) {
                if (stepDataBean.getHourData() != null) {
                    List<StepHourData> hourDatas = stepDataBean.getHourData();
                    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    for (StepHourData stepHourData : hourDatas) {
                        // For today, the current hour and later are left out, so at 14:xx only
                        // hours 0 to 13 are listed. Rows with any negative calorie, distance or
                        // step value are dropped as well.
                        if (isToday && stepHourData.getTime() >= currentHour) {
                            continue;
                        }
                        if (stepHourData.getCalorie() < 0 || stepHourData.getDistance() < 0 || stepHourData.getStep() < 0) {
                            continue;
                        }
                        hourStepList.add(stepHourData);
                    }
                }
            }
            LogUtils.e("hourStepList: " + hourStepList.size());
        }
        // Passes the shared buffer to the local-hour adapter; week and month selections use this
        // to show the tapped day's hours.
        historyStepAdapter.updateData(hourStepList);
    }

    //网络请求
    private QMUITipDialog mTipDialog;
    /**
     * Picker position chosen in the device bottom sheet; it indexes deviceListBeans when confirm
     * is pressed.
     */
    private int dataMode;
    private View ringAndTypeView;
    private TextView ringTypeTitleTv;
    /**
     * Wheel picker inside ringAndTypeView; it stays null until the device list has loaded.
     */
    private LoopView ringTypeLoop;
    private BottomSheetDialog bottomSheetDialog;
    private RelativeLayout dataSourceRl;
    /**
     * Device names shown in the picker, in the same order as deviceListBeans, so one position
     * addresses both.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Devices from the server with non-empty names. getDeviceList appends to it, and the confirm
     * button reads it by dataMode.
     */
    private List<DeviceListBean> deviceListBeans = new ArrayList<>();

    /**
     * Loads the local day page for today plus index days. It builds 24 hourly bars, sums the day's
     * totals, fills the hour list, and sets the step-goal badge.
     */
    private void getDay(int index) {
        // getTheDayAfter with a negative index walks backwards, so -1 gives yesterday's yyyy-MM-dd
        // string.
        String dateString = DateUtil.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), index));
        dayDateTv.setText(dateString);
        if (index == 0) {
            canDayNext = false;
        } else {
            canDayNext = true;
        }
        String mac = deviceBean != null ? deviceBean.getMac() : "";
        boolean isToday = dateString.equals(DateUtil.yyyy_MM_dd.format(new Date(System.currentTimeMillis())));
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        StepDataBean stepDataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(uid, dateString, mac);
        // Daily goal from preferences, 5000 when unset. Reaching it shows target_success_tv.
        int stepTarget = (int) SpUtils.getData("step_target", 5000);
        hourStepList.clear();
        // When the record or its hour list is missing, the else branch zeroes the totals and shows
        // the no-data text. An empty but non-null list skips both branches and leaves earlier
        // totals on screen.
        if (stepDataBean != null && stepDataBean.getHourData() != null) {
            List<StepHourData> hourDatas = stepDataBean.getHourData();
            LogUtils.e("step entities: " + JsonUtils.toJson(hourDatas));
            if (hourDatas != null && hourDatas.size() > 0) {
                List<BarEntry> values = new ArrayList<>();
                // Every hour gets a zero bar first, so hours with no record still have a slot. The
                // entry data holds the "HH:00" or 12-hour label, chosen by isHour24.
                for (int i = 0; i < 24; i++) {
                    if (isHour24 == 1) {
                        String time = StringUtils.formatStr("%02d:00", i);
                        values.add(new BarEntry(i, 0, time));
                    } else {
                        String date = DateShowUtils.convert24To12(i);
                        values.add(new BarEntry(i, 0, date));
                    }
                }
                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int totalStep = 0;
                int totalKc = 0;
                int totalDis = 0;
                for (StepHourData stepHourData : hourDatas) {
                    totalStep += stepHourData.getStep();
                    totalKc += stepHourData.getCalorie();
                    totalDis += stepHourData.getDistance();
                    // StepHourData.getTime() indexes the 24 prebuilt bars directly, so it must be
                    // 0 to 23. The bar is set before the today and negative filters, so the chart
                    // shows the current hour while the list omits it.
                    values.get(stepHourData.getTime()).setY(stepHourData.getStep());
                    // Totals include every record, even ones filtered out of the list, so the
                    // summary can exceed the sum of listed rows.
                    if (isToday && stepHourData.getTime() >= currentHour) {
                        continue;
                    }
                    if (stepHourData.getCalorie() < 0 || stepHourData.getDistance() < 0 || stepHourData.getStep() < 0) {
                        continue;
                    }
                    hourStepList.add(stepHourData);

                }
                // The chart is shown only when the day has at least one step; otherwise the
                // stop-data text takes its place.
                if (totalStep > 0) {
                    dayBarChart.setVisibility(View.VISIBLE);
                    dayStopDataTv.setVisibility(View.GONE);
                } else {
                    dayBarChart.setVisibility(View.GONE);
                    dayStopDataTv.setVisibility(View.VISIBLE);
                }
                //statistics chart
                BarDataSet set1;
                // Single data set plotted on the left axis with values hidden. A 0.3 bar width
                // leaves gaps between the 24 hourly bars.
                set1 = new BarDataSet(values, "");
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(Color.parseColor("#D2F1FF"));
                set1.setDrawValues(false);
                set1.setHighLightColor(ContextCompat.getColor(this, R.color.color_blue_9));

                IBarDataSet iBarDataSet = set1;
                List<IBarDataSet> list = new ArrayList<>();
                list.add(iBarDataSet);
                BarData badarrData = new BarData(list);
                badarrData.setBarWidth(0.3f);
                set1.setDrawValues(false);
                dayBarChart.setData(badarrData);

                // Tapping a bar shows its hour range and step count, for example x=9 shows
                // "09:00-09:59". Clearing the selection restores the full-day "00:00-23:59" range.
                dayBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        if (e == null) {
                            return;
                        }
                        String startTime = StringUtils.formatStr("%02d:00", (int) e.getX());
                        String endTime = StringUtils.formatStr("%02d:59", (int) e.getX());
                        dayChartDateTv.setText(String.format("%s-%s", startTime, endTime));
                        dayStepTv.setText(StringUtils.setStringStyle(String.valueOf((int) e.getY()), WordUtil.getString(com.brirolor.sportmodule.R.string.text_step)));
                    }

                    @Override
                    public void onNothingSelected() {
                        String startTime = StringUtils.formatStr("%02d:00", 0);
                        String endTime = StringUtils.formatStr("%02d:59", 23);
                        dayChartDateTv.setText(String.format("%s-%s", startTime, endTime));

                    }
                });
                dayBarChart.animateY(500);
                // Compares the summed steps with the goal, for example 6200 steps against 5000
                // shows the badge.
                if (totalStep >= stepTarget) {
                    target_success_tv.setVisibility(View.VISIBLE);
                } else {
                    target_success_tv.setVisibility(View.GONE);
                }
                String startTime = StringUtils.formatStr("%02d:00", 0);
                String endTime = StringUtils.formatStr("%02d:59", 23);
                dayChartDateTv.setText(String.format("%s-%s", startTime, endTime));
                totalStepTv.setText(String.valueOf(totalStep));
                // Distance total divided by 1000 is shown as km with two decimals, for example
                // 2345 gives "2.35". Non-metric users get the km value scaled by 0.621. Zero
                // prints the raw float "0.0".
                float km = totalDis / 1000f;
                if (km == 0) {
                    totalDistanceTv.setText(String.valueOf(km));
                } else {
                    totalDistanceTv.setText(StringUtils.formatStr("%.2f", AppConfig.getInstance().isMetric() ? km : km * 0.621));
                }
                // Calorie total is also divided by 1000 before display, for example 85000 gives
                // "85.00".
                float cal = totalKc / 1000f;
                if (cal == 0) {
                    totalBurnedTv.setText(String.valueOf(cal));
                } else {
                    totalBurnedTv.setText(StringUtils.formatStr("%.2f", cal));
                }
            }
        } else {
            // No record for the day: the summary becomes "0", and the chart is cleared and hidden
            // behind the stop-data text.
            dayBarChart.clearValues();
            totalStepTv.setText("0");
            totalDistanceTv.setText("0");
            totalBurnedTv.setText("0");
            dayBarChart.clear();
            dayBarChart.setVisibility(View.GONE);
            dayStopDataTv.setVisibility(View.VISIBLE);
        }
        LogUtils.e("hourStepList: " + hourStepList.size());
        // The adapter is refreshed in every case, so an empty day empties the visible hour list.
        historyStepAdapter.updateData(hourStepList);
        historyStepAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the local week page: seven daily bars from HistoryData2Utils, summed totals, and an
     * average over days that have steps. Selecting a bar loads that day's hourly rows.
     */
    private void getWeek(int index) {
        weekChartDateTv.setText("");
        if (index == 0) {
            canWeekNext = false;
        } else {
            canWeekNext = true;
        }
        hourly_dynamic_rl.setVisibility(View.GONE);
        // Dates are yyyy-MM-dd strings for the week selected by the day offset; the first element
        // starts the range and the last ends it.
        List<String> week2Date = Utils.getWeek2Date(index);
        String tempDate = week2Date.get(week2Date.size() - 1);
        // The header uses the first date with slashes, then the last date from index 5, which
        // drops its year, giving "yyyy/MM/dd-MM/dd".
        weekDateTv.setText(week2Date.get(0).replace("-", "/") + "-" + tempDate.replace("-", "/").substring(5, tempDate.length()));
        // Stores the first 10 header characters, the start date, back in dash form as "weekDate",
        // and the whole range with dashes as "weekCal".
        SpUtils.saveString("weekDate", weekDateTv.getText().toString().substring(0, 10).replace("/", "-"));
        SpUtils.saveString("weekCal", weekDateTv.getText().toString().replace("/", "-"));
        if (deviceBean != null) {
            String mac = deviceBean.getMac();
        }

        List<BarEntry> statChartValues = new ArrayList<>();
        List<BarEntry> calChartValues = new ArrayList<>();
        int stepTotal = 0, usefulDayCount = 0, totalDis = 0;
        int totalCal = 0, stepTarget = 0;
        //进行时间转换
        List<HistoryStepDataBean> weekModelList = HistoryData2Utils.getStepHistoryList(1, weekIndex);
        // Same preference key and default as getDay; this method reads it but nothing below
        // compares against it.
        stepTarget = (int) SpUtils.getData("step_target", 5000);
        for (int i = 0; i < week2Date.size(); i++) {
            statChartValues.add(new BarEntry(i, 0f));
            calChartValues.add(new BarEntry(i, new float[]{0, 0f}));
            for (int j = 0; j < weekModelList.size(); j++) {
                HistoryStepDataBean historyStepDataBean = weekModelList.get(j);
                // Each day is matched by its "MM/dd" form against the history bean label. Every
                // match adds to the totals, and only days with steps above 0 count toward the
                // average's divisor.
                String date = week2Date.get(i).replace("-", "/").substring(5);
                if (date.equals(weekModelList.get(j).getLabel())) {
                    stepTotal += historyStepDataBean.getStep();
                    totalDis += historyStepDataBean.getDistance();
                    totalCal += historyStepDataBean.getCalorie();
                    if (historyStepDataBean.getStep() > 0) {
                        usefulDayCount++;
                    }
                    statChartValues.get(i).setY(historyStepDataBean.getStep());
                    if (historyStepDataBean.getCalorie() > 0) {
                        calChartValues.get(i).setVals(new float[]{historyStepDataBean.getCalorie() / 1000f, 0f});
                    }
                }
            }
        }
        // A week with zero total steps shows the stop-data text instead of the chart.
        if (stepTotal > 0) {
            weekBarChart.setVisibility(View.VISIBLE);
            weekStopDataTv.setVisibility(View.GONE);
        } else {
            weekBarChart.setVisibility(View.GONE);
            weekStopDataTv.setVisibility(View.VISIBLE);
        }
        //statistics chart
        BarDataSet set1;
        set1 = new BarDataSet(statChartValues, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.parseColor("#D2F1FF"));
        set1.setDrawValues(false);
        set1.setHighLightColor(ContextCompat.getColor(this, R.color.color_blue_9));
        IBarDataSet iBarDataSet = set1;
        BarData badarrData = new BarData(iBarDataSet);
        badarrData.setBarWidth(.3f);
        weekBarChart.setData(badarrData);

        weekBarChart.animateY(500);
        weekBarChart.highlightValue(2f, 0, 2);
        BarDataSet set2 = new BarDataSet(calChartValues, "");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(Color.parseColor("#008FFA"));
        set2.setDrawValues(false);
        set2.setHighlightEnabled(false);
        BarData badarrData2 = new BarData(set2);
        badarrData2.setBarWidth(.6f);
        //点击的时候
        weekBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Bar x indexes week2Date, so a tap on x=3 loads the hourly rows of the fourth date
            // and opens the hourly section under it.
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                Log.e("\u70b9\u51fb\u7684\u4e0b\u6807", "=====" + e.getX() + "=====Y====" + e.getY());
                // The local store is queried by the full yyyy-MM-dd string, so the date from
                // week2Date is passed to getHourData unchanged.
                String time = week2Date.get((int) e.getX());

                getHourData(time);
                hourly_dynamic_rl.setVisibility(View.VISIBLE);
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                //取出月和日
                try {
                    Date recentlyDate = sdf.parse(time.substring(5));
                    time = new SimpleDateFormat("MM月dd日").format(recentlyDate);
                    hourly_dynamic_tv.setText(time);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                weekStepTv.setText(StringUtils.setStringStyle(String.valueOf((int) e.getY()), WordUtil.getString(com.brirolor.sportmodule.R.string.text_step)));
                weekChartDateTv.setText(time);
            }

            @Override
            public void onNothingSelected() {
                // Deselecting reloads today's hourly rows, then clears the adapter at once, so the
                // list ends up empty.
                getHourData(DateUtil.yyyy_MM_dd.format(new Date(System.currentTimeMillis())));
                hourly_dynamic_rl.setVisibility(View.GONE);
                weekChartDateTv.setText("");
                weekStepTv.setText("");
                historyStepAdapter.updateClearData();
            }
        });
        weekBarChart.invalidate();
        // Zero steps blanks the bar readout and resets every summary field to "0".
        if (stepTotal == 0) {
            weekStepTv.setText("");
            totalStepTv.setText("0");
            totalDistanceTv.setText("0");
            totalBurnedTv.setText("0");
            averPaceTv.setText("0");
        } else {

            totalStepTv.setText(String.valueOf(stepTotal));
            // The average divides by active days only, for example 21000 steps over 3 days with
            // steps gives 7000. It is shown truncated to an int.
            float aver = (float) stepTotal / usefulDayCount;
            if (aver == 0) {
                averPaceTv.setText(String.valueOf(aver));
            } else {
                averPaceTv.setText(String.valueOf((int) aver));
            }
            // Same distance rule as the day page: metres divided by 1000, two decimals, scaled by
            // 0.621 when not metric.
            double km = totalDis / 1000.0;
            if (km == 0) {
                totalDistanceTv.setText(String.valueOf(km));
            } else {
                totalDistanceTv.setText(StringUtils.formatStr("%.2f", !AppConfig.getInstance().isMetric() ? km * 0.621 : km));
            }
            double cal = totalCal / 1000f;
            if (cal == 0) {
                totalBurnedTv.setText(String.valueOf(cal));
            } else {
                totalBurnedTv.setText(StringUtils.formatStr("%.2f", cal));

            }
        }
    }

    /**
     * Loads the local month page: one bar per date from Utils.getMonthDate, each labelled "MM/dd",
     * with totals and an average over days that have steps.
     */
    private void getMonth(int index) {
        monthChartDateTv.setText("");
        if (index == 0) {
            canMonthNext = false;
        } else {
            canMonthNext = true;
        }
        hourly_dynamic_rl.setVisibility(View.GONE);
        // Removing the last three characters of the first date ("-dd") leaves "yyyy-MM" for the
        // header, which is also saved as "monthDate".
        List<String> monthDate = Utils.getMonthDate(index);
        //进行时间转换
        monthDateTv.setText(monthDate.get(0).substring(0, monthDate.get(0).length() - 3));

        SpUtils.saveString("monthDate", monthDateTv.getText().toString());
        List<BarEntry> statChartCalorie = new ArrayList<>();
        int usefulDayCount = 0, stepTotal = 0, totalDistance = 0, totalCalorie = 0;
        List<HistoryStepDataBean> monthModelList = HistoryData2Utils.getStepHistoryList(2, index);
        for (int i = 0; i < monthDate.size(); i++) {
            String tempDate = monthDate.get(i);
            String s = tempDate.replace("-", "/").substring(5, tempDate.length());
            // Each bar's data string ("MM/dd") is what the month x-axis formatter prints.
            statChartCalorie.add(new BarEntry(i, 0f, s));
            for (int j = 0; j < monthModelList.size(); j++) {
                HistoryStepDataBean historyStepDataBean = monthModelList.get(j);
                String date = monthDate.get(i).replace("-", "/").substring(5);
                if (date.equals(monthModelList.get(j).getLabel())) {
                    stepTotal += historyStepDataBean.getStep();
                    totalDistance += historyStepDataBean.getDistance();
                    totalCalorie += historyStepDataBean.getCalorie();

                    if (historyStepDataBean.getStep() > 0) {
                        usefulDayCount++;
                        Log.e("记录次数", "=====" + usefulDayCount);
                    }
                    // Bar height is that day's steps. Duplicate labels in the history list would
                    // overwrite the bar but add twice to the totals.
                    statChartCalorie.get(i).setY(historyStepDataBean.getStep());
                }
            }
        }
        if (stepTotal > 0) {
            monthBarChart.setVisibility(View.VISIBLE);
            monthStopDataTv.setVisibility(View.GONE);
        } else {
            monthBarChart.setVisibility(View.GONE);
            monthStopDataTv.setVisibility(View.VISIBLE);
        }
        //statistics chart
        BarDataSet set1;
        set1 = new BarDataSet(statChartCalorie, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.parseColor("#D2F1FF"));
        set1.setDrawValues(false);
        set1.setHighLightColor(ContextCompat.getColor(this, R.color.color_blue_9));
        IBarDataSet iBarDataSet = set1;
        BarData badarrData = new BarData(iBarDataSet);
        // A 0.2 bar width keeps up to 31 daily bars apart.
        badarrData.setDrawValues(false);
        badarrData.setBarWidth(.2f);
        monthBarChart.setData(badarrData);
        monthBarChart.animateY(500);
        // Month selection loads local hourly rows for the tapped date and shows its steps. Unlike
        // the week page, it doesn't toggle the hourly section.
        monthBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                Log.e("\u70b9\u51fb\u7684\u4e0b\u6807", "=====" + e.getX() + "=====Y====" + e.getY());
                String time = monthDate.get((int) e.getX());
                getHourData(time);
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                //取出月和日
                try {
                    Date recentlyDate = sdf.parse(time.substring(5));
                    time = new SimpleDateFormat("MM月dd日").format(recentlyDate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                monthStepTv.setText(StringUtils.setStringStyle(String.valueOf((int) e.getY()), WordUtil.getString(com.brirolor.sportmodule.R.string.text_step)));
                monthChartDateTv.setText(time);
            }

            @Override
            public void onNothingSelected() {
                getHourData(DateUtil.yyyy_MM_dd.format(new Date(System.currentTimeMillis())));
                monthChartDateTv.setText("");
                monthStepTv.setText("");
                historyStepAdapter.updateClearData();
            }
        });
        monthBarChart.invalidate();
        if (stepTotal == 0) {
            monthStepTv.setText("");
            totalStepTv.setText("0");
            totalDistanceTv.setText("0");
            totalBurnedTv.setText("0");
            averPaceTv.setText("0");
        } else {

            totalStepTv.setText(String.valueOf(stepTotal));
            // The average uses days with steps, for example 90000 over 20 days gives 4500.
            float aver = (float) stepTotal / usefulDayCount;
            if (aver == 0) {
                averPaceTv.setText(String.valueOf(aver));
            } else {
                averPaceTv.setText(String.valueOf((int) aver));
            }
            double km = totalDistance / 1000.0;
            if (km == 0) {
                totalDistanceTv.setText(String.valueOf(km));
            } else {
                totalDistanceTv.setText(StringUtils.formatStr("%.2f", !AppConfig.getInstance().isMetric() ? km * 0.621 : km));
            }
            double cal = totalCalorie / 1000f;
            if (cal == 0) {
                totalBurnedTv.setText(String.valueOf(cal));
            } else {
                totalBurnedTv.setText(StringUtils.formatStr("%.2f", cal));

            }

        }
    }

    /**
     * Loads the local year page: twelve monthly bars matched on "yyyy-MM" labels, with totals and
     * a per-day average across the year.
     */
    private void getYear(int index) {
        yearChartDateTv.setText("");
        if (index == 0) {
            canYearNext = false;
        } else {
            canYearNext = true;
        }
        // Year string from Utils.getYear; it is used both as header text and as the prefix of each
        // month key.
        String year = Utils.getYear(index);
        yearDateTv.setText(year);
        List<BarEntry> statChartValues = new ArrayList<>();
        int stepTotal = 0;
        int totalDistance = 0;
        int totalCalorie = 0;
        int usefulDayCount = 0;
        List<HistoryStepDataBean> yearModelList = HistoryData2Utils.getStepHistoryList(3, yearIndex);
        for (int i = 0; i < 12; i++) {
            // Months below 10 get a leading zero, so i=4 builds "yyyy-05", and its bar label is
            // "05".
            String month = year + "-" + (i + 1 > 9 ? i + 1 : "0" + (i + 1));
            statChartValues.add(new BarEntry(i, 0f, month.replace("-", "/").substring(5)));
            for (int j = 0; j < yearModelList.size(); j++) {
                HistoryStepDataBean historyStepDataBean = yearModelList.get(j);
                if (month.equals(yearModelList.get(j).getLabel()) && year.equals(yearModelList.get(j).getLabel().substring(0, 4))) {
                    stepTotal += historyStepDataBean.getStep();
                    totalDistance += historyStepDataBean.getDistance();
                    totalCalorie += historyStepDataBean.getCalorie();
                    // The divisor adds up each month's getRecordIndex(), not a count of months, so
                    // the averages below are per recorded day.
                    usefulDayCount += historyStepDataBean.getRecordIndex();
                    statChartValues.get(i).setY(historyStepDataBean.getStep());
                }
            }
        }
        if (stepTotal > 0) {
            yearBarChart.setVisibility(View.VISIBLE);
            yearStopDataTv.setVisibility(View.GONE);
        } else {
            yearBarChart.setVisibility(View.GONE);
            yearStopDataTv.setVisibility(View.VISIBLE);
        }
        //statistics chart
        BarDataSet set1;
        set1 = new BarDataSet(statChartValues, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.parseColor("#D2F1FF"));
        set1.setDrawValues(false);
        set1.setHighLightColor(ContextCompat.getColor(this, R.color.color_blue_9));
        IBarDataSet iBarDataSet = set1;
        BarData data1 = new BarData(iBarDataSet);
        data1.setDrawValues(false);
        data1.setBarWidth(.5f);
        yearBarChart.setData(data1);
        // Captured as an effectively final copy for the listener, fixed at this load's value.
        int finalUsefulDayCount = usefulDayCount;
        yearBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // A tapped month's readout is its step total divided by the year-wide day count.
                // The header shows the month with a leading zero, for example x=2 gives "03".
                yearStepTv.setText(StringUtils.setStringStyle(String.valueOf((int) (e.getY() / finalUsefulDayCount)), WordUtil.getString(com.brirolor.sportmodule.R.string.text_step)));
                int position = (int) e.getX() + 1;
                yearChartDateTv.setText(String.format("%s月", position < 10 ? "0" + position : position));
            }

            @Override
            public void onNothingSelected() {
                yearStepTv.setText("");
            }
        });
        yearBarChart.invalidate();
        if (stepTotal == 0) {
            yearStepTv.setText("");
            totalStepTv.setText("0");
            totalDistanceTv.setText("0");
            totalBurnedTv.setText("0");
            averPaceTv.setText("0");
        } else {

            totalStepTv.setText(String.valueOf(stepTotal));
            // Integer division runs before the float conversion, so 10000 steps over 3 days gives
            // 3333.
            float aver = stepTotal / usefulDayCount;
            if (aver == 0) {
                averPaceTv.setText(String.valueOf(aver));
            } else {
                averPaceTv.setText(String.valueOf((int) aver));
            }
            // Year totals use the same metre-to-km display as the other pages.
            double km = (double) totalDistance / 1000;
            if (km == 0) {
                totalDistanceTv.setText(String.valueOf(km));
            } else {
                totalDistanceTv.setText(StringUtils.formatStr("%.2f", !AppConfig.getInstance().isMetric() ? km * 0.621 : km));
            }
            double cal = (float) totalCalorie / 1000;
            if (cal == 0) {
                totalBurnedTv.setText(String.valueOf(cal));
            } else {
                totalBurnedTv.setText(StringUtils.formatStr("%.2f", cal));

            }
        }
    }

    /**
     * Converts the offset day into local epoch seconds from 00:00:00 to 23:59:59 and requests
     * hourly chart data (group 1) and raw history for that range.
     */
    private void getDayNetWork(int dayIndex) {
        String dateStart = DateUtil.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), dayIndex));
        Date date0 = null, date1 = null;
        try {
            // If parsing fails, date0 and date1 stay null, and the getTime calls below throw.
            date0 = getDateTime(dateStart.replace("-", "") + "000000");
            date1 = getDateTime(dateStart.replace("-", "") + "235959");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both requests show the same tip dialog, and whichever response arrives first dismisses
        // it. The seconds pass through a String so they can become int; values outside the int
        // range would throw NumberFormatException.
        getStepChart(Integer.parseInt(String.valueOf(date0.getTime() / 1000)), Integer.parseInt(String.valueOf(date1.getTime() / 1000)), 1, dayIndex);
        getStepHistory(Integer.parseInt(String.valueOf(date0.getTime() / 1000)), Integer.parseInt(String.valueOf(date1.getTime() / 1000)));


    }

    /**
     * Requests the week's range from its first date's midnight to its last date's 23:59:59,
     * grouped by day (group 2).
     */
    private void getWeekNetWork(int weekIndex) {
        List<String> week2Date = Utils.getWeek2Date(weekIndex);
        String tempDate = week2Date.get(0);
        String tempDate1 = week2Date.get(week2Date.size() - 1);
        Date date0 = null, date1 = null;
        try {
            date0 = getDateTime(tempDate.replace("-", "") + "000000");
            date1 = getDateTime(tempDate1.replace("-", "") + "235959");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Week and month both use group 2, and getStepChart tells them apart by the pager's
        // current page when the response arrives.
        getStepChart(Integer.parseInt(String.valueOf(date0.getTime() / 1000)), Integer.parseInt(String.valueOf(date1.getTime() / 1000)), 2, weekIndex);

    }

    /**
     * Requests the month's first to last date with group 2. The pageOffset passed back lets
     * getNetWorkMonth label the page with the same offset.
     */
    private void getMonthNetWork(int monthIndex) {
        List<String> monthDate = Utils.getMonthDate(monthIndex);
        Date date0 = null, date1 = null;
        try {
            date0 = getDateTime(monthDate.get(0).replace("-", "") + "000000");
            date1 = getDateTime(monthDate.get(monthDate.size() - 1).replace("-", "") + "235959");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getStepChart(Integer.parseInt(String.valueOf(date0.getTime() / 1000)), Integer.parseInt(String.valueOf(date1.getTime() / 1000)), 2, monthIndex);

    }

    /**
     * Builds the year range from yyyy0101 000000 to yyyy1231 235959 and asks for monthly groups
     * (group 3).
     */
    private void getYearNetWork(int index) {
        String year = Utils.getYear(index);
        // The strings have no dashes, so the replace calls below leave them unchanged.
        String dateStart = year + "0101";
        String dateEnd = year + "1231";
        Date date0 = null, date1 = null;
        try {
            date0 = getDateTime(dateStart.replace("-", "") + "000000");
            date1 = getDateTime(dateEnd.replace("-", "") + "235959");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getStepChart(Integer.parseInt(String.valueOf(date0.getTime() / 1000)), Integer.parseInt(String.valueOf(date1.getTime() / 1000)), 3, index);

    }

    /**
     * Draws the network day page. Each chart item's category starts with a two-digit hour, which
     * indexes the 24 prebuilt bars. The general totals go to setTextData.
     */
    private void getNetWorkDay(StepChartBean stepChartBean, int dayIndex) {

        String dateString = DateUtil.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), dayIndex));
        dayDateTv.setText(dateString);
        dateHistoryTv.setText(dateString);
        // The history header is shown and its list hidden. The companion getStepHistory response
        // fills and shows historyDayView through getDayHistoryList.
        networkHistoryRl.setVisibility(View.VISIBLE);
        historyDayView.setVisibility(View.GONE);
        if (dayIndex == 0) {
            canDayNext = false;
        } else {
            canDayNext = true;
        }
        int stepTarget = (int) SpUtils.getData("step_target", 5000);
        // A null bean or an empty chart list counts as no data; setTextData then shows "--" for
        // every summary field.
        if (stepChartBean != null && stepChartBean.getChart().size() != 0) {
            List<BarEntry> statChartValues = new ArrayList<>();
            // All 24 hours start at zero with an hour label in 24- or 12-hour form, so hours the
            // server omits stay as empty bars.
            for (int i = 0; i < 24; i++) {
                if (isHour24 == 1) {
                    String time = StringUtils.formatStr("%02d:00", i);
                    statChartValues.add(new BarEntry(i, 0, time));
                } else {
                    String time = DateShowUtils.convert24To12(i);
                    statChartValues.add(new BarEntry(i, 0, time));
                }
            }

            for (int i = 0; i < stepChartBean.getChart().size(); i++) {
                // The first two characters are parsed as the hour, so a category starting "08"
                // fills bar 8. Steps arrive as a string and are parsed to float.
                String time = stepChartBean.getChart().get(i).getCategories().substring(0, 2);
                statChartValues.get(Integer.parseInt(time)).setY(Float.parseFloat(stepChartBean.getChart().get(i).getStepTotal()));
                LogUtils.e("stepData=====" + stepChartBean.getChart().get(i).getStepTotal());
            }
            BarDataSet set1;
            dayBarChart.setVisibility(View.VISIBLE);
            dayStopDataTv.setVisibility(View.GONE);
            String startTime;
            String endTime;
            // The unselected range label is "00:00-23:59" in 24-hour mode and "12:00 AM-11:59 PM"
            // otherwise.
            if (isHour24 == 1) {
                startTime = StringUtils.formatStr("%02d:00", 0);
                endTime = StringUtils.formatStr("%02d:59", 23);
            } else {
                startTime = StringUtils.formatStr("%02d:00 AM", 12);
                endTime = StringUtils.formatStr("%02d:59 PM", 11);
            }
            dayChartDateTv.setText(String.format("%s-%s", startTime, endTime));
            set1 = new BarDataSet(statChartValues, "0");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#D2F1FF"));
            set1.setHighLightColor(ContextCompat.getColor(this, R.color.color_blue_9));
            set1.notifyDataSetChanged();


            IBarDataSet iBarDataSet = set1;
            BarData badarrData = new BarData(iBarDataSet);
            badarrData.setBarWidth(.3f);
            set1.setDrawValues(false);
            dayBarChart.setData(badarrData);

            dayBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e == null) {
                        return;
                    }
                    String startTime;
                    String endTime;
                    if (isHour24 == 1) {
                        startTime = StringUtils.formatStr("%02d:00", (int) e.getX());
                        endTime = StringUtils.formatStr("%02d:59", (int) e.getX());
                    } else {
                        startTime = DateShowUtils.convert24To12((int) e.getX());
                        // The end label passes minute 59 and a flag of 1 for hours 12 and later,
                        // so x=15 gives the 12-hour end of 15:59.
                        endTime = DateShowUtils.show12Time((int) e.getX(), 59, (int) e.getX() >= 12 ? 1 : 0);
                    }

                    dayChartDateTv.setText(String.format("%s-%s", startTime, endTime));
                    dayStepTv.setText(String.valueOf((int) e.getY()));
                }

                @Override
                public void onNothingSelected() {
                    String startTime;
                    String endTime;
                    if (isHour24 == 1) {
                        startTime = StringUtils.formatStr("%02d:00", 0);
                        endTime = StringUtils.formatStr("%02d:59", 23);
                    } else {
                        startTime = StringUtils.formatStr("%02d:00 AM", 12);
                        endTime = StringUtils.formatStr("%02d:59 PM", 11);
                    }
                    dayChartDateTv.setText(String.format("%s-%s", startTime, endTime));
                    dayStepTv.setText("");
                }
            });
            dayBarChart.animateY(500);
            dayBarChart.invalidate();
            // Average steps divide the day total by the number of chart items, which is the number
            // of hours returned.
            setTextData(Integer.parseInt(stepChartBean.getGeneral().getDistanceTotal()), stepChartBean.getGeneral().getStepTotal(), stepChartBean.getGeneral().getCalorieTotal(), stepChartBean.getChart().size());
        } else {
            // With no data the chart hides and zeros go to setTextData, so the summary shows "--".
            dayBarChart.setVisibility(View.GONE);
            dayStopDataTv.setVisibility(View.VISIBLE);
            dayStepTv.setText("");
            setTextData(Integer.parseInt("0"), 0, 0, 0);
        }

    }

    /**
     * Draws the network week page. A category must equal the full yyyy-MM-dd date of a week day to
     * fill its bar; unmatched days stay at zero.
     */
    private void getNetWorkWeek(StepChartBean stepChartBean, int weekIndex) {
        List<String> weekDate = Utils.getWeek2Date(weekIndex);
        String tempDate = weekDate.get(weekDate.size() - 1);
        weekDateTv.setText(weekDate.get(0).replace("-", "/") + "-" + tempDate.replace("-", "/").substring(5, tempDate.length()));
        networkHistoryRl.setVisibility(View.GONE);
        weekChartDateTv.setText("");
        // Each reload closes the per-hour list and turns the arrow back, so an old expanded day
        // never stays under a new week.
        isExpand = false;
        historyDayView.setVisibility(View.GONE);
        arrowHistoryUpImg.setRotation(isExpand ? 180 : 0);
        if (weekIndex == 0) {
            canWeekNext = false;
        } else {
            canWeekNext = true;
        }
        if (stepChartBean != null && stepChartBean.getChart().size() != 0) {
            List<BarEntry> statChartValues = new ArrayList<>();
            for (int i = 0; i < weekDate.size(); i++) {
                statChartValues.add(new BarEntry(i, 0f));
                for (int j = 0; j < stepChartBean.getChart().size(); j++) {
                    // Comparison is against every chart item, so a date that appears twice takes
                    // the last item's steps.
                    if (weekDate.get(i).equals(stepChartBean.getChart().get(j).getCategories())) {
                        LogUtils.e("stepData=====" + stepChartBean.getChart().get(j).getStepTotal());
                        statChartValues.get(i).setY(Float.parseFloat(stepChartBean.getChart().get(j).getStepTotal()));
                    }
                }
            }
            weekBarChart.setVisibility(View.VISIBLE);
            weekStopDataTv.setVisibility(View.GONE);
            BarDataSet set1;
            set1 = new BarDataSet(statChartValues, "0");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#D2F1FF"));
            set1.setHighLightColor(ContextCompat.getColor(this, R.color.color_blue_9));
            set1.notifyDataSetChanged();

            IBarDataSet iBarDataSet = set1;
            BarData badarrData = new BarData(iBarDataSet);
            badarrData.setBarWidth(.3f);
            set1.setDrawValues(false);
            weekBarChart.setData(badarrData);

            weekBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e == null) {
                        return;
                    }
                    Log.e("\u70b9\u51fb\u7684\u4e0b\u6807", "=====" + e.getX() + "=====Y====" + e.getY());

                    // The tapped date is split into year, month and day substrings, which requires
                    // the yyyy-MM-dd layout from Utils.getWeek2Date.
                    String date = weekDate.get((int) e.getX());
                    String recently = date.substring(0, 4);
                    String mouth = date.substring(5, 7);
                    String day = date.substring(8, 10);

                    // The expand handler later removes the characters 年, 月 and 日 from this text,
                    // so it parses only when the date_year, date_month and date_day strings are
                    // exactly those characters.
                    dateHistoryTv.setText(recently + getString(R.string.date_year) + mouth + getString(R.string.date_month) + day + getString(R.string.date_day));
                    networkHistoryRl.setVisibility(View.VISIBLE);

                    weekStepTv.setText(StringUtils.setStringStyle(String.valueOf((int) e.getY()), WordUtil.getString(com.brirolor.sportmodule.R.string.text_step)));
                    weekChartDateTv.setText(date);
                }

                @Override
                public void onNothingSelected() {
                    // Deselecting loads today's local hours, then clears the adapter and collapses
                    // the network history header and list.
                    getHourData(DateUtil.yyyy_MM_dd.format(new Date(System.currentTimeMillis())));
                    isExpand = false;
                    arrowHistoryUpImg.setRotation(isExpand ? 180 : 0);
                    historyDayView.setVisibility(View.GONE);
                    weekChartDateTv.setText("");
                    networkHistoryRl.setVisibility(View.GONE);
                    weekStepTv.setText("");
                    historyStepAdapter.updateClearData();
                }
            });
            weekBarChart.animateY(500);
            weekBarChart.invalidate();

            // Each load replaces this click listener. Expanding turns the header date back into
            // yyyyMMdd, adds the start and end times, and requests that day's history;
            // getStepHistory sends it to getHistoryList because this is not page 0.
            dateHistoryRl.setOnClickListener(v -> {
                if (!isExpand) {
                    isExpand = true;
                    historyDayView.setVisibility(View.VISIBLE);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    // For example, a header of yyyy年MM月dd日 becomes yyyyMMdd, then yyyyMMdd000000
                    // for the start and yyyyMMdd235959 for the end.
                    String today = dateHistoryTv.getText().toString();
                    today = today.replace("年", "");
                    today = today.replace("月", "");
                    today = today.replace("日", "");
                    today = today + "000000";
                    String today1 = dateHistoryTv.getText().toString();
                    today1 = today1.replace("年", "");
                    today1 = today1.replace("月", "");
                    today1 = today1.replace("日", "");
                    today1 = today1 + "235959";

                    try {
                        // Parse failures are only printed. The list is then shown empty with no
                        // request sent.
                        Date parse = getDateTime(today);
                        Date parse1 = getDateTime(today1);
                        getStepHistory(Integer.parseInt(String.valueOf(parse.getTime() / 1000)), Integer.parseInt(String.valueOf(parse1.getTime() / 1000)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                } else {
                    isExpand = false;
                    arrowHistoryUpImg.setRotation(0);
                    historyDayView.setVisibility(View.GONE);
                }
                arrowHistoryUpImg.setRotation(isExpand ? 180 : 0);


            });

            weekStepTv.setText("");
            // The average divides the week total by the number of returned chart items, not by
            // seven.
            setTextData(Integer.parseInt(stepChartBean.getGeneral().getDistanceTotal()), stepChartBean.getGeneral().getStepTotal(), stepChartBean.getGeneral().getCalorieTotal(), stepChartBean.getChart().size());
        } else {
            weekBarChart.setVisibility(View.GONE);
            weekStopDataTv.setVisibility(View.VISIBLE);
            weekStepTv.setText("");
            setTextData(Integer.parseInt("0"), 0, 0, 0);

        }

    }

    private void getNetWorkMonth(StepChartBean stepChartBean, int monthIndex) {
        List<String> monthDate = Utils.getMonthDate(monthIndex);
        //进行时间转换
        monthDateTv.setText(monthDate.get(0).substring(0, monthDate.get(0).length() - 3));
        // The network month page starts with no selection, the history header hidden and the
        // per-hour list collapsed.
        monthChartDateTv.setText("");
        networkHistoryRl.setVisibility(View.GONE);
        isExpand = false;
        historyDayView.setVisibility(View.GONE);
        arrowHistoryUpImg.setRotation(isExpand ? 180 : 0);
        if (monthIndex == 0) {
            canMonthNext = false;
        } else {
            canMonthNext = true;
        }
        if (stepChartBean != null && stepChartBean.getChart().size() > 0) {
            List<BarEntry> statChartValues = new ArrayList<>();
            for (int i = 0; i < monthDate.size(); i++) {

                String tempDate = monthDate.get(i);
                String s = tempDate.replace("-", "/").substring(5, tempDate.length());
                statChartValues.add(new BarEntry(i, 0f, s));

                for (int j = 0; j < stepChartBean.getChart().size(); j++) {
                    // Bars match on full yyyy-MM-dd categories. Each bar also carries an "MM/dd"
                    // label for the x-axis formatter.
                    if (monthDate.get(i).equals(stepChartBean.getChart().get(j).getCategories())) {
                        LogUtils.e("stepData=====" + stepChartBean.getChart().get(j).getStepTotal());
                        statChartValues.get(i).setY(Float.parseFloat(stepChartBean.getChart().get(j).getStepTotal()));
                    }
                }
            }
            monthBarChart.setVisibility(View.VISIBLE);
            monthStopDataTv.setVisibility(View.GONE);
            BarDataSet set1;
            set1 = new BarDataSet(statChartValues, "0");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#D2F1FF"));
            set1.setHighLightColor(ContextCompat.getColor(this, R.color.color_blue_9));
            set1.notifyDataSetChanged();

            IBarDataSet iBarDataSet = set1;
            BarData badarrData = new BarData(iBarDataSet);
            badarrData.setBarWidth(.3f);
            set1.setDrawValues(false);
            monthBarChart.setData(badarrData);
            monthBarChart.animateY(500);
            monthBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e == null) {
                        return;
                    }
                    Log.e("\u70b9\u51fb\u7684\u4e0b\u6807", "=====" + e.getX() + "=====Y====" + e.getY());
                    // Selection runs the local hour query too, which clears the local adapter in
                    // network mode. The header text is then built with literal 年, 月 and 日, which
                    // the expand handler strips again.
                    String time = monthDate.get((int) e.getX());
                    getHourData(time);
                    // The substrings assume yyyy-MM-dd, so positions 0-4, 5-7 and 8-10 give year,
                    // month and day.
                    dateHistoryTv.setText(time.substring(0, 4) + "年" + time.substring(5, 7) + "月" + time.substring(8, 10) + "日");
                    networkHistoryRl.setVisibility(View.VISIBLE);
                    monthStepTv.setText(StringUtils.setStringStyle(String.valueOf((int) e.getY()), WordUtil.getString(com.brirolor.sportmodule.R.string.text_step)));
                    monthChartDateTv.setText(time);
                }

                @Override
                public void onNothingSelected() {
                    getHourData(DateUtil.yyyy_MM_dd.format(new Date(System.currentTimeMillis())));
                    monthChartDateTv.setText("");
                    isExpand = false;
                    arrowHistoryUpImg.setRotation(isExpand ? 180 : 0);
                    historyDayView.setVisibility(View.GONE);
                    networkHistoryRl.setVisibility(View.GONE);
                    monthStepTv.setText("");
                    historyStepAdapter.updateClearData();
                }
            });
            monthBarChart.invalidate();
            // Same toggle as the week page: opening requests the header day's history, and closing
            // hides the list and resets the arrow.
            dateHistoryRl.setOnClickListener(v -> {
                if (!isExpand) {
                    isExpand = true;
                    historyDayView.setVisibility(View.VISIBLE);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    String today = dateHistoryTv.getText().toString();
                    today = today.replace("年", "");
                    today = today.replace("月", "");
                    today = today.replace("日", "");
                    today = today + "000000";
                    String today1 = dateHistoryTv.getText().toString();
                    today1 = today1.replace("年", "");
                    today1 = today1.replace("月", "");
                    today1 = today1.replace("日", "");
                    today1 = today1 + "235959";

                    try {
                        Date parse = getDateTime(today);
                        Date parse1 = getDateTime(today1);
                        getStepHistory(Integer.parseInt(String.valueOf(parse.getTime() / 1000)), Integer.parseInt(String.valueOf(parse1.getTime() / 1000)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                } else {
                    isExpand = false;
                    arrowHistoryUpImg.setRotation(0);
                    historyDayView.setVisibility(View.GONE);
                }
                arrowHistoryUpImg.setRotation(isExpand ? 180 : 0);


            });
            // The divisor is the number of chart items returned for the month.
            setTextData(Integer.parseInt(stepChartBean.getGeneral().getDistanceTotal()), stepChartBean.getGeneral().getStepTotal(), stepChartBean.getGeneral().getCalorieTotal(), stepChartBean.getChart().size());

        } else {
            // No data: hide the chart, blank the readout, and show "--" totals.
            monthBarChart.setVisibility(View.GONE);
            monthStopDataTv.setVisibility(View.VISIBLE);
            monthStepTv.setText("");
            setTextData(Integer.parseInt("0"), 0, 0, 0);
        }

    }

    /**
     * Draws the network year page: twelve monthly bars matched on yyyy-MM categories. Selecting a
     * month replaces the summary with that month's figures, and deselecting restores the year
     * totals.
     */
    private void getNetWorkYear(StepChartBean stepChartBean, int index) {
        String year = Utils.getYear(index);
        yearDateTv.setText(year);
        yearChartDateTv.setText("");
        networkHistoryRl.setVisibility(View.GONE);
        if (index == 0) {
            canYearNext = false;
        } else {
            canYearNext = true;
        }
        // An empty chart list takes the no-data branch, like a null bean.
        if (stepChartBean != null && stepChartBean.getChart().size() > 0) {
            List<BarEntry> statChartValues = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                // Month keys are zero-padded, for example i=0 builds "yyyy-01", which must equal
                // the category string exactly.
                String month = year + "-" + (i + 1 > 9 ? i + 1 : "0" + (i + 1));
                statChartValues.add(new BarEntry(i, 0f, month.replace("-", "/").substring(5)));
                for (int j = 0; j < stepChartBean.getChart().size(); j++) {
                    if (month.equals(stepChartBean.getChart().get(j).getCategories())) {
                        LogUtils.e("stepData=====" + stepChartBean.getChart().get(j).getStepTotal());
                        statChartValues.get(i).setY(Float.parseFloat(stepChartBean.getChart().get(j).getStepTotal()));
                    }
                }
            }
            BarDataSet set1;
            set1 = new BarDataSet(statChartValues, "");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#D2F1FF"));
            set1.setHighLightColor(ContextCompat.getColor(this, R.color.color_blue_9));
            set1.notifyDataSetChanged();

            IBarDataSet iBarDataSet = set1;
            BarData badarrData = new BarData(iBarDataSet);
            badarrData.setBarWidth(.3f);
            set1.setDrawValues(false);
            yearBarChart.setData(badarrData);
            yearBarChart.animateY(500);

            yearBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // x is 0-based, so adding 1 gives the calendar month, for example x=4 gives 5,
                    // padded to "05" for matching.
                    int position = (int) e.getX() + 1;
                    int yearPosi = 0;
                    // Only bars with steps react. Tapping an empty month changes nothing on
                    // screen.
                    if (e.getY() > 0) {
                        // 分类中的月份带前导零，如 "05"
                        String monthText = position > 9 ? String.valueOf(position) : "0" + position;
                        // Finds the chart item whose category from index 5 equals the padded
                        // month. If none matches, yearPosi stays 0 and the first item is shown.
                        for (int i = 0; i < stepChartBean.getChart().size(); i++) {
                            String result = stepChartBean.getChart().get(i).getCategories().substring(5);
                            if (result.equals(monthText)) {
                                yearPosi = i;
                                break;
                            }
                        }
                        // The readout uses the server's per-month step average. The totals use
                        // that month's own step, calorie and distance strings.
                        yearStepTv.setText(StringUtils.setStringStyle(String.valueOf(stepChartBean.getChart().get(yearPosi).getStepAvg()), WordUtil.getString(com.brirolor.sportmodule.R.string.text_step)));
                        totalStepTv.setText(stepChartBean.getChart().get(yearPosi).getStepTotal());
                        totalBurnedTv.setText(StringUtils.formatStr("%.2f", Double.parseDouble(stepChartBean.getChart().get(yearPosi).getCalorieTotal()) / 1000));
                        // Distance strings lose ".00" before parsing and are divided by 1000, with
                        // the 0.621 factor when not metric, for example "12500.00" gives "12.50".
                        totalDistanceTv.setText(StringUtils.formatStr("%.2f", AppConfig.getInstance().isMetric() ? Double.parseDouble(stepChartBean.getChart().get(yearPosi).getDistanceTotal().replace(".00", "")) / 1000 : Double.parseDouble(stepChartBean.getChart().get(yearPosi).getDistanceTotal().replace(".00", "")) / 1000 * 0.621));
                        averPaceTv.setText(String.valueOf(stepChartBean.getChart().get(yearPosi).getStepAvg()));
                        yearChartDateTv.setText(String.format("%s月", position < 10 ? "0" + position : position));
                    }

                }

                @Override
                public void onNothingSelected() {

                    // Deselecting puts back the year-wide totals and the server's average from the
                    // general block.
                    totalStepTv.setText(String.valueOf(stepChartBean.getGeneral().getStepTotal()));
                    totalBurnedTv.setText(StringUtils.formatStr("%.2f", stepChartBean.getGeneral().getCalorieTotal() / 1000F));
                    totalDistanceTv.setText(String.valueOf((Float.parseFloat(stepChartBean.getGeneral().getDistanceTotal()) / 1000)));
                    averPaceTv.setText(String.valueOf(stepChartBean.getGeneral().getStepAvg()));
                    yearStepTv.setText("");
                }
            });
            yearBarChart.invalidate();
            // Unlike the other pages, the year average divides by the server's getStepCount value,
            // not by the number of chart items.
            setTextData(Integer.parseInt(stepChartBean.getGeneral().getDistanceTotal()), stepChartBean.getGeneral().getStepTotal(), stepChartBean.getGeneral().getCalorieTotal(), stepChartBean.getGeneral().getStepCount());
            yearBarChart.setVisibility(View.VISIBLE);
            yearStopDataTv.setVisibility(View.GONE);
        } else {
            yearBarChart.setVisibility(View.GONE);
            yearStopDataTv.setVisibility(View.VISIBLE);
            yearStepTv.setText("");
            setTextData(Integer.parseInt("0"), 0, 0, 0);
        }

    }

    /**
     * Builds the network day page's hour list from raw history records. Records are grouped by the
     * local hour of insertTime and shown in historyDayView; getStepHistory calls this only when
     * page 0 is current.
     */
    private void getDayHistoryList(StepHistoryBean stepHistoryBean) {
        DateUtil.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), dayIndex)).equals(
                DateUtil.yyyy_MM_dd.format(new Date(System.currentTimeMillis())));
        Calendar c = Calendar.getInstance();
        Calendar cEnd = Calendar.getInstance();
        // Sorting by insertTime ascending keeps records in time order within each hour. The
        // comparator subtracts ints, which stays correct while times are epoch seconds of similar
        // size.
        Collections.sort(stepHistoryBean.getData(),
                (p1, p2) -> p1.getInsertTime() - p2.getInsertTime());
        hourStepList.clear();
        // An empty data list hides historyDayView and leaves the adapter with its previous rows.
        if (stepHistoryBean != null && stepHistoryBean.getData().size() > 0) {
            historyDayView.setVisibility(View.VISIBLE);
            // For each hour 0 to 23, every record is scanned, which gives 24×n checks and emits
            // records grouped by hour. A record whose hour is 7 is added during pass 7.
            for (int i = 0; i < 24; i++) {
                for (int j = 0; j < stepHistoryBean.getData().size(); j++) {
                    Date date = new Date();
                    date.setTime(stepHistoryBean.getData().get(j).getInsertTime() * 1000L);
                    c.setTime(date);
                    int time = c.get(Calendar.HOUR_OF_DAY);

                    Date dateEnd = new Date();
                    dateEnd.setTime(stepHistoryBean.getData().get(stepHistoryBean.getData().size() - 1).getInsertTime() * 1000L);
                    cEnd.setTime(dateEnd);
                    int timeEnd = cEnd.get(Calendar.HOUR_OF_DAY);
                    if (i == time) {
                        int cal = stepHistoryBean.getData().get(j).getCalorie();
                        // Distance arrives as text. Removing ".00" lets "1234.00" parse as 1234;
                        // any other decimal part would make Integer.parseInt throw.
                        String dis = stepHistoryBean.getData().get(j).getDistance().replace(".00", "");
                        int step = stepHistoryBean.getData().get(j).getStep();
                        hourStepList.add(new StepHourData(time, cal, Integer.parseInt(dis), step));

                    }
                }
            }
            historyNetWorkStepAdapter.updateData(hourStepList);
            historyNetWorkStepAdapter.notifyDataSetChanged();
        } else {
            historyDayView.setVisibility(View.GONE);
        }
    }

    /**
     * Same hour grouping as getDayHistoryList, used for week and month expansions. It toggles
     * networkHistoryRl instead of the list view itself.
     */
    private void getHistoryList(StepHistoryBean stepHistoryBean) {
        Collections.sort(stepHistoryBean.getData(),
                (p1, p2) -> p1.getInsertTime() - p2.getInsertTime());
        hourStepList.clear();
        Calendar c = Calendar.getInstance();
        Calendar cEnd = Calendar.getInstance();
        // If no records come back, the whole history header is hidden, not just the list under it.
        if (stepHistoryBean != null && stepHistoryBean.getData().size() > 0) {
            // The caller already showed historyDayView; this keeps the header visible while the
            // adapter refills.
            networkHistoryRl.setVisibility(View.VISIBLE);
            for (int i = 0; i < 24; i++) {

                for (int j = 0; j < stepHistoryBean.getData().size(); j++) {
                    Date date = new Date();
                    date.setTime(stepHistoryBean.getData().get(j).getInsertTime() * 1000L);
                    c.setTime(date);
                    int time = c.get(Calendar.HOUR_OF_DAY);

                    Date dateEnd = new Date();
                    dateEnd.setTime(stepHistoryBean.getData().get(stepHistoryBean.getData().size() - 1).getInsertTime() * 1000L);

                    cEnd.setTime(dateEnd);
                    int timeEnd = cEnd.get(Calendar.HOUR_OF_DAY);
                    if (i == time) {
                        hourStepList.add(new StepHourData(time, stepHistoryBean.getData().get(j).getCalorie(), Integer.parseInt(stepHistoryBean.getData().get(j).getDistance().replace(".00", "")), stepHistoryBean.getData().get(j).getStep()));
                    }
                }
            }
            historyNetWorkStepAdapter.updateData(hourStepList);
            historyNetWorkStepAdapter.notifyDataSetChanged();
        } else {
            networkHistoryRl.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the four summary fields from server totals. A zero step total shows "--" everywhere
     * instead of numbers.
     */
    private void setTextData(int distance, int stepTotal, int calorie, int dataSize) {
        if (stepTotal != 0) {
            // String.format uses the default locale, so the decimal separator follows the device.
            // For example 5400 gives 5.40, or 3.35 when not metric.
            totalDistanceTv.setText(String.format("%.2f", AppConfig.getInstance().isMetric() ? distance / 1000.0 : distance / 1000.0 * 0.621));
            totalBurnedTv.setText(String.format("%.2f", (float) calorie / 1000));
            totalStepTv.setText(String.valueOf(stepTotal));
            // dataSize must be non-zero whenever stepTotal is, because int division by zero
            // throws. For example 12000 steps over 8 items gives 1500.
            averPaceTv.setText(String.valueOf(stepTotal / dataSize));
        } else {
            // Server zero totals print placeholders, while the local pages print "0" in the same
            // case.
            totalDistanceTv.setText("--");
            totalBurnedTv.setText("--");
            totalStepTv.setText("--");
            averPaceTv.setText("--");
        }
    }

    /**
     * Whole days between two dates, truncated toward zero. With now at 15:00 and end at midnight
     * three days earlier, the difference of -3.625 days gives -3, a valid dayIndex.
     */
    public static int getDiffDays(Date start, Date end) {
        if (start == null || end == null) {
            throw new IllegalArgumentException("getDiffDays param is null!");
        }
        // Milliseconds are divided by 86,400,000, so a gap of under one day, even negative, counts
        // as 0.
        long diff = (end.getTime() - start.getTime())
                / (1000 * 60 * 60 * 24);
        return new Long(diff).intValue();
    }


    /**
     * 设置日历弹窗
     */
    private void setCalenderDialog() {
        // Opens a full-screen, focusable calendar popup over the dimmed window. The chosen date
        // becomes an offset for whichever page is showing, which is reloaded from the active
        // source.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_calender, null);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Dims the window to half opacity; the dismiss listener sets it back to 1.0.
        backgroundAlpha(0.5f);
        String format = DateUtil.yyyy_MM_dd.format(new Date());
        DialogCalendar calendar = (DialogCalendar) view.findViewById(R.id.calendar);
        calendar.setDate(format);
        // The calendar starts on today in yyyy-MM-dd form and is set to type 1.
        calendar.setType(1);
        LinearLayout downLl = (LinearLayout) view.findViewById(R.id.down_ll);
        calendar.setOnDateSelected(new DialogCalendar.OnDateSelected() {
            @Override
            public void selected(String date) {


                // The current page decides how the picked yyyy-MM-dd date becomes an offset: days
                // for day, a Sunday-to-Sunday gap for week, months for month, and years for year.
                int index = viewPager.getCurrentItem();
                switch (index) {
                    case 0:
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date1 = new Date();
                        Date date2 = null;
                        try {
                            // If parsing fails, date2 is null and getDiffDays throws
                            // IllegalArgumentException. Otherwise the day gap from now becomes
                            // dayIndex.
                            date2 = sdf.parse(date);
                        } catch (
                                ParseException e) {
                            e.printStackTrace();
                        }
                        //能偶传入两个时间，进行返回整数差
                        dayIndex = getDiffDays(date1, date2);
                        if (localOrCloud != 2) {
                            getDay(dayIndex);
                        } else {
                            getDayNetWork(dayIndex);
                        }

                        break;
                    case 1:
                        if (localOrCloud != 2) {
                            // Both dates are moved to the Sunday starting their week, so weekIndex
                            // is a multiple of 7, for example -14 for two weeks back.
                            Date todayDate = getWeekSunday(DateUtil.yyyy_MM_dd.format(new Date()));
                            Date selectDate = getWeekSunday(date);
                            weekIndex = getDiffDays(todayDate, selectDate);
                            getWeek(weekIndex);
                        } else {
                            Date todayDate = getWeekSunday(DateUtil.yyyy_MM_dd.format(new Date()));
                            Date selectDate = getWeekSunday(date);
                            weekIndex = getDiffDays(todayDate, selectDate);
                            getWeekNetWork(weekIndex);
                        }

                        break;
                    case 2:
                        // Converts the picked month into a month offset. The day part dayIndex2 is
                        // read but not used below.
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM");
                        int pickedYear = Integer.parseInt(date.substring(0, 4));
                        int nowYear = Integer.parseInt(sdf2.format(new Date()).substring(0, 4));

                        int monIndex1 = Integer.parseInt(sdf2.format(new Date()).substring(5, 7));
                        int monIndex2 = Integer.parseInt(date.substring(5, 7));
                        int dayIndex2 = Integer.parseInt(date.substring(8, 10));

                        // distanceY is the number of calendar years back from now, 0 for the
                        // current year.
                        int distanceY = (nowYear - pickedYear);
                        int getMonthIndex2 = monIndex2;
                        if (pickedYear != nowYear) {
                            // Subtracting 12 per year back gives the same count as the formula
                            // that follows. With the current month 3 and November picked one year
                            // back, 11 − 12 − 3 gives −4.
                            getMonthIndex2 = monIndex2 - 12 - (12 * (distanceY - 1));
                        }
                        // For the current year this is just the month difference, for example
                        // picking month 1 in month 5 gives −4.
                        monthIndex = getMonthIndex2 - monIndex1;
                        if (localOrCloud != 2) {
                            getMonth(monthIndex);
                        } else {
                            getMonthNetWork(monthIndex);
                        }

                        break;
                    case 3:
                        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM");
                        int pickedYear1 = Integer.parseInt(date.substring(0, 4));
                        int nowYear1 = Integer.parseInt(sdf3.format(new Date()).substring(0, 4));

                        int monIndex4 = Integer.parseInt(sdf3.format(new Date()).substring(5, 7));

                        // Only the year part matters here, for example a date two years back gives
                        // −2.
                        yearIndex = pickedYear1 - nowYear1;
                        if (localOrCloud != 2) {
                            getYear(yearIndex);
                        } else {
                            getYearNetWork(yearIndex);
                        }
                        break;
                }
                // Dismissing fires the dismiss listener, which restores full window opacity.
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        downLl.setOnClickListener(v -> popupWindow.dismiss());
        // Anchored to the title bar with bottom gravity; at full size it covers the screen.
        popupWindow.showAtLocation(tbTitle, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window (0.0 transparent to 1.0 opaque) to dim it
        // behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Returns the Sunday that starts the week of a yyyy-MM-dd date, with the time of day from
     * parsing kept at midnight.
     */
    private Date getWeekSunday(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        // Adding 0 days leaves the calendar unchanged.
        cal.add(Calendar.DATE, 0);
        // Setting SUNDAY as first day doesn't change DAY_OF_WEEK values, which are always 1 for
        // Sunday through 7 for Saturday.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        // Subtracts DAY_OF_WEEK − 1 days, so Wednesday (4) goes back 3 and Sunday stays.
        // Saturday's special case 6 equals 7 − 1, the same result.
        cal.add(Calendar.DATE, -(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 6 : cal.get(Calendar.DAY_OF_WEEK) - 1));
        return cal.getTime();
    }

    /**
     * 获取步数历史记录
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void getStepHistory(int startTime, int endTime) {
        // The loading dialog can't be cancelled; both the success and error callbacks dismiss it.
        mTipDialog.show();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = deviceBean != null ? deviceBean.getMac() : "";
        // Starts from the shared public query map, then adds the auth code, device MAC and
        // epoch-second range.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("device_mac", mac);
        map.put("start_time", String.valueOf(startTime));
        map.put("end_time", String.valueOf(endTime));
        // The signature is computed over the map before "sign" is added, so it covers every other
        // parameter. Adding parameters after this line would leave them unsigned.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        // The response is routed by the page showing when it arrives: page 0 fills the day list,
        // any other page fills the expandable history list. A null bean is ignored.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthStepGetHistory(map), stepHistoryBean -> {
            mTipDialog.dismiss();
            if (stepHistoryBean != null) {
                if (viewPager.getCurrentItem() == 0) {
                    getDayHistoryList(stepHistoryBean);
                } else {
                    getHistoryList(stepHistoryBean);
                }

            }
        }, throwable -> {
            mTipDialog.dismiss();
        });
    }

    /**
     * Last chart response received. The renderers take it as a parameter, and the year selection
     * listeners keep the bean they were created with.
     */
    private StepChartBean stepChartBean;

    /**
     * 获取指定时间范围内步数表
     *
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param groupType  分组方式 : 1=日， 2 = 周， 3=月
     * @param pageOffset 当前页面的日期偏移量
     */
    private void getStepChart(int startTime, int endTime, int groupType, int pageOffset) {
        // Same signing order as getStepHistory, plus group_type, which the server uses to group
        // the range by hour, day or month.
        mTipDialog.show();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = deviceBean != null ? deviceBean.getMac() : "";
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("device_mac", mac);
        map.put("start_time", String.valueOf(startTime));
        map.put("end_time", String.valueOf(endTime));
        // Group 1 draws the day page and group 3 the year page directly. Group 2 serves both week
        // and month, so the current page picks the renderer.
        map.put("group_type", String.valueOf(groupType));
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        // The response replaces the stored bean before drawing, and pageOffset goes with it so the
        // page is labelled with the offset that was requested.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthStepGetChart(map), stepChartBean -> {
            mTipDialog.dismiss();
            if (stepChartBean != null) {
                this.stepChartBean = stepChartBean;
                if (groupType == 1) {
                    getNetWorkDay(this.stepChartBean, pageOffset);
                } else if (groupType == 2) {
                    // If the user has left the week and month pages before a group 2 response
                    // arrives, neither branch runs and the data is dropped.
                    if (viewPager.getCurrentItem() == 1) {
                        getNetWorkWeek(this.stepChartBean, pageOffset);
                    } else if (viewPager.getCurrentItem() == 2) {
                        getNetWorkMonth(this.stepChartBean, pageOffset);
                    }
                } else if (groupType == 3) {
                    getNetWorkYear(this.stepChartBean, pageOffset);
                }
            }
        }, throwable -> {
            mTipDialog.dismiss();
        });
    }

    /**
     * Requests the account's device list once from init. Entries with non-empty names fill
     * deviceListBeans, and then the picker view is inflated and set up.
     */
    private void getDeviceList() {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = deviceBean != null ? deviceBean.getMac() : "";
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        // Empty mac and model values are sent as filters, and they are included in the signature
        // like every other key.
        map.put("mac", "");
        map.put("model", "");
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDevicesList(map), stepDeviceList -> {
            if (stepDeviceList != null) {
                for (int i = 0; i < stepDeviceList.size(); i++) {
                    // A name of "" marks an entry to skip. Kept entries stay in server order, and
                    // that order becomes the picker order.
                    if (!stepDeviceList.get(i).getName().equals("")) {
                        deviceListBeans.add(stepDeviceList.get(i));
                    }
                }
                // The picker view exists only after a successful response. Until then the
                // data-source click handler returns early.
                ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
                initRingAndTypeView();
            }
        }, throwable -> {
            Log.e("getDevice", "=====" + throwable.toString());
        });
    }

    /**
     * Binds the picker's title, wheel and buttons, then copies device names into typeList in list
     * order so wheel positions match deviceListBeans.
     */
    private void initRingAndTypeView() {
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        // Divider colour 0 is fully transparent, which hides the wheel's divider lines.
        ringTypeLoop.setDividerColor(0);
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.normal_textColor_light));
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        // Confirm does nothing when no device is listed. Otherwise it uses dataMode to pick the
        // device.
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {
            if (deviceListBeans.isEmpty()) {
                return;
            }
            // The chosen MAC and name are copied into the saved device and written back to
            // preferences, so later requests here and elsewhere use that device. With no saved
            // device, only the refresh happens.
            if (deviceBean != null) {
                deviceBean.setMac(deviceListBeans.get(dataMode).getMac());
                deviceBean.setName(deviceListBeans.get(dataMode).getName());
                SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                deviceNameTv.setText(deviceBean.getName());
            }
            // Reloads the current page from the network at offset 0 for the newly chosen MAC.
            refreshData();
            bottomSheetDialog.dismiss();
        });
        // Running this more than once would append the names again, because typeList is never
        // cleared; getDeviceList calls it once.
        for (int i = 0; i < deviceListBeans.size(); i++) {
            typeList.add(deviceListBeans.get(i).getName());
        }
    }

    /**
     * Reloads the visible page at offset 0 through the network methods only. It is reached solely
     * from the device picker, which exists in network mode.
     */
    private void refreshData() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                getDayNetWork(0);
                break;
            case 1:
                getWeekNetWork(0);
                break;
            case 2:
                getMonthNetWork(0);
                break;
            case 3:
                getYearNetWork(0);
                break;
            default:
                break;
        }
    }


}
