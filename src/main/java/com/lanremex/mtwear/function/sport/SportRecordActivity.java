/*
 * Shows a sport record page: today's steps against the step target, overall totals per sport
 * category, a distance badge and a weekly distance bar chart. beforeContent picks a dark or light
 * theme from the skin setting, bindView looks up the views and routes their clicks to
 * onViewClicked, and init fills them from shared preferences and the database managers. init and
 * initBarChart read the fields set by bindView and the skinType set by beforeContent, so both of
 * those must run first. The chart's x-axis labels are read back from each entry's data string,
 * which ties initBarChart's formatter to the entry order built in init.
 */
package com.lanremex.mtwear.function.sport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportStatisticsBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.TypefaceUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CircleProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Description:运动记录
 */
public class SportRecordActivity  extends BaseActivity {

    private TitleBar titleBar;
    private TextView todayStepTv;
    private TextView totalDistanceTv;
    private TextView totalTimesTv;
    private TextView totalBurnedTv;
    private TextView totalDurationTv;

    private CircleProgressView stepProgressView;
    private TextView stepAimTv;
    private TextView walkingTotalDistanceTv;
    private TextView walkingFarthestTv;
    private TextView runTotalDistanceTv;
    private TextView runFarthestTv;
    private TextView cyclingTotalDistanceTv;
    private TextView cyclingFarthestTv;
    private BarChart walkingBarChart;

    private TextView indoorTotalDistanceTv;
    private TextView indoorFarthestTv;

    private ImageView badgeImg;

    private View mSportRecordWeeklyTv;//周历史
    private View mSportRecordStatisticsTv;// 运动统计
    private View mSportRecordTodayStepRl;//今日步数
    private View mSportRecordWalkingLl;
    private View mSportRecordRunLl;
    private View mSportRecordCyclingLl;
    private View mSportRecordIndoorLl;

