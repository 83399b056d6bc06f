/*
 * Runs one workout session screen. After a start countdown it binds a data service and receives
 * location, time and step callbacks from it, draws the GPS track on a map, and keeps running
 * totals of distance, calories, per-kilometre splits and chart samples in fields.
 * calculateDistanceData turns the distance field into calories, splits and goal progress, while
 * performOnTimeUpdate samples the chart lists every 10 seconds and saves a checkpoint through
 * saveData. A session can be restored from a stored record id, in which case restoreSport reloads
 * the fields before the service resumes counting. In linked mode the service's time and step
 * callbacks are ignored, and EventBus SportLinkageEntity events drive the same update methods
 * instead; ending either discards a too-short session or saves it, updates the aggregate
 * statistics and opens the summary screen.
 */
package com.brirolor.sportmodule;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.brirolor.database.bean.LatLngCoordinate;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportLinkageEntity;
import com.brirolor.database.bean.SportStatisticsBean;
import com.brirolor.database.converter.bean.SportChartBean;
import com.brirolor.database.converter.bean.SportDoubleChartBean;
import com.brirolor.database.converter.bean.SportPaceBean;
import com.brirolor.database.converter.bean.SportPathLineBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.database.utils.JsonUtils;
import com.brirolor.sportmodule.bean.SportLinkageAck;
import com.brirolor.sportmodule.bean.UserInfoBean;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.service.SportDataService;
import com.brirolor.sportmodule.utils.CountDownUtils;
import com.brirolor.sportmodule.utils.PathSmoothTool;
import com.brirolor.sportmodule.utils.PowerManagerUtil;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.brirolor.sportmodule.utils.SportTypefaceUtils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.brirolor.sportmodule.view.LongPressedEndView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StatusBarUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listener methods start firing only after the countdown ends, because that is when the activity
 * registers itself with the bound service.
 */
public class SportActivity extends AppCompatActivity implements SportDataService.SportDataChangeListener {
    //运动模式 0 户外步行 1 户外跑步 2 室内跑步 3骑车
    public static final String START_SPORT_MODE = "sportMode";
    /**
     * START_UNIT is read as a boolean where true, the default, means metric. START_TIME_UNIT is an
     * int, defaulting to 1, that is only forwarded to the summary screen.
     */
    public static final String START_UNIT = "startUnit";
    public static final String START_TIME_UNIT = "startTimeUnit";
    /**
     * targetType 1 is a distance goal in km or miles, 2 is a time goal in minutes and 3 is a
     * calorie goal in kcal; any other value means no goal. targetValue is expressed in the unit of
     * that goal.
     */
    public static final String START_TARGET_TYPE = "targetType";
    public static final String START_TARGET_VALUE = "targetValue";

    private RelativeLayout keepScreenOnRl;
    private MapView mMapView;
    private TextView countDownTv;
    private FrameLayout countDownFl;
    /**
     * Stays null in indoor mode (2), because onCreate fetches the map only for the other modes.
     */
    private TencentMap aMap = null;

    /**
     * Holds only the delayed runnable that re-enables camera following; onCameraChange clears all
     * pending callbacks on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreate for every mode except cycling (3), with intensity 4.
     */
    private PathSmoothTool mPathSmoothTool = null;

    //运动數據
    private View statusView;
    private TextView titleTv;

    private TextView mapTitleTv;
    private ImageView gpsStatusImg;
    private TextView gpsTv;
    private TextView distanceTv;
    private TextView durationTv;
    private TextView burnedTv;
    private TextView sportMapDistanceTv;
    private TextView sportMapBurnedTv;
    private TextView sportMapDurationTv;

    private TextView sportAverageSpeedTv;
    private TextView dataRightDesTv;
    private TextView dataRightTv;
    private ImageView pauseImg;
    private LinearLayout pauseViewLl;
    private ImageView showMapImg;
    private ImageView sportHideMapImg;
    private RelativeLayout sportMapDataRl;
    private RelativeLayout sportDataRl;
    private TextView sportMapAverageSpeedTv;
    private TextView sportDataRightMapTv;
    /**
     * Turns startTime into the day string stored on the record and on every statistics "date"
     * field.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private SportDataBean sportDataBean = null;
    private SportStatisticsBean statisticsBean = null;
    private boolean isRestore = false; //是否是从节点恢复而来 没恢复为false  恢复为true
    /**
     * Milliseconds from System.currentTimeMillis, set when the countdown ends or reloaded from the
     * record on restore.
     */
    private long startTime = 0;
    /**
     * Elapsed seconds as reported by the service or a linkage event; every pace and speed formula
     * here divides by it.
     */
    private long duration = 0;
    /**
     * Recomputed from the whole path in addPathLine, derived from steps in indoor mode, or copied
     * from linkage events.
     */
    private double distance = 0.0;//总距离 单位米
    private double calorie = 0.0;//总热量 单位千卡

    private LatLng curLatLng;//当前坐标
    private LatLng lastLatLng;//上次坐标
    private LatLng startLatLng;//节点的时候坐标

    /**
     * Every polyline currently drawn. addPathLine removes them all and then draws one per segment
     * again.
     */
    private List<Polyline> trackPolylineList = new ArrayList<>();//运动轨迹线段
    /**
     * One inner list per continuous segment; a jump of more than 500 m starts a new one. It is
     * persisted as JSON in shared preferences so a restore can redraw it.
     */
    private List<List<LatLng>> sportPathList = new ArrayList<>();//路径List
    /**
     * Parallel to sportPathList but carries the reported speed for each point; this is the form
     * stored on the record.
     */
    private List<List<SportPathLineBean>> pathLinePointList = new ArrayList<>();
    /**
     * The chart lists gain one sample each time duration reaches a multiple of 10 seconds.
     * paceList gains one entry per completed kilometre.
     */
    private List<SportChartBean> cadenceList = new ArrayList<>();
    private List<SportDoubleChartBean> strideList = new ArrayList<>();
    private List<SportDoubleChartBean> climbList = new ArrayList<>();
    private List<SportPaceBean> paceList = new ArrayList<>();
    private List<SportDoubleChartBean> speedList = new ArrayList<>();

    private LinearLayout gpsLl;
    private int curStepCount = 0;//当前步数
    private double mAltitude = 0.0;//当前海拔
    private double averageSpeed = 0.0;//平均速度 km/h
    private double totalClimb = 0.0;//总上升高度
    private boolean isGPSWork = false;
    /**
     * Counts consecutive fixes that lie farther than maxFlag from the last drawn point. Once it
     * exceeds 5 the jump is accepted as real movement and drawn.
     */
    private int distanceFlag = 0;
    private long paceTime = 0;//每公里/英里 开始的时间  计算配速用
    private boolean isPause = false;

    /**
     * A value of 0 means no split has been recorded yet; calculateDistanceData and saveData both
     * seed fastest and slowest from the first pace they see.
     */
    private double paceFastest = 0.0;//最快配速
    private double paceSlowest = 0.0;//最慢配速
    private double fastestSpeed = 0;//最快速度
    private double curSpeed = 0;//当前速度
    private Marker positionMarker;
    private Bitmap startBitmap;
    private int sportMode = 0;
    /**
     * Only ever raised during location updates, to curSpeed + 5 whenever the reported speed
     * exceeds it.
     */
    private float maxFlag = 15;//上次点和下次点之间的距离最大值 骑车25
    private Bitmap positionBitmap;

    /**
     * saveData uses this flag to choose between writing a restore checkpoint (false) and making
     * the final save with statistics and the summary screen (true).
     */
    private boolean isSportEnd = false;
    private LongPressedEndView endView;
    private LinearLayout controlLl;
    private ImageView unlockImg;

    private TextView distanceUnitTv;
    private TextView mapDistanceUnitTv;
    private RelativeLayout sport_title_rl;

    private UserInfoBean userInfo;
    /**
     * Multiplied by weight in kg and distance in km to give kcal, and chosen by sportMode in
     * onCreate.
     */
    private double calorieCoefficient;
    private LinearLayout calorieLayout;
    private LinearLayout hearteLayout;
    private TextView sportHrTv;
    private ImageView sportContinueImg;
    /**
     * 地图是否保持屏幕常亮
     */
    private boolean isKeepScreenOn = false;
    private LinearLayout distanceLayout;
    private LinearLayout mapcalorieLayout;
    private LinearLayout mapKmLayout;
    private LinearLayout mapSpeedLayout;
    private LinearLayout dataRightLayout;

