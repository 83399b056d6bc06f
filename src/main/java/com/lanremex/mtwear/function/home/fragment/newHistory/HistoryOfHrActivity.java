/*
 * Shows one day of stored heart-rate readings as a line chart, a max/average/min summary and a
 * list. The date text in tvDate holds the current day. init fills it with today and an offset from
 * the intent. The arrows set dateIndex to -1 or +1, and the calendar writes a chosen date with
 * offset 0. Each path then calls updateDate, which shifts the shown date, queries readings for the
 * logged-in user and saved device MAC, and rebuilds every view. init relies on the views that
 * bindView looks up.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.HrItemAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.DayHrBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.ImageTintUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.calendar.MyCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the calendar's date listener, so a picked date reaches onDateSelect and reloads the
 * screen.
 */
public class HistoryOfHrActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    @Override
    protected int setLayoutId() {
        return com.lanremex.mtwear.R.layout.activity_history_of_hr;
    }

    private ImageView right_data_iv;
    private TitleBar tb_title;
    // 当前日期
    private TextView tvDate;
    // 心率数值
    private TextView tvMaxHr, tvAvgHr, tvMinHr;
    private LineChart hrLineChart;
    private RecyclerView hrRecyclerView;
    private HrItemAdapter hrItemAdapter = null;
    /**
     * One pattern both reads and writes tvDate and builds the date key for queryByDate, so the
     * shown text and the query always agree.
     */
    private SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
    private MyCalendarView mCalendarView;

    // 日期偏移天数
    private int dateIndex = 0;
    /**
     * True while the shown day is not today; the right arrow is ignored otherwise, so the user
     * cannot step into the future.
     */
    private boolean canNext = false;

    /**
     * Same list object is given to the adapter every time; it is cleared and refilled rather than
     * replaced.
     */
    private List<DayHrBean> devHrBeanList = new ArrayList<>();
    private int skinType = 0;//0黑色  1白色

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Read before the theme is chosen so initColor and every later colour choice see the same
        // skin value.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(com.lanremex.mtwear.R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(com.lanremex.mtwear.R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        if (skinType == 0) {
            return com.lanremex.mtwear.R.color.bg_page_main;
        } else {
            return com.lanremex.mtwear.R.color.bg_history_all_light;
        }
    }

    @Override
    protected void init() {
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            // The light status bar flag only exists from API 23, so older devices keep the default
            // bar.
            if (Build.VERSION.SDK_INT >= 23) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        tb_title.setTitle(com.lanremex.mtwear.R.string.home_tab_hr, skinType == 0 ? Color.WHITE : getResources().getColor(com.lanremex.mtwear.R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? com.lanremex.mtwear.R.mipmap.icon_back : com.lanremex.mtwear.R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);

        hrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hrItemAdapter = new HrItemAdapter(this);
        hrRecyclerView.setAdapter(hrItemAdapter);

        initChart();
        // Offset applied once to today by the first updateDate, because tvDate is set to today
        // just below; for example -2 opens on the day before yesterday.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        tvDate.setText(smp.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }

    @Override
    protected void bindView() {

        right_data_iv = findViewById(com.lanremex.mtwear.R.id.right_data_iv);
        tb_title = findViewById(com.lanremex.mtwear.R.id.tb_title);
        tvDate = findViewById(com.lanremex.mtwear.R.id.show_date_time_tv);
        hrRecyclerView = findViewById(com.lanremex.mtwear.R.id.hr_history_ecyclerView);
        tvMaxHr = findViewById(com.lanremex.mtwear.R.id.max_hr_tv);
        tvAvgHr = findViewById(com.lanremex.mtwear.R.id.avg_hr_tv);
        tvMinHr = findViewById(com.lanremex.mtwear.R.id.min_hr_tv);
        mCalendarView = findViewById(com.lanremex.mtwear.R.id.hr_calendar_view);
        hrLineChart = findViewById(com.lanremex.mtwear.R.id.history_hr_line_chart);


        findViewById(com.lanremex.mtwear.R.id.left_data_iv).setOnClickListener(view -> {
            click(view);
        });
        findViewById(com.lanremex.mtwear.R.id.right_data_iv).setOnClickListener(view -> {
            click(view);
        });
        findViewById(com.lanremex.mtwear.R.id.show_date_time_tv).setOnClickListener(view -> {
            click(view);
        });
    }

    private void initChart() {
        hrLineChart.setNoDataText(getString(com.lanremex.mtwear.R.string.no_hr_data));
        hrLineChart.setNoDataTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(com.lanremex.mtwear.R.color.title_textColor_light));
        hrLineChart.getDescription().setEnabled(false);
        hrLineChart.setTouchEnabled(false);
        hrLineChart.getLegend().setEnabled(false);

        XAxis xAxis = hrLineChart.getXAxis();
        xAxis.setTextSize(10f);
        // Written directly so the x axis starts at entry index 0, the first reading.
        xAxis.mAxisMinimum = 0;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(com.lanremex.mtwear.R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels only whole x values inside the first data set, returning the HH:mm string
                // stored as entry data. With 7 entries the axis runs 0 to 6, and five forced
                // labels fall at 0, 1.5, 3, 4.5, 6, so only 0, 3 and 6 get text.
                if (value < 0)
                    return "";

                if ((value % 1 == 0.0f) && (value < ((LineDataSet) hrLineChart.getLineData().getDataSets().get(0)).getEntryCount())) {
                    Entry entry = hrLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value);
                    return (String) entry.getData();
                } else {
                    return "";
                }
            }
        });

        YAxis yAxis = hrLineChart.getAxisLeft();
        // Three forced labels give min, middle and max lines across the visible heart-rate range.
        yAxis.setLabelCount(3, true);
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(com.lanremex.mtwear.R.color.title_textColor_light));
        yAxis.setGridColor(getResources().getColor(com.lanremex.mtwear.R.color.text_light));
        yAxis.setDrawAxisLine(false);

        //右侧不显示值
        YAxis yAxis1 = hrLineChart.getAxisRight();
        yAxis1.setEnabled(false);
    }

    /**
     * All three clickable views share this method and are told apart by id.
     */
    private void click(View v) {
        int i = v.getId();
        if (i == com.lanremex.mtwear.R.id.left_data_iv) {
            // Not cumulative: updateDate applies this step to the date already shown, so each tap
            // moves exactly one day back.
            dateIndex = -1;
            updateDate();

        } else if (i == com.lanremex.mtwear.R.id.right_data_iv) {
            if (canNext) {
                dateIndex = 1;
                updateDate();
            }

        } else if (i == com.lanremex.mtwear.R.id.show_date_time_tv) {
            // Only opens the calendar; the chosen date arrives later through onDateSelect.
            mCalendarView.showView();

        }
    }

    private void updateDate() {
        long timeLong = 0;
        try {
            // If the text cannot be parsed, timeLong stays 0 and the offset is applied to today
            // instead.
            Date date = smp.parse(tvDate.getText().toString());
            timeLong = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateStr;
        if (timeLong != 0) {
            dateStr = smp.format(DateUtil.getTheDayAfter(new Date(timeLong), dateIndex));
        } else {
            dateStr = smp.format(DateUtil.getTheDayAfter(new Date(), dateIndex));
        }
        tvDate.setText(dateStr);

        String curDate = smp.format(new Date());
        // Plain string compare against today's formatted date decides whether forward is allowed;
        // the arrow is tinted dimmer when it is not.
        if (!dateStr.equals(curDate)) {
            canNext = true;
            ImageTintUtils.setImageTint(this, right_data_iv, skinType == 0 ? com.lanremex.mtwear.R.color.white : com.lanremex.mtwear.R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, right_data_iv, skinType == 0 ? com.lanremex.mtwear.R.color.arrow_tint_dark : com.lanremex.mtwear.R.color.prompt_unit_textColor_light);
        }

        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // Stays empty when no device info is saved, and that empty value is still passed to the
        // query.
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        HeartRateDataBean bean = DataManagerFactory.getInstance().getHeartRateManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), dateStr, mac);
        List<DayHrBean> heartRateList = new ArrayList<>();
        // Summary and list need at least one reading; otherwise every value shows "--".
        if (bean != null && bean.getHrDataList() != null && bean.getHrDataList().size() > 0) {
            List<Integer> countList = new ArrayList<>();
            int countTotal = 0;
            for (HeartRateData hrData : bean.getHrDataList()) {
                countTotal += hrData.getHeartRate();
                countList.add(hrData.getHeartRate());
                // Label is "date HH:mm" built from seconds of day. For example 45300 gives 45300 /
                // 3600 = 12 hours and 2100 / 60 = 35 minutes, so "12:35".
                heartRateList.add(new DayHrBean(StringUtils.formatStr("%s %02d:%02d", bean.getDate(), hrData.getTimeSeconds() / 3600L, hrData.getTimeSeconds() % 3600L / 60L), hrData.getHeartRate()));
            }
            tvMaxHr.setText(Collections.max(countList) + "");
            // Integer division truncates; readings 70 and 71 give 141 / 2 = 70.
            tvAvgHr.setText((countTotal / countList.size()) + "");
            tvMinHr.setText(Collections.min(countList) + "");
        } else {
            tvMaxHr.setText("--");
            tvAvgHr.setText("--");
            tvMinHr.setText("--");
        }

        devHrBeanList.clear();
        // Runs after the summary so both the empty and filled branches leave the list and chart
        // matching the same query.
        if (heartRateList.size() < 1) {
            hrRecyclerView.setVisibility(View.GONE);
            // Clearing the chart makes it show the no-data text set in initChart.
            hrLineChart.clear();
        } else {
            ArrayList<Entry> values = new ArrayList<>();

            for (int i = 0; i < heartRateList.size(); i++) {
                float val = heartRateList.get(i).getCount();
                // Characters 11 to 15 are the HH:mm part when the date prefix has the yyyy-MM-dd
                // length plus a space.
                String time = heartRateList.get(i).getTime().substring(11, 16);
                // x is the list position, so points are evenly spaced no matter how far apart
                // their times are. The time string rides along as entry data for the axis
                // formatter.
                values.add(new Entry(i, val, time));
            }

            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawCircles(true);
            set1.setLineWidth(2);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setCircleColor(skinType == 0 ? Color.WHITE : getResources().getColor(com.lanremex.mtwear.R.color.home_function_hr_view_color));
            set1.setColor(skinType == 0 ? (Color.WHITE) : getResources().getColor(com.lanremex.mtwear.R.color.home_function_hr_view_color));

            LineData data = new LineData(set1);
            data.setDrawValues(false);
            hrLineChart.setData(data);
            hrLineChart.animateX(500);

            // Reversed only after the chart entries are built, so the chart keeps stored order
            // while the list shows the reverse.
            Collections.reverse(heartRateList);
            hrRecyclerView.setVisibility(View.VISIBLE);
            devHrBeanList.addAll(heartRateList);
            // The adapter gets the field list, which was cleared above and now holds this day's
            // readings.
            hrItemAdapter.setList(devHrBeanList);
        }
    }

    @Override
    public void onDateSelect(String date) {
        // Writes the picked date into tvDate and sets offset 0, so updateDate loads that exact day
        // without shifting it.
        tvDate.setText(date);
        dateIndex = 0;
        updateDate();
    }
}
