/*
 * Shows one day's sleep history as a pie chart and two sets of time texts, one for a card layout
 * and one for a list layout. The day shown is kept only as yyyy-MM-dd text in tvDate. The arrows
 * and the calendar change it and then call updateDate. updateDate shifts that text by dateIndex,
 * queries the stored sleep results for the logged-in user, that day and the saved device, sums
 * deep, light and awake time, and fills the chart and texts. skinType is read in beforeContent and
 * picks the theme, colors and tints for everything after it.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinType;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.ImageTintUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.calendar.MyCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOfSleepActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    private TitleBar tb_title;
    private ImageView right_data_iv;

    private TextView tvDeepTime, tvLightTime, tvTotalSleepTime, tvTotalAwakeTime;
    private PieChart pieSleep;

    private SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Day offset that the next updateDate applies to the shown date: the left arrow sets -1, the
     * right arrow sets 1, and init and the calendar leave or reset it to 0.
     */
    private int dateIndex = 0;//0不变，-1前一天，1后一天

    /**
     * True only while the shown day is not today, so the right arrow cannot move past today.
     */
    private boolean canNext = false;

    private TextView tvDate;

    private MyCalendarView mCalendarView;

    private View mLeftDataIv;
    private View mRightDataIv;
    private View mShowDateTimeTv;

    /**
     * 0 selects the dark palette; any other value selects the light one.
     */
    private int skinType = 0;

    private LinearLayout skinCardLl, skinListLl;
    private TextView sleepTimeListTv, remTimeListTv, lightTimeListTv, deepTimeListTv;

    /**
     * Reads the skin and applies the matching theme in a step named to run before the content view
     * is set.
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

    @Override
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected void init() {
        // The light-status-bar flag exists only from API 23, so older devices keep default status
        // icons; only skinType exactly 1 gets this flag, although any nonzero value gets the light
        // theme.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        tb_title.setTitle(R.string.home_tab_sleep, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);

        initPieChart();

        // The skin is read again here from shared preferences, not from AppConfig; card skins show
        // the card block and hide the list block, and any other skin leaves both as the layout
        // defines them.
        switch (SkinType.valueOf((int) SpUtils.getData("skin_type", 0))) {
            case SKIN_CARD_LIGHT:
            case SKIN_CARD_DARK:
                skinCardLl.setVisibility(View.VISIBLE);
                skinListLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Seeds the date text with today so that updateDate, with dateIndex still 0, loads today
        // and leaves the right arrow disabled.
        tvDate.setText(smp.format(new Date()));

        updateDate();

        mCalendarView.setOnDateSelectListener(this);
    }

    @Override
    protected void bindView() {
        right_data_iv = (ImageView) findViewById(R.id.right_data_iv);
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        tvDate = findViewById(R.id.show_date_time_tv);
        pieSleep = findViewById(R.id.history_sleep_pie);

        tvTotalSleepTime = findViewById(R.id.total_sleep_time_tv);
        tvTotalAwakeTime = findViewById(R.id.total_awake_time_tv);
        tvDeepTime = findViewById(R.id.sleep_deep_time_tv);
        tvLightTime = findViewById(R.id.sleep_light_time_tv);

        mCalendarView = findViewById(R.id.sleep_calendar_view);

        skinCardLl = findViewById(R.id.sleep_skin_card_ll);
        skinListLl = findViewById(R.id.sleep_skin_list_ll);
        sleepTimeListTv = findViewById(R.id.total_sleep_time_list_tv);
        remTimeListTv = findViewById(R.id.total_rem_time_list_tv);
        lightTimeListTv = findViewById(R.id.sleep_light_time_list_tv);
        deepTimeListTv = findViewById(R.id.sleep_deep_time_list_tv);

        mLeftDataIv = findViewById(R.id.left_data_iv);
        // Resolves the same view as right_data_iv, and mShowDateTimeTv below is the same view as
        // tvDate, so tint and clicks act on one widget each.
        mRightDataIv = findViewById(R.id.right_data_iv);
        mShowDateTimeTv = findViewById(R.id.show_date_time_tv);
        mLeftDataIv.setOnClickListener(view -> click(view));
        mRightDataIv.setOnClickListener(view -> click(view));
        mShowDateTimeTv.setOnClickListener(view -> click(view));
    }

    private void initPieChart() {
        pieSleep.setNoDataText(getString(R.string.no_sleep_data));
        pieSleep.setNoDataTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        // A zero hole radius draws a full pie rather than a ring.
        pieSleep.setHoleRadius(0f);
        pieSleep.setTransparentCircleRadius(0f);
        pieSleep.setRotationEnabled(false);
        pieSleep.setHighlightPerTapEnabled(false);
        // Slice values are shown as shares of the total, so the formatter set in updateSleepData
        // prints percentages rather than minutes.
        pieSleep.setUsePercentValues(true);
        pieSleep.setDrawEntryLabels(false);
        pieSleep.getDescription().setEnabled(false);
        //图例设置
        pieSleep.getLegend().setTextColor(skinType == 0? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
    }

    private void click(View view) {
        int vid = view.getId();
        if (vid == R.id.left_data_iv) {
            dateIndex = -1;
            updateDate();
        } else if (vid == R.id.right_data_iv) {
            // A tap on the right arrow while viewing today is ignored.
            if (canNext) {
                dateIndex = 1;
                updateDate();
            }
        } else if (vid == R.id.show_date_time_tv) {
            mCalendarView.showView();
        }
    }

    /**
     * Rebuilds the whole screen for the shown date moved by dateIndex, so each caller must set
     * dateIndex first.
     */
    private void updateDate() {
        long dateTime = 0;
        try {
            dateTime = smp.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String dateStr;
        if (dateTime != 0) {
            // For example, shown day D with dateIndex -1 becomes the day before D and is written
            // back into tvDate for the next step.
            dateStr = smp.format(DateUtil.getTheDayAfter(new Date(dateTime), dateIndex));
        } else {
            dateStr = smp.format(DateUtil.getTheDayAfter(new Date(), dateIndex));
        }
        tvDate.setText(dateStr);

        // Compares formatted strings, so the time of day does not matter.
        boolean isToday = dateStr.equals(smp.format(new Date()));
        if (!isToday) {
            canNext = true;

            ImageTintUtils.setImageTint(this, right_data_iv, skinType == 0 ? R.color.white : R.color.title_textColor_light);
        } else {
            canNext = false;

            ImageTintUtils.setImageTint(this, right_data_iv, skinType == 0 ? R.color.prompt_unit_textColor : R.color.prompt_unit_textColor_light);
        }

        // Removes the previous day's data so an empty day shows the no-data text instead of stale
        // slices.
        pieSleep.clear();

        int deepTime = 0, lightTime = 0, awakeTime = 0;
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // Without saved device info the query uses an empty device id.
        String deviceId = "";
        if (deviceBean != null) {
            deviceId = deviceBean.getMac();
        }
        SleepResultDataBean sleepResultData;
        List<SleepResultDataBean> sleepResultDataBeans = DataManagerFactory.getInstance().getSleepResultManager()
                .queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), dateStr, deviceId);

        // With no records the chart stays cleared and every text is set to 00:00.
        if (sleepResultDataBeans == null || sleepResultDataBeans.size() == 0) {
            emptySleepData();
            return;
        } else {
            // A day can hold several records; their times are added up.
            for (int i = 0; i < sleepResultDataBeans.size(); i++) {
                sleepResultData = sleepResultDataBeans.get(i);
                deepTime += sleepResultData.getDeepTime();
                lightTime += sleepResultData.getLightTime();
                awakeTime += sleepResultData.getAwakeTime();
            }

            updateSleepData(deepTime, lightTime, awakeTime);

            // Total sleep counts awake time as well, for example 120 deep + 180 light + 30 awake
            // gives 330, shown as 05:30.
            tvTotalSleepTime.setText(getStringByHm(deepTime + lightTime + awakeTime));
            tvTotalAwakeTime.setText(getStringByHm(awakeTime));
            tvDeepTime.setText(getStringByHm(deepTime));
            tvLightTime.setText(getStringByHm(lightTime));

            sleepTimeListTv.setText(getStringByHm(deepTime + lightTime + awakeTime));
            // The list layout's REM text is filled with the awake total.
            remTimeListTv.setText(getStringByHm(awakeTime));
            deepTimeListTv.setText(getStringByHm(deepTime));
            lightTimeListTv.setText(getStringByHm(lightTime));

        }


    }

    /**
     * Builds three slices in the fixed order deep, light, awake, and the colors list below follows
     * the same order, so both lists must stay aligned.
     */
    private void updateSleepData(int deepTime, int lightTime, int awakeTime) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(deepTime, getString(R.string.data_show_deep)));
        entries.add(new PieEntry(lightTime, getString(R.string.data_show_light)));
        entries.add(new PieEntry(awakeTime, getString(R.string.data_show_awake)));
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        ArrayList<Integer> colors = new ArrayList<>();
        pieDataSet.setSliceSpace(1f);//设置各个饼状图之间的距离
        pieDataSet.setValueLineColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));//设置数值连线颜色
        // These offsets and lengths shape the lines that join each slice to its label drawn
        // outside the slice.
        pieDataSet.setValueLinePart1OffsetPercentage(95.f);
        pieDataSet.setValueLinePart1Length(1f);
        pieDataSet.setValueLinePart2Length(0.75f);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        colors.add(getResources().getColor(R.color.deep_color));
        colors.add(getResources().getColor(R.color.shall_color));
        colors.add(getResources().getColor(R.color.revival_color));

        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        // With percent values on, 120 deep, 180 light and 0 awake are labelled 40 %, 60 % and 0 %.
        pieData.setValueFormatter(new PercentFormatter(pieSleep));
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        pieSleep.setData(pieData);
        pieSleep.animateY(500);//设置整个数据显示出来的时候的动画
    }

    /**
     * Treats the value as minutes and formats it as hours and minutes without wrapping at a day,
     * so 135 gives 02:15 and 1500 gives 25:00.
     */
    private String getStringByHm(int timeResult) {
        // A total of exactly 65535 is shown as 00:00.
        if (timeResult == 65535) {
            timeResult = 0;
        }
        return StringUtils.formatStr("%02d:%02d", timeResult / 60, timeResult % 60);
    }

    /**
     * Fills all eight time texts with 00:00; the chart is already cleared by updateDate.
     */
    private void emptySleepData() {
        tvTotalSleepTime.setText(getStringByHm(0));
        tvTotalAwakeTime.setText(getStringByHm(0));
        tvDeepTime.setText(getStringByHm(0));
        tvLightTime.setText(getStringByHm(0));

        sleepTimeListTv.setText(getStringByHm(0));
        remTimeListTv.setText(getStringByHm(0));
        deepTimeListTv.setText(getStringByHm(0));
        lightTimeListTv.setText(getStringByHm(0));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_sleep;
    }

    /**
     * Shows the picked date and resets the offset so that exact day is loaded; text not in
     * yyyy-MM-dd form fails to parse, and today's data is shown instead.
     */
    @Override
    public void onDateSelect(String DateStr) {
        tvDate.setText(DateStr);
        dateIndex = 0;
        updateDate();
    }

}
