/*
 * Shows a uric acid history screen: a themed title bar that opens the record list and manual input
 * screens, and a line chart of the logged-in user's locally stored readings. getData runs from
 * init and from each onResume. It keeps one reading per run of equal date labels, reverses them so
 * the oldest comes first, and plots them with a second, hidden data set that carries the labels.
 * The x-axis formatter reads those labels back by entry index. The chart is zoomed so about seven
 * points fit across the screen and can only be dragged, and each drag updates a load flag.
 */
package com.lanremex.mtwear.function.home.fragment.uricAcidHistory;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.brirolor.database.bean.health.UricAcidDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 尿酸历史
 *
 */
public class HistoryOfUAActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView uaManualInputTv;
    private LineChart uaLineChart;
    /**
     * Set by drag gestures: it becomes true when a drag ends, then false again if the right edge
     * of the visible range equals size-1 or size.
     */
    private boolean mIsCanLoad = false;
    private int localOrCloud = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // setTheme only affects views inflated afterwards, hence this hook: skinType 0 picks the
        // dark card theme and any other value the light one. init reuses skinType for title and
        // chart colours.
        skinType = AppConfig.getInstance().getSkinType();

        if (skinType ==0) {
            setTheme(R.style.NoTitleTheme_CardDark);//设置皮肤
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);//设置皮肤
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_ua;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        uaManualInputTv = findViewById(R.id.ua_manual_input_tv);
        uaLineChart = findViewById(R.id.history_ua_chart);
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.uric_acid_text), ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        titleBar.setRightImage(skinType == 0 ? R.mipmap.icon_healthy_history_light : R.mipmap.icon_healthy_history);

        titleBar.setmRightImageCallback(view -> showActivity(UARecordActivity.class));

        uaManualInputTv.setOnClickListener(view -> {
            showActivity(UAInputActivity.class);
        });

        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();

        // The chart is configured before getData fills it, because the x-axis formatter installed
        // in initChart turns entry indices into labels.
        initChart(uaLineChart);
        getData();
    }

    private void initChart(LineChart chart) {
        chart.setNoDataTextColor(ContextCompat.getColor(this, R.color.title_textColor_light));
        chart.getDescription().setEnabled(false);
        // Pinch zoom is off while dragging stays on, so the user can only scroll across the zoom
        // level set in getData.
        chart.setScaleEnabled(false);

        chart.setDragEnabled(true);
        chart.setTouchEnabled(true);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setHardwareAccelerationEnabled(true);
        chart.setHorizontalScrollBarEnabled(true);

        chart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Holds the x value at the right edge of the visible range.
                float leftXIndex = chart.getHighestVisibleX();
                // getEntryCount sums entries over both data sets, the hidden label set included,
                // so with n plotted days size is 2n.
                int size = chart.getLineData().getEntryCount();
                LogUtils.e("leftXIndex====" + leftXIndex + "====size====" + size);

                if(lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG){
                    mIsCanLoad = true;
                    // Exact float equality with size-1 or size clears the flag; any other right
                    // edge after a drag leaves it set.
                    if(leftXIndex == size-1 || leftXIndex == size) {
                        mIsCanLoad = false;
                    }
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        XAxis xAxis = chart.getXAxis();
        // Granularity 1 keeps ticks on whole numbers, so each tick maps to one entry index in the
        // formatter below.
        xAxis.setGranularity(1f);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels come from data set 0, which getLineData fills with the hidden label set; the
        // value is truncated to an int, so 3.0 reads the fourth entry's data string. Negative
        // values and indices past the last entry give empty labels instead of failing.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < 0) {
                    return "";
                }
                LineDataSet lineData = (LineDataSet) chart.getLineData().getDataSets().get(0);
                int index = (int) value;
                if (index >= lineData.getEntryCount()) {
                    return "";
                }
                Entry entry = lineData.getEntryForIndex(index);
                return (String)entry.getData();
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        // Forces exactly five evenly spaced labels, starting from the fixed minimum of 0.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-15);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        leftAxis.setGridColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.text_light));
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = chart.getAxisRight();
        // Only the hidden label set is bound to the right axis, so disabling it shows no scale for
        // that set's zero values.
        rightAxis.setEnabled(false);
    }

    private void getData() {
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        List<UricAcidDataBean> list = DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryDescAll(userId);
        LogUtils.i("list.UricAcidDataBean:" + JsonUtils.toJson(list));
        // A null or empty result takes the else branch, which shows the no-data text.
        if (list != null && list.size() > 0) {
            List<Entry> values = new ArrayList<Entry>();
            List<String> xData = new ArrayList<>();
            List<Float> yData = new ArrayList<>();
            String date = "";
            for (int y = 0; y < list.size(); y++) {
                UricAcidDataBean uricAcidDataBean = list.get(y);
                // The x label is the date text from its sixth character on.
                String odate = uricAcidDataBean.getDate().substring(5);
                // Only the first reading in each run of equal labels is kept, e.g. labels A, A, B
                // keep the first A and the B; this compares with the last kept label, so equal
                // labels that are not adjacent would both be kept.
                if(TextUtils.isEmpty(date) || !date.equals(odate)) {
                    xData.add(odate);
                    yData.add((float) uricAcidDataBean.getUaValue());
                    date = odate;
                }

            }
            // Both lists are reversed together, so each label stays paired with its value and the
            // last-read label lands at x 0.
            Collections.reverse(yData);
            Collections.reverse(xData);

            // Entry x is the list index, which is the same index the x-axis formatter uses to
            // fetch the label.
            for (int y = 0; y < yData.size(); y++) {
                values.add(new Entry(y, yData.get(y)));
            }
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawCircles(true);
            set1.setLineWidth(2f);
            set1.setDrawFilled(false);
            set1.setHighlightEnabled(false);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setCircleColor(Color.parseColor("#BAFFF8"));
            set1.setCircleHoleColor(Color.parseColor("#00BEAA"));
            set1.setColor(Color.parseColor("#00BEAA"));
            set1.setValueTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // Clearing drops the previous data, so each call replots from scratch.
            uaLineChart.clear();
            if (values.size() > 0) {
                uaLineChart.moveViewToX(values.size());
                float xScale = 1.0F;
                // The zoom makes about seven points span the screen, e.g. 21 days give a factor of
                // 3; fewer than seven days keep a factor of 1.
                if(values.size() >= 7) {
                    xScale = values.size() / 7F;
                }
                // fitScreen resets any earlier zoom first, so repeated calls from onResume don't
                // multiply the factor.
                uaLineChart.fitScreen();
                uaLineChart.zoom(xScale, 1F, 0, 0);

                // The label set must come first, because the formatter reads data set 0.
                LineData data = getLineData(getInvisibleDataSet(xData), set1);
                uaLineChart.setData(data);
                uaLineChart.invalidate();
            }
        } else {
            uaLineChart.clear();
            uaLineChart.invalidate();
            uaLineChart.setNoDataText(getString(R.string.temporary_data));
            // The no-data text colour follows the theme, white for skinType 0 and black otherwise.
            uaLineChart.setNoDataTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        }
    }

    private void getCloudData() {
        AppConfig.getInstance().getLoginInfo().getUid();
    }

    private LineData getLineData(LineDataSet labelSet, LineDataSet valueSet) {
        // Order matters: index 0 is the label set that the x-axis formatter reads.
        List<ILineDataSet> sets = Arrays.asList(labelSet, valueSet);
        return new LineData(sets);
    }

    // Hidden data set whose entries carry the x-axis labels
    private LineDataSet getInvisibleDataSet(List<String> xData) {
        // Each entry sits at y 0 and x y, with the label string as its data, so it lines up with
        // the value entry at the same x.
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int y = 0; y < xData.size(); y++) {
            values.add(new Entry(y, 0, xData.get(y)));
        }

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setVisible(false);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setHighlightEnabled(false);

        return set1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replots on every return to this screen, e.g. after the input or record screens opened
        // from here.
        getData();
    }

    private void getUaHistory(int startTime, int endTime) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("start_time", String.valueOf(startTime));
        params.put("end_time", String.valueOf(endTime));
        // The sign is added after both time parameters, so the map passed to getSign already holds
        // them.
        params.put("sign", SignUtils.getSign(params, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUricAcidHistory(params), b -> {
            if (null != b) {
                b.getData();
            }
        }, throwable -> {
            ApiException apiException = (ApiException) throwable;
            // Code "1002" shows the network error string; any other code shows the exception's
            // display message.
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }
}
