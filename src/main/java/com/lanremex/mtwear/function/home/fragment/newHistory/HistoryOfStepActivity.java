/*
 * Shows one day's step history: the date label, the day's total steps, distance and calories, a
 * 24-bar hourly chart and a list of hourly rows. The date shown is kept only as the text of
 * tvDate. updateDate reads that text, shifts it by dateIndex days, then reloads everything for the
 * resulting date from the step manager. Arrow clicks, the calendar picker and the starting intent
 * extra all work by setting dateIndex (or the label) first and then calling updateDate. The theme
 * and colours depend on skinType, which beforeContent sets from AppConfig.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.view.NestedListView;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.HistoryStepAdapter;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.ImageTintUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.TypefaceUtils;
import com.lanremex.mtwear.view.calendar.MyCalendarView;
import com.ys.module.log.LogUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOfStepActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    private TitleBar tb_title;
    private NestedListView stepListView;
    private TextView tvDate,tvTotalDistance,tvTotalCalorie;
    private TextView totalStepTv;
    private MyCalendarView mCalendarView;//日期选择控件
    /**
     * Day offset that the next updateDate applies to the date currently in tvDate; it is a
     * relative step, not an absolute distance from today.
     */
    private int dateIndex=0;
    /**
     * False while the shown date is today, so the right arrow is ignored and no later day can be
     * reached by clicking.
     */
    private boolean canNext=false;
    private BarChart stepBarChart;//柱形图
    private HistoryStepAdapter historyStepAdapter;//明细列表适配器
    private List<StepHourData> hourStepList=new ArrayList<>();//明细数据集合

    private ImageView right_data_iv;

    /**
     * 0 selects the dark card theme and colours; any other value selects the light ones.
     */
    private int skinType = 0;
    private View mLeftDataIv,mRightDataIv,mShowDateTimeTv;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Read here so that the theme is set from it, and so that initColor and the later view
        // setup can use the same value.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType==0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        // Uses skinType, which stays 0 (dark) until beforeContent has assigned it.
        return skinType==0?R.color.bg_page_main:R.color.bg_history_all_light;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_step;
    }

    @Override
    protected void bindView() {
        right_data_iv=findViewById(R.id.right_data_iv);
        tb_title=findViewById(R.id.tb_title);
        tvDate=findViewById(R.id.show_date_time_tv);
        stepListView =findViewById(R.id.history_step_list_view);
        tvTotalDistance =findViewById(R.id.day_distance_tv);
        tvTotalCalorie =findViewById(R.id.day_calorie_tv);
        stepBarChart =findViewById(R.id.history_step_day_bar_chart);
        totalStepTv =findViewById(R.id.history_step_total_step_tv);
        mCalendarView=findViewById(R.id.step_calendar_view);
        mLeftDataIv = findViewById(R.id.left_data_iv);
        // Looks up the same id as right_data_iv, so both fields hold the same arrow view.
        mRightDataIv = findViewById(R.id.right_data_iv);
        // The same view as tvDate; clicking the date label opens the calendar.
        mShowDateTimeTv = findViewById(R.id.show_date_time_tv);
        mLeftDataIv.setOnClickListener(v -> click(v));
        mRightDataIv.setOnClickListener(v -> click(v));
        mShowDateTimeTv.setOnClickListener(v -> click(v));
    }

    @Override
    protected void init() {
        // In the light skin the status bar switches to dark icons so they stay visible on the
        // light page.
        if (skinType==1){
            //设置状态栏黑色字体
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
        }
        tb_title.setTitle(R.string.sport_title,skinType==0?-1:getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType==0?R.mipmap.icon_back:R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        TypefaceUtils.setNumTypeface(tvTotalDistance,tvTotalCalorie,totalStepTv);
        initBarChart();//初始化柱形图
        historyStepAdapter=new HistoryStepAdapter(this);
        stepListView.setAdapter(historyStepAdapter);
        //接收传过来的日期偏移
        dateIndex=getIntent().getIntExtra("dayIndex",0);
        //日期默认当前日期
        tvDate.setText(DateUtil.yyyy_MM_dd.format(new Date()));
        updateDate();

        // Once a date is picked, onDateSelect writes it to the label and reloads with a zero
        // offset.
        mCalendarView.setOnDateSelectListener(this);
    }
    /*
    初始化柱形图
     */
    private void initBarChart() {
        //设置没有数据时显示的文字
        stepBarChart.setNoDataText(getString(R.string.no_step_data));
        stepBarChart.setNoDataTextColor(skinType==0?-1:getResources().getColor(R.color.title_textColor_light));
        //是否显示右下角的描述标签,设置为false
        stepBarChart.getDescription().setEnabled(false);
        //禁止使用手势操作
        stepBarChart.setTouchEnabled(false);
        //是否显示图例
        stepBarChart.getLegend().setEnabled(false);

        //设置X轴
        XAxis xAxis = stepBarChart.getXAxis();
        //设置X轴字体大小
        xAxis.setTextSize(11);
        xAxis.setTextColor(skinType==0?-1:getResources().getColor(R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        //将X轴上可见的显示数据的个数设置为5,true是否强制执行这个数，设置为false不一定准确。
        xAxis.setLabelCount(5, true);

        // Maps an x position (an hour index) to its label. 0 gives "00:00", 23 gives "23:59", and
        // any other index n gives hour n+1, so 5 shows "06:00". With the label count forced to 5,
        // positions are spread evenly and cast down to whole hours.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                String formatStr = "";
                if (index == 0) {
                    formatStr = "00:00";
                } else if (index == 23) {
                    formatStr = "23:59";
                } else {
                    formatStr = StringUtils.formatStr("%02d:00", index + 1);
                }
                return formatStr;
            }
        });

        //设置Y轴
        YAxis axisLeft = stepBarChart.getAxisLeft();
        axisLeft.setEnabled(false);
        //设置Y轴的最小值，这样可以隐藏负坐标
        axisLeft.setAxisMinimum(0f);
        YAxis axisRight = stepBarChart.getAxisRight();
        axisRight.setEnabled(false);
    }
    private void click(View view){
        switch (view.getId()){
            case R.id.left_data_iv://前一天
                // Sets a one-day backward step from the shown date, not from today, so repeated
                // clicks keep going back one day at a time.
                dateIndex=-1;
                updateDate();
                break;
            case R.id.right_data_iv://后一天
                // Moves forward only when the shown date is before today.
                if (canNext){
                    dateIndex=1;
                    updateDate();
                }
                break;
            case R.id.show_date_time_tv:
                mCalendarView.showView();
        }
    }
    //刷新数据
    private void updateDate(){
        long time=0;
        try {
            // Parses the label. If the text cannot be parsed, time stays 0 and the shift below is
            // applied to today instead.
            time = DateUtil.yyyy_MM_dd.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateStr;
        if (time==0){
            dateStr = DateUtil.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), dateIndex));
        }else {
            dateStr = DateUtil.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(time), dateIndex));
        }
        tvDate.setText(dateStr);
        // If the new date is today, the right arrow is greyed out and canNext blocks later days.
        // Otherwise the arrow is given its normal colour.
        if (dateStr.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {//判断是否是当天日期
            canNext = false;
            ImageTintUtils.setImageTint(HistoryOfStepActivity.this, right_data_iv,
                    skinType == 0 ? R.color.arrow_tint_dark : R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(HistoryOfStepActivity.this, right_data_iv,
                    skinType == 0 ? R.color.white : R.color.title_textColor_light);
        }

        // Data is looked up per user, date and device MAC. With no saved device, the MAC is an
        // empty string.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String address="";
        if (deviceBean!=null){
            address=deviceBean.getMac();
        }
        StepDataBean stepData = DataManagerFactory.getInstance().getStepManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), dateStr, address);
        // The same list object is refilled on every reload and handed to the adapter at the end,
        // so it is cleared before anything is added.
        hourStepList.clear();
        if (stepData==null||stepData.getHourData()==null){
            totalStepTv.setText("0");
            tvTotalDistance.setText("0");
            tvTotalCalorie.setText("0");
            // clear() removes the chart data so that the no-data text from initBarChart is shown.
            stepBarChart.clear();
        }else {
            List<StepHourData> hourData = stepData.getHourData();
            LogUtils.e("step entities: " + JsonUtils.toJson(hourData));
            int totalStep = 0;
            int totalCalories = 0;
            int totalDistance = 0;
            //刷新柱形图
            if (hourData != null && hourData.size() > 0) {

                List<BarEntry> yValues = new ArrayList<>();
                // Fills all 24 hours with zero-step bars labelled "HH:00", so hours with no record
                // still appear as empty slots.
                for (int i = 0; i < 24; i++) {
                    String formatStr = StringUtils.formatStr("%02d:00", i);
                    BarEntry entry = new BarEntry(i, 0, formatStr);
                    yValues.add(entry);
                }
                // The totals add up every record, but the detail list keeps only records whose
                // step, calorie and distance values are all non-negative.
                for (StepHourData bean : hourData) {
                    totalStep += bean.getStep();
                    totalCalories+=bean.getCalorie();
                    totalDistance+=bean.getDistance();
                    // getTime() is used as the bar index, so it must be within 0 to 23, or get()
                    // throws.
                    yValues.get(bean.getTime()).setY(bean.getStep());
                    if (bean.getCalorie()>=0&&bean.getDistance()>=0&&bean.getStep()>=0){
                        hourStepList.add(bean);
                    }

                }

                BarDataSet dataSet = new BarDataSet(yValues, "");
                dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                dataSet.setColor(Color.RED);

                BarData barData = new BarData(dataSet);
                barData.setDrawValues(false);
                // Bars are 0.1 wide on an axis that steps by 1 per hour, which leaves wide gaps
                // between the bars.
                barData.setBarWidth(0.1f);
                stepBarChart.setData(barData);
                stepBarChart.animateY(500);

            } else {
                stepBarChart.clearValues();
            }
            // A day with zero total steps shows "0" for all three figures, even if the records
            // carry some distance or calories.
            if (totalStep==0){
                totalStepTv.setText("0");
                tvTotalDistance.setText("0");
                tvTotalCalorie.setText("0");
            }else {
                totalStepTv.setText(String.valueOf(totalStep));
                // The raw sums are divided by 1000 and shown with two decimals. For example, 2500
                // becomes "2.50". A zero result prints as "0.0".
                float distance= (float) totalDistance/1000f;
                if (distance==0){
                    tvTotalDistance.setText(String.valueOf(distance));
                }else {
                    tvTotalDistance.setText(StringUtils.formatStr("%.2f", distance));
                }
                float calories= (float) totalCalories/1000f;
                if (calories==0){
                    tvTotalCalorie.setText(String.valueOf(calories));
                }else {
                    tvTotalCalorie.setText(StringUtils.formatStr("%.2f", calories));
                }
            }
        }
        LogUtils.e("hourStepList: " + hourStepList.size());
        historyStepAdapter.updateData(hourStepList);//刷新明细数据
    }

    @Override
    public void onDateSelect(String date) {
        tvDate.setText(date);
        dateIndex=0;
        updateDate();//刷新数据
    }
}
