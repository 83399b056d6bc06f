/*
 * Shows one day's blood-pressure readings for the logged-in user and the stored device as a
 * two-line chart and a list. The date in tvDate is the screen's only date state: updateDate parses
 * it back, shifts it by dateIndex days, writes it back, then queries the database and rebuilds the
 * chart and list. The arrows set dateIndex to -1 or 1, and a calendar pick sets the text directly
 * with an offset of 0. init works on views that bindView looks up, so bindView must run first.
 * skinType, set in beforeContent, picks the dark or light colors throughout.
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
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.BpItemAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.DayBpBean;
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
 * @Description:血压历史记录，里面有个recycleview
 */
public class HistoryOfBpActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    private TitleBar tb_title;

    private TextView tvDate;
    private View mLeftDataIv, mRightDataIv, mShowDateTimeTv;
    private RecyclerView bpRecyclerView;
    private MyCalendarView mCalendarView;
    private LineChart bpLineChart;
    private ImageView right_data_iv;

    /**
     * Format used both to show the date and to parse it back in updateDate, so any text put into
     * tvDate must follow it.
     */
    private SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
    private BpItemAdapter bpItemAdapter = null;
    /**
     * Day offset that updateDate applies to the shown date; 0 keeps the date, and -1 and 1 are set
     * by the arrows.
     */
    private int dateIndex = 0;
    // 是否能够向后滑动
    private boolean canNext = false;
    /**
     * The list instance handed to the adapter; updateDate clears and refills it in place.
     */
    private List<DayBpBean> devBpBeanList = new ArrayList<>();

    /**
     * 0 selects the dark styles and colors; any other value selects the light ones, though init
     * checks for exactly 1.
     */
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();

        // 设置皮肤主题
        skinType = AppConfig.getInstance().getSkinType();
        // Every later color choice reads the skinType stored here.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        if (skinType == 0) {
            return R.color.bg_page_main;
        } else {
            return R.color.bg_history_all_light;
        }
    }

    @Override
    protected void init() {
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            // The light status-bar flag is only applied from API 23 onward.
            if (Build.VERSION.SDK_INT >= 23) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        tb_title.setTitle(R.string.home_tab_blood, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        bpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bpItemAdapter = new BpItemAdapter(this);
        bpRecyclerView.setAdapter(bpItemAdapter);
        initChart();
        // tvDate is set to today on the next line, so the intent's offset is applied relative to
        // today.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        tvDate.setText(smp.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);

    }

    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        tvDate = findViewById(R.id.show_date_time_tv);
        bpRecyclerView = findViewById(R.id.bp_history_recyclerView);
        mCalendarView = findViewById(R.id.bp_calendar_view);
        // right_data_iv and mRightDataIv are the same view, as are tvDate and mShowDateTimeTv.
        right_data_iv = findViewById(R.id.right_data_iv);
        bpLineChart = findViewById(R.id.history_bp_line_chart);
        mLeftDataIv = findViewById(R.id.left_data_iv);
        mRightDataIv = findViewById(R.id.right_data_iv);
        mShowDateTimeTv = findViewById(R.id.show_date_time_tv);

        mLeftDataIv.setOnClickListener(this::click);
        mRightDataIv.setOnClickListener(this::click);
        mShowDateTimeTv.setOnClickListener(this::click);
    }

    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_data_iv:  //最左侧的图标
                // The offset is applied to the date currently shown, so each press steps back one
                // more day.
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:  //最右侧的箭头
                // Ignored on today's date, so the view cannot move past today.
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_bp;
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        bpLineChart.setNoDataText(getString(R.string.no_bp_data));
        bpLineChart.setNoDataTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        bpLineChart.getDescription().setEnabled(false);
        // 不支持触摸
        bpLineChart.setTouchEnabled(false);
        // 隐藏掉左下角的标识
        bpLineChart.getLegend().setEnabled(false);

        //设置x轴
        XAxis xAxis = bpLineChart.getXAxis();
        xAxis.setTextSize(10);
        // X values are entry indices starting at 0, one per reading.
        xAxis.mAxisMinimum = 0;
        // Five labels are forced at evenly spaced positions, so some can land between indices; the
        // formatter blanks those.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        // 不显示x轴上的网格线
        xAxis.setDrawGridLines(false);
        // X轴的方位
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //x轴标签格式
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < 0) {
                    return "";
                } else if (value % 1 == 0 && value < bpLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                    return (String) bpLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                } else {
                    return "";
                }
            }
        });

        //设置左侧Y轴
        YAxis yAxis = bpLineChart.getAxisLeft();
        yAxis.setLabelCount(3, true);
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        yAxis.setGridColor(getResources().getColor(R.color.text_light));
        // 不显示左侧的y轴线
        yAxis.setDrawAxisLine(false);
        // 不显示右侧的y轴
        bpLineChart.getAxisRight().setEnabled(false);
    }


    private void updateDate() {
        // 先获得显示的时间数据
        String dateStr;
        long time = 0;
        try {
            // If parsing fails, time stays 0 and the branch below falls back to today's date.
            time = smp.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (time != 0) {
            dateStr = smp.format(DateUtil.getTheDayAfter(new Date(time), dateIndex));
        } else {
            dateStr = smp.format(DateUtil.getTheDayAfter(new Date(), dateIndex));
        }
        // 再获取到日期
        tvDate.setText(dateStr);

        // 如果是今天的话，右箭头置灰不可用
        if (!dateStr.equals(smp.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(this, right_data_iv, skinType == 0 ? R.color.tab_img_disSelected_dark : R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, right_data_iv, skinType == 0 ? R.color.text_dark : R.color.prompt_unit_textColor_light);
        }

        // 清除列表上原有数据
        devBpBeanList.clear();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // With no stored device, the query runs with an empty mac.
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        // 获取到历史数据
        BloodPressureDataBean bpDataBean = DataManagerFactory.getInstance().getBloodPressureManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), dateStr, mac);
        if (bpDataBean != null && bpDataBean.getBpDataList() != null && bpDataBean.getBpDataList().size() > 0) {
            // 保存添加目前拥有数据
            List<DayBpBean> bpBeanList = new ArrayList<>();
            // 拿到有用的数据加入到列表中
            for (BloodPressureData bpData : bpDataBean.getBpDataList()) {
                // Builds "date HH:mm" from seconds since midnight, for example 30600 gives
                // 30600/3600 = 8 and (30600 % 3600)/60 = 30, so "08:30".
                String timeStr = StringUtils.formatStr("%s %02d:%02d", bpDataBean.getDate(), bpData.getTimeSeconds() / 3600, (bpData.getTimeSeconds() % 3600) / 60);
                int bph = bpData.getBpH();
                int bpl = bpData.getBpL();
                bpBeanList.add(new DayBpBean(timeStr, bph, bpl));
            }

            if (bpBeanList.size() < 1) {
                // 当前没有数据
                bpRecyclerView.setVisibility(View.GONE);
                bpLineChart.clear();
            } else {
                // 高压、低压两个列表创建，并添加数据
                ArrayList<Entry> bphE = new ArrayList<Entry>();
                ArrayList<Entry> bplE = new ArrayList<Entry>();
                for (int i = 0; i < bpBeanList.size(); i++) {
                    // Uses the reading's position as x, so readings are evenly spaced regardless
                    // of the time gaps between them.
                    float j = i;
                    // 压力（高/低）
                    float value = bpBeanList.get(i).getBpH();
                    // Drops the first ten characters; when the stored date has the ten-character
                    // yyyy-MM-dd form, this leaves " 08:30".
                    String timeLabel = bpBeanList.get(i).getTime().substring(10);
                    // Only high-pressure entries carry the label, and the x-axis formatter reads
                    // it from data set 0.
                    bphE.add(new Entry(j, value, timeLabel));

                    value = bpBeanList.get(i).getBpL();
                    bplE.add(new Entry(j, value));
                }

                // 设置高压线
                LineDataSet linePh = new LineDataSet(bphE, "");
                linePh.setDrawCircles(true);
                linePh.setLineWidth(2);
                linePh.setAxisDependency(YAxis.AxisDependency.LEFT);
                linePh.setCircleColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.home_function_hr_view_color));
                linePh.setColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.home_function_hr_view_color));

                // 设置低压线
                LineDataSet linePl = new LineDataSet(bplE, "");
                linePl.setDrawCircles(true);
                linePl.setLineWidth(2);
                linePl.setAxisDependency(YAxis.AxisDependency.LEFT);
                linePl.setCircleColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.home_function_hr_view_color));
                linePl.setColor(skinType != 0 ? getResources().getColor(R.color.home_function_hr_view_color) : Color.WHITE);


                // linePh must stay first, because the x-axis formatter takes its labels and entry
                // count from index 0.
                ILineDataSet[] iLineDataSets = new ILineDataSet[]{linePh, linePl};
                LineData data = new LineData(iLineDataSets);
                data.setDrawValues(false);
                bpLineChart.setData(data);
                //动画
                bpLineChart.animateX(500);

                // The reversal happens after the chart entries are built, so the list shows
                // readings in reverse stored order while the chart keeps stored order.
                Collections.reverse(bpBeanList);
                bpRecyclerView.setVisibility(View.VISIBLE);
                // devBpBeanList was cleared above, so the adapter gets only this day's readings.
                devBpBeanList.addAll(bpBeanList);
                bpItemAdapter.setList(devBpBeanList);
            }
        } else {
            // 当前数据库中就没数据
            bpRecyclerView.setVisibility(View.GONE);
            bpLineChart.clear();
        }
    }

    @Override
    public void onDateSelect(String date) {
        // The picked date must be in yyyy-MM-dd form for updateDate to parse it, and dateIndex 0
        // shows that day unshifted; otherwise updateDate falls back to today.
        tvDate.setText(date);
        dateIndex = 0;
        updateDate();
    }
}
