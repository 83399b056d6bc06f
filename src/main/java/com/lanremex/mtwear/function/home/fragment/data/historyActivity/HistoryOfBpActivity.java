/*
 * Shows one day's high and low readings as a two-line chart plus a list. The user can step the day
 * back, step it forward, or pick it from a calendar. Every date change goes through updateDate,
 * which shifts date by dateIndex days, refreshes the header and forward arrow, and asks
 * DataBpPresenter for that day. Results come back through setDayList, which fills the chart in
 * received order and the list reversed. initView must attach the presenter and build the adapter
 * and chart before its first updateDate. The other view callbacks have empty bodies.
 */
package com.lanremex.mtwear.function.home.fragment.data.historyActivity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.function.home.fragment.data.adapter.BpItemAdapter;
import com.lanremex.mtwear.function.home.fragment.data.bean.DayBpBean;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataBpContract;
import com.lanremex.mtwear.function.home.fragment.data.mvp.datasport.DataBpPresenter;
import com.lanremex.mtwear.greendao.bean.BloodPressureDataBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.DateUtils;
import com.lanremex.mtwear.utils.ImageUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.calendar.MyCalendarView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uber.autodispose.AutoDisposeConverter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryOfBpActivity extends BaseActivity implements DataBpContract.View, MyCalendarView.OnDateSelectListener {
    @BindView(R.id.history_bp_title)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.show_date_time_tv)
    TextView mDateTv;
    @BindView(R.id.data_bp_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.left_data_iv)
    ImageView dateAfterImg;
    @BindView(R.id.history_bp_line_chart)
    LineChart bpLineChart;
    @BindView(R.id.bp_history_ecyclerView)
    RecyclerView bpRecyclerView;
    private BpItemAdapter bpItemAdapter;
    /**
     * Day offset that updateDate applies to date: -1 for back, 1 for forward, 0 after a calendar
     * pick, or the intent extra at start.
     */
    private int dateIndex;
    /**
     * True only while the shown date text differs from today's; gates the forward arrow.
     */
    private boolean canDateNext = false;
    /**
     * Current day as text, both shown in the header and passed to the presenter.
     */
    private String date;
    private DataBpPresenter mPresenter;
    /**
     * Activity-owned copy handed to the adapter; refilled on each non-empty result.
     */
    private List<DayBpBean> devBpBeanList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_bp;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.text_blood_pressure);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mCalendarView.setOnDateSelectListener(this);
        mPresenter = new DataBpPresenter();
        mPresenter.attachView(this);
        bpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bpItemAdapter = new BpItemAdapter(this);
        bpRecyclerView.setAdapter(bpItemAdapter);
        initChart();
        // The start date is formatted with DateUtils.YYYY_MM_DD_SHOW but parsed in updateDate with
        // StringUtils.yyyy_MM_dd. This offset is applied only if that parse succeeds.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        date = DateUtils.YYYY_MM_DD_SHOW.format(new Date());
        mDateTv.setText(date);
        updateDate();
    }
    @OnClick({R.id.show_date_time_tv, R.id.left_data_iv, R.id.right_data_iv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
            case R.id.left_data_iv:
                // The offset is set, not accumulated, so each press moves exactly one day.
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                // dateIndex becomes 1 even when the move is refused; a calendar pick resets it.
                dateIndex = 1;
                // Forward is refused only while the shown date equals today.
                if (canDateNext) {
                    updateDate();
                }
                break;
        }
    }

    private void initChart() {
        bpLineChart.setNoDataText(getString(R.string.no_bp_data));
        bpLineChart.setNoDataTextColor(ContextCompat.getColor(this, R.color.gray));
        bpLineChart.getDescription().setEnabled(false);
        bpLineChart.setTouchEnabled(false);
        //设置图表可否与用户交互，如可拖动、缩放等
        bpLineChart.getLegend().setEnabled(false);
        XAxis xAxis = bpLineChart.getXAxis();
        //设置X轴刻度字体大小
        xAxis.setTextSize(10f);
        //设置X轴左侧最小值
        xAxis.mAxisMinimum=0f;
        //设置X轴刻度个数(第二参数表示是否精准设置个数)
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.gray));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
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
        YAxis axisLeft = bpLineChart.getAxisLeft();
        // Three forced labels on the left axis. The right axis is disabled, so both lines share
        // the left scale.
        axisLeft.setLabelCount(3, true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextColor(ContextCompat.getColor(this, R.color.gray));
        axisLeft.setGridColor(ContextCompat.getColor(this, R.color.gray));
        axisLeft.setDrawAxisLine(false);
        bpLineChart.getAxisRight().setEnabled(false);
    }


    private void setDateNext() {
        // Compares text with today's formatted text, so any other day, earlier or later, enables
        // forward.
        if (!date.equals(StringUtils.yyyy_MM_dd.format(new Date()))) {
            canDateNext = true;
            // The arrow tint shows the state: color_gray1 when forward is allowed, color_gray5
            // when it is not.
            ImageUtils.setImageTint(this, dateAfterImg, R.mipmap.fgm_setting_arrow, R.color.color_gray1);
        } else {
            canDateNext = false;
            ImageUtils.setImageTint(this, dateAfterImg, R.mipmap.fgm_setting_arrow, R.color.color_gray5);
        }
    }

    private void updateDate() {
        // Zero marks a failed parse. The date is then left unshifted but is still shown and
        // queried.
        long dateLong = 0L;
        try {
            dateLong = StringUtils.yyyy_MM_dd.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dateLong != 0L) {
            // For example, with dateIndex -1 the day before the parsed date is formatted back into
            // date.
            date = StringUtils.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(dateLong), dateIndex));
        }
        mDateTv.setText(date);
        // Must follow the date update, since it compares the new value with today.
        setDateNext();
        mPresenter.getDayData(date);
    }

    @Override
    public void setDayList(List<DayBpBean> dayBpBeans) {
        // An empty result hides the list and clears the chart, but leaves devBpBeanList and the
        // adapter's rows as they were.
        if (dayBpBeans.size() < 1) {
            bpRecyclerView.setVisibility(View.GONE);
            bpLineChart.clear();
        } else {
            // Entries use the list index as x, so the axis formatter can map tick i back to the
            // time stored on the i-th high entry.
            ArrayList<Entry> highBpVals = new ArrayList<>();
            ArrayList<Entry> lowBpVals = new ArrayList<>();
            for (int i = 0; i < dayBpBeans.size(); i++) {
                //设置折现图左下展示的值0:00这样的形式
                highBpVals.add(new Entry(i, dayBpBeans.get(i).getBpH(), dayBpBeans.get(i).getTime().substring(10)));
                // Low entries carry no data object; axis labels come from the high set only.
                lowBpVals.add(new Entry(i, dayBpBeans.get(i).getBpL()));
            }
            LineDataSet set1 = new LineDataSet(highBpVals, "");
            set1.setDrawCircles(true);
            set1.setLineWidth(2f);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setCircleColor(Color.WHITE);
            set1.setColor(Color.WHITE);

            LineDataSet set2 = new LineDataSet(lowBpVals, "");
            set2.setDrawCircles(true);
            set2.setLineWidth(2f);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setCircleColor(Color.WHITE);
            set2.setColor(Color.WHITE);

            LineData data = new LineData(set1, set2);
            data.setDrawValues(false);
            bpLineChart.setData(data);
            bpLineChart.animateX(500);
            // Reversal comes after the chart entries are built, so the chart keeps the received
            // order while the list shows it reversed. It also reverses the caller's list in place.
            Collections.reverse(dayBpBeans);
            bpRecyclerView.setVisibility(View.VISIBLE);
            devBpBeanList.clear();
            // The adapter receives the activity's own list, not the presenter's.
            devBpBeanList.addAll(dayBpBeans);
            bpItemAdapter.setList(devBpBeanList);
        }
    }

    @Override
    public void setDayData(BloodPressureDataBean bean, int step, int calorie, int distance, int sportMode) {

    }


    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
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

    /**
     * The offset is reset before updateDate, so the picked date is shown and queried unshifted.
     */
    @Override
    public void onDateSelect(String date) {
        this.date = date;
        dateIndex = 0;
        mDateTv.setText(date);
        updateDate();
    }
}
