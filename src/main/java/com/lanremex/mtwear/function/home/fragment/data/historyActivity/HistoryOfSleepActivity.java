/*
 * Shows one day's sleep split: the arrows or the calendar choose a day, updateDate requests it
 * from DataSleepPresenter, and setDayData draws a pie of the deep, light and awake values and
 * fills four hour:minute labels. Unlike the heart-rate screen, updateDate reads the current day
 * back from the header text, so mDateTv rather than date is the value that gets shifted. initView
 * registers the calendar listener only after its first request. setWeekData, the loading hooks and
 * onError do nothing here.
 */
package com.lanremex.mtwear.function.home.fragment.data.historyActivity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.bean.BarChartBean;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataSleepContract;
import com.lanremex.mtwear.function.home.fragment.data.mvp.datasport.DataSleepPresenter;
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

public class HistoryOfSleepActivity extends BaseActivity implements
        DataSleepContract.View,
        MyCalendarView.OnDateSelectListener {
    @BindView(R.id.history_sleep_title)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.show_date_time_tv)
    TextView mDateTv;
    @BindView(R.id.history_sleep_pie_chart)
    PieChart pieSleep;
    @BindView(R.id.sleep_total_time)
    TextView totalTimeTv;
    @BindView(R.id.sleep_awake_time)
    TextView awakeTimeTv;//清醒
    @BindView(R.id.sleep_deep_time)
    TextView deepTimeTv;//深睡
    @BindView(R.id.sleep_light_time)
    TextView lightTimeTv;//浅睡
    @BindView(R.id.sleep_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.right_data_iv)
    ImageView dateAfterImg;

    private DataSleepPresenter mPresenter;
    private int dateIndex = 0;
    private String date;
    private boolean canDateNext = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_sleep;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.text_sleep);
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        mPresenter = new DataSleepPresenter();
        mPresenter.attachView(this);
        initPieChart();
        // Applied once, as an offset from today, by the updateDate call below; a missing extra
        // gives 0, so today is shown.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        date = DateUtils.YYYY_MM_DD_SHOW.format(new Date());
        mDateTv.setText(date);
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }

    private void initPieChart() {
        pieSleep.setNoDataText(getString(R.string.no_sleep_data));
        pieSleep.setNoDataTextColor(Color.WHITE);
        // Zero hole and transparent-circle radii draw a solid pie instead of a ring.
        pieSleep.setHoleRadius(0f);
        pieSleep.setTransparentCircleRadius(0f);
        pieSleep.setRotationEnabled(false);
        pieSleep.setHighlightPerTapEnabled(false);
        pieSleep.setUsePercentValues(false);
        pieSleep.setDrawEntryLabels(false);
        Description description = pieSleep.getDescription();
        description.setEnabled(false);
        Legend legend = pieSleep.getLegend();
        legend.setEnabled(false);
    }

    @OnClick({R.id.show_date_time_tv, R.id.left_data_iv, R.id.right_data_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
            case R.id.left_data_iv:
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                // Unlike the left arrow, dateIndex changes only when moving forward is allowed.
                if (canDateNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
        }
    }

    private void setDateNext() {
        // Same check as on the heart-rate screen: the right arrow is enabled and tinted gray1
        // unless the shown day equals today's formatted date.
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
        // Parses the header text with YYYY_MM_DD_DATA; if that fails, selectDate stays 0 and the
        // old date is shown again.
        long selectDate = 0;
        try {
            selectDate = DateUtils.YYYY_MM_DD_DATA.parse(mDateTv.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (selectDate != 0) {
            // Reformatting with StringUtils.yyyy_MM_dd gives the form that setDateNext compares
            // with today.
            date = StringUtils.yyyy_MM_dd.format(
                    DateUtil.getTheDayAfter(new Date(selectDate), dateIndex));
        }
        mDateTv.setText(date);
        setDateNext();
        mPresenter.getDayData(date);
    }

    private void updateSleepData(int deep, int light, int awake) {
        List<PieEntry> entries = new ArrayList<>();
        // The entries go in the order deep, light, awake, which must match the color order added
        // below, since colors are assigned to slices by index.
        entries.add(new PieEntry(deep, getString(R.string.data_show_deep)));
        entries.add(new PieEntry(light, getString(R.string.data_show_light)));
        entries.add(new PieEntry(awake, getString(R.string.data_show_awake)));
        PieDataSet dataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();

        dataSet.setSliceSpace(1f);
        dataSet.setValueLineColor(Color.WHITE);
        // Value labels sit outside their slices and are joined to them by white lines that start
        // at 95% of the radius.
        dataSet.setValueLinePart1OffsetPercentage(95f);
        dataSet.setValueLinePart1Length(1f);
        dataSet.setValueLinePart2Length(0.75f);
        //使PieChart设置正常显示数据的位置比例
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        colors.add(getResources().getColor(R.color.deep_color));
        colors.add(getResources().getColor(R.color.shall_color));
        colors.add(getResources().getColor(R.color.revival_color));
        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter(pieSleep));
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.WHITE);

        pieSleep.setData(pieData);
        pieSleep.animateY(500);
    }

    @Override
    public void setWeekData(List<BarChartBean> list, int sum, int count) {
    }

    @Override
    public void setDayData(int deep, int light, int awake, int total) {
        // Each slice value equal to 65535 is drawn as 0; the total then decides below whether this
        // pie is kept.
        updateSleepData(deep == 65535 ? 0 : deep, light == 65535 ? 0 : light, awake == 65535 ? 0 : awake);
        // A zero total clears the pie just drawn, leaving the no-data text, and sets all four
        // labels to 00:00.
        if (total != 0) {
            totalTimeTv.setText(getStringByHm(total));
            // The raw values are passed on, because getStringByHm does its own 65535 check.
            awakeTimeTv.setText(getStringByHm(awake));
            deepTimeTv.setText(getStringByHm(deep));
            lightTimeTv.setText(getStringByHm(light));
        } else {
            pieSleep.clear();
            totalTimeTv.setText(getStringByHm(0));
            awakeTimeTv.setText(getStringByHm(0));
            deepTimeTv.setText(getStringByHm(0));
            lightTimeTv.setText(getStringByHm(0));
        }
    }

    /**
     * Splits m into m / 60 and m % 60, each padded to at least two digits: 125 gives 02:05, 6000
     * gives 100:00, and 65535 gives 00:00.
     */
    private String getStringByHm(int m) {
        if (m == 65535)  m = 0;
        return StringUtils.formatStr("%02d:%02d", m / 60, m % 60);
    }

    @Override
    public void onDateSelect(String date) {
        // The picked string goes into the header, which updateDate then parses; dateIndex 0 keeps
        // the same day and only reformats it into date.
        mDateTv.setText(date);
        dateIndex = 0;
        updateDate();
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
    public void onError(Throwable t) {

    }
}