    /**
     * False while the user drags the map and for 5 seconds afterwards, so addPathLine does not
     * pull the camera back during that time.
     */
    private boolean isMoveCamera = true;
    private View mSportPauseImg;
    private View mSportEndImg;
    private View mSportContinueImg;
    private View mSportShowMapImg;
    private View mSportHideMapImg;
    private View mSportCountDownFl;
    private View mSportLockImg;
    private View mSportUnlockImg;
    private int targetValue = 0;
    private ProgressBar targetProgress;
    private TextView targetProgressTv;
    /**
     * Accuracy of the latest fix. Altitude is only trusted when the GPS is working and this is
     * below 7.
     */
    private float accuracy;
    /**
     * Boxed so that null can mean "no altitude baseline yet" for the climb calculation.
     */
    private Double lastAltitude;
    private int targetType = 0;
    /**
     * 运动目标未设置
     */
    private TextView targetSetTv;
    private TextView targetSetNumTv;
    private boolean isMetric = true;
    private TextView aboutToStart;
    private int isHour24 = 1;
    /**
     * Set by percent once the goal is reached and never reset. Because isShowDialog turns false
     * after the first popup, the goal popup appears at most once per activity.
     */
    private boolean isComplete = false;
    private PopupWindow popupWindow;
    private TextView tipsCountDownTv;
    private int skinType = 0;
    /**
     * Read from the "sportLinkage" extra. When true, the service's time and step callbacks are
     * ignored and the numbers shown come from linkage events.
     */
    private boolean sportLinkage;//是否是联动运动
    /**
     * Becomes true on the first SportLinkageEntity event whatever sportLinkage is, and from then
     * on saveData does not open the summary screen.
     */
    private AtomicBoolean isLinkSport = new AtomicBoolean(false);

    private String targetSetUnit;

