/*
 * Shows the summary of one stored sport record as a map route, headline figures, a pace list and
 * line charts. onCreate picks the theme, binds the views, sizes the title bar over the bottom
 * sheet, styles the charts and fills in the user's name and head image. onStart reads the record
 * id, unit and clock flags from the intent. Inside a post to the main-thread handler, it queries
 * the record and fills the map, the texts and the charts. The sport mode decides which panels stay
 * visible. The remaining lifecycle callbacks are forwarded to the map view.
 */
package com.brirolor.sportmodule;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brirolor.database.bean.LatLngCoordinate;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.converter.bean.SportPathLineBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.adapter.SummaryPaceAdapter;
import com.brirolor.sportmodule.bean.UserInfoBean;
import com.brirolor.sportmodule.utils.SportTypefaceUtils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.brirolor.sportmodule.view.NestedListView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.ys.module.utils.ImageUtils;
import com.ys.module.utils.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The loaded record is not kept in a field; it exists only inside the runnable posted from
 * onStart. All other state is the view fields that bindView fills.
 */
public class SportSummaryActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so posted work runs on the UI thread and only after the current
     * lifecycle callback has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MapView mMapView;
    private TencentMap aMap;
    /**
     * Both marker icons are decoded once in onCreate and reused for the start and end markers
     * whenever a route is drawn.
     */
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    /**
     * Gives the 24-hour date text. The 12-hour branch in onStart slices this same string by
     * character position, so changing the pattern breaks its substring(11) and substring(0, 10).
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    private TextView totalDistanceTv, userNameTv, dateTv, averPaceTv, stepTv, durationTv,
            totalClimbTv, kcalTv, averSpeedTv, paceSlowestTv, paceAverTv, paceFastestTv,
            averCadenceTv, averStrideTv, totalClimbChartTv, sportModeTv, fastestTv, stepDesTv,
            totalDistanceUnitTv, infoKmTv;
    private LinearLayout altitudeChartLl, speedLl, cadenceStrideLl;
    private LinearLayout bottomLl;
    private ImageView typeImg, backImg, headImg;

    private LineChart cadenceStrideLineChart, climbLineChart, speedLineChart;

    private NestedScrollView scrollView;

    private NestedListView paceList;
    private SummaryPaceAdapter paceAdapter;

    /**
     * Attached to the scroll view in onCreate. Indoor mode uses it to lock the sheet fully
     * expanded.
     */
    BottomSheetBehavior bottomSheetBehavior;

    private RelativeLayout titleRl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView so that the layout
        // inflates with it. Skin type 0 selects dark; any other value selects light, with dark
        // status-bar icons from API 23 on.
        if (SportConfigure.getInstance().getSkinType() == 0) {
            setTheme(R.style.SportAppTheme_Dark);
        } else {
            setTheme(R.style.SportAppTheme_Light);
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //需要将状态栏字体改成黑色
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_sport_summary);
        // Must follow setContentView, because findViewById only finds views of the inflated
        // layout. It must also precede every use of the view fields below.
        bindView();

        SportTypefaceUtils.setNumTypeface(totalDistanceTv, paceAverTv, durationTv, kcalTv,
                stepTv, totalClimbTv, averSpeedTv, paceSlowestTv, averPaceTv, paceFastestTv,
                averCadenceTv, averStrideTv, totalClimbChartTv);
        // The title bar is sized to the status bar height plus 45 dp, and its top padding keeps
        // its content below the status bar. The scroll view gets the same top padding so the sheet
        // content starts under the title. For example, a 72 px status bar with 45 dp at density 3
        // gives 72 + 135 = 207 px.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(this) + QMUIDisplayHelper.dp2px(this, 45));
        titleRl.setLayoutParams(layoutParams);
        titleRl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        scrollView.setPadding(0, StatusBarUtil.getStatusBarHeight(this) + QMUIDisplayHelper.dp2px(this, 45), 0, 0);

        backImg.setOnClickListener(view -> {
            finish();
        });
        // BottomSheetBehavior.from throws unless the scroll view's layout params carry a
        // bottom-sheet behavior inside a CoordinatorLayout.
        bottomSheetBehavior = BottomSheetBehavior.from(scrollView);
        startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_start);
        endBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_end);

        // The map handle is fetched once here; the route drawing in onStart works through it.
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        paceAdapter = new SummaryPaceAdapter(this);
        paceList.setAdapter(paceAdapter);

        // Only chart styling happens here. Data sets are attached later, in the runnable posted by
        // onStart.
        initCadenceStrideChart();
        initClimbSpeedChart();
        UserInfoBean userInfo = SportConfigure.getInstance().getUserInfo();
        // With no user info, the name and head image keep their layout defaults. The head image is
        // loaded only when its path is non-empty, falling back to the default head icon.
        if (userInfo != null) {
            userNameTv.setText(userInfo.getUserName());
            if (!TextUtils.isEmpty(userInfo.getHeadImgPath())) {
                ImageUtils.loadHead(this, userInfo.getHeadImgPath(), headImg, com.ys.module.R.mipmap.ico_head_def);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
        // Loading and drawing are posted rather than run inline, so they start after onStart
        // returns. The post is made on every onStart.
        mHandler.post(() -> {
            //绘制路线的样式
            PolylineOptions runningOption = new PolylineOptions();
            runningOption.color(getResources().getColor(R.color.poly_line));
            runningOption.width(15);

            // A missing id yields -1, so nothing is queried, but the unit labels are still set.
            // isMetric defaults to true. Any isHour24 value other than 1 selects 12-hour display.
            long recordId = getIntent().getLongExtra("selectRecordId", -1);
            boolean isMetric = getIntent().getBooleanExtra("isMetric", true);
            int isHour24 = getIntent().getIntExtra("isHour24", 1);
            totalDistanceUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
            infoKmTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
            if (recordId != -1) {
                SportDataBean sportDataBean = DataManagerFactory.getInstance().getSportDataManager().query(recordId);
                if (sportDataBean != null) {
                    // Mode 2 hides the map and altitude chart and pins the sheet open. Mode 3
                    // swaps the cadence and stride panel for the speed panel. Any unmatched mode
                    // leaves the label and icon as the layout has them.
                    switch (sportDataBean.getSportMode()) {
                        case 0:
                            sportModeTv.setText(getString(R.string.text_walking));
                            typeImg.setImageResource(R.mipmap.icon_sport_record_walking);
                            break;
                        case 1:
                            sportModeTv.setText(getString(R.string.text_run));
                            typeImg.setImageResource(R.mipmap.icon_sport_record_run);
                            break;
                        case 2:
                            sportModeTv.setText(getString(R.string.text_indoor_running));
                            typeImg.setImageResource(R.mipmap.icon_sport_record_indoor);
                            mMapView.setVisibility(View.GONE);
                            altitudeChartLl.setVisibility(View.GONE);
                            bottomSheetBehavior.setDraggable(false);
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            break;
                        case 3:
                            sportModeTv.setText(getString(R.string.text_cycling));
                            cadenceStrideLl.setVisibility(View.GONE);
                            speedLl.setVisibility(View.VISIBLE);
                            typeImg.setImageResource(R.mipmap.icon_sport_record_cycling);
                            break;
                    }

                    // The route is drawn only when the start-point text is present. Start and end
                    // are "latitude;longitude" strings parsed to doubles, and the end-point text
                    // is split without its own check.
                    if (!TextUtils.isEmpty(sportDataBean.getStartPoint())) {
                        String[] startPoints = sportDataBean.getStartPoint().split(";");
                        LatLng startPoint = new LatLng(Double.parseDouble(startPoints[0]), Double.parseDouble(startPoints[1]));

                        String[] endPoints = sportDataBean.getEndPoint().split(";");
                        LatLng endPoint = new LatLng(Double.parseDouble(endPoints[0]), Double.parseDouble(endPoints[1]));

                        LatLng northeast = new LatLng(sportDataBean.getNortheastLat(), sportDataBean.getNortheastLng());
                        LatLng southwest = new LatLng(sportDataBean.getSouthwestLat(), sportDataBean.getSouthwestLng());

                        // The camera fits the stored southwest and northeast corners with 200 px
                        // padding.
                        LatLngBounds latLngBounds = new LatLngBounds(southwest, northeast);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));

                        // The path is a list of segments, each a list of points. An empty list
                        // draws no markers or lines. Exactly one segment with at most one point
                        // draws both markers and a straight two-point line from start to end.
                        if (sportDataBean.getPathLinePointList().size() == 0) {
                        } else if (sportDataBean.getPathLinePointList().size() <= 1 && sportDataBean.getPathLinePointList().get(0).size() <= 1) {
                            //只有一个点
                            aMap.addMarker(SportUtils.getMarkerOptions(startPoint, startBitmap));
                            aMap.addMarker(SportUtils.getMarkerOptions(endPoint, endBitmap));

                            runningOption.add(startPoint);
                            runningOption.add(endPoint);
                            aMap.addPolyline(runningOption);
                        } else {
                            aMap.addMarker(SportUtils.getMarkerOptions(startPoint, startBitmap));
                            aMap.addMarker(SportUtils.getMarkerOptions(endPoint, endBitmap));
                            //运动连续的线
                            for (int index = 0; index < sportDataBean.getPathLinePointList().size(); index++) {
                                PolylineOptions runned = new PolylineOptions();
                                runned.color(getResources().getColor(R.color.poly_line));
                                runned.width(15);
                                if (index != 0) {
                                    //不连续点的线
                                    PolylineOptions run = new PolylineOptions();
                                    run.color(getResources().getColor(R.color.poly_line));
                                    run.width(15);
                                    run.lineType(2);

                                    LatLngCoordinate latLngCoordinate = sportDataBean.getPathLinePointList().get(index - 1).get(sportDataBean.getPathLinePointList().get(index - 1).size() - 1).getLatLng();
                                    run.add(new LatLng(latLngCoordinate.latitude, latLngCoordinate.longitude));
                                    LatLngCoordinate latLngCoordinate1 = sportDataBean.getPathLinePointList().get(index).get(0).getLatLng();
                                    run.add(new LatLng(latLngCoordinate1.latitude, latLngCoordinate1.longitude));
                                    aMap.addPolyline(run);
                                }

                                for (SportPathLineBean sportPathLineBean : sportDataBean.getPathLinePointList().get(index)) {
                                    runned.add(new LatLng(sportPathLineBean.getLatLng().latitude, sportPathLineBean.getLatLng().longitude));
                                }
                                aMap.addPolyline(runned);
                            }
                        }
                    }

                    // Distance is divided by 1000 for kilometres. For example, 5230 gives 5.23,
                    // shown as "5.23". In miles it becomes 5.23 × 0.621 = 3.24783, shown as
                    // "3.25".
                    double distanceKm = sportDataBean.getDistance() / 1000.0;
                    long duration = sportDataBean.getDuration();
                    if (isHour24 == 1) {
                        dateTv.setText(dateFormat.format(sportDataBean.getStartTime()));
                    } else {
                        // substring(11) of "yyyy/MM/dd HH:mm" is "HH:mm". The hour goes through
                        // hourValue, and hours 12 and above are PM. For example, 14:05 becomes
                        // "02:05 PM" and 00:30 becomes "12:30 AM".
                        String[] time = dateFormat.format(sportDataBean.getStartTime()).substring(11).split(":");
                        int start = Integer.parseInt(time[0]);
                        String hour = hourValue(start);
                        String startData = dateFormat.format(sportDataBean.getStartTime()).substring(0, 10);
                        dateTv.setText(new StringBuilder().append(startData).append(" ").append(hour).append(":").append(time[1]).append(" ").append(start >= 12 ? "PM" : "AM").toString());
                    }
                    totalDistanceTv.setText(SportUtils.getDecimalFormat("0.00").format(isMetric ? distanceKm : (distanceKm * 0.621)));
                    // For imperial units the pace is multiplied by 1.609, the kilometres in a
                    // mile. For example, a stored 6.0 becomes 9.654 before formatting.
                    averPaceTv.setText(SportUtils.formatMinuteSecond((float) (isMetric ? sportDataBean.getPace() : sportDataBean.getPace() * 1.609)));
                    durationTv.setText(SportUtils.formatDuration(duration));
                    kcalTv.setText(String.valueOf(sportDataBean.getCalorie()));
                    stepTv.setText(String.valueOf(sportDataBean.getStep()));
                    totalClimbTv.setText(SportUtils.getDecimalFormat("0.00").format(sportDataBean.getClimb()));
                    averSpeedTv.setText(SportUtils.getDecimalFormat("0.00").format(sportDataBean.getSpeed()));
                    paceSlowestTv.setText(SportUtils.formatMinuteSecond((float) sportDataBean.getPaceSlowest()));
                    paceFastestTv.setText(SportUtils.formatMinuteSecond((float) sportDataBean.getPaceFastest()));
                    paceAverTv.setText(SportUtils.formatMinuteSecond((float) sportDataBean.getPace()));
                    // The adapter gets the whole pace list plus the fastest and slowest values
                    // alongside it.
                    paceAdapter.updateData(sportDataBean.getPaceList(), sportDataBean.getPaceFastest(), sportDataBean.getPaceSlowest());
                    averCadenceTv.setText(String.valueOf(sportDataBean.getAverageCadence()));
                    // Average stride is divided by 100 before formatting. For example, 85 is shown
                    // as "0.85".
                    averStrideTv.setText(SportUtils.getDecimalFormat("0.00").format(sportDataBean.getAverageStride() / 100.0));

                    // x is elapsed minutes (time in seconds / 60). y is the point's value divided
                    // by those minutes. For example, value 360 at 180 s gives 3 min and 120. The
                    // first point is set to 0 instead of being divided.
                    ArrayList<Entry> cadenceEntries = new ArrayList<>();
                    for (int index = 0; index < sportDataBean.getCadenceList().size(); index++) {
                        float time = ((float) sportDataBean.getCadenceList().get(index).getTime()) / 60;

                        float val =  (index==0)?0:(float)sportDataBean.getCadenceList().get(index).getValue() / time;
                        Entry entry = new Entry(time, val);
                        cadenceEntries.add(entry);
                    }
                    // Cadence uses the left axis and stride the right, so the two series keep
                    // independent scales on one chart.
                    LineDataSet cadenceSet = getDataSet(cadenceEntries, "");
                    cadenceSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    cadenceSet.setColor(Color.parseColor("#F62856"));

                    ArrayList<Entry> strideEntries = new ArrayList<>();
                    for (int index = 0; index < sportDataBean.getStrideList().size(); index++) {
                        float time = (float) sportDataBean.getStrideList().get(index).getTime() / 60;
                        Entry entry = new Entry(time, (float) sportDataBean.getStrideList().get(index).getValue());
                        strideEntries.add(entry);
                    }
                    LineDataSet strideSet = getDataSet(strideEntries, "");
                    strideSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    strideSet.setColor(Color.parseColor("#80E2FE"));

                    // setDrawValues(false) hides the per-point number labels on both series.
                    LineData lineData = new LineData(cadenceSet, strideSet);

                    lineData.setDrawValues(false);
                    cadenceStrideLineChart.setData(lineData);
                    cadenceStrideLineChart.invalidate();

                    // With an empty climb list, the chart shows its no-data text and the climb
                    // figure above the chart keeps its layout text.
                    if (sportDataBean.getClimbList().size() == 0) {
                        climbLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
                    } else {
                        totalClimbChartTv.setText(SportUtils.getDecimalFormat("0.00").format(sportDataBean.getClimb()));
                        ArrayList<Entry> climbEntries = new ArrayList<>();
                        for (int index = 0; index < sportDataBean.getClimbList().size(); index++) {
                            Entry entry = new Entry((float) sportDataBean.getClimbList().get(index).getTime() / 60,
                                    (float) sportDataBean.getClimbList().get(index).getValue());
                            climbEntries.add(entry);
                        }
                        LineDataSet climbDataSet = getDataSet(climbEntries, "");
                        climbDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                        climbDataSet.setColor(ColorTemplate.getHoloBlue());

                        LineData climbLineData = new LineData(climbDataSet);
                        climbLineData.setDrawValues(false);
                        climbLineChart.setData(climbLineData);
                        climbLineChart.invalidate();
                    }

                    // In mode 3 the step label and value are reused to show fastest speed.
                    // Multiplying by 3.6 turns metres per second into km/h, for example 2.5 gives
                    // "9.00".
                    if (sportDataBean.getSportMode() == 3) {
                        stepDesTv.setText(R.string.text_speed_fastest);
                        stepTv.setText(SportUtils.getDecimalFormat("0.00").format(sportDataBean.getFastestSpeed() * 3.6));
                        fastestTv.setText(SportUtils.getDecimalFormat("0.00").format(sportDataBean.getFastestSpeed() * 3.6));

                        // The speed list alone is checked for null as well as empty before
                        // charting.
                        if (sportDataBean.getSpeedList() == null || sportDataBean.getSpeedList().size() == 0) {
                            speedLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
                        } else {
                            ArrayList<Entry> speedEntries = new ArrayList<>();
                            for (int index = 0; index < sportDataBean.getSpeedList().size(); index++) {
                                Entry entry = new Entry((float) sportDataBean.getSpeedList().get(index).getTime() / 60,
                                        (float) sportDataBean.getSpeedList().get(index).getValue());
                                speedEntries.add(entry);
                            }
                            LineDataSet speedDataSet = getDataSet(speedEntries, "");
                            speedDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                            speedDataSet.setColor(ColorTemplate.getHoloBlue());

                            LineData speedLineData = new LineData(speedDataSet);
                            speedLineData.setDrawValues(false);
                            speedLineChart.setData(speedLineData);
                            speedLineChart.invalidate();
                        }
                    }
                }
            }
        });

    }

    /**
     * Shared by all four series. The name never shows, because every chart's legend is disabled.
     */
    private LineDataSet getDataSet(ArrayList<Entry> entries, String name) {
        //设置label的名称，也就是标注图例里面name中的内容
        LineDataSet dataSet = new LineDataSet(entries, name);
        //是否在拐点处显示圆圈
        dataSet.setDrawCircles(false);
        //设置线宽
        dataSet.setLineWidth(2);
        return dataSet;
    }

    /**
     * Touch, legend and description are off. x starts at 0 with 5 labels, and its minute values
     * pass through formatMinuteSecond. Both y axes start at 0 with exactly 5 forced labels and
     * hide the bottom label. Only the right axis draws a dashed grid (10 on, 10 off).
     */
    private void initCadenceStrideChart() {
        cadenceStrideLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
        //关闭右下角描述
        cadenceStrideLineChart.getDescription().setEnabled(false);
        //设置触摸手势开启/关闭，false表示关闭
        cadenceStrideLineChart.setTouchEnabled(false);
        //图例的显示默认true
        cadenceStrideLineChart.getLegend().setEnabled(false);

        //设置x轴
        XAxis xAxis = cadenceStrideLineChart.getXAxis();
        // 设置X轴字体大小
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.WHITE);
        // X轴网格线是否显示，默认true
        xAxis.setDrawGridLines(false);
        //设置X轴显示位置默认top
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 是否绘制坐标轴的线
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(5);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return SportUtils.formatMinuteSecond(value);
            }
        });

        //左边方向的数值
        YAxis yAxisLeft = cadenceStrideLineChart.getAxisLeft();
        yAxisLeft.setTextColor(Color.WHITE);
        yAxisLeft.setAxisMinimum(0f);
        //网格线是否显示，默认true
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawBottomYLabelEntryEnabled(false);
        // 是否绘制坐标轴的线
        yAxisLeft.setDrawAxisLine(false);
        //表示数值的个数，默认6
        yAxisLeft.setLabelCount(5, true);

        YAxis yAxisRight = cadenceStrideLineChart.getAxisRight();
        yAxisRight.setTextColor(Color.WHITE);
        yAxisRight.setLabelCount(5, true);
        yAxisRight.setAxisMinimum(0f);
        yAxisRight.enableGridDashedLine(10, 10, 0);
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setDrawBottomYLabelEntryEnabled(false);
    }

    /**
     * The climb chart sets no axis minimum, so its x and left axes follow the data, and its right
     * axis is off. The speed chart fixes x at 0 but otherwise matches it.
     */
    private void initClimbSpeedChart() {
        climbLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
        //关闭右下角描述
        climbLineChart.getDescription().setEnabled(false);
        //设置触摸手势开启/关闭，false表示关闭
        climbLineChart.setTouchEnabled(false);
        //图例的显示默认true
        climbLineChart.getLegend().setEnabled(false);

        //设置x轴
        XAxis xAxis = climbLineChart.getXAxis();
        // 设置X轴字体大小
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.WHITE);
        // X轴网格线是否显示，默认true
        xAxis.setDrawGridLines(false);
        //设置X轴显示位置默认top
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 是否绘制坐标轴的线
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(5);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return SportUtils.formatMinuteSecond(value);
            }
        });

        //左边方向的数值
        YAxis yAxisLeft = climbLineChart.getAxisLeft();
        yAxisLeft.setTextColor(Color.WHITE);
        yAxisLeft.setDrawBottomYLabelEntryEnabled(false);
        // 是否绘制坐标轴的线
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.enableGridDashedLine(10, 10, 0);
        //表示数值的个数，默认6
        yAxisLeft.setLabelCount(5, true);

        climbLineChart.getAxisRight().setEnabled(false);

        // Styled in the same way as the climb chart; this chart only receives data in cycling
        // mode.
        speedLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
        //关闭右下角描述
        speedLineChart.getDescription().setEnabled(false);
        //设置触摸手势开启/关闭，false表示关闭
        speedLineChart.setTouchEnabled(false);
        //图例的显示默认true
        speedLineChart.getLegend().setEnabled(false);

        //设置x轴
        XAxis xAxis1 = speedLineChart.getXAxis();
        // 设置X轴字体大小
        xAxis1.setTextSize(11f);
        xAxis1.setTextColor(Color.WHITE);
        // X轴网格线是否显示，默认true
        xAxis1.setDrawGridLines(false);
        //设置X轴显示位置默认top
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 是否绘制坐标轴的线
        xAxis1.setDrawAxisLine(false);
        xAxis1.setLabelCount(5);
        xAxis1.setAxisMinimum(0);
        xAxis1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return SportUtils.formatMinuteSecond(value);
            }
        });

        //左边方向的数值
        YAxis yAxisLeft1 = speedLineChart.getAxisLeft();
        yAxisLeft1.setTextColor(Color.WHITE);
        yAxisLeft1.setDrawBottomYLabelEntryEnabled(false);
        // 是否绘制坐标轴的线
        yAxisLeft1.setDrawAxisLine(false);
        yAxisLeft1.enableGridDashedLine(10, 10, 0);
        //表示数值的个数，默认6
        yAxisLeft1.setLabelCount(5, true);

        speedLineChart.getAxisRight().setEnabled(false);
    }


    /**
     * Turns a 0–23 hour into a two-digit 12-hour string. For example, 0 and 12 give "12", 13 gives
     * "01", 9 gives "09" and 22 gives "10".
     */
    public String hourValue(int hour) {
        int hour12 = hour % 12;
        if (hour12 == 0) {
            return "12";
        }
        if (hour12 >= 10) {
            return "" + hour12;
        }
        return "0" + hour12;
    }

    /**
     * MapView needs each host lifecycle callback forwarded to it; onResume, onPause, onStart and
     * onStop follow the same pattern.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    /**
     * The map is destroyed before super.onDestroy, while the activity is still alive.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }


    /**
     * Every id must exist in activity_sport_summary. Otherwise findViewById returns null and the
     * first use in onCreate or onStart fails.
     */
    private void bindView() {
        mMapView = findViewById(R.id.sport_summary_map);

        backImg = findViewById(R.id.sport_summary_back_img);
        cadenceStrideLineChart = findViewById(R.id.sport_summary_cadence_stride_line);
        climbLineChart = findViewById(R.id.sport_summary_climb_line);

        totalDistanceTv = findViewById(R.id.sport_summary_distance_tv);
        totalDistanceUnitTv = findViewById(R.id.total_distance_unit_tv);
        userNameTv = findViewById(R.id.sport_summary_user_name_tv);
        dateTv = findViewById(R.id.sport_summary_date_tv);
        averPaceTv = findViewById(R.id.sport_summary_aver_pace_tv);
        stepTv = findViewById(R.id.sport_summary_step_tv);
        durationTv = findViewById(R.id.sport_summary_duration_tv);
        totalClimbTv = findViewById(R.id.sport_summary_total_climb_tv);
        kcalTv = findViewById(R.id.sport_summary_kcal_tv);
        averSpeedTv = findViewById(R.id.sport_summary_aver_speed_tv);
        paceSlowestTv = findViewById(R.id.sport_summary_pace_slowest_tv);
        paceAverTv = findViewById(R.id.sport_summary_pace_aver_tv);
        paceFastestTv = findViewById(R.id.sport_summary_pace_fastest_tv);
        paceList = findViewById(R.id.sport_summary_pace_list);
        averCadenceTv = findViewById(R.id.sport_summary_aver_cadence_tv);
        averStrideTv = findViewById(R.id.sport_summary_aver_stride_tv);
        totalClimbChartTv = findViewById(R.id.sport_summary_total_climb_chart_tv);
        scrollView = findViewById(R.id.bottom_sheet);
        altitudeChartLl = findViewById(R.id.sport_summary_altitude_ll);
        sportModeTv = findViewById(R.id.sport_summary_sport_mode_tv);
        speedLl = findViewById(R.id.sport_summary_speed_ll);
        fastestTv = findViewById(R.id.sport_summary_speed_fastest_tv);
        speedLineChart = findViewById(R.id.sport_summary_speed_line_chart);
        cadenceStrideLl = findViewById(R.id.sport_summary_cadence_stride_ll);
        headImg = findViewById(R.id.sport_summary_head_img);
        stepDesTv = findViewById(R.id.sport_summary_step_des_tv);

        titleRl = findViewById(R.id.sport_summary_title_rl);

        bottomLl = findViewById(R.id.sport_summary_bottom_ll);
        typeImg = findViewById(R.id.sport_summary_type_img);
        infoKmTv = findViewById(R.id.sport_summary_pace_info_km_tv);
    }
}
