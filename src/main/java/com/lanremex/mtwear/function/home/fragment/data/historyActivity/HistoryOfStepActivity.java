/*
 * Shows one day of step history: a step total with distance and calorie figures, an hourly bar
 * chart and an hourly list. The shown date lives as text in mDateTv. updateDate parses that text
 * and moves it by dateIndex through DateUtil.getTheDayAfter. It then writes the result back,
 * refreshes the forward arrow and asks DataSportPresenter for that day, which answers through
 * setDayData. The arrows set dateIndex to -1 or 1 before each update, while the calendar picker
 * sets the text directly with an offset of 0. initView must attach the presenter before the first
 * updateDate call.
 */
package com.lanremex.mtwear.function.home.fragment.data.historyActivity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brirolor.sportmodule.view.NestedListView;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.bean.BarChartBean;
import com.lanremex.mtwear.function.home.fragment.data.adapter.HistoryStepAdapter;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataSportContract;
import com.lanremex.mtwear.function.home.fragment.data.mvp.datasport.DataSportPresenter;
import com.lanremex.mtwear.greendao.bean.StepHourData;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.DateUtils;
import com.lanremex.mtwear.utils.ImageUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.calendar.MyCalendarView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uber.autodispose.AutoDisposeConverter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOfStepActivity extends BaseActivity implements DataSportContract.View, MyCalendarView.OnDateSelectListener {

    @BindView(R.id.history_step_title)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.show_date_time_tv)
    TextView mDateTv;
    @BindView(R.id.step_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.history_step_total_step_tv)
    TextView totalStepTv;
    @BindView(R.id.day_distance_tv)
    TextView distanceTv;
    @BindView(R.id.day_calorie_tv)
    TextView calorieTv;
    @BindView(R.id.history_step_day_bar_chart)
    BarChart stepBarChart;
    @BindView(R.id.right_data_iv)
    ImageView dateAfterImg;
    @BindView(R.id.history_step_list_view)
    NestedListView stepListView;

    private DataSportPresenter mPresenter;
    private HistoryStepAdapter historyStepAdapter;
    /**
     * Offset that the next updateDate applies to the date currently shown. It is a step, not a
     * distance from today, and it keeps its last value between updates.
     */
    private int dateIndex = 0;
    /**
     * True only while the shown date differs from today's formatted date; it gates the right
     * arrow.
     */
    private boolean canNext = false;
    private List<StepHourData> hourStepList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_step;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.sport_title);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        mPresenter = new DataSportPresenter();
        // Attached before updateDate below, which calls getDayData on this presenter.
        mPresenter.attachView(this);
        initBarChart();

        historyStepAdapter = new HistoryStepAdapter(this);
        stepListView.setAdapter(historyStepAdapter);

        // A caller may pass "dayIndex". The label is set to today first, so the first load is
        // today moved by that offset, or today itself when the extra is absent and the default 0
        // applies.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        mDateTv.setText(DateUtils.yyyy_MM_dd.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }

    private void initBarChart() {
        //步数图表样式
        stepBarChart.setNoDataText(getString(R.string.no_step_data));
        stepBarChart.setNoDataTextColor(Color.WHITE);
        //设置图标描述
        stepBarChart.getDescription().setEnabled(false);
        //是否支持手势
        stepBarChart.setTouchEnabled(false);
        //隐藏图例
        stepBarChart.getLegend().setEnabled(false);
        XAxis xAxis = stepBarChart.getXAxis();
        //设置x轴字体大小
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.WHITE);
        //设置是否绘制竖直线
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        // Forces exactly five evenly spaced labels.
        xAxis.setLabelCount(5, true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bar x values are hours 0 to 23. The two ends read 00:00 and 23:59, and any other
                // hour h is labelled as the following hour, e.g. 5 becomes "06:00".
                int time = (int) value;
                if (time == 0) {
                    return "00:00";
                } else if (time == 23) {
                    return "23:59";
                } else {
                    return StringUtils.formatStr("%02d:00", time + 1);
                }
            }
        });
        YAxis yAxis = stepBarChart.getAxisLeft();
        yAxis.setEnabled(false);
        // The bars depend on this axis (see setDayData), so pinning its minimum at 0 makes them
        // rise from zero even though the axis itself is hidden.
        yAxis.setAxisMinimum(0f);
        //设置右侧y轴
        YAxis yAxis1 = stepBarChart.getAxisRight();
        yAxis1.setEnabled(false);
    }

    @OnClick({R.id.show_date_time_tv, R.id.left_data_iv, R.id.right_data_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_data_iv:
                // Moves one step back from the label's date; the left arrow has no limit.
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                // The forward step is ignored while the shown date is today.
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
            case R.id.show_date_time_tv:
                // Opening the calendar loads nothing; loading happens in onDateSelect once a date
                // is picked.
                mCalendarView.showView();
                break;
        }
    }

    /**
     * Compares the shown date with today's date formatted by StringUtils.yyyy_MM_dd. It stores the
     * result in canNext and tints the arrow gray1 when forward is allowed, gray5 when it is not.
     */
    private void setDateNext(String date) {
        if (!date.equals(StringUtils.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
            ImageUtils.setImageTint(this, dateAfterImg, R.mipmap.fgm_setting_arrow, R.color.color_gray1);
        } else {
            canNext = false;
            ImageUtils.setImageTint(this, dateAfterImg, R.mipmap.fgm_setting_arrow, R.color.color_gray5);
        }
    }

    private void updateDate() {
        long time = 0;
        try {
            // A label that fails to parse leaves time at 0, which the branch below treats as a
            // signal to use the current date instead.
            time = DateUtils.yyyy_MM_dd.parse(mDateTv.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String d;
        // Whichever base is chosen, the same dateIndex offset is applied to it.
        if (time != 0) {
            d = DateUtils.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(time), dateIndex));
        } else {
            d = DateUtils.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), dateIndex));
        }
        // The new label becomes the base for the next arrow press. The presenter's reply arrives
        // later through setDayData.
        mDateTv.setText(d);
        setDateNext(d);
        mPresenter.getDayData(d);
    }

    /**
     * Called by the presenter with the day's hourly rows, ready-made bar entries and totals.
     */
    @Override
    public void setDayData(List<StepHourData> hourDataList, List<BarEntry> entryList, int step, int distance, int calorie) {
        // Zero steps counts as no data: the labels show "0" and the chart is cleared, so its
        // no-data text appears.
        if (step != 0) {
            totalStepTv.setText(String.valueOf(step));
            // Distance and calorie values are divided by 1000 and shown with two decimals, e.g.
            // 2500 gives "2.50".
            distanceTv.setText(StringUtils.formatStr("%.2f", (distance / 1000f)));
            calorieTv.setText(StringUtils.formatStr("%.2f", (calorie / 1000f)));

            BarDataSet set = new BarDataSet(entryList, "");
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setColor(Color.RED);
            BarData data = new BarData(set);
            data.setDrawValues(false);
            // Bars only 0.1 x-units wide leave visible gaps between the hourly bars.
            data.setBarWidth(0.1f);
            stepBarChart.setData(data);
            stepBarChart.animateY(500);
        } else {
            totalStepTv.setText("0");
            distanceTv.setText("0");
            calorieTv.setText("0");
            stepBarChart.clear();
        }

        // The list is refreshed in both branches, so it also follows a zero-step day.
        historyStepAdapter.updateData(hourDataList);

    }

    @Override
    public void setWeekData(List<BarChartBean> list, int step, int distance, int calorie, int total, int average) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onDateSelect(String date) {
        mDateTv.setText(date);
        // Resetting the offset makes updateDate load exactly the picked date instead of moving it
        // by the last arrow step.
        dateIndex = 0;
        updateDate();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }

}