    /**
     * Used only for linked distances, and switched to FLOOR rounding before each use.
     */
    DecimalFormat df = new DecimalFormat("#.##");
    private boolean isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skinType = SportConfigure.getInstance().getSkinType();
        if (skinType == 0){
            setTheme(R.style.SportAppTheme_Dark);
        }else {
            setTheme(R.style.SportAppTheme_Light);
        }
        setContentView(R.layout.activity_sport);
        bindView();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this));
        statusView.setLayoutParams(params);

        startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_start);
        positionBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_location);

        userInfo = SportConfigure.getInstance().getUserInfo();

        isMetric = getIntent().getBooleanExtra(START_UNIT, true);
        isHour24 = getIntent().getIntExtra(START_TIME_UNIT, 1);
        targetType = getIntent().getIntExtra(START_TARGET_TYPE, 0);
        targetValue = getIntent().getIntExtra(START_TARGET_VALUE, 0);
        // With no goal, the bar's max and progress are both 0 and the text shows 0%; the else
        // branch below then hides that text.
        if (targetValue == 0){
            targetProgress.setMax(targetValue);
            targetProgress.setProgress(targetValue);
            targetProgressTv.setText("0%");
        }

        // An id of -1 means a fresh session. If the stored record cannot be found, the session
        // starts fresh in the mode given by the intent.
        long restoreId = getIntent().getLongExtra("restoreDataID", -1);
        if (restoreId != -1) {
            sportDataBean = DataManagerFactory.getInstance().getSportDataManager().query(restoreId);
            if (sportDataBean != null) {
                isRestore = true;
                restoreSport();
            } else {
                sportMode = getIntent().getIntExtra(START_SPORT_MODE, 0);
            }
        } else {
            sportMode = getIntent().getIntExtra(START_SPORT_MODE, 0);
        }

        sportLinkage = getIntent().getBooleanExtra("sportLinkage", false);
        // Bar units per goal type: for distance, max is km × 1000 and progress is distanceKm ×
        // 1000, so a 5 km goal has max 5000 and 2.3 km shows 2300. For time the unit is seconds
        // (targetValue × 60); for calories both sides are scaled by 1000.
        if (targetType == 1){//距离
            targetSetUnit = getString(isMetric?R.string.text_km:R.string.text_miles);
            targetProgress.setMax(targetValue * 1000);
            targetSetNumTv.setText(targetValue + targetSetUnit);
        }else if (targetType == 2){//时间
            targetSetUnit = getString(R.string.minute);
            targetProgress.setMax(targetValue * 60);
            targetSetNumTv.setText(targetValue + targetSetUnit);
        }else if (targetType == 3){//消耗
            targetSetUnit = getString(R.string.day_kcal);
            targetProgress.setMax(targetValue * 1000);
            targetSetNumTv.setText(targetValue + targetSetUnit);
        } else {
            targetSetTv.setText(R.string.text_goal_not_set);
            targetProgressTv.setVisibility(View.GONE);
            targetSetNumTv.setVisibility(View.GONE);
        }

        if (!isMetric){
            distanceUnitTv.setText(R.string.text_miles);
            mapDistanceUnitTv.setText(R.string.text_miles);
        }

        // Example: a 60 kg user running 5 km gives 60 × 5 × 1.036 = 310.8, which
        // calculateDistanceData truncates to 310 kcal.
        if (sportMode == 0) {
            calorieCoefficient = 0.8214;
        } else if (sportMode == 1 || sportMode == 2) {
            calorieCoefficient = 1.036;
        } else {
            calorieCoefficient = 0.6142;
        }
        // restoreSport already ran calculateDistanceData through onStepUpdate while the
        // coefficient was still 0, so the values are recomputed here with the right coefficient.
        if (isRestore) {
            calculateDistanceData();
        }

        // Uses the first stored statistics row. If none exists, a new one is created for the
        // current user and is only written on a final save.
        List<SportStatisticsBean> statisticsBeans = DataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        if (statisticsBeans != null && statisticsBeans.size() > 0) {
            statisticsBean = statisticsBeans.get(0);
        } else {
            statisticsBean = new SportStatisticsBean();
            statisticsBean.setUserId(SportConfigure.getInstance().getUserId());
        }

        initView();

        // Clears notification id 1 before the end flow runs, whether or not the session is then
        // kept.
        endView.setOnEndListener(() -> {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
            endSport();
        });

        // A long press is the only way back from the locked state that the lock button sets up; a
        // short click on this view does nothing in onClick.
        unlockImg.setOnLongClickListener(v -> {
            unlockImg.setVisibility(View.GONE);
            controlLl.setVisibility(View.VISIBLE);
            return true;
        });

        // The countdown's end callback dereferences sportDataService, which is assigned only in
        // onServiceConnected. The mode travels as an extra so the service knows which sport it
        // tracks.
        Intent intent = new Intent(SportActivity.this, SportDataService.class);
        intent.putExtra(START_SPORT_MODE, sportMode);
        bindService(intent, mConnection, BIND_AUTO_CREATE);

        if (sportMode != 2) {//非室内运动
            if (aMap == null) {
                aMap = mMapView.getMap();

                // Any camera movement suspends auto-follow, and follow resumes 5 seconds after the
                // movement finishes. Clearing the handler first means a new drag cancels a pending
                // resume.
                aMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        isMoveCamera = false;
                        mHandler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onCameraChangeFinished(CameraPosition cameraPosition) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isMoveCamera = true;
                            }
                        }, 5000);

                    }
                });

                setupMap();
            }
        }

        CountDownUtils.startAnimation(countDownTv, new CountDownUtils.AnimationState() {
            @Override
            public void start() {

            }

            @Override
            public void repeat() {
            }

            // Only here does tracking begin: the activity registers as listener, then either
            // resumes the service from the saved duration and steps or starts it fresh and stamps
            // startTime. The record bean is created if restore did not supply one.
            @Override
            public void end() {
                countDownFl.setVisibility(View.GONE);
                sportDataService.setLocationUpdateListener(SportActivity.this);
                if (isRestore) {
                    sportDataService.restoreSport(duration, curStepCount);
                } else {
                    sportDataService.sportStart();
                    startTime = System.currentTimeMillis();
                }
                if (sportDataBean == null) {
                    sportDataBean = new SportDataBean();
                    sportDataBean.setUserId(SportConfigure.getInstance().getUserId());
                    sportDataBean.setStartTime(startTime);
                }
            }
        });

        // Cycling gets no smoothing tool; every other mode uses intensity 4.
        if (sportMode != 3) {
            mPathSmoothTool = new PathSmoothTool();
            mPathSmoothTool.setIntensity(4);
        }

        // The keep-screen-on preference is applied in onResume and in the pause and continue
        // handlers, never while paused.
        isKeepScreenOn = (boolean) SportSpUtils.getData("share_name_keep_screen_on", false);

        // Needed for the linkage subscribers below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * Sets the title and mode-specific layout. Indoor mode hides the map button and GPS row.
     * Cycling shows average speed instead of steps, hides the distance and speed panels in linked
     * mode, and widens the jump limit to 25 m.
     */
    private void initView() {
        if (sportMode == 0) {
            titleTv.setText(R.string.text_outdoor_walking);
        } else if (sportMode == 1) {
            titleTv.setText(R.string.text_outdoor_running);
        } else if (sportMode == 2) {
            titleTv.setText(R.string.text_indoor_running);
            showMapImg.setVisibility(View.INVISIBLE);
            gpsLl.setVisibility(View.GONE);
        } else if (sportMode == 3) {
            titleTv.setText(R.string.text_cycling);
            sportMapAverageSpeedTv.setText(SportUtils.getDecimalFormat("0.00").format(0));
            sportDataRightMapTv.setText(getString(R.string.text_aver_speed));
            if (sportLinkage){
                distanceLayout.setVisibility(View.GONE);
                dataRightLayout.setVisibility(View.GONE);

                mapKmLayout.setVisibility(View.GONE);
                mapSpeedLayout.setVisibility(View.GONE);
            }else {
                dataRightDesTv.setText(R.string.text_aver_speed);
            }
            maxFlag = 25;
        }

        //设置字体
        SportTypefaceUtils.setNumTypeface(distanceTv, sportMapDistanceTv, durationTv, sportMapDurationTv,
                burnedTv, sportMapBurnedTv, sportAverageSpeedTv, sportMapAverageSpeedTv, dataRightTv,
                countDownTv, sportDataRightMapTv);

        SportTypefaceUtils.setPingFangBold(titleTv, aboutToStart);

    }

    private SportDataService sportDataService;
    /**
     * The bound service instance is kept only in sportDataService; nothing is done on disconnect.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SportDataService.SportDataBinder binder = (SportDataService.SportDataBinder) service;
            sportDataService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onLocationUpdate(TencentLocation tencentLocation, boolean isMoveLine, boolean isGPSWork) {
        if (isPause) return;
        this.isGPSWork = isGPSWork;
        curLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        accuracy = tencentLocation.getAccuracy();
        if (isGPSWork && accuracy < 7) {//海拔误差小于7的就可以用
            mAltitude = tencentLocation.getAltitude();
        }

        // runOnUiThread runs at once on the main thread and posts from any other thread, so the
        // icon is always changed on the UI thread. Signal levels other than 1 to 3 leave the icon
        // as it is.
        runOnUiThread(() -> {
            if (tencentLocation.getGPSRssi() == 1) {
                gpsStatusImg.setImageResource(R.mipmap.icon_sport_gps_bad);
            } else if (tencentLocation.getGPSRssi() == 2) {
                gpsStatusImg.setImageResource(R.mipmap.icon_sport_gps_normal);
            } else if (tencentLocation.getGPSRssi() == 3) {
                gpsStatusImg.setImageResource(R.mipmap.icon_sport_gps_good);
            }
        });

        curSpeed = tencentLocation.getSpeed();

        fastestSpeed = Math.max(fastestSpeed, curSpeed);//最大速度

        //地图上的操作
        if (lastLatLng == null) {
            List<LatLng> startLatLngList = new ArrayList<>();
            startLatLngList.add(curLatLng);
            sportPathList.add(startLatLngList);

            List<SportPathLineBean> linePointBeans = new ArrayList<>();
            linePointBeans.add(new SportPathLineBean(new LatLngCoordinate(curLatLng.latitude, curLatLng.longitude), tencentLocation.getSpeed()));
            pathLinePointList.add(linePointBeans);

            lastLatLng = curLatLng;

            if (aMap != null) {
                aMap.addMarker(SportUtils.getMarkerOptions(lastLatLng, startBitmap));
                positionMarker = aMap.addMarker(SportUtils.getMarkerOptions(curLatLng, positionBitmap, 0.5f, 0.5f));
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curLatLng, 18, 0, 0)));
            }

            // Cleared here too, so a restored session with no saved path treats later fixes
            // normally.
            isRestore = false;
        } else {
            // Keeps faster sports from having every point rejected: at 18 m/s reported speed the
            // limit becomes 23 m.
            if (maxFlag < curSpeed) {//防止步行跑步界限
                this.maxFlag = (float) (curSpeed + 5);
            }
            double distanceTwoPoint = TencentLocationUtils.distanceBetween(lastLatLng.latitude, lastLatLng.longitude, curLatLng.latitude, curLatLng.longitude);
            if (distanceTwoPoint > maxFlag) {
                distanceFlag++;
            } else {
                distanceFlag = 0;
            }
            // The first fix after a restore is always joined to the saved last point whatever the
            // distance, and addPathLine still splits the segment if that gap exceeds 500 m.
            if (isRestore) {
                if (startLatLng != null) {
                    aMap.addMarker(SportUtils.getMarkerOptions(startLatLng, startBitmap));
                }
                addPathLine(tencentLocation, distanceTwoPoint);
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curLatLng, 18, 0, 0)));
                isRestore = false;
            } else {
                //判断是否画线
                if ((distanceTwoPoint >= 1 && distanceTwoPoint <= maxFlag) || !isMoveLine || distanceFlag > 5) {
                    addPathLine(tencentLocation, distanceTwoPoint);
                }
            }
        }
    }

    /**
     * Appends the current fix to the last segment, or starts a new segment after a jump of more
     * than 500 m. It then redraws every segment, recomputes distance from scratch, moves the
     * position marker and camera, and refreshes derived data.
     */
    private void addPathLine(TencentLocation tencentLocation, double disTwoPoint) {
        distanceFlag = 0;
        if (disTwoPoint > 500) {//两点之间大于500m 为断开
            // A segment that never got past its first point is dropped from pathLinePointList
            // only; sportPathList keeps its single point.
            if (pathLinePointList.get(pathLinePointList.size() - 1).size() == 1) {
                pathLinePointList.remove(pathLinePointList.size() - 1);
            }
            List<LatLng> list = new ArrayList<>();
            list.add(curLatLng);
            sportPathList.add(list);
            List<SportPathLineBean> linePointBeans = new ArrayList<>();
            linePointBeans.add(new SportPathLineBean(new LatLngCoordinate(curLatLng.latitude, curLatLng.longitude), tencentLocation.getSpeed()));
            pathLinePointList.add(linePointBeans);

        } else {
            sportPathList.get(sportPathList.size() - 1).add(curLatLng);
            pathLinePointList.get(pathLinePointList.size() - 1).add(new SportPathLineBean(new LatLngCoordinate(curLatLng.latitude, curLatLng.longitude), tencentLocation.getSpeed()));
        }

        if (trackPolylineList.size() != 0) {
            for (Polyline polyline : trackPolylineList) {
                polyline.remove();
            }
        }

        // Summing each segment on its own means the gap between segments never counts. Example:
        // segments of 800 m and 300 m separated by a 600 m break give 1100 m.
        distance = 0;
        for (List<LatLng> path : sportPathList) {
            distance += SportUtils.getDistance(path);
            Polyline polylineTrack = aMap.addPolyline(new PolylineOptions()
                    .addAll(path)
                    .color(ContextCompat.getColor(this, R.color.poly_line))//设置画轨迹的颜色
                    .width(15));
            trackPolylineList.add(polylineTrack);

        }

        if (positionMarker != null) {//定位的图标
            positionMarker.remove();
        }

        // The marker is anchored at its centre (0.5, 0.5), so the icon sits on the fix.
        positionMarker = aMap.addMarker(SportUtils.getMarkerOptions(curLatLng, positionBitmap, 0.5f, 0.5f));
        if (isMoveCamera) {
            // Zoom, tilt and bearing are carried over from the current camera, so following the
            // runner does not undo the user's zoom.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curLatLng, aMap.getCameraPosition().zoom, aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing)));
        }

        // lastLatLng advances only when a point is drawn, so rejected fixes are always measured
        // against the last accepted point.
        lastLatLng = curLatLng;

        calculateDistanceData();
    }

    @Override
    public void onTimeUpdate(long seconds) {
        if (sportLinkage){
            return;
        }

        performOnTimeUpdate(seconds);
    }

    /**
     * Updates the duration views and time-goal progress, then the average speed. Example: 1500 m
     * in 600 s is 2.5 m/s, × 3.6 = 9.00 km/h.
     */
    private void performOnTimeUpdate(long seconds) {
        duration = seconds;
        durationTv.setText(SportUtils.formatDuration(duration));
        sportMapDurationTv.setText(SportUtils.formatDuration(duration));
        if (targetType == 2){
            targetProgress.setProgress((int)duration);
            // The time goal compares seconds with minutes × 60; a 30 minute goal at 750 s shows
            // about 42%.
            targetProgressTv.setText(percent((targetValue * 60) ,duration));
            if (isComplete && isShowDialog){
                showPopuWindow();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        targetSetTv.setText(R.string.sport_goal_completed);
                        targetProgressTv.setVisibility(View.GONE);
                        targetSetNumTv.setVisibility(View.GONE);
                    }
                });

                isShowDialog = false;
            }
        }

        if (duration != 0) {
            averageSpeed = (distance / duration) * 3.6;//平均速度
            sportAverageSpeedTv.setText(SportUtils.getDecimalFormat("0.00").format(averageSpeed));
            if (sportMode == 1) {
                dataRightTv.setText(String.valueOf(curStepCount));
            }

            if (sportMode == 3) {
                dataRightTv.setText(sportLinkage ? String.valueOf(curStepCount) : SportUtils.getDecimalFormat("0.00").format(averageSpeed));
                sportMapAverageSpeedTv.setText(SportUtils.getDecimalFormat("0.00").format(averageSpeed));
                sportDataRightMapTv.setText(getString(R.string.text_aver_speed));
            } else {
                sportMapAverageSpeedTv.setText(String.valueOf(curStepCount));
                sportDataRightMapTv.setText(getString(R.string.text_step_num));
            }
        }

        // Samples are taken when duration is an exact multiple of 10, including 0, so the charts
        // are spaced 10 seconds apart.
        if (duration % 10 == 0) {
            cadenceList.add(new SportChartBean(duration, curStepCount));

            // Stride in metres per step, guarded against division by zero before any step is
            // counted.
            strideList.add(new SportDoubleChartBean(duration, curStepCount == 0 ? 0 : distance / curStepCount));

            if (isGPSWork && accuracy < 7) {
                if (lastAltitude == null) {
                    lastAltitude = mAltitude;
                } else {
                    // Only gains add to the climb. Example: readings 50, 53, 51, 55 add 3 + 4 = 7
                    // m.
                    if (mAltitude > lastAltitude) {//爬高
                        totalClimb = totalClimb + mAltitude - lastAltitude;
                    }
                    lastAltitude = mAltitude;
                }
                climbList.add(new SportDoubleChartBean(duration, mAltitude));
            }

            speedList.add(new SportDoubleChartBean(duration, curSpeed));

            // Checkpoint save every 10 seconds once the session is past 50 m and 15 s; with
            // isSportEnd false this writes restore data and no statistics.
            if (distance > 50 && duration > 15) {
                //距离超过50米且时长超过15秒时保存数据
                saveData();
            }
        }

        // Checked every 180 s, including at 0, and only wakes the screen when it is off.
        if ((duration % (3 * 60) == 0) && !PowerManagerUtil.getInstance().isScreenOn(this)) {
            //每隔3分钟唤醒屏幕
            PowerManagerUtil.getInstance().wakeUpScreen(this);
        }
    }

    @Override
    public void onStepUpdate(int currentStep) {
        if (sportLinkage){
            return;
        }

        perfomrOnStepUpdate(currentStep);
    }

    /**
     * Stores the step count and, indoors, derives distance from it before refreshing the step view
     * and calculateDistanceData.
     */
    private void perfomrOnStepUpdate(int currentStep) {
        curStepCount = currentStep;
        if (sportMode == 2) {
            int height = 170;
            if (userInfo != null && userInfo.getHeight() != 0) {
                height = userInfo.getHeight();
            }
            // Indoor distance comes from steps, with a stride of height cm × 0.45 / 100 metres.
            // 170 cm gives 0.765 m, so 1000 steps → 765 m in either unit system.
            // 170 is used when the height is unknown or 0.
            distance = curStepCount * (height * 0.45 / 100);
            Log.e("aa", "indoor distance == " + distance);
        }
        runOnUiThread(() -> {
            // In cycling the right-hand slot shows average speed, so steps are not written there.
            if (sportMode != 3) {
                dataRightTv.setText(String.valueOf(curStepCount));
            }

            calculateDistanceData();
        });
    }

    private void setupMap() {
        aMap = mMapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keep-screen-on is only turned on while the session is not paused; onPause always turns
        // it off when the setting is on.
        if (isKeepScreenOn && !isPause){
            keepScreenOnRl.setKeepScreenOn(true);
        }

        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isKeepScreenOn){
            keepScreenOnRl.setKeepScreenOn(false);
        }

        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // The listener is detached before unbinding so the service stops calling into this
        // activity.
        sportDataService.setLocationUpdateListener(null);
        unbindService(mConnection);
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Handles all control buttons. Pause and continue flip isPause (which makes onLocationUpdate
     * drop fixes), switch the keep-screen-on state and the button panels, tell the service, and in
     * linked mode post a string event so the linked side follows. The map buttons swap the data
     * and map panels, and lock hides the controls.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sport_pause_img) {
            isPause = true;
            if (isKeepScreenOn) {
                keepScreenOnRl.setKeepScreenOn(false);
            }
            pauseImg.setVisibility(View.INVISIBLE);
            pauseViewLl.setVisibility(View.VISIBLE);
            sportDataService.sportPause();
            if (sportLinkage){
                EventBus.getDefault().post("SPORTACTIVITY_PAUSE");
            }

        } else if (id == R.id.sport_continue_img) {
            isPause = false;
            if (isKeepScreenOn) {
                keepScreenOnRl.setKeepScreenOn(true);
            }
            pauseImg.setVisibility(View.VISIBLE);
            pauseViewLl.setVisibility(View.GONE);
            sportDataService.sportContinue();
            if (sportLinkage){
                EventBus.getDefault().post("SPORTACTIVITY_CONTINUE");
            }

        } else if (id == R.id.sport_show_map_img) {
            sportDataRl.setVisibility(View.GONE);
            sportHideMapImg.setVisibility(View.VISIBLE);
            sportMapDataRl.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            mapTitleTv.setVisibility(View.VISIBLE);
            mapTitleTv.setText(R.string.text_map_mode);

            // The title bar background follows the skin: dark (skinType 0) or light.
            if (skinType == 0){
                sport_title_rl.setBackgroundColor(ContextCompat.getColor(this, R.color.sport_color_black_1));
            }else {
                sport_title_rl.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_page));
            }

        } else if (id == R.id.sport_hide_map_img) {
            sportHideMapImg.setVisibility(View.GONE);
            sportDataRl.setVisibility(View.VISIBLE);
            sportMapDataRl.setVisibility(View.INVISIBLE);
            mapTitleTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);

            if (skinType == 0){
                sport_title_rl.setBackgroundColor(ContextCompat.getColor(this, R.color.sport_color_black_0));
            }else {
                sport_title_rl.setBackgroundColor(ContextCompat.getColor(this, com.ys.module.R.color.white_bg_color));
            }

        } else if (id == R.id.sport_lock_img) {
            controlLl.setVisibility(View.GONE);
            unlockImg.setVisibility(View.VISIBLE);

        } else if (id == R.id.sport_unlock_img) {

        }
    }

    /**
     * Derives calories from distance, adds a split for each new whole kilometre, and updates the
     * distance and calorie goals and the distance views. Calories are truncated to whole kcal, and
     * 50 kg is used when the weight is unknown or 0. Example: walking 3.2 km at 50 kg gives 50 ×
     * 3.2 × 0.8214 = 131.4, stored as 131.
     */
    private void calculateDistanceData() {
        // distanceKm holds kilometres (metres / 1000).
        double distanceKm = distance / 1000;
        calorie = userInfo != null && userInfo.getWeight() != 0 ? (int) (userInfo.getWeight() * distanceKm * calorieCoefficient) : (int) (50 * distanceKm * calorieCoefficient);
        if (!sportLinkage){
            burnedTv.setText(String.format("%.0f", calorie));
            sportMapBurnedTv.setText(String.format("%.0f", calorie));
        }

        if (targetType == 3){
            targetProgress.setProgress((int) (calorie*1000));
            targetProgressTv.setText(percent(targetValue, calorie));
            if (isComplete && isShowDialog){
                showPopuWindow();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        targetSetTv.setText(R.string.sport_goal_completed);
                        targetProgressTv.setVisibility(View.GONE);
                        targetSetNumTv.setVisibility(View.GONE);
                    }
                });

                isShowDialog = false;
            }
        }

        // At most one split is added per call: if distance jumps past two boundaries at once, the
        // second is added on the next call. Pace is the minutes since the previous split; the
        // first km reached at 330 s gives 5.5 and paceTime becomes 330.
        if ((int) distanceKm > paceList.size()) {
            double pace = (double) (duration - paceTime) / 60;
            if (paceFastest == 0) {
                paceFastest = pace;
                paceSlowest = pace;
            } else {
                paceFastest = Math.min(paceFastest, pace);
                paceSlowest = Math.max(paceSlowest, pace);
            }
            paceList.add(new SportPaceBean(duration, pace, (int) distanceKm, true));
            paceTime = duration;

            // Outdoor runs record the elapsed seconds when the 5th, 10th, 21st and 42nd splits
            // land; these feed the best-time statistics on the final save.
            if (sportMode == 1) {
                switch (paceList.size()) {
                    case 5:
                        sportDataBean.setDuration5Km(duration);
                        break;
                    case 10:
                        sportDataBean.setDuration10Km(duration);
                        break;
                    case 21:
                        sportDataBean.setDuration21Km(duration);
                        break;
                    case 42:
                        sportDataBean.setDuration42Km(duration);
                        break;
                }
            }

        }

        if (!sportLinkage){
            // Miles are shown as km × 0.621, so 10 km shows 6.21.
            distanceTv.setText(SportUtils.getDecimalFormat("0.00").format(isMetric ? (distanceKm) : (distanceKm * 0.621)));
        }

        if (targetType == 1){
            targetProgress.setProgress((int) (distanceKm *1000));
            // The distance goal compares the shown value, rounded to two decimals and in the
            // user's unit, with targetValue in that unit; the bar itself still uses km × 1000.
            targetProgressTv.setText(percent(targetValue, Double.parseDouble(SportUtils.getDecimalFormat("0.00").format(isMetric ? (distanceKm) : (distanceKm * 0.621)))));
            if (isComplete && isShowDialog){
                showPopuWindow();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        targetSetTv.setText(R.string.sport_goal_completed);
                        targetProgressTv.setVisibility(View.GONE);
                        targetSetNumTv.setVisibility(View.GONE);
                    }
                });

                isShowDialog = false;
            }
        }
        // In cycling the map's distance slot is not updated here.
        if (sportMode != 3) {//骑车不显示公里
            sportMapDistanceTv.setText(SportUtils.getDecimalFormat("0.00").format(isMetric ? (distanceKm) : (distanceKm * 0.621)));
        }

    }

    /**
     * Decides whether the session is too short to keep. A session of 40 m lasting 45 s always gets
     * the dialog, as does any session whose visible calorie count is below 2. "End" discards the
     * stored record and the restore keys and closes the screen; "continue" resets the end view so
     * the user can keep going.
     */
    private void endSport() {
        boolean isCaloriesVisible = burnedTv.getVisibility() == View.VISIBLE;
        if ((distance < 50 && duration < 59) || (isCaloriesVisible && calorie < 2)) {//距离不足50米且时长不足一分钟，或者热量不足2千卡
           QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.sport_can_not_save_msg)
                    .addAction(R.string.text_end, (dialog1, index) -> {
                        if (sportLinkage){
                            EventBus.getDefault().post("SPORTACTIVITY_END");
                        }
                        dialog1.dismiss();
                        isSportEnd = true;
                        SportSpUtils.clearShareData("share_name_restore_sport_id");
                        SportSpUtils.clearShareData("share_name_restore_path_list");
                        if (sportDataBean != null && sportDataBean.getId() != null) {
                            DataManagerFactory.getInstance().getSportDataManager().deleteByKey(sportDataBean.getId());
                        }
                        finish();
                    })
                    .addAction(R.string.sport_continue, (dialog12, index) -> {
                        endView.reset();
                        dialog12.dismiss();
                    })
                   .create();
            // Not cancelable, so the user must choose one of the two actions.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            if (sportLinkage){
                EventBus.getDefault().post("SPORTACTIVITY_END");
            }
            performEndSport();
        }
    }

    /**
     * isSportEnd is set before saveData so the final branch runs. A failure inside saveData is
     * caught and printed, so the restore keys are still cleared and the screen still closes.
     */
    private void performEndSport() {
        isSportEnd = true;
        try {
            saveData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SportSpUtils.clearShareData("share_name_restore_sport_id");
        SportSpUtils.clearShareData("share_name_restore_path_list");
        // Notifies end observers and posts a string event on EventBus before closing.
        SportEndHelper.getInstance().notifySportEnd();
        EventBus.getDefault().post("100001");
        finish();
    }


    /**
     * Reloads every running total and list from the stored record and the path from shared
     * preferences, recovers the start and last points from the stored track, drops the saved tail
     * split, and rebuilds paceTime and the pace extremes from the whole splits.
     */
    private void restoreSport() {
        sportMode = sportDataBean.getSportMode();
        startTime = sportDataBean.getStartTime();
        curStepCount = sportDataBean.getStep();
        totalClimb = sportDataBean.getClimb();
        distance = sportDataBean.getDistance();
        pathLinePointList = sportDataBean.getPathLinePointList();
        averageSpeed = sportDataBean.getSpeed();
        duration = sportDataBean.getDuration();
        cadenceList = sportDataBean.getCadenceList();
        strideList = sportDataBean.getStrideList();
        climbList = sportDataBean.getClimbList();
        paceList = sportDataBean.getPaceList();
        speedList = sportDataBean.getSpeedList();
        // When no saved path exists, the map starts empty and the next fix is joined to
        // lastLatLng.
        sportPathList = (List<List<LatLng>>) SportSpUtils.getShareData("share_name_restore_path_list", new TypeToken<List<List<LatLng>>>() {
        }.getType());
        if (sportPathList == null) {
            sportPathList = new ArrayList<>();
        }

        if (pathLinePointList.size() > 0) {
            startLatLng = new LatLng(pathLinePointList.get(0).get(0).getLatLng().latitude, pathLinePointList.get(0).get(0).getLatLng().longitude);
            LatLngCoordinate endLatLngCoordinate = pathLinePointList.get(pathLinePointList.size() - 1).get(pathLinePointList.get(pathLinePointList.size() - 1).size() - 1).getLatLng();
            lastLatLng = new LatLng(endLatLngCoordinate.latitude, endLatLngCoordinate.longitude);
        }

        //恢复时剔除尾部分段单位
        double tailDistance = distance - paceList.size() * 1000.0;
        // saveData stores an unfinished tail split (flag false) after the whole-kilometre splits.
        // Here the last entry is removed when distance falls short of size × 1000 m, or when only
        // one entry exists. With 2300 m and 3 entries, 2300 - 3000 = -700 < 0, so the tail is
        // removed; with 2 entries nothing is removed.
        if (tailDistance < 0 || paceList.size() == 1) {
            paceList.remove(paceList.size() - 1);
        }

        // paceTime is rebuilt as the sum of split minutes in seconds. Example: splits of 5.5 and
        // 6.0 minutes give 11.5 × 60 = 690 s.
        double splitMinutes = 0;
        if (paceList.size() > 0) {
            for (int i = 0; i < paceList.size(); i++) {
                splitMinutes += paceList.get(i).getPace();
                if (i == 0) {
                    paceFastest = paceList.get(i).getPace();
                    paceSlowest = paceList.get(i).getPace();
                } else {
                    paceFastest = Math.min(paceFastest, paceList.get(i).getPace());
                    paceSlowest = Math.max(paceSlowest, paceList.get(i).getPace());
                }

            }
        }
        paceTime = Math.round(splitMinutes * 60);
        // sportLinkage has not been read yet at this point, so this call always runs the step
        // update and its calculateDistanceData.
        onStepUpdate(curStepCount);

        sportAverageSpeedTv.setText(SportUtils.getDecimalFormat("0.00").format(averageSpeed));
        // For both running modes the right-hand slot shows the restored average speed until the
        // first time update changes it.
        if (sportMode == 1 || sportMode == 2) {
            dataRightTv.setText(SportUtils.getDecimalFormat("0.00").format(averageSpeed));
        }
        if (!sportLinkage){
            distanceTv.setText(SportUtils.getDecimalFormat("0.00").format(isMetric ? distance / 1000 : 0.621 * (distance / 1000)));
        }

    }

    /**
     * Copies the running state onto the record and saves it. With isSportEnd false it writes a
     * checkpoint plus restore keys; with it true it also folds the session into the aggregate
     * statistics and, unless linked, opens the summary screen.
     */
    private void saveData() {
        if (sportDataBean == null) {
            sportDataBean = new SportDataBean();
            sportDataBean.setUserId(SportConfigure.getInstance().getUserId());
            //运动主要数据
            sportDataBean.setStartTime(startTime);
        }
        sportDataBean.setUserId(SportConfigure.getInstance().getUserId());
        sportDataBean.setDate(dateFormat.format(startTime));
        sportDataBean.setMac("");
        sportDataBean.setIsEnd(isSportEnd);
        sportDataBean.setSportMode(sportMode);
        sportDataBean.setDistance(distance);
        sportDataBean.setStep(curStepCount);
        sportDataBean.setClimb(totalClimb);
        sportDataBean.setEndTime(System.currentTimeMillis());
        if (sportMode != 2) {//非室内运动
            if (!sportLinkage){
                // Start and end points are stored as "lat;lng" strings from the first point of the
                // first segment and the last point of the last segment.
                if (pathLinePointList.get(0).size() > 0) {
                    sportDataBean.setStartPoint(pathLinePointList.get(0).get(0).getLatLng().latitude + ";" + pathLinePointList.get(0).get(0).getLatLng().longitude);
                    sportDataBean.setEndPoint(pathLinePointList.get(pathLinePointList.size() - 1).get(pathLinePointList.get(pathLinePointList.size() - 1).size() - 1).getLatLng().latitude + ";" + pathLinePointList.get(pathLinePointList.size() - 1).get(pathLinePointList.get(pathLinePointList.size() - 1).size() - 1).getLatLng().longitude);
                } else {
                    sportDataBean.setStartPoint("");
                    sportDataBean.setEndPoint("");
                }
            }
        }

        sportDataBean.setPathLinePointList(pathLinePointList);
        sportDataBean.setCalorie((int) calorie);
        sportDataBean.setSpeed(averageSpeed);
        if (distance != 0) {
            // Average pace in minutes per km: 1800 s over 5000 m gives 30 / 5 = 6.0.
            sportDataBean.setPace((double) duration / 60 / (distance / 1000));
        }
        if (duration != 0) {
            // Steps per minute: 3000 steps in 1200 s gives 150.
            sportDataBean.setAverageCadence((int) ((float) curStepCount / ((float) duration / 60)));
        }
        if (curStepCount != 0) {
            // Stride in centimetres, truncated: 5000 m over 6500 steps gives 76.
            sportDataBean.setAverageStride(curStepCount == 0 ? 0 : (int) ((distance * 100) / curStepCount));
        }
        sportDataBean.setCadenceList(cadenceList);
        sportDataBean.setStrideList(strideList);
        sportDataBean.setClimbList(climbList);
        sportDataBean.setDuration(duration);
        sportDataBean.setFastestSpeed(fastestSpeed);
        // Copied so that the partial tail split goes only onto the record, and paceList keeps
        // whole kilometres only.
        List<SportPaceBean> paces = new ArrayList<>(paceList);
        if (paces.size() == 0 || ((distance - (paces.size() * 1000.0)) > 0)) {
            if (distance != 0) {
                // Tail pace over the distance beyond the last whole km. Example: 2300 m with 2
                // splits, duration 900 and paceTime 720 gives (180 / 60) / 0.3 = 10 min/km, stored
                // with its flag false.
                double pace = (double) (duration - paceTime) / 60 / ((distance - (double) (paces.size()) * 1000) / 1000);
                // Only the final save lets the tail split affect fastest and slowest pace, so
                // checkpoints do not shift them.
                if (isSportEnd) {
                    if (paceFastest == 0) {
                        paceFastest = pace;
                        paceSlowest = pace;
                    } else {
                        paceFastest = Math.min(paceFastest, pace);
                        paceSlowest = Math.max(paceSlowest, pace);
                    }
                }


                paces.add(new SportPaceBean(duration, pace, distance, false));
            }
        }
        sportDataBean.setPaceFastest(paceFastest);
        sportDataBean.setPaceSlowest(paceSlowest);
        sportDataBean.setPaceList(paces);
        sportDataBean.setSpeedList(speedList);
        if (sportMode != 2) {//非室内运动
            List<LatLng> pathList = new ArrayList<>();
            for (List<LatLng> sportPath : sportPathList) {
                pathList.addAll(sportPath);
            }

            // When getBounds yields null, a non-linked outdoor session returns before anything is
            // stored.
            LatLngBounds latLngBounds = getBounds(pathList);
            if (latLngBounds != null) {
                sportDataBean.setNortheastLat(latLngBounds.northeast.latitude);
                sportDataBean.setNortheastLng(latLngBounds.northeast.longitude);
                sportDataBean.setSouthwestLat(latLngBounds.southwest.latitude);
                sportDataBean.setSouthwestLng(latLngBounds.southwest.longitude);
            } else if (!sportLinkage) {
                return;
            }
        }

        LogUtils.d("sportDataBean: " + JsonUtils.toJson(sportDataBean));
        // The id returned by saveOrUpdate is kept for the restore key and the summary screen.
        long id = DataManagerFactory.getInstance().getSportDataManager().saveOrUpdate(sportDataBean);
        if (!isSportEnd) {
            // These two keys are what a later start reads to resume the session, and both end
            // paths clear them.
            SportSpUtils.saveData("share_name_restore_path_list", JsonUtils.toJson(sportPathList));
            SportSpUtils.saveData("share_name_restore_sport_id", id);
        } else {
            // Totals accumulate, and each best is replaced only when beaten, with its date taken
            // from startTime.
            statisticsBean.setSportTimes(statisticsBean.getSportTimes() + 1);
            statisticsBean.setCalorie((int) (statisticsBean.getCalorie() + calorie));
            statisticsBean.setDistance(statisticsBean.getDistance() + distance);
            statisticsBean.setDuration(statisticsBean.getDuration() + duration);
            if (statisticsBean.getFarthestDistance() < distance) {
                statisticsBean.setFarthestDistance(distance);
                statisticsBean.setFarthestDistanceDate(dateFormat.format(startTime));
            }

            if (statisticsBean.getLongestDuration() < duration) {
                statisticsBean.setLongestDuration(duration);
                statisticsBean.setLongestDurationDate(dateFormat.format(startTime));

            }
            if (statisticsBean.getFastestSpeed() < averageSpeed) {
                statisticsBean.setFastestSpeed(averageSpeed);
                statisticsBean.setFastestSpeedDate(dateFormat.format(startTime));
            }

            // A stored fastest pace of 0 means none yet; otherwise a lower value is faster and
            // wins.
            if (statisticsBean.getFastestPace() == 0) {
                statisticsBean.setFastestPace(paceFastest);
                statisticsBean.setFastestPaceDate(dateFormat.format(startTime));
            } else if (statisticsBean.getFastestPace() > paceFastest) {
                statisticsBean.setFastestPace(paceFastest);
                statisticsBean.setFastestPaceDate(dateFormat.format(startTime));
            }

            // Per-mode totals and bests; isAdd is set true only for cycling.
            switch (sportMode) {
                case 0://户外步行
                    sportDataBean.setIsAdd(false);
                    statisticsBean.setWalkingDistance(statisticsBean.getWalkingDistance() + distance);

                    if (statisticsBean.getWalkingFarthestDistance() < distance) {
                        statisticsBean.setWalkingFarthestDistance(distance);
                        statisticsBean.setWalkingFarthestDistanceDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getWalkingLongestDuration() < duration) {
                        statisticsBean.setWalkingLongestDuration(duration);
                        statisticsBean.setWalkingLongestDurationDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getWalkingFastestSpeed() < averageSpeed) {
                        statisticsBean.setWalkingFastestSpeed(averageSpeed);
                        statisticsBean.setWalkingFastestSpeedDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getWalkingFastestPace() == 0) {
                        statisticsBean.setWalkingFastestPace(paceFastest);
                        statisticsBean.setWalkingFastestPaceDate(dateFormat.format(startTime));
                    } else if (statisticsBean.getWalkingFastestPace() > paceFastest) {
                        statisticsBean.setWalkingFastestPace(paceFastest);
                        statisticsBean.setWalkingFastestPaceDate(dateFormat.format(startTime));
                    }

                    break;
                case 1://户外跑步
                    sportDataBean.setIsAdd(false);
                    statisticsBean.setRunDistance(statisticsBean.getRunDistance() + distance);

                    if (statisticsBean.getRunFarthestDistance() < distance) {
                        statisticsBean.setRunFarthestDistance(distance);
                        statisticsBean.setRunFarthestDistanceDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getRunLongestDuration() < duration) {
                        statisticsBean.setRunLongestDuration(duration);
                        statisticsBean.setRunLongestDurationDate(dateFormat.format(startTime));

                    }
                    if (statisticsBean.getRunFastestSpeed() < averageSpeed) {
                        statisticsBean.setRunFastestSpeed(averageSpeed);
                        statisticsBean.setRunFastestSpeedDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getRunFastestPace() == 0) {
                        statisticsBean.setRunFastestPace(paceFastest);
                        statisticsBean.setRunFastestPaceDate(dateFormat.format(startTime));
                    } else if (statisticsBean.getRunFastestPace() > paceFastest) {
                        statisticsBean.setRunFastestPace(paceFastest);
                        statisticsBean.setRunFastestPaceDate(dateFormat.format(startTime));
                    }

                    // A run's 5/10/21/42 km time counts only when it was reached (non-zero) and
                    // either no best exists or it is faster.
                    if (sportDataBean.getDuration5Km() != 0 && (statisticsBean.getFastest5Km() == 0 || sportDataBean.getDuration5Km() < statisticsBean.getFastest5Km())) {
                        statisticsBean.setFastest5Km(sportDataBean.getDuration5Km());
                        statisticsBean.setFastest5KmDate(dateFormat.format(startTime));
                    }

                    if (sportDataBean.getDuration10Km() != 0 && (statisticsBean.getFastest10Km() == 0 || sportDataBean.getDuration10Km() < statisticsBean.getFastest10Km())) {
                        statisticsBean.setFastest10Km(sportDataBean.getDuration10Km());
                        statisticsBean.setFastest10KmDate(dateFormat.format(startTime));
                    }

                    if (sportDataBean.getDuration21Km() != 0 && (statisticsBean.getFastest21Km() == 0 || sportDataBean.getDuration21Km() < statisticsBean.getFastest21Km())) {
                        statisticsBean.setFastest21Km(sportDataBean.getDuration21Km());
                        statisticsBean.setFastest21KmDate(dateFormat.format(startTime));
                    }

                    if (sportDataBean.getDuration42Km() != 0 && (statisticsBean.getFastest42Km() == 0 || sportDataBean.getDuration42Km() < statisticsBean.getFastest42Km())) {
                        statisticsBean.setFastest42Km(sportDataBean.getDuration42Km());
                        statisticsBean.setFastest42KmDate(dateFormat.format(startTime));
                    }

                    break;
                case 2://室内运动
                    sportDataBean.setIsAdd(false);
                    statisticsBean.setIndoorDistance(statisticsBean.getIndoorDistance() + distance);

                    if (statisticsBean.getIndoorFarthestDistance() < distance) {
                        statisticsBean.setIndoorFarthestDistance(distance);
                        statisticsBean.setIndoorFarthestDistanceDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getIndoorLongestDuration() < duration) {
                        statisticsBean.setIndoorLongestDuration(duration);
                        statisticsBean.setIndoorLongestDurationDate(dateFormat.format(startTime));

                    }
                    if (statisticsBean.getIndoorFastestSpeed() < averageSpeed) {
                        statisticsBean.setIndoorFastestSpeed(averageSpeed);
                        statisticsBean.setIndoorFastestSpeedDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getIndoorFastestPace() == 0) {
                        statisticsBean.setIndoorFastestPace(paceFastest);
                        statisticsBean.setIndoorFastestPaceDate(dateFormat.format(startTime));
                    } else if (statisticsBean.getIndoorFastestPace() > paceFastest) {
                        statisticsBean.setIndoorFastestPace(paceFastest);
                        statisticsBean.setIndoorFastestPaceDate(dateFormat.format(startTime));
                    }

                    // In indoor mode the best times change only when both the stored best and this
                    // session's time are non-zero.
                    if (statisticsBean.getFastest5Km() != 0 && sportDataBean.getDuration5Km() != 0) {
                        statisticsBean.setFastest5Km(Math.min(statisticsBean.getFastest5Km(), sportDataBean.getDuration5Km()));
                        statisticsBean.setFastest5KmDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getFastest10Km() != 0 && sportDataBean.getDuration10Km() != 0) {
                        statisticsBean.setFastest10Km(Math.min(statisticsBean.getFastest10Km(), sportDataBean.getDuration10Km()));
                        statisticsBean.setFastest10KmDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getFastest21Km() != 0 && sportDataBean.getDuration21Km() != 0) {
                        statisticsBean.setFastest21Km(Math.min(statisticsBean.getFastest21Km(), sportDataBean.getDuration21Km()));
                        statisticsBean.setFastest21KmDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getFastest42Km() != 0 && sportDataBean.getDuration42Km() != 0) {
                        statisticsBean.setFastest42Km(Math.min(statisticsBean.getFastest42Km(), sportDataBean.getDuration42Km()));
                        statisticsBean.setFastest42KmDate(dateFormat.format(startTime));
                    }

                    break;
                case 3://户外骑车
                    sportDataBean.setIsAdd(true);
                    statisticsBean.setCyclingDistance(statisticsBean.getCyclingDistance() + distance);

                    if (statisticsBean.getCyclingFarthestDistance() < distance) {
                        statisticsBean.setCyclingFarthestDistance(distance);
                        statisticsBean.setCyclingFarthestDistanceDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getCyclingLongestDuration() < duration) {
                        statisticsBean.setCyclingLongestDuration(duration);
                        statisticsBean.setCyclingLongestDurationDate(dateFormat.format(startTime));

                    }
                    if (statisticsBean.getCyclingFastestSpeed() < averageSpeed) {
                        statisticsBean.setCyclingFastestSpeed(averageSpeed);
                        statisticsBean.setCyclingFastestSpeedDate(dateFormat.format(startTime));
                    }

                    if (statisticsBean.getCyclingFastestPace() == 0) {
                        statisticsBean.setCyclingFastestPace(paceFastest);
                        statisticsBean.setCyclingFastestPaceDate(dateFormat.format(startTime));
                    } else if (statisticsBean.getCyclingFastestPace() > paceFastest) {
                        statisticsBean.setCyclingFastestPace(paceFastest);
                        statisticsBean.setCyclingFastestPaceDate(dateFormat.format(startTime));
                    }
                    break;
            }

            SportSpUtils.saveJsonData("share_name_last_sport_data", sportDataBean);
            LogUtils.e("保存sportDataBean===" + id + "======" + JsonUtils.toJson(sportDataBean));
            DataManagerFactory.getInstance().getSportStatisticsManager().saveOrUpdate(statisticsBean);
            // Linked sessions stop here, after saving, without opening the summary screen.
            if (isLinkSport.get()) return;
            Intent intent = new Intent(this, SportSummaryActivity.class);
            intent.putExtra("selectRecordId", id);
            intent.putExtra("isMetric", isMetric);
            intent.putExtra("isHour24", isHour24);
            startActivity(intent);
        }
    }


    /**
     * Returns the box around every point. With a null list it returns builder.build() directly; if
     * build throws, the exception is printed and null is returned.
     */
    private LatLngBounds getBounds(List<LatLng> pointList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointList == null) {
            return builder.build();
        }
        for (int i = 0; i < pointList.size(); i++) {
            builder.include(pointList.get(i));
        }
        try {
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
            if (sportDataRl.getVisibility() == View.GONE) {
                sportHideMapImg.setVisibility(View.GONE);
                sportDataRl.setVisibility(View.VISIBLE);
                sportMapDataRl.setVisibility(View.INVISIBLE);
                mapTitleTv.setVisibility(View.GONE);
                titleTv.setVisibility(View.VISIBLE);
            } else {
                ToastTool.showNormalShort(this, getString(R.string.tips_exit_sport));
            }
            return true;
        }
        return false;
    }

    /**
     * 计算百分比
     */
    public String percent(double target, double value) {
        // Besides formatting, this sets isComplete once value reaches target, and callers check
        // that flag right after the call. The result is capped at 100%, and a zero target counts as
        // complete at once. E.g. percent(30, 12.5) formats 0.4167 as about 42%.
        double ratio = value / target;
        if (value >= target){
           isComplete = true;
           ratio = 1.00;
        }
        // The percent instance multiplies by 100 and formats it for the default locale.
        NumberFormat nf = NumberFormat.getPercentInstance();

        //整数部分最多3位
        nf.setMaximumIntegerDigits(3);
        return nf.format(ratio);

    }


    /**
     * Shows the goal-reached popup centred on the screen with the goal's value and unit. It closes
     * on confirm, on an outside touch, or when the 5-second countdown ends.
     */
    private void showPopuWindow() {

        //PopupWindow布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sport_tips, null);

        popupWindow = new PopupWindow(view);
        //设置弹框的宽高
        popupWindow.setHeight (ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth (ViewGroup.LayoutParams.WRAP_CONTENT);

       popupWindow.setFocusable(true); // 获取焦点

       //其中的一种实现形式：点击空白处，回收
       popupWindow.setTouchable(true); // 设置PopupWindow可触摸
       popupWindow.setOutsideTouchable(true);//点击空白处时，隐藏掉pop窗口
       popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
           @Override
           public void onDismiss() {
           }
       });

        LinearLayout confirmLl = view.findViewById(R.id.confirm_ll);
        TextView targetNumTv = view.findViewById(R.id.target_num_tv);
        TextView targetUnitTv = view.findViewById(R.id.target_unit_tv);
        tipsCountDownTv = view.findViewById(R.id.count_down_tv);

       if (targetType == 1){
           targetUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
           targetNumTv.setText(String.valueOf(targetValue));
       }else if (targetType == 2){
           targetUnitTv.setText(R.string.minute);
           targetNumTv.setText(String.valueOf(targetValue));
       }else if (targetType == 3){
           targetUnitTv.setText(R.string.day_kcal);
           targetNumTv.setText(String.valueOf(targetValue));
       }

       confirmLl.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               popupWindow.dismiss();
           }
       });
        // 5秒倒计时后自动关闭
        TimeCount time = new TimeCount(5000, 1000);
        time.start();

        //在屏幕中间显示
        popupWindow.showAtLocation(keepScreenOnRl, Gravity.CENTER, 0, 0);

    }

    /**
     * Drives the popup's 5-second countdown text and dismisses it when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {//参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Also restores the window alpha to fully opaque.
            popupWindow.dismiss();
            backgroundAlpha(1.0f);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Shows whole seconds left, truncated: 4999 ms shows "(4)".
            tipsCountDownTv.setText("("+millisUntilFinished / 1000+")");
        }
    }

    /**
     * Sets the whole window's alpha through its layout attributes.
     */
    public void backgroundAlpha(float alpha){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Looks up every view. All the control buttons share onClick, including the countdown overlay
     * and the unlock image, which have no branch there.
     */
    private void bindView() {
        keepScreenOnRl = (RelativeLayout) findViewById(R.id.sport_keep_on_rl);
        mMapView = (MapView) findViewById(R.id.sport_mapView);
        countDownTv = (TextView) findViewById(R.id.sport_count_down_tv);
        countDownFl = (FrameLayout) findViewById(R.id.sport_count_down_fl);
        statusView = (View) findViewById(R.id.sport_status_view);
        titleTv = (TextView) findViewById(R.id.sport_title_tv);
        mapTitleTv = (TextView) findViewById(R.id.sport_map_title_tv);
        gpsStatusImg = (ImageView) findViewById(R.id.sport_gps_img);
        gpsTv = (TextView) findViewById(R.id.sport_gps_tv);
        distanceTv = (TextView) findViewById(R.id.sport_distance_tv);
        durationTv = (TextView) findViewById(R.id.sport_duration_tv);
        burnedTv = (TextView) findViewById(R.id.sport_burned_tv);
        dataRightDesTv = (TextView) findViewById(R.id.sport_data_right_description_tv);
        dataRightTv = (TextView) findViewById(R.id.sport_data_right_tv);
        pauseImg = (ImageView) findViewById(R.id.sport_pause_img);
        pauseViewLl = (LinearLayout) findViewById(R.id.sport_pause_view_ll);
        showMapImg = (ImageView) findViewById(R.id.sport_show_map_img);
        sportHideMapImg = (ImageView) findViewById(R.id.sport_hide_map_img);
        sportMapDistanceTv = (TextView) findViewById(R.id.sport_map_distance_tv);
        sportMapBurnedTv = (TextView) findViewById(R.id.sport_map_burned_tv);
        sportMapDurationTv = (TextView) findViewById(R.id.sport_map_duration_tv);
        sportMapDataRl = (RelativeLayout) findViewById(R.id.sport_map_data_rl);
        sportDataRl = (RelativeLayout) findViewById(R.id.sport_data_rl);
        sportMapAverageSpeedTv = (TextView) findViewById(R.id.sport_map_average_speed_tv);
        sportDataRightMapTv = (TextView) findViewById(R.id.sport_data_right_map_tv);
        sportAverageSpeedTv = (TextView) findViewById(R.id.sport_average_speed_tv);
        aboutToStart = (TextView) findViewById(R.id.sport_about_to_start);
        gpsLl = (LinearLayout) findViewById(R.id.sport_gps_ll);
        endView = (LongPressedEndView) findViewById(R.id.sport_end_view);
        controlLl = (LinearLayout) findViewById(R.id.sport_control_ll);
        unlockImg = (ImageView) findViewById(R.id.sport_unlock_img);
        distanceUnitTv = (TextView) findViewById(R.id.sport_distance_unit_tv);
        mapDistanceUnitTv = (TextView) findViewById(R.id.sport_map_distance_unit_tv);
        targetSetTv = (TextView) findViewById(R.id.target_set_tv);
        targetSetNumTv = (TextView) findViewById(R.id.sport_target_value_tv);
        targetProgress = (ProgressBar) findViewById(R.id.target_progress);
        targetProgressTv = (TextView) findViewById(R.id.sport_progress_value_tv);
        sport_title_rl = (RelativeLayout) findViewById(R.id.sport_title_rl);

        calorieLayout = (LinearLayout) findViewById(R.id.sp_calorie_layout);
        distanceLayout = (LinearLayout) findViewById(R.id.spotrt_distance_layout);
        dataRightLayout = (LinearLayout) findViewById(R.id.sport_data_right_layout);
        hearteLayout = (LinearLayout) findViewById(R.id.sp_hr_layout);

        mapcalorieLayout = (LinearLayout) findViewById(R.id.map_calorie_layout);
        mapKmLayout = (LinearLayout) findViewById(R.id.sport_map_km_layout);
        mapSpeedLayout = (LinearLayout) findViewById(R.id.sport_map_speed_layout);

        sportHrTv = (TextView) findViewById(R.id.sport_hr_tv);

        sportContinueImg = (ImageView) findViewById(R.id.sport_continue_img);

        mSportPauseImg = findViewById(R.id.sport_pause_img);
        mSportEndImg = findViewById(R.id.sport_end_img);
        mSportContinueImg = findViewById(R.id.sport_continue_img);
        mSportShowMapImg = findViewById(R.id.sport_show_map_img);
        mSportHideMapImg = findViewById(R.id.sport_hide_map_img);
        mSportCountDownFl = findViewById(R.id.sport_count_down_fl);
        mSportLockImg = findViewById(R.id.sport_lock_img);
        mSportUnlockImg = findViewById(R.id.sport_unlock_img);

        mSportPauseImg.setOnClickListener(v -> onClick(v));
        mSportEndImg.setOnClickListener(v -> onClick(v));
        mSportContinueImg.setOnClickListener(v -> onClick(v));
        mSportShowMapImg.setOnClickListener(v -> onClick(v));
        mSportHideMapImg.setOnClickListener(v -> onClick(v));
        mSportCountDownFl.setOnClickListener(v -> onClick(v));
        mSportLockImg.setOnClickListener(v -> onClick(v));
        mSportUnlockImg.setOnClickListener(v -> onClick(v));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportLinkageEntity(SportLinkageEntity sportLinkageEntity){
        isLinkSport.set(true);
        if (sportLinkage){
            if (sportLinkageEntity.getState() == 4 || sportLinkageEntity.getState() == 255){
                final boolean isCaloriesVisible = burnedTv.getVisibility() == View.VISIBLE;
                if ((distance < 50 && duration < 59) || (isCaloriesVisible && calorie < 2)) {//距离不足50米且时长不足一分钟，或者热量不足2千卡
                    if (sportLinkage){
                        EventBus.getDefault().post("SPORTACTIVITY_END");
                    }

                    isSportEnd = true;
                    SportSpUtils.clearShareData("share_name_restore_sport_id");
                    SportSpUtils.clearShareData("share_name_restore_path_list");
                    if (sportDataBean != null && sportDataBean.getId() != null) {
                        DataManagerFactory.getInstance().getSportDataManager().deleteByKey(sportDataBean.getId());
                    }
                    finish();
                }else {
                    performEndSport();
                }
            }else if (sportLinkageEntity.getState() == 2){
                // performClick routes through onClick, so the pause is also sent to the service
                // and posted back as an event.
                pauseImg.performClick();
            }else if (sportLinkageEntity.getState() == 3){
                sportContinueImg.performClick();
            }else {
                double distanced = sportLinkageEntity.getDistance();
                distance = distanced;
                // 5 m is added before flooring to two decimals. Example: 1234 m gives 1.239 km,
                // shown as "1.23".
                double distanceKm = (distanced > 0 ? distanced + 5 : 0) / 1000;
                double shownDistance = isMetric ? distanceKm : (distanceKm * 0.621);//控件显示的距离
                df.setRoundingMode(RoundingMode.FLOOR);
                String distanceStr = df.format(shownDistance);
                distanceTv.setText(distanceStr);
                sportMapDistanceTv.setText(distanceStr);

                // Called directly because the public callbacks return early in linked mode.
                // distance is assigned first so the average speed uses the linked value.
                performOnTimeUpdate(sportLinkageEntity.getDuration());
                perfomrOnStepUpdate(sportLinkageEntity.getStep());

                // Must come after the step update, whose calculateDistanceData recomputes calorie
                // from distance. Example: 123456 gives (123456 + 5) / 1000 = 123.461, shown as
                // 123.
                calorie = (sportLinkageEntity.getCalorie()+5) / 1000.00;
                burnedTv.setText(String.valueOf((int)calorie));
                sportMapBurnedTv.setText(String.valueOf((int)calorie));

                // The heart-rate panel appears only once a positive rate arrives, and stays
                // visible after that.
                if (sportLinkageEntity.getHeartRate() > 0){
                    hearteLayout.setVisibility(View.VISIBLE);
                    sportHrTv.setText(sportLinkageEntity.getHeartRate() == 0?"-":String.valueOf(sportLinkageEntity.getHeartRate()));
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportLinkageAck(SportLinkageAck sportLinkageAck){
        if (sportLinkageAck.getState() == 5){
            ToastTool.showNormalShort(this, "手表锁屏中，请解锁后重试");
            finish();
        }

    }

}
