/*
 * Shows one day's heart-rate history: the arrows or the calendar pick a day, and the date string
 * is handed to DataHrPresenter.getDayData. The presenter answers through setDayData, which fills
 * the max, min and average labels, and setDayList, which fills the line chart and the list. The
 * date field is the shared state, and updateDate is the one place that moves it, refreshes the
 * header and next-arrow state, and requests data; initView, click and onDateSelect all end there.
 * initView must attach the presenter and build the chart before the first updateDate, because that
 * call already sends a request.
 */
package com.lanremex.mtwear.function.home.fragment.data.historyActivity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.function.home.fragment.data.adapter.HrItemAdapter;
import com.lanremex.mtwear.function.home.fragment.data.bean.DayHrBean;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataHrContract;
import com.lanremex.mtwear.function.home.fragment.data.mvp.datasport.DataHrPresenter;
import com.lanremex.mtwear.greendao.bean.HeartRateDataBean;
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

public class HistoryOfHrActivity extends BaseActivity
        implements DataHrContract.View, MyCalendarView.OnDateSelectListener {
    @BindView(R.id.history_hr_title)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.show_date_time_tv)
    TextView mDateTv;
    @BindView(R.id.data_hr_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.max_hr_tv)
    TextView mMaxHrTv;
    @BindView(R.id.min_hr_tv)
    TextView mMinHrTv;
    @BindView(R.id.avg_hr_tv)
    TextView mAveHrTv;
    @BindView(R.id.history_hr_line_chart)
    LineChart hrLineChart;
    @BindView(R.id.hr_history_ecyclerView)
    RecyclerView hrRecyclerView;
    @BindView(R.id.right_data_iv)
    ImageView dateAfterImg;

    private DataHrPresenter mPresenter;
    /**
     * Day offset used by the next updateDate: -1 from the left arrow, 1 from the right arrow, 0
     * after a calendar pick, and the intent's "dayIndex" extra at start.
     */
    private int dateIndex;
    private HrItemAdapter hrItemAdapter;
    /**
     * Currently shown day, in the StringUtils.yyyy_MM_dd form after each updateDate; updateDate
     * parses it back, setDateNext compares it with today, and it is the presenter's request key.
     */
    private String date;
    /**
     * Written only by setDateNext; true when date differs from today's formatted string, and it
     * gates the right arrow.
     */
    private boolean canDateNext = false;
    /**
     * Backing list handed to the adapter; setDayList replaces its contents on every answer.
     */
    private List<DayHrBean> devHrBeanList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_hr;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.text_heart_rate);
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        mCalendarView.setOnDateSelectListener(this);
        mPresenter = new DataHrPresenter();
        mPresenter.attachView(this);
        hrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hrItemAdapter = new HrItemAdapter(this);
        hrRecyclerView.setAdapter(hrItemAdapter);
        initChart();
        // The extra is applied once, as an offset from today, by the updateDate call below;
        // without it the offset is 0, so today is shown.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        date = DateUtils.YYYY_MM_DD_SHOW.format(new Date());
        mDateTv.setText(date);
        updateDate();
    }

    private void initChart() {
        hrLineChart.setNoDataText(getString(R.string.no_hr_data));
        hrLineChart.setNoDataTextColor(Color.WHITE);
        Description description = hrLineChart.getDescription();
        description.setEnabled(false);
        hrLineChart.setTouchEnabled(false);
        hrLineChart.getLegend().setEnabled(false);
        XAxis xAxis = hrLineChart.getXAxis();
        xAxis.setTextSize(10f);
        // Starts the x-axis at 0, the index of the first chart entry.
        xAxis.mAxisMinimum = 0f;
        // Forces five evenly spaced labels, so some positions can fall between entry indexes and
        // come out blank through the formatter below.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < 0) return "";
                // Each x value is an entry index from setDayList, and only whole indexes inside
                // the first data set get that entry's stored text. With 5 entries, 2.0 returns the
                // third entry's text, while 2.5 or 5.0 return an empty label.
                if (value % 1 == 0 && value < ((LineDataSet) hrLineChart.getLineData().getDataSets()
                        .get(0)).getEntryCount()) {
                    return (String) ((ILineDataSet) hrLineChart.getLineData().getDataSets().get(0))
                            .getEntryForIndex((int) value).getData();
                } else {
                    return "";
                }
            }
        });
        YAxis leftAxis = hrLineChart.getAxisLeft();
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setGridColor(getResources().getColor(R.color.text_light));
        leftAxis.setDrawAxisLine(false);
        YAxis rightAxis = hrLineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @OnClick({R.id.right_data_iv, R.id.left_data_iv, R.id.show_date_time_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
            case R.id.right_data_iv:
                // Going forward runs updateDate only when setDateNext has left canDateNext true,
                // that is, when the shown day is not today.
                dateIndex = 1;
                if (canDateNext) {
                    updateDate();
                }
                break;
            case R.id.left_data_iv:
                dateIndex = -1;
                updateDate();
                break;
        }
    }

    private void setDateNext() {
        // Plain string comparison with today's date in the same pattern; the flag and the arrow
        // tint change together.
        if (!date.equals(StringUtils.yyyy_MM_dd.format(new Date()))) {
            canDateNext = true;
            ImageUtils.setImageTint(this, dateAfterImg,
                    R.mipmap.fgm_setting_arrow, R.color.color_gray1);
        } else {
            canDateNext = false;
            ImageUtils.setImageTint(this, dateAfterImg,
                    R.mipmap.fgm_setting_arrow, R.color.color_gray5);
        }
    }

    private void updateDate() {
        // Stays 0 when parsing fails, which skips the shift and leaves date as it was.
        long selectDate = 0;
        try {
            selectDate = StringUtils.yyyy_MM_dd.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (selectDate != 0) {
            // The shifted day is reformatted in the same pattern, so the next updateDate can parse
            // it again.
            date = StringUtils.yyyy_MM_dd.format(
                    DateUtil.getTheDayAfter(new Date(selectDate), dateIndex));
        }
        mDateTv.setText(date);
        setDateNext();
        // The request goes out last, after the header and arrow already show the new day.
        mPresenter.getDayData(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDateSelect(String time) {
        // The picked string is used as it is; dateIndex 0 makes updateDate only reparse and
        // reformat it, without moving the day.
        date = time;
        mDateTv.setText(time);
        dateIndex = 0;
        updateDate();
    }

    @Override
    public void setDayData(HeartRateDataBean bean, int max, int min, int average, int extra) {
        // A null bean leaves the numbers unused, and the three labels show dashes instead.
        if (bean != null){
            mMaxHrTv.setText(max + "");
            mAveHrTv.setText(average+ "");
            mMinHrTv.setText(min+"");
        }else {
            mMaxHrTv.setText("--");
            mAveHrTv.setText("--");
            mMinHrTv.setText("--");
        }
    }

    @Override
    public void setDayList(List<DayHrBean> list) {
        // An empty list hides the list view and clears the chart, which then shows the no-data
        // text set in initChart.
        if (list.size() < 1) {
            hrRecyclerView.setVisibility(View.GONE);
            hrLineChart.clear();
        } else {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // The x value is the position i, matching the formatter in initChart; characters
                // 11 through 15 of the item's time string become the entry's data, which that
                // formatter returns as the axis label.
                Entry entry = new Entry(i, list.get(i).getCount(),
                        list.get(i).getTime().substring(11, 16));
                entries.add(entry);
            }
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setDrawCircles(true);
            dataSet.setLineWidth(2f);
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setColor(Color.WHITE);
            LineData lineData = new LineData(dataSet);
            lineData.setDrawValues(false);
            hrLineChart.setData(lineData);
            hrLineChart.animateX(500);
            // The list is reversed only after the chart entries are built, so the chart keeps the
            // incoming order while the list shows it reversed.
            Collections.reverse(list);
            hrRecyclerView.setVisibility(View.VISIBLE);
            devHrBeanList.addAll(list);
            hrItemAdapter.setList(devHrBeanList);
        }
        // Whichever branch ran, the adapter ends up holding exactly the elements of list, in its
        // current order.
        devHrBeanList.clear();
        devHrBeanList.addAll(list);
        hrItemAdapter.setList(devHrBeanList);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }

}