    /**
     * Skin setting: 0 selects the dark look, any other value the light one; read once in
     * beforeContent and reused by initColor, init and initBarChart.
     */
    private int skinType = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_record;
    }

    /**
     * The theme is chosen here because setTheme only affects views inflated after it is called.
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
     * Returns a color resource id, not a color value, so the page background matches the skin.
     */
    @Override
    public int initColor(){
        if (skinType == 0){
            return R.color.bg_page_main;
        }else {
            return R.color.bg_history_all_light;
        }

    }
    @Override
    protected void init() {
        // Only skin 1 on API 23 and later gets the light status bar flag, which draws dark status
        // icons over the light background.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置状态栏底色白色
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        titleBar.setTitle(R.string.sport_record_title,skinType == 0 ? Color.WHITE :getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back :R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        TypefaceUtils.setNumTypeface(totalDistanceTv, totalTimesTv, totalBurnedTv, totalDurationTv, todayStepTv, walkingTotalDistanceTv, walkingFarthestTv,
                runTotalDistanceTv, runFarthestTv, cyclingTotalDistanceTv, cyclingFarthestTv, indoorTotalDistanceTv, indoorFarthestTv);

        initBarChart();

        // Falls back to 5000 when no target is saved; the value is both the shown aim and the
        // maximum of the progress ring.
        int targetStep = (int) SpUtils.getData("step_target", 5 * 1000);
        stepAimTv.setText(String.valueOf(targetStep));



        // 日记录数据
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // With no stored device info the query runs with an empty MAC string.
        String deviceMac = "";
        if (null != deviceBean){
            deviceMac = deviceBean.getMac();
        }
        StepDataBean stepDataBean = DataManagerFactory.getInstance().getStepManager()
                .queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), StringUtils.yyyy_MM_dd.format(System.currentTimeMillis()), deviceMac);
        // If there is no record for today or it has no hourly data, the step text and progress
        // ring keep their layout defaults.
        if (null != stepDataBean && null != stepDataBean.getHourData() && stepDataBean.getHourData().size() > 0) {
            int todayStep = 0; //今天总步数
            // Today's total is the sum of the hourly buckets, e.g. hours of 1200, 0 and 800 steps
            // give 2000.
            for (StepHourData stepHourData : stepDataBean.getHourData()) {
                todayStep += stepHourData.getStep();
            }
            todayStepTv.setText(String.valueOf(todayStep));
            stepProgressView.setData(targetStep, todayStep);
        }

        // 运动总计
        double lastTotalDistance = 0;
        List<SportStatisticsBean> statisticsBeanList = DataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        if (null != statisticsBeanList && statisticsBeanList.size() > 0) {
            // 总计
            SportStatisticsBean totalSportBean = statisticsBeanList.get(0);
            // Kept for the badge choice below; it stays 0 when there are no statistics, which
            // yields the elementary badge.
            lastTotalDistance = totalSportBean.getDistance();
            // Distance is divided by 1000 and shown with two decimals, e.g. 12340 gives "12.34";
            // zero skips formatting and shows "0.00".
            totalDistanceTv.setText(totalSportBean.getDistance() == 0 ? "0.00" : Utils.getDecimalFormat("0.00").format(totalSportBean.getDistance() / 1000d));
            totalTimesTv.setText(String.valueOf(totalSportBean.getSportTimes()));
            totalBurnedTv.setText(String.valueOf(totalSportBean.getCalorie()));
            // Duration is divided by 3600, e.g. 5400 gives "1.50"; zero shows "0" rather than
            // "0.00", unlike the distance fields.
            totalDurationTv.setText(totalSportBean.getDuration() == 0 ? "0" : Utils.getDecimalFormat("0.00").format(totalSportBean.getDuration() / 3600d));

            // 分类-步行
            walkingTotalDistanceTv.setText(totalSportBean.getWalkingDistance() == 0 ? "0.00" : Utils.getDecimalFormat("0.00").format(totalSportBean.getWalkingDistance() / 1000d));
            walkingFarthestTv.setText(totalSportBean.getWalkingFarthestDistance() == 0 ? "0.00" : Utils.getDecimalFormat("0.00").format(totalSportBean.getWalkingFarthestDistance() / 1000d));

            // 分类-跑步
            runTotalDistanceTv.setText(totalSportBean.getRunDistance() == 0 ? "0.00" : Utils.getDecimalFormat("0.00").format(totalSportBean.getRunDistance() / 1000d));
            runFarthestTv.setText(totalSportBean.getRunFarthestDistance() == 0 ? "0.00" : Utils.getDecimalFormat("0.00").format(totalSportBean.getRunFarthestDistance() / 1000d));

            // 分类-骑行
            cyclingTotalDistanceTv.setText(totalSportBean.getCyclingDistance() == 0 ? "0.00" : Utils.getDecimalFormat("0.00").format(totalSportBean.getCyclingDistance() / 1000d));
            cyclingFarthestTv.setText(totalSportBean.getCyclingFarthestDistance() == 0 ? "0.00" : Utils.getDecimalFormat("0.00").format(totalSportBean.getCyclingFarthestDistance() / 1000d));

            // 分类-室内跑
            indoorTotalDistanceTv.setText(totalSportBean.getIndoorDistance() == 0 ? "0.00" : Utils.getDecimalFormat("0.00").format(totalSportBean.getIndoorDistance() / 1000d));
            indoorFarthestTv.setText(totalSportBean.getIndoorFarthestDistance() == 0 ? "0.00" : Utils.getDecimalFormat("0.00").format(totalSportBean.getIndoorFarthestDistance() / 1000d));
        }

        // Both branches use the same thresholds; only the image set differs, with the "_f" set
        // used for any non-Chinese system language.
        if(PhoneDeviceUtil.getSystemLanguage().contains("zh")){ //中文徽章
            // Thresholds apply to the total distance divided by 1000: for example 450000 gives
            // 450, which is not below 300 but is below 800, so the intermediate badge is shown.
            if (lastTotalDistance / 1000 < 300) { //初等探险家
                badgeImg.setImageResource(R.mipmap.sport_record_badge_elementary);
            } else if (lastTotalDistance / 1000 < 800) { //中等探险家
                badgeImg.setImageResource(R.mipmap.sport_record_badge_intermediate);
            } else {//高级探险家
                badgeImg.setImageResource(R.mipmap.sport_record_badge_advanced);
            }
        }else{ //英文徽章
            if (lastTotalDistance / 1000 < 300) { //初等探险家
                badgeImg.setImageResource(R.mipmap.sport_record_badge_elementary_f);
            } else if (lastTotalDistance / 1000 < 800) { //中等探险家
                badgeImg.setImageResource(R.mipmap.sport_record_badge_intermediate_f);
            } else {//高级探险家
                badgeImg.setImageResource(R.mipmap.sport_record_badge_advanced_f);
            }
        }


        // Maps Calendar's Sunday-first numbering to Monday = 1 through Sunday = 7, e.g. Wednesday
        // (4) becomes 3.
        int date = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        if (date == 0) {
            date = 7;
        }
        List<String> last4WeekDate = Utils.getLast4WeekDate();
        // Accumulates distance, not steps, across dates until a bar is emitted, then resets to 0.
        double weekStep = 0;
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < last4WeekDate.size(); i++) {
            // Mode 0 is the same mode the walking row passes to ModeRecordActivity.
            List<SportDataBean> sportDataList = DataManagerFactory.getInstance().getSportDataManager().queryByDateAndMode(
                    AppConfig.getInstance().getLoginInfo().getUid(), last4WeekDate.get(i), 0);
            if (null != sportDataList) {
                for (SportDataBean sportDataBean : sportDataList) {
                    weekStep += sportDataBean.getDistance();
                }
            }

            // The index equal to date - 1 closes the current week's bar at x = 3 with a blank
            // label.
            if (i == date - 1) { //当前日期
                BarEntry barEntry = new BarEntry(3, (float) (weekStep / 1000d), " ");
                entries.add(barEntry);
                weekStep = 0;
            } else if ((i - date + 1) % 7 == 0) {
                String[] splDates = last4WeekDate.get(i).split("-");
                BarEntry barEntry = new BarEntry(3 - ((i - date + 1) / 7), (float) (weekStep / 1000d), splDates[1] + "/" + splDates[2]);
                entries.add(barEntry);
                weekStep = 0;
            }


        }

        // Entries were added from x = 3 downwards; reversing them makes each entry's list index
        // equal its x value, which the x-axis formatter relies on when it looks entries up by
        // index.
        Collections.reverse(entries);

        //设置数据
        BarDataSet stepBarDataSet = new BarDataSet(entries, "");
        stepBarDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        stepBarDataSet.setColor(Color.parseColor("#f9686d"));

        BarData stepBarData = new BarData(stepBarDataSet);
        stepBarData.setDrawValues(false);
        // Bars sit at consecutive integer x values, so a width of 0.3 leaves gaps between them.
        stepBarData.setBarWidth(0.3f);
        walkingBarChart.setData(stepBarData);

        // Redraws the chart with the new data.
        walkingBarChart.invalidate();
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        totalDistanceTv = findViewById(R.id.sport_record_total_distance_tv);
        totalTimesTv = findViewById(R.id.sport_record_total_times_tv);
        totalBurnedTv = findViewById(R.id.sport_record_total_burned_tv);
        totalDurationTv = findViewById(R.id.sport_record_total_duration_tv);
        todayStepTv = findViewById(R.id.sport_record_today_step_tv);
        stepProgressView = findViewById(R.id.sport_record_step_progress_view);
        stepAimTv = findViewById(R.id.sport_record_step_aim_tv);
        walkingTotalDistanceTv = findViewById(R.id.sport_record_walking_total_distance_tv);
        walkingFarthestTv = findViewById(R.id.sport_record_walking_farthest_tv);
        runTotalDistanceTv = findViewById(R.id.sport_record_run_total_distance_tv);
        runFarthestTv = findViewById(R.id.sport_record_run_farthest_tv);
        cyclingTotalDistanceTv = findViewById(R.id.sport_record_cycling_total_distance_tv);
        cyclingFarthestTv = findViewById(R.id.sport_record_cycling_farthest_tv);
        walkingBarChart = findViewById(R.id.sport_record_walking_bar_chart);
        indoorTotalDistanceTv = findViewById(R.id.sport_record_indoor_total_distance_tv);
        indoorFarthestTv = findViewById(R.id.sport_record_indoor_farthest_tv);
        badgeImg = findViewById(R.id.sport_record_badge_img);

        mSportRecordStatisticsTv = findViewById(R.id.sport_record_statistics_tv);
        mSportRecordWeeklyTv = findViewById(R.id.sport_record_weekly_tv);
        mSportRecordTodayStepRl = findViewById(R.id.sport_record_today_step_rl);
        mSportRecordWalkingLl = findViewById(R.id.sport_record_walking_ll);
        mSportRecordRunLl = findViewById(R.id.sport_record_run_ll);
        mSportRecordCyclingLl = findViewById(R.id.sport_record_cycling_ll);
        mSportRecordIndoorLl = findViewById(R.id.sport_record_indoor_ll);
        // Every clickable area shares one handler that switches on the view id.
        mSportRecordStatisticsTv.setOnClickListener(v -> onViewClicked(v));
        mSportRecordWeeklyTv.setOnClickListener(v -> onViewClicked(v));
        mSportRecordTodayStepRl.setOnClickListener(v -> onViewClicked(v));
        mSportRecordWalkingLl.setOnClickListener(v -> onViewClicked(v));
        mSportRecordRunLl.setOnClickListener(v -> onViewClicked(v));
        mSportRecordCyclingLl.setOnClickListener(v -> onViewClicked(v));
        mSportRecordIndoorLl.setOnClickListener(v -> onViewClicked(v));
    }

    /**
     * Configures the static chart look; the x-axis formatter only works once init has set data
     * with at least one data set.
     */
    private void initBarChart() {
        walkingBarChart.getDescription().setEnabled(false);
        //是否可以触摸
        walkingBarChart.setTouchEnabled(false);
        Legend legend = walkingBarChart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = walkingBarChart.getXAxis();
        xAxis.setTextSize(8);
        xAxis.setTextColor(skinType == 0 ? Color.WHITE :getResources().getColor(R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(4);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Uses the axis value as an index into the first data set and returns that entry's
                // label string, so x values must be 0-based list positions.
                return (String) walkingBarChart.getBarData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            }
        });
        YAxis yAxis = walkingBarChart.getAxisLeft();
        // Forces exactly four evenly spaced grid lines from a minimum of 0, with the labels
        // themselves hidden.
        yAxis.setLabelCount(4, true);
        yAxis.setDrawGridLines(true);
        yAxis.setAxisMinimum(0);
        yAxis.setGridColor(getResources().getColor(R.color.text_light));
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);

        walkingBarChart.getAxisRight().setEnabled(false);



    }

    private void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.sport_record_statistics_tv://运动统计
                startActivity(new Intent(this, SportStatisticsActivity.class));
                break;
            case R.id.sport_record_weekly_tv://周历史
                // Opens the same statistics screen as the statistics entry but passes isScroll =
                // true.
                intent = new Intent(this, SportStatisticsActivity.class);
                intent.putExtra("isScroll", true);
                startActivity(intent);
                break;
            case R.id.sport_record_today_step_rl://今日步数
                startActivity(new Intent(this, HistoryOfStepActivity.class));
                break;
            case R.id.sport_record_walking_ll://步行
                // Mode codes passed on: walking 0, running 1, indoor running 2, cycling 3; the
                // cycling and indoor codes do not follow the on-screen order.
                intent = new Intent(this, ModeRecordActivity.class);
                intent.putExtra("sportMode", 0);
                startActivity(intent);
                break;
            case R.id.sport_record_run_ll://跑步
                intent = new Intent(this, ModeRecordActivity.class);
                intent.putExtra("sportMode", 1);
                startActivity(intent);
                break;
            case R.id.sport_record_cycling_ll://骑行
                intent = new Intent(this, ModeRecordActivity.class);
                intent.putExtra("sportMode", 3);
                startActivity(intent);
                break;
            case R.id.sport_record_indoor_ll://室内跑
                intent = new Intent(this, ModeRecordActivity.class);
                intent.putExtra("sportMode", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
