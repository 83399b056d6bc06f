/*
 * Shows one recorded workout. bindView looks up the views, and then init decodes the workout
 * passed as JSON in the "workout" intent extra, styles the title for the current skin and reads
 * the unit setting. initChart sets the look of the heart-rate chart. After that, initView fills in
 * the time, duration, distance and calorie text. When heart-rate samples exist, it also fills in
 * the max, min and average figures and gives the chart its data. The x-axis formatter reads its
 * labels back from the chart's entries, so those labels come only from the data that initView
 * sets.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brirolor.database.bean.WorkoutEntity;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SportTypeBean;
import com.lanremex.mtwear.utils.JsonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SportDetailsActivity extends BaseActivity {


    private TitleBar tb_title;
    //运动记录时间
    private TextView recordTimeTv;
    //运动时长
    private  TextView durationTv;
    //运动距离
    private TextView distanceTv;
    //运动距离单位
    private TextView unitTv;
    // 卡路里
    private TextView calorieTv;
    // 心率 最大 最小 平均
    private TextView heartRateTv,maxHrTv,avgHrTv,minHrTv;

    private LineChart lineChart;


    private RelativeLayout sportDistanceRl;


    // 历史纪录 数据
    private WorkoutEntity workout;

    /**
     * One decimal place, used for both the distance text and the calorie text.
     */
    private DecimalFormat fnum = new DecimalFormat("0.0");

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_details;
    }

    /**
     * Read from AppConfig in init before initView runs; initView uses it to pick the distance unit
     * label and to decide whether the distance is scaled.
     */
    private boolean isMetric = true;


    @Override
    protected void init() {
        // Every later step dereferences workout, so the extra must hold a WorkoutEntity JSON
        // string.
        workout = JsonUtils.fromJson(getIntent().getStringExtra("workout"),WorkoutEntity.class);
        // Skin type 0 uses white title text, the back icon and a dark background; every other skin
        // type uses the light resources.
        tb_title.setTitleBold(SportTypeBean.getSportName(workout),AppConfig.getInstance().getSkinType() == 0 ? Color.WHITE :getResources().getColor(R.color.title_textColor_light) );
        tb_title.setLeftImage(AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(AppConfig.getInstance().getSkinType() == 0 ? R.color.color_black_5 : R.color.white);
        isMetric =  AppConfig.getInstance().isMetric();
        // The chart is configured before initView hands it data, so the axis settings and the
        // formatter are in place when the data is drawn.
        initChart();

        initView();
    }

    




    @Override
    protected void bindView() {
        // init reads tb_title, the chart and the text views assigned here, so this lookup has to
        // run before init.
        tb_title = findViewById(R.id.tb_title);

        recordTimeTv = findViewById(R.id.sport_record_time_tv);

        durationTv = findViewById(R.id.sport_duration_tv);

        distanceTv = findViewById(R.id.sport_distance_value_tv);

        unitTv = findViewById(R.id.sport_distance_unit_tv);

        calorieTv = findViewById(R.id.sport_calorie_value_tv);

        maxHrTv = findViewById(R.id.max_hr_tv);

        avgHrTv = findViewById(R.id.avg_hr_tv);

        minHrTv = findViewById(R.id.min_hr_tv);

        heartRateTv = findViewById(R.id.sport_heart_rate_value_tv);

        lineChart = findViewById(R.id.history_workout_line_chart);

        sportDistanceRl =  findViewById(R.id.sport_distance_rl);


    }

    private void initView() {


        // isHour24 equal to 1 formats the start time as 24-hour; any other value uses the 12-hour
        // formatter.
        recordTimeTv.setText(String.format("%s %s",workout.getDateStr(), isHour24 == 1? SportUtils.formatDuration(workout.getStartTime()) : SportUtils.formatDuration12(workout.getStartTime())));

        durationTv.setText(SportUtils.formatDuration(workout.getDuration()));

        unitTv.setText(isMetric ? getString(R.string.text_kilometer) : getString(R.string.text_miles));

        // A distance of zero or less hides the whole distance row instead of showing 0.0.
        if (workout.getDistance() > 0){
            double distanceMile = workout.getDistance();
            if (!isMetric){
                // In imperial mode the raw distance is scaled by 0.621 before the same divide by
                // 1000. For example, 5000 becomes 3105 and then "3.1", while metric shows "5.0".
                distanceMile  = workout.getDistance()*0.621;
            }
            distanceTv.setText(fnum.format(distanceMile/1000.0));
        }else {
            sportDistanceRl.setVisibility(View.GONE);
        }



        // The stored calorie is divided by 1000 for display, so 250000 becomes "250.0".
        calorieTv.setText(fnum.format( workout.getCalorie()/1000.0));

        if (workout.getHeartRate() == null || workout.getHeartRate().isEmpty()){
            // With no samples the method ends here. The heart-rate texts stay unset and the chart
            // gets no data, so it shows the no-data text set in initChart.
            return;
        }
        // Samples are a comma-separated list of integers; a token that Integer.parseInt cannot
        // read throws NumberFormatException.
        String[] heartRateValues =  workout.getHeartRate().split(",");
        int maxHr = Integer.parseInt(heartRateValues[0]);
        int avgHr ;
        int minHr = maxHr;

        int hrValueCount = 0;


        // The duration is spread evenly over the gaps between samples using integer division. A
        // duration of 600 with 4 samples gives step 200, so labels fall at 0, 200, 400 and 600; a
        // single sample gives step 0.
        int step = heartRateValues.length > 1 ? workout.getDuration()/(heartRateValues.length - 1) : 0;
        List<Entry> hrList = new ArrayList<>();
        for (int i = 0; i< heartRateValues.length;i++){

            int hr = Integer.parseInt(heartRateValues[i]);
            hrValueCount += hr;

            maxHr = Math.max(maxHr,hr);
            minHr = Math.min(minHr,hr);

            if (i==0){
                // Each entry's x is the sample index, and its data is the elapsed-time label that
                // the x-axis formatter later returns.
                hrList.add(new Entry(i, Float.parseFloat(heartRateValues[i]),SportUtils.formatDuration(0)));
            }else {
                hrList.add(new Entry(i, Float.parseFloat(heartRateValues[i]),SportUtils.formatDuration(i*step)));
            }
        }

        // The average is truncated: samples 70, 80 and 85 sum to 235, and 235/3 shows as 78.
        avgHr = hrValueCount/heartRateValues.length;

        heartRateTv.setText(String.valueOf(avgHr));

        maxHrTv.setText(String.valueOf(maxHr));

        avgHrTv.setText(String.valueOf(avgHr));

        minHrTv.setText(String.valueOf(minHr));



        //心率数据
        LineDataSet lineDataSet = new LineDataSet(hrList, "");
        //是否绘制数据点位小圆点
        lineDataSet.setDrawCircles(true);
        //数据线宽度
        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        //数据线下方的填充背景
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.sport_hr_line_chart_bg);
        // 设置线向下填充
        lineDataSet.setFillDrawable(drawable);
        lineDataSet.setDrawFilled(true);

        lineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.color_red_5));

        lineDataSet.setColor(ContextCompat.getColor(this, R.color.color_red_5));

        List<ILineDataSet> dataSets = new ArrayList<>();
        //添加到数据集中
        dataSets.add(lineDataSet);

        LineData lineData = new LineData(dataSets);
        //是否绘制线条上的文字--即数值
        lineData.setDrawValues(false);

        lineChart.setData(lineData);


        //调用动画
        lineChart.animateX(500);

    }

    private void initChart() {

        lineChart.setNoDataText(getString(R.string.no_hr_data));

        lineChart.setNoDataTextColor(Color.BLACK);

        //禁用描述
        Description description = lineChart.getDescription();
        description.setEnabled(false);


        // 禁用触摸
        lineChart.setTouchEnabled(false);

        //不要图例
        lineChart.getLegend().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();

        xAxis.setTextSize(7f);
        // The minimum is written straight to the axis field rather than through a setter.
        xAxis.mAxisMinimum = 0.0f;
        // Forcing five evenly spaced labels can place them at fractional x values, which the
        // formatter below turns into empty text.
        xAxis.setLabelCount(5,true);
        xAxis.setTextColor(Color.BLACK);

        //是否显示网格线
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value<0){
                    return "";
                }
                // Only whole-number positions inside the entry range get a label, taken from that
                // entry's data string. For example, 2.0 with four entries returns the third
                // entry's time label.
                if (value %1 == 0 && value < lineChart.getLineData().getDataSets().get(0).getEntryCount()){
                    return (String)lineChart.getLineData().getDataSets().get(0).getEntryForIndex((int)value).getData();
                }

                return "";
            }
        });


        YAxis axisLeft = lineChart.getAxisLeft();
        // Six forced labels over the fixed 0 to 150 range fall at 0, 30, 60, 90, 120 and 150.
        axisLeft.setLabelCount(6,true);
        axisLeft.setAxisMinimum(0.0f); //最小值
        axisLeft.setAxisMaximum(150.0f);//最大值

        //是否绘制网格线
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextColor(Color.BLACK);

        axisLeft.setGridColor(ContextCompat.getColor(this,com.ys.module.R.color.gray));
        axisLeft.setDrawAxisLine(false);

        YAxis axisRight = lineChart.getAxisRight();
        //不显示右边label
        axisRight.setEnabled(false);


    }



}
