/*
 * Lets the user pick start and end places from search suggestions, plans a route for one of three
 * travel modes, and runs turn-by-turn navigation that can be mirrored to a Bluetooth LE device. A
 * picked suggestion fills fromLatLng or toLatLng, and once both are set rideNavi or walkNavi
 * searches and draws the route. The start button opens dialogSync, which checks a usage quota
 * before startNavi. During navigation the SDK listeners turn voice text into a direction code,
 * which sendNav writes along with a cropped map snapshot unless stopNavi2Device is set. init reads
 * views assigned in bindView, so bindView must run first.
 */
package com.lanremex.mtwear.function.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.nav.NavNotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.adapter.NavigationAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.LimitListBean;
import com.lanremex.mtwear.network.bean.LimitTimesBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.KeyboardUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.navi.TencentRideNaviListener;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.CalcRouteResult;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.ride.RideNaviView;
import com.tencent.map.navi.ride.RideRouteSearchOptions;
import com.tencent.map.navi.ride.TencentRideNaviManager;
import com.tencent.map.navi.ui.car.CarNaviInfoPanel;
import com.tencent.map.navi.walk.TencentWalkNaviManager;
import com.tencent.map.navi.walk.WalkNaviView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导航
 */
public class NavigationActivity extends BaseActivity implements LocationSource, BleStateListener {
    //腾讯定位
    private TencentLocationManager mLocationClient = null;
    /**
     * Request built in getLocation (5 s interval, GPS allowed); activate reuses it with the same
     * listener when the map enables its location layer.
     */
    private TencentLocationRequest mLocationOption = null;
    private EditText startEt, endEt;
    /**
     * Formatted with the pattern "#.#" in the location callback, so they keep at most one decimal
     * digit; they stay empty until the first successful fix.
     */
    private String positionLon = "";
    private String positionLat = "";

    /**
     * Selected travel mode: 0 and 1 are ride modes, searched with rideNavi(1) and rideNavi(0)
     * respectively, and 2 is walking. The device command maps them to 3, 2 and 1.
     */
    private int naviType = 0;
    /**
     * Set once both endpoints are known and a route has been requested; the mode buttons re-plan
     * the route only while it is true.
     */
    private boolean isSelectNavi = false;
    /**
     * Chosen in the sync dialog; while false, voice text is not turned into direction codes and
     * the navigation listeners send nothing through sendNav.
     */
    private boolean isSyncDevice = false;
    /**
     * True between startNavi and stopNavi; onKeyDown refuses to finish the activity while it is
     * set. The method isStartNavi() is a separate quota check, not a getter for this field.
     */
    private boolean isStartNavi = false;
    /**
     * Records which field was edited last with at least two characters, so a picked suggestion
     * goes into the end field when true and the start field when false.
     */
    private boolean isEditEnd = false;
    /**
     * Raised by the swap button so the setText calls it makes do not start suggestion lookups;
     * tapping either field lowers it again.
     */
    private boolean isSwap = false;
    private LinearLayout search_ll;
    private ImageView navi_electric_img, navi_cycle_img, navi_step_img;
    private TextView navi_electric_tv, navi_cycle_tv, navi_step_tv;
    private LinearLayout navi_electric_ll, navi_cycle_ll, navi_step_ll;
    private RecyclerView recyclerView;
    private NavigationAdapter adapter;
    private LinearLayout recycler_ll;
    private FrameLayout ride_navi_fl, walk_navi_fl;
    /**
     * City of the latest fix, passed as the region of each suggestion request; it is null until
     * the first successful fix.
     */
    private String strCity;

    private UiSettings mapUiSetting;
    /**
     * myLatLng is the latest fix; fromLatLng and toLatLng are the chosen endpoints and are cleared
     * when their field drops below two characters.
     */
    private LatLng myLatLng, toLatLng, fromLatLng;
    //腾讯地图对象
    private TencentMap tencentMap;
    //骑行导航view
    private RideNaviView mRideNaviView;
    //步行导航view
    private WalkNaviView mWalkNaviView;
    //定位结果回调给地图
    private LocationSource.OnLocationChangedListener locationChangedListener;

    private RelativeLayout navigationRl;

    private LinearLayout naviInfoLl;
    private TextView distanceTv, durationTv;//距离,时间
    private View mNaviElectricLl;
    private View mNaviCycleLl;
    private View mNaviStepLl;
    private View mNaviSwapImg;
    private View mAddressEndEd;
    private View mAddressStartEd;
    private View mNaviStartTv;

    private TitleBar titleBar;

    /**
     * Quota entry whose func_id is 4, loaded by getLimitList; while it is null, isStartNavi() lets
     * every start through.
     */
    private LimitListBean naviLimit;

    /**
     * Direction code from the latest voice prompt: 0 when nothing matched, then 1 to 4 for
     * straight, left, right and U-turn as the listener comments mark them. Each distance update
     * resends it.
     */
    private byte lastNavCode;
    /**
     * Last text sent through sendNav, kept so onConnectSuccess can resend it after the device
     * reconnects.
     */
    private String lastNaviTts;

    /**
     * When true, sendNav and the "event_send_next_nav" handler write nothing to the device. It is
     * set by exitNavRun, the panel back button and onDestroy, and cleared only by startNavi.
     */
    private boolean stopNavi2Device;

    /**
     * Built during construction, which Android does on the main thread, so exitNavRun runs on the
     * main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Posted immediately on exit events and 10 s later on a disconnect; onConnectSuccess removes
     * it, so a reconnect within those 10 s keeps device updates going.
     */
    private Runnable exitNavRun = new Runnable() {
        @Override
        public void run() {
            stopNavi2Device = true;
        }
    };

    /**
     * Lets sendNav send a snapshot only with the first message after startNavi; later pictures
     * come from the "event_send_next_nav" event.
     */
    private boolean isSendNav = true;

    private PopupWindow popupWindow;

    /**
     * Latest map snapshot, replaced on each snapshot() callback and read by sendSnapShotBp; screen
     * holds the user's pixel position in it.
     */
    private Bitmap mBitmap;

    /**
     * When true, the next sendSnapShotBp also writes the compressed bytes to a file and then
     * clears it; the "event_send_next_nav" event raises it again.
     */
    private boolean save = true;

    private Point screen;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_navigation;
    }

    /**
     * tencentMap starts as the ride view's map because the default mode 0 is a ride mode; the mode
     * buttons later switch it between the ride and walk views.
     */
    @Override
    protected void init() {
        // Keeps the screen on for the whole navigation screen; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both registrations are undone in onDestroy; they deliver handleEvent strings and the BLE
        // connect and disconnect callbacks.
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);

        titleBar.setTitle("导航", ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.white);
        //初始化腾讯地图
        tencentMap = mRideNaviView.getMap();

        startEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Two characters are needed before a lookup. A shorter text hides the list and
                // drops the chosen start point, so a route needs a new pick. While isSwap is set
                // the swap's own setText does not search, but isEditEnd still moves to this field.
                if (editable.length() >= 2) {
                    isEditEnd = false;
                    if (!isSwap) {
                        suggestion(editable.toString().trim());
                        recycler_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    recycler_ll.setVisibility(View.GONE);
                    //清除掉已选项
                    fromLatLng = null;
                    if (naviInfoLl.getVisibility() == View.VISIBLE) {
                        naviInfoLl.setVisibility(View.GONE);
                    }
                }
            }
        });

        endEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the start watcher for the destination field; a shorter text clears
                // toLatLng instead.
                if (editable.length() >= 2) {
                    isEditEnd = true;
                    if (!isSwap) {
                        suggestion(editable.toString().trim());
                        recycler_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    recycler_ll.setVisibility(View.GONE);
                    //清除掉已选项
                    toLatLng = null;
                    if (naviInfoLl.getVisibility() == View.VISIBLE) {
                        naviInfoLl.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Each row shows one suggestion; picking a row calls the listener below with that
        // suggestion's title and coordinate.
        adapter = new NavigationAdapter(R.layout.item_navi_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnNavigationChangeListener(new NavigationAdapter.OnNavigationChangeListener() {
            @Override
            public void onNavigationChange(SuggestionResultObject.SuggestionData changeTarget) {
                // isEditEnd decides which field the pick fills, so the result goes to whichever
                // field was typed into last.
                if (isEditEnd) {
                    // setText runs the field's watcher, which starts a new lookup and shows the
                    // list; hiding the list right after keeps it closed, and the later result only
                    // refills the adapter.
                    endEt.setText(changeTarget.title);
                    toLatLng = changeTarget.latLng;
                    recycler_ll.setVisibility(View.GONE);
                } else {
                    startEt.setText(changeTarget.title);
                    fromLatLng = changeTarget.latLng;
                    recycler_ll.setVisibility(View.GONE);
                }

                //将键盘收缩起来
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard only when something has focus, because the window token comes
                // from the focused view.
                if (imm != null && NavigationActivity.this.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(
                            NavigationActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
                // With both endpoints chosen the route is planned at once for the current mode: 2
                // walks, 0 rides with type 1 and 1 rides with type 0.
                if (toLatLng != null && fromLatLng != null) {
                    isSelectNavi = true;
                    if (naviType == 2) {   //徒步
                        walk_navi_fl.setVisibility(View.VISIBLE);
                        walkNavi();
                    } else {
                        ride_navi_fl.setVisibility(View.VISIBLE);
                        if (naviType == 0) {   //电动车
                            rideNavi(1);
                        } else {   //摩托车
                            rideNavi(0);
                        }
                    }
                }
            }
        });
        // The quota is requested first so it can arrive before the start button is used.
        // getLocation returns early without location permission, and getClickNaviType(0)
        // highlights the default mode.
        getLimitList();
        getLocation();
        getClickNaviType(0);
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        startEt = (EditText) findViewById(R.id.address_start_ed);
        endEt = (EditText) findViewById(R.id.address_end_ed);
        search_ll = (LinearLayout) findViewById(R.id.navi_search_ll);
        navi_electric_ll = (LinearLayout) findViewById(R.id.navi_electric_ll);
        navi_electric_img = (ImageView) findViewById(R.id.navi_electric_img);
        navi_electric_tv = (TextView) findViewById(R.id.navi_electric_tv);
        navi_cycle_ll = (LinearLayout) findViewById(R.id.navi_cycle_ll);
        navi_cycle_img = (ImageView) findViewById(R.id.navi_cycle_img);
        navi_cycle_tv = (TextView) findViewById(R.id.navi_cycle_tv);
        navi_step_ll = (LinearLayout) findViewById(R.id.navi_step_ll);
        navi_step_img = (ImageView) findViewById(R.id.navi_step_img);
        navi_step_tv = (TextView) findViewById(R.id.navi_step_tv);
        recycler_ll = (LinearLayout) findViewById(R.id.recycler_ll);
        naviInfoLl = (LinearLayout) findViewById(R.id.navi_info_ll);
        recyclerView = (RecyclerView) findViewById(R.id.navi_address_rv);
        ride_navi_fl = (FrameLayout) findViewById(R.id.ride_navi_fl);
        walk_navi_fl = (FrameLayout) findViewById(R.id.walk_navi_fl);
        mRideNaviView = (RideNaviView) findViewById(R.id.ride_navi_view);
        mWalkNaviView = (WalkNaviView) findViewById(R.id.walk_navi_view);
        navigationRl = (RelativeLayout) findViewById(R.id.activity_navigation_rl);
        distanceTv = (TextView) findViewById(R.id.navi_distance_tv);
        durationTv = (TextView) findViewById(R.id.navi_duration_tv);
        mNaviElectricLl = findViewById(R.id.navi_electric_ll);
        mNaviCycleLl = findViewById(R.id.navi_cycle_ll);
        mNaviStepLl = findViewById(R.id.navi_step_ll);
        mNaviSwapImg = findViewById(R.id.navi_swap_img);
        mAddressStartEd = findViewById(R.id.address_start_ed);
        mAddressEndEd = findViewById(R.id.address_end_ed);
        mNaviStartTv = findViewById(R.id.navi_start_tv);

        // All these views share the one onClick switch, which tells them apart by view id.
        mNaviElectricLl.setOnClickListener(this::onClick);
        mNaviCycleLl.setOnClickListener(this::onClick);
        mNaviStepLl.setOnClickListener(this::onClick);
        mNaviSwapImg.setOnClickListener(this::onClick);
        mAddressStartEd.setOnClickListener(this::onClick);
        mAddressEndEd.setOnClickListener(this::onClick);
        mNaviStartTv.setOnClickListener(this::onClick);
    }

    /**
     * Sets up location updates and hands this activity to the current map as its location source.
     * It runs again on each mode tap so the newly chosen map, ride or walk, gets the source too.
     */
    private void getLocation() {
        int result = ContextCompat.checkSelfPermission(NavigationActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Without fine location permission nothing is set up: mLocationClient stays as it was and
        // the map shows no position.
        if (result != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLocationClient = TencentLocationManager.getInstance(this, null);
        mLocationOption = TencentLocationRequest.create();
        mLocationOption.setInterval(5000); // 设置定位周期
        mLocationOption.setRequestLevel(3);
        // 允许使用GPS
        mLocationOption.setAllowGPS(true);
        // tencentMap must already point at the map of the visible view, because the location layer
        // and traffic layer are set on that map only.
        mapUiSetting = tencentMap.getUiSettings();
        tencentMap.setLocationSource(this);//设置定位监听
        tencentMap.setMyLocationEnabled(true);
        tencentMap.setLocationCompassHidden(true);
        tencentMap.setTrafficEnabled(true);
        //是否显示定位按钮
        mapUiSetting.setMyLocationButtonEnabled(true);
        // activate also requests updates with the same request and listener once the map turns its
        // location layer on.
        mLocationClient.requestLocationUpdates(mLocationOption, mLocationListener, 0);
    }

    /**
     * Takes an asynchronous map snapshot for the device picture; sendSnapShotBp later crops
     * whatever the most recent callback stored.
     */
    private void snapshot() {
        // Devices whose feature set lacks navigation pictures get no snapshot, so mBitmap stays
        // null and sendSnapShotBp returns at once.
        if (!AppConfig.getInstance().getDeviceFun().isNavigationPic()) {
            return;
        }
        tencentMap.snapshot(new TencentMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                LogUtils.d("onSnapshotReady: ");
                //对地图截屏
                mBitmap = bitmap;
                Projection projection = tencentMap.getProjection();
                // The user's position in snapshot pixels. It becomes the centre of the crop in
                // sendSnapShotBp, unless the crop is moved in from an edge.
                screen = projection.toScreenLocation(myLatLng);
                LogUtils.d("screen:" + JsonUtils.toJson(screen));
            }
        }, Bitmap.Config.ARGB_8888);
    }

    private void sendSnapShotBp() {
        if (mBitmap == null) {
            return;
        }

        // Worked example with picture width 80 on a 1080-pixel-wide snapshot: the crop is 240
        // wide. User at x=1050 gives left 930, clamped to 1080-240=840; user at x=50 gives left
        // -70, clamped to 0. The crop is then scaled down to 80 wide.
        LogUtils.d("onSnapshotReady: " + mBitmap.getWidth() + mBitmap.getHeight());
        //对截图进行处理
        int left = (int) (screen.x - AppConfig.getInstance().getNavPicWidth() * 1.5);
        int top = (int) (screen.y - AppConfig.getInstance().getNavPicHeight() * 1.5);
        // The clamp keeps the whole crop, three times the picture size, inside the snapshot, so a
        // position near an edge moves the crop in from that edge.
        Bitmap  scaledBitmap = BitmapUtils.scaleBitmap(Bitmap.createBitmap(mBitmap, Math.max(Math.min(left, mBitmap.getWidth() - AppConfig.getInstance().getNavPicWidth() * 3), 0), Math.max(Math.min(top, mBitmap.getHeight() - AppConfig.getInstance().getNavPicHeight() * 3), 0), AppConfig.getInstance().getNavPicWidth() * 3, AppConfig.getInstance().getNavPicHeight() * 3), AppConfig.getInstance().getNavPicWidth(), AppConfig.getInstance().getNavPicHeight());

        // Compresses the scaled picture toward the configured byte limit into the app's files
        // directory; data may be null when compression gives nothing.
        byte[] data = BitmapUtils.compressAndSaveImage2(scaledBitmap, getFilesDir() + "/nav", "tmp", AppConfig.getInstance().getNavPicSize());
        LogUtils.d("bitmap2 sendNavPic: " + scaledBitmap.getWidth() + "*" + scaledBitmap.getHeight() + " " + (data == null ? 0 : data.length));

        //图片未超出大小限制时发送到设备
        if (data != null && data.length < AppConfig.getInstance().getNavPicSize()) {
            // Only a picture strictly smaller than the limit reaches the device; a larger or null
            // result is dropped without retry.
            NavNotifyWriteUtils.getInstance().write(data);
        }

        // Writes the same bytes to a fixed file on external storage, truncating it each time. Any
        // failure is printed and ignored, and save is cleared either way.
        if (save) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/M2 Wear/" + "tmp" + ".jpg"));
                fos.write(data);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            save = false;
        }
    }

    /**
     * Receives each location fix: it moves the map's position marker, stores city and coordinates,
     * and lets an endpoint that shows the my-location text follow the user.
     */
    private final TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Forwarded only when the map has activated the source, since locationChangedListener
            // is null before activate.
            if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {
                // 定位成功回调信息，设置相关消息
                Location mock = new Location(location.getProvider());
                mock.setLatitude(location.getLatitude());// 设置纬度
                mock.setLongitude(location.getLongitude());// 设置经度
                mock.setAccuracy(location.getAccuracy());// 设置精度
                locationChangedListener.onLocationChanged(mock);
            }
            if (location != null && error == TencentLocation.ERROR_OK) {
                LogUtils.e("aMapLocation 经度: " + location.getLongitude() + " 纬度: " + location.getLatitude() + " 地址: " + location.getCity() +
                        "    position: " + location.getAddress());
                strCity = location.getCity();
                positionLon = Utils.getDecimalFormat("#.#").format(location.getLongitude());
                positionLat = Utils.getDecimalFormat("#.#").format(location.getLatitude());
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The end field is checked first, so if both fields show the my-location text only
                // toLatLng follows the fix.
                if (endEt.getText().toString().equals(getString(R.string.my_location_text))) {
                    toLatLng = myLatLng;
                } else if (startEt.getText().toString().equals(getString(R.string.my_location_text))) {
                    fromLatLng = myLatLng;
                }
            } else {
                LogUtils.e("location Error, ErrCode:" + error + ", errInfo:" + reason);
            }
        }

        @Override
        public void onGnssInfoChanged(Object o) {
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }

        @Override
        public void onNmeaMsgChanged(String nmea) {
        }
    };

    /**
     * The navigation panel's back button. It ends navigation, which re-plans the route preview,
     * tells the device to exit and sends the destination name, then resets the picture writer and
     * stops further pictures.
     */
    private CarNaviInfoPanel.OnNaviInfoListener onNaviInfoListener = new CarNaviInfoPanel.OnNaviInfoListener() {
        @Override
        public void onBackClick() {
            stopNavi();
            NotifyWriteUtils.getInstance().write(CommandUtils.setExitNav());
            // Posting exitNavRun also removes nothing pending; the flag is set directly a few
            // lines below as well, so the device is cut off at once.
            mHandler.post(exitNavRun);
            NotifyWriteUtils.getInstance().write(CommandUtils.sendNavDest(endEt.getText().toString().trim()));
            LogUtils.d("onBackClick");
            stopNavi2Device = true;
            NavNotifyWriteUtils.getInstance().resetAll();
            NavNotifyWriteUtils.getInstance().setStopSendPic(true);
        }
    };

    /**
     * Usage quota check. The stored key holds the end of the current window in seconds. Example
     * with round_time 86400: first use at t=1000 stores 87400 and allows; at t=5000 with total 3
     * and limit_total 3 it shows a toast and refuses; after 87400 a new window starts and it
     * allows.
     */
    private boolean isStartNavi() {
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int saveTime = (int) SpUtils.getData("key_navi_time", 0);

        // Without a loaded quota entry the start is allowed and nothing is stored.
        if (naviLimit != null) {
            // A first use only opens the window and allows, without comparing total to the limit.
            if (saveTime == 0) {
                SpUtils.saveData("key_navi_time", currentTime + naviLimit.getRound_time());
            } else {
                if (saveTime > currentTime) {
                    if (naviLimit.getTotal() < naviLimit.getLimit_total()) {
                        return true;
                    } else {
                        ToastTool.showNormalShort(this, getString(R.string.today_navi_upper_limit_text));
                        return false;
                    }
                } else {
                    // An expired window is renewed from now and the start is allowed without
                    // checking the total.
                    SpUtils.saveData("key_navi_time", currentTime + naviLimit.getRound_time());
                }
            }
        }

        return true;
    }

    /**
     * Requests place suggestions for the typed prefix within strCity and fills the list adapter
     * when they arrive. Results come back asynchronously, so a later reply can overwrite a newer
     * one.
     */
    protected void suggestion(String string) {
        //设置开发者key
        TencentMapOptions options = new TencentMapOptions();
        options.setMapKey("YOUR_TENCENT_MAP_KEY");
        //创建搜索对象
        //搜索参数param
        //string为想要获取的结果地址的前缀字符串，region为地址所在地区
        if (string.trim().length() == 0) {
            recycler_ll.setVisibility(View.GONE);
            return;
        }
        // A new search object is made per lookup; the call returns at once and the listener below
        // delivers the result.
        TencentSearch tencentSearch = new TencentSearch(this);
        // strCity is null before the first location fix, so early lookups carry no region.
        SuggestionParam param = new SuggestionParam(string, strCity);
        //异步调用suggestion接口HttpResponseListener
        tencentSearch.suggestion(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                // A null reply hides the list and leaves the adapter data untouched.
                if (object == null) {
                    recycler_ll.setVisibility(View.GONE);
                    return;
                }
                // Old rows are cleared before the new results are added, so the list shows only
                // the latest reply.
                adapter.getData().clear();
                SuggestionResultObject suggestionResultObject = (SuggestionResultObject) object;
                List<SuggestionResultObject.SuggestionData> addressInfoList = suggestionResultObject.data;
                adapter.addData(addressInfoList);
                adapter.notifyDataSetChanged();
                Log.e("test", "suggestion:" + statusCode);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                // A failed lookup only logs, so the list keeps showing the previous results.
                Log.e("test", "error code:" + code + ", msg:" + msg);
            }
        });
    }

    /**
     * Click handler shared by the mode buttons, both address fields, the swap button and the start
     * button.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            // Tapping a field ends swap mode so typing searches again, and brings back the cursor
            // the swap hid.
            case R.id.address_start_ed:
                isSwap = false;
                startEt.setCursorVisible(true);
                break;
            case R.id.address_end_ed:
                isSwap = false;
                endEt.setCursorVisible(true);
                break;
            // Each mode button switches tencentMap to the map of the view for that mode,
            // highlights it, rebinds location, swaps the visible frame and re-plans if a route was
            // chosen.
            case R.id.navi_electric_ll:  //电动车
                tencentMap = mRideNaviView.getMap();
                getClickNaviType(0);
                getLocation();
                if (walk_navi_fl.getVisibility() == View.VISIBLE) {
                    walk_navi_fl.setVisibility(View.GONE);
                    ride_navi_fl.setVisibility(View.VISIBLE);
                }
                if (isSelectNavi) rideNavi(1);
                break;
            case R.id.navi_cycle_ll:   //摩托车
                tencentMap = mRideNaviView.getMap();
                getClickNaviType(1);
                getLocation();
                if (walk_navi_fl.getVisibility() == View.VISIBLE) {
                    walk_navi_fl.setVisibility(View.GONE);
                    ride_navi_fl.setVisibility(View.VISIBLE);
                }
                if (isSelectNavi) rideNavi(0);
                break;
            case R.id.navi_step_ll:   //步行
                // Unlike the ride buttons, the frames are swapped only when the ride frame is
                // showing.
                tencentMap = mWalkNaviView.getMap();
                getClickNaviType(2);
                getLocation();
                if (ride_navi_fl.getVisibility() == View.VISIBLE) {
                    walk_navi_fl.setVisibility(View.VISIBLE);
                    ride_navi_fl.setVisibility(View.GONE);
                }
                if (isSelectNavi) walkNavi();
                break;
            // Swaps the two places. Texts are set before coordinates because each setText runs its
            // watcher, which clears the coordinate when the new text is shorter than two
            // characters; the assignments after it put the right value back.
            case R.id.navi_swap_img:
                String startAddress = startEt.getText().toString().trim();
                String endAddress = endEt.getText().toString().trim();
                LatLng last2 = fromLatLng;
                LatLng last1 = toLatLng;
                isSwap = true;
                //1:关闭键盘
                if (KeyboardUtils.isSoftInputVisible(NavigationActivity.this)) {
                    KeyboardUtils.hideSoftInput(NavigationActivity.this);
                }
                //2:设置显示或者不显示光标
                startEt.setCursorVisible(false);
                endEt.setCursorVisible(false);
                // Only when both fields have text is a route re-planned; if either coordinate is
                // still null, rideNavi or walkNavi shows the invalid-location toast.
                if (!TextUtils.isEmpty(startAddress) && !TextUtils.isEmpty(endAddress)) {
                    startEt.setText(endAddress);
                    endEt.setText(startAddress);
                    toLatLng = last2;
                    fromLatLng = last1;
                    isSelectNavi = true;
                    if (naviType == 2) {   //徒步
                        walkNavi();
                    } else {
                        if (naviType == 0) {   //电动车
                            rideNavi(1);
                        } else {   //摩托车
                            rideNavi(0);
                        }
                    }
                } else if (!TextUtils.isEmpty(startAddress) && TextUtils.isEmpty(endAddress)) {
                    // With only a start, it moves to the end field and the start is cleared, so no
                    // route is planned.
                    startEt.setText("");
                    endEt.setText(startAddress);
                    toLatLng = last2;
                    fromLatLng = null;
                    isSelectNavi = false;
                } else if (TextUtils.isEmpty(startAddress) && !TextUtils.isEmpty(endAddress)) {
                    // With only a destination, it moves to the start field and the destination is
                    // cleared.
                    startEt.setText(endAddress);
                    endEt.setText("");
                    fromLatLng = last1;
                    toLatLng = null;
                    isSelectNavi = false;
                }
                break;
            // The start button does not start navigation itself; dialogSync asks whether to mirror
            // to the device and checks the quota first.
            case R.id.navi_start_tv:
                dialogSync();
                break;
        }
    }

    /**
     * Resets all three mode buttons to the unselected look, stores the mode and highlights the one
     * chosen. A type other than 0, 1 or 2 leaves none highlighted but is still stored.
     */
    private void getClickNaviType(int type) {
        navi_electric_ll.setBackgroundResource(R.drawable.shape_gray19_corner22);
        navi_cycle_ll.setBackgroundResource(R.drawable.shape_gray19_corner22);
        navi_step_ll.setBackgroundResource(R.drawable.shape_gray19_corner22);
        navi_electric_img.setImageResource(R.mipmap.icon_navi_electric_unclick);
        navi_cycle_img.setImageResource(R.mipmap.icon_navi_cycle_unclick);
        navi_step_img.setImageResource(R.mipmap.icon_navi_step_unclick);
        navi_electric_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
        navi_cycle_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
        navi_step_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
        naviType = type;
        switch (type) {
            case 0:   //电动车
                navi_electric_ll.setBackgroundResource(R.drawable.shape_green6_corner22);
                navi_electric_img.setImageResource(R.mipmap.icon_navi_electric_click);
                navi_electric_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 1:   //摩托车
                navi_cycle_ll.setBackgroundResource(R.drawable.shape_green6_corner22);
                navi_cycle_img.setImageResource(R.mipmap.icon_navi_cycle_click);
                navi_cycle_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 2:   //步行
                navi_step_ll.setBackgroundResource(R.drawable.shape_green6_corner22);
                navi_step_img.setImageResource(R.mipmap.icon_navi_step_click);
                navi_step_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }
    }

    /**
     * Replaced by each rideNavi call; startNavi and stopNavi act on whichever instance the latest
     * call left.
     */
    private TencentRideNaviManager mRideManager;

    /**
     * Replaced by each walkNavi call, like mRideManager.
     */
    private TencentWalkNaviManager mWalkManager;

    /**
     * Builds a new ride navigation engine, searches a route between the chosen points with the
     * given ride type, and on success draws it. The type is passed straight through to the route
     * options.
     */
    private void rideNavi(int type) {
        //创建导航引擎实例
        mRideManager = new TencentRideNaviManager(NavigationActivity.this);
        //设置使用SDK内置TTS开关
        mRideManager.setInternalTtsEnabled(true);
        //绘制导航view
        mRideManager.addTencentNaviListener(mRideNaviView);
        RideRouteSearchOptions options = new RideRouteSearchOptions().type(type);
        // With either endpoint missing only a toast is shown; the new engine is still kept and is
        // linked to the ride view.
        if (fromLatLng != null && toLatLng != null) {
            //起点
            NaviPoi from = new NaviPoi(fromLatLng.latitude, fromLatLng.longitude);
            //终点
            NaviPoi to = new NaviPoi(toLatLng.latitude, toLatLng.longitude);
            mRideManager.addTencentNaviListener(rideNaviListener);
            try {
                // The success callback shows distance and time of the first route, places start
                // and end markers, draws the line and fits the camera; any exception there is
                // printed and ignored.
                mRideManager.searchRoute(from, to, options, new TencentRouteSearchCallback() {
                    @Override
                    public void onRouteSearchFailure(int code, String msg) {
                        LogUtils.d("onRouteSearchFailure: " + code + " " + msg);
                        if (naviInfoLl.getVisibility() == View.VISIBLE) {
                            naviInfoLl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRouteSearchSuccess(ArrayList<RouteData> routeData) {
                        try {
                            // Overlays from an earlier route are cleared first so only the new
                            // route and markers stay on the map.
                            tencentMap.clearAllOverlays();
                            naviInfoLl.setVisibility(View.VISIBLE);
                            distanceTv.setText(String.valueOf(routeData.get(0).getDistanceInfo()));
                            // Shows the first route's time with the minute string appended, e.g.
                            // 12 followed by that string.
                            durationTv.setText(routeData.get(0).getTime() + getString(R.string.minute));
                            addMarkerDestination(toLatLng.latitude, toLatLng.longitude);
                            addMarkerStart(fromLatLng.latitude, fromLatLng.longitude);
                            addRoutes(routeData);
                            zoomToRoute(routeData.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCalcRouteSuccess(CalcRouteResult calcRouteResult) {

                    }

                    @Override
                    public void onCalcRouteFailure(CalcRouteResult calcRouteResult) {

                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            ToastTool.showNormalShort(this, "请输入有效位置");
        }
    }

    /**
     * Walking version of rideNavi: a new walk engine, a route search with no options, and the same
     * drawing on success.
     */
    private void walkNavi() {
        mWalkManager = new TencentWalkNaviManager(NavigationActivity.this);
        mWalkManager.setInternalTtsEnabled(true);
        mWalkManager.addTencentNaviListener(mWalkNaviView);
        //起点
        if (fromLatLng != null && toLatLng != null) {
            NaviPoi from = new NaviPoi(fromLatLng.latitude, fromLatLng.longitude);
            //终点
            NaviPoi to = new NaviPoi(toLatLng.latitude, toLatLng.longitude);
            mWalkManager.addTencentNaviListener(walkNaviListener);
            try {
                mWalkManager.searchRoute(from, to, new TencentRouteSearchCallback() {
                    @Override
                    public void onRouteSearchFailure(int code, String msg) {
                        // Unlike the ride search, a failed walking search shows the SDK message to
                        // the user.
                        ToastTool.showNormalLong(NavigationActivity.this, msg);
                        if (naviInfoLl.getVisibility() == View.VISIBLE) {
                            naviInfoLl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRouteSearchSuccess(ArrayList<RouteData> routeData) {
                        try {
                            tencentMap.clearAllOverlays();
                            naviInfoLl.setVisibility(View.VISIBLE);
                            distanceTv.setText(String.valueOf(routeData.get(0).getDistanceInfo()));
                            durationTv.setText(routeData.get(0).getTime() + getString(R.string.minute));
                            addMarkerDestination(toLatLng.latitude, toLatLng.longitude);
                            addMarkerStart(fromLatLng.latitude, fromLatLng.longitude);
                            addRoutes(routeData);
                            zoomToRoute(routeData.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCalcRouteSuccess(CalcRouteResult calcRouteResult) {

                    }

                    @Override
                    public void onCalcRouteFailure(CalcRouteResult calcRouteResult) {

                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            ToastTool.showNormalShort(this, "请输入有效位置");
        }
    }

    /**
     * Switches from route preview to guidance: hides the search bar and title, starts the engine
     * for the current mode and, when isConnectForNull() holds, tells the device the mode.
     */
    public void startNavi() {
        // Resets the device-side state left by any earlier exit, so pictures and messages flow
        // again and the first message carries a picture.
        NavNotifyWriteUtils.getInstance().setStopSendPic(false);
        isSendNav = true;
        stopNavi2Device = false;

        // Built before the engine starts so the panel and its back button are hooked up for the
        // first guidance update.
        initNaviView();
        search_ll.setVisibility(View.GONE);
        titleBar.gone();
        // The map's own location layer is turned off while the navigation view tracks the user;
        // stopNavi turns it back on.
        tencentMap.setMyLocationEnabled(false);
        isStartNavi = true;

        // Exceptions from starting either engine are swallowed, leaving the screen in guidance
        // layout without guidance.
        if (naviType == 2) {
            mWalkManager.setInternalTtsEnabled(true);
            mWalkManager.addTencentNaviListener(mWalkNaviView);
            try {
                mWalkManager.startNavi(0);
            } catch (Exception e) {
            }
        } else {
            mRideManager.setInternalTtsEnabled(true);
            mRideManager.addTencentNaviListener(mRideNaviView);
            try {
                mRideManager.startNavi(0);
            } catch (Exception e) {
            }
        }

        // Mode 0 sends 3, mode 1 sends 2 and mode 2 sends 1, the same mapping onConnectSuccess
        // uses.
        if (isConnectForNull()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.sendNavType(naviType == 0 ? 3 : naviType == 1 ? 2 : 1));
        }


        // Requests a first snapshot so a picture is ready when the first message goes out.
        snapshot();
    }

    /**
     * Leaves guidance: restores the search bar, title and location layer, stops the current
     * engine, clears its route UI and re-plans so the route preview comes back. If the engine for
     * the mode was never created only the layout is restored.
     */
    public void stopNavi() {
        //结束导航，恢复搜索布局和标题栏
        search_ll.setVisibility(View.VISIBLE);
        tencentMap.setMyLocationEnabled(true);
        titleBar.visible();
        isStartNavi = false;
        if (naviType == 2) {
            if (mWalkManager != null) {
                mWalkManager.stopNavi();
                clearNaviView();
                mWalkManager.setInternalTtsEnabled(false);
                mWalkManager.removeTencentNaviListener(mWalkNaviView);
                // Re-planning needs both endpoints; without them it only shows the
                // invalid-location toast.
                walkNavi();
            }
        } else {
            if (mRideManager != null) {
                mRideManager.stopNavi();
                clearNaviView();
                mRideManager.setInternalTtsEnabled(false);
                mRideManager.removeTencentNaviListener(mRideNaviView);
                // Same mode-to-type mapping as elsewhere: mode 0 plans with ride type 1, mode 1
                // with type 0.
                if (naviType == 0) {   //电动车
                    rideNavi(1);
                } else {   //摩托车
                    rideNavi(0);
                }
            }
        }
    }

    /**
     * Shows the SDK's guidance panel on the view for the current mode and routes its back button
     * to onNaviInfoListener; it does nothing if that mode's engine has not been created.
     */
    private void initNaviView() {
        if (naviType == 2) {
            if (mWalkManager == null) {
                return;
            }
            mWalkNaviView.setNaviPanelEnabled(true);
            CarNaviInfoPanel infoPanel = mWalkNaviView.showNaviInfoPanel();
            CarNaviInfoPanel.NaviInfoPanelConfig config = new CarNaviInfoPanel.NaviInfoPanelConfig();
            infoPanel.setNaviInfoPanelConfig(config);
            config.setRerouteViewEnable(false);
            infoPanel.setOnNaviInfoListener(onNaviInfoListener);
        } else {
            if (mRideManager == null) {
                return;
            }
            mRideNaviView.setNaviPanelEnabled(true);
            CarNaviInfoPanel infoPanel = mRideNaviView.showNaviInfoPanel();
            CarNaviInfoPanel.NaviInfoPanelConfig config = new CarNaviInfoPanel.NaviInfoPanelConfig();
            infoPanel.setNaviInfoPanelConfig(config);
            config.setRerouteViewEnable(false);
            infoPanel.setOnNaviInfoListener(onNaviInfoListener);
        }
    }

    /**
     * Removes route drawing, all map overlays and the guidance panel from the view for the current
     * mode, leaving the map ready for a new preview.
     */
    private void clearNaviView() {
        if (naviType == 2) {
            mWalkNaviView.clearAllRouteUI();
            tencentMap.clearAllOverlays();
            mWalkNaviView.setNaviPanelEnabled(false);
            mWalkNaviView.hideNaviInfoPanel();
        } else {
            mRideNaviView.clearAllRouteUI();
            tencentMap.clearAllOverlays();
            mRideNaviView.setNaviPanelEnabled(false);
            mRideNaviView.hideNaviInfoPanel();
        }
    }

    /**
     * Markers are anchored at bottom centre so the tip of the pin sits on the coordinate.
     */
    private void addMarkerDestination(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        tencentMap.addMarker(
                new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromAsset("navi_marker_end.png")).anchor(0.5f, 1f));
    }

    private void addMarkerStart(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        tencentMap.addMarker(
                new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromAsset("navi_marker_start.png")).anchor(0.5f,
                        1f)); // 默认图标底边中间
    }

    /**
     * Draws the first route as one arrowed polyline. It also walks the traffic segments to pair
     * each route point index with a traffic colour.
     */
    private void addRoutes(ArrayList<RouteData> routeData) {
        RouteData naviRouteData = routeData.get(0);
        // The flat traffic list becomes one item per triple of code, first index and end index.
        ArrayList<TrafficItem> itemList = getTrafficItemsFromList(naviRouteData.getTrafficIndexList());

        List<LatLng> mRouteLatLngList = new ArrayList<>();
        for (int i = 0; i < naviRouteData.getRoutePoints().size(); i++) {
            mRouteLatLngList.add(naviRouteData.getRoutePoints().get(i));
        }
        List<Integer> mTrafficColorList = new ArrayList<>();
        List<Integer> mTrafficIndexList = new ArrayList<>();

        int curIndex = 0;
        int currentIndex = 0;
        int currentColor = 0;
        // Each item covers point indices from its first index up to but not including its end; a
        // start that overlaps the previous item is raised to that item's end. Example: items [0,3)
        // and [2,5) give indices 0,1,2 and then 3,4.
        for (int i = 0; i < itemList.size(); ++i) {
            curIndex = itemList.get(i).getFromIndex();
            if (curIndex < currentIndex) {
                curIndex = currentIndex;
            }
            currentIndex = itemList.get(i).getToIndex();
            currentColor = itemList.get(i).getTraffic();
            int color = getTrafficColorByCode(currentColor);  //路况颜色

            // The extra test adds the last route point even when it equals the end index. With 5
            // points and an item [2,4), indices 2 and 3 are added, then 4 because it is the last
            // point.
            while (curIndex < currentIndex || curIndex == (mRouteLatLngList.size() - 1)) {
                mTrafficColorList.add(color);
                mTrafficIndexList.add(curIndex++);
            }
        }

        // The visible line uses every route point in one colour, width 15 and zIndex 10, with
        // direction arrows.
        PolylineOptions mapOption = new PolylineOptions()
                .addAll(naviRouteData.getRoutePoints())
                .width(15)
                .arrow(true)
                .color(Color.parseColor("#00CAF8"))
                .zIndex(10);  //绘制路线主体

        tencentMap.addPolyline(mapOption);
    }

    /**
     * Moves the camera so the whole route's bounding box fits inside the screen minus the
     * configured margins.
     */
    private void zoomToRoute(RouteData routeData) {
        int leftPadding = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_left);
        int topPadding = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_top);
        int rightPadding = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_right);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_bottom);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(routeData.getRoutePoints());
        //缩放地图，指定最大范围
        LatLngBounds latlngBounds = builder.build();
        // The padding arguments go in the order left, right, top, bottom, matching this call's
        // signature rather than the order they are read.
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latlngBounds, leftPadding, rightPadding, topPadding, bottomPadding));
    }

    /**
     * Splits the SDK's flat traffic list into items of three values: code, first point index and
     * end index. Example: [0,0,3, 2,3,7] gives two items. A length that is not a multiple of three
     * makes the last get throw IndexOutOfBoundsException.
     */
    private ArrayList<TrafficItem> getTrafficItemsFromList(ArrayList<Integer> trafficIndexList) {
        ArrayList<TrafficItem> itemList = new ArrayList<>();
        for (int i = 0; i < trafficIndexList.size(); i += 3) {
            TrafficItem item = new TrafficItem();
            item.setTraffic(trafficIndexList.get(i));
            item.setFromIndex(trafficIndexList.get(i + 1));
            item.setToIndex(trafficIndexList.get(i + 2));
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Maps a traffic code to a fixed colour; codes 0 to 4 each have one, and any other code gives
     * white.
     */
    private int getTrafficColorByCode(int code) {
        int color = Color.WHITE;
        switch (code) {
            case 0:
                color = Color.parseColor("#00CC66");
                break;
            case 1:
                color = Color.parseColor("#F5CC00");
                break;
            case 2:
                color = Color.parseColor("#F24854");
                break;
            case 3:
                color = Color.parseColor("#4E8CFF");
                break;
            case 4:
                color = Color.parseColor("#992529");
                break;
        }
        return color;
    }

    /**
     * Called by the map when its location layer is enabled. It stores the map's listener for the
     * location callback and asks for updates; the result codes 1 to 3 are logged and 0 or any
     * other value is ignored.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        // mLocationClient is created in getLocation, which sets this activity as location source
        // only after creating it.
        int result = mLocationClient.requestLocationUpdates(mLocationOption, mLocationListener, 0);
        switch (result) {
            case 1: //设备缺少使用腾讯定位服务需要的基本条件
                LogUtils.e("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2: //manifest 中配置的 key 不正确
                LogUtils.e("AndroidManifest 中配置的 key 不正确");
                break;
            case 3: //自动加载libtencentloc.so失败
                LogUtils.e("自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    /**
     * Stopping updates is left to onDestroy, which removes the location listener.
     */
    @Override
    public void deactivate() {

    }

    /**
     * Ride guidance callbacks. Voice prompts set lastNavCode, distance updates send a message and
     * request a fresh snapshot, and arrival ends guidance.
     */
    private TencentRideNaviListener rideNaviListener = new TencentRideNaviListener() {
        @Override
        public void onStartNavi() {
            LogUtils.e("navigation----->start");
        }

        @Override
        public void onDirectionUpdateBySensor(float v) {
            LogUtils.e("navigation-----方向------>" + v);
        }

        @Override
        public void onStopNavi() {
            LogUtils.e("navigation----->end");
        }

        // When syncing, the prompt text is matched against localized phrases in order: straight,
        // left, right, U-turn. The first match wins, so text holding both a straight and a left
        // phrase gives 1; no match gives 0.
        @Override
        public int onVoiceBroadcast(NaviTts naviTts) {
            LogUtils.e("navigation-----naviTts------->" + naviTts.getText());
            if (isSyncDevice) {
                byte code = 0;
                if (naviTts.getText().contains(getString(R.string.go_straight_text))) {  //直行
                    code = 1;
                } else if (naviTts.getText().contains(getString(R.string.to_the_left_text))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text2))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text3))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text4))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text5))) {  //向左
                    code = 2;
                } else if (naviTts.getText().contains(getString(R.string.to_the_right_text))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text2))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text3))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text4))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text5))) {  //向右
                    code = 3;
                } else if (naviTts.getText().contains(getString(R.string.make_a_turn_text))
                        || naviTts.getText().contains(getString(R.string.make_a_turn_text2))) {  //掉头
                    code = 4;
                }
                // Only the code is kept here; it reaches the device with the next distance update
                // through sendNav.
                lastNavCode = code;
            }

            return 0;
        }

        @Override
        public void onUpdateAttachedLocation(AttachedLocation attachedLocation) {

        }

        @Override
        public void onUpdateNavigationData(NavigationData navigationData) {
            LogUtils.d("onUpdateNavigationData: " + navigationData.toString());
            LogUtils.d("onUpdateNavigationData mNextRoadName: " + navigationData.getNextRoadName());
            LogUtils.d("onUpdateNavigationData mDistanceToNextRoad: " + navigationData.getDistanceToNextRoad());
            LogUtils.d("onUpdateNavigationData mNextTurnIcon: " + navigationData.getNextTurnIcon());
            LogUtils.d("onUpdateNavigationData mTurnIcon: " + navigationData.getTurnIcon().getByteCount());
            // The message combines distance to and name of the next road through the
            // navi_append_msg format string, sent with the last stored direction code.
            if (isSyncDevice) {
                sendNav(getString(R.string.navi_append_msg, navigationData.getDistanceToNextRoad(), navigationData.getNextRoadName()), lastNavCode);
            }

            // Ride guidance requests a snapshot on every update, even when not syncing with the
            // device.
            snapshot();
        }

        @Override
        public void onUpdateCurrentRoute(RouteData routeData) {
            LogUtils.e("navigation-----RouteData------->" + JsonUtils.toJson(routeData.getSegments()));
            LogUtils.e("navigation-----RouteData---Lat---->" + routeData.getRoutePoints().size());
        }


        @Override
        public void onRecalculateRouteSuccess(ArrayList<RouteData> arrayList) {

        }

        @Override
        public void onOffRoute() {

        }

        @Override
        public void onGpsRssiChanged(int i) {
            LogUtils.e("navigation-----GPS------->" + i);
        }

        @Override
        public void onGpsWeakNotify() {

        }

        @Override
        public void onGpsStrongNotify() {

        }

        @Override
        public void onChangeRes(boolean b) {

        }

        @Override
        public void onArrivedDestination() {
            // stopNavi runs first and re-plans the preview; the arrival message and destination
            // name follow only when syncing.
            stopNavi();
            if (isSyncDevice) {
                sendNav(getString(R.string.arriving_destination), lastNavCode);
                NotifyWriteUtils.getInstance().write(CommandUtils.sendNavDest(endEt.getText().toString().trim()));
            }
        }

        @Override
        public void onGpsStatusChanged(boolean b) {

        }
    };

    /**
     * Walking guidance callbacks, matching the ride listener except that a snapshot is requested
     * only while syncing.
     */
    private TencentWalkNaviListener walkNaviListener = new TencentWalkNaviListener() {
        @Override
        public void onStartNavi() {

        }

        @Override
        public void onDirectionUpdateBySensor(float v) {

        }

        @Override
        public void onStopNavi() {

        }

        // Same phrase matching and code order as the ride listener.
        @Override
        public int onVoiceBroadcast(NaviTts naviTts) {
            LogUtils.e("navigation-----naviTts------->" + naviTts.getText());
            if (isSyncDevice) {
                byte code = 0;
                if (naviTts.getText().contains(getString(R.string.go_straight_text))) {  //直行
                    code = 1;
                } else if (naviTts.getText().contains(getString(R.string.to_the_left_text))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text2))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text3))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text4))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text5))) {  //向左
                    code = 2;
                } else if (naviTts.getText().contains(getString(R.string.to_the_right_text))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text2))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text3))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text4))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text5))) {  //向右
                    code = 3;
                } else if (naviTts.getText().contains(getString(R.string.make_a_turn_text))
                        || naviTts.getText().contains(getString(R.string.make_a_turn_text2))) {  //掉头
                    code = 4;
                }
                lastNavCode = code;
            }

            return 0;
        }

        @Override
        public void onUpdateAttachedLocation(AttachedLocation attachedLocation) {

        }

        // Sends the next-road message and requests a snapshot only while syncing with the device.
        @Override
        public void onUpdateNavigationData(NavigationData navigationData) {
            if (isSyncDevice) {
                sendNav(getString(R.string.navi_append_msg, navigationData.getDistanceToNextRoad(), navigationData.getNextRoadName()), lastNavCode);

                snapshot();
            }
        }

        @Override
        public void onUpdateCurrentRoute(RouteData routeData) {

        }

        @Override
        public void onRecalculateRouteSuccess(ArrayList<RouteData> arrayList) {

        }

        @Override
        public void onOffRoute() {

        }

        @Override
        public void onGpsRssiChanged(int i) {

        }

        @Override
        public void onGpsWeakNotify() {

        }

        @Override
        public void onGpsStrongNotify() {

        }

        @Override
        public void onChangeRes(boolean b) {

        }

        // Ends guidance, then tells the device of the arrival and the destination name when
        // syncing.
        @Override
        public void onArrivedDestination() {
            stopNavi();
            if (isSyncDevice) {
                sendNav(getString(R.string.arriving_destination), lastNavCode);
                NotifyWriteUtils.getInstance().write(CommandUtils.sendNavDest(endEt.getText().toString().trim()));
            }
        }

        @Override
        public void onGpsStatusChanged(boolean b) {

        }
    };

    /**
     * Sends one guidance message with its direction code to the device and, for the first message
     * after startNavi, the cropped snapshot as well.
     */
    private void sendNav(String string, byte code) {
        // Stored before the stop check so onConnectSuccess can resend the latest message even if
        // this one was not sent.
        lastNaviTts = string;
        lastNavCode = code;
        // When the device has been cut off, nothing is written and isSendNav stays true, so the
        // next allowed message still carries a picture.
        if (!stopNavi2Device) {
            NotifyWriteUtils.getInstance().write(CommandUtils.sendNav(lastNavCode, lastNaviTts));
            if (isSendNav) {
                sendSnapShotBp();
                isSendNav = false;
            }
        }
    }

    /**
     * Back is always consumed. It finishes the activity only outside guidance, so during guidance
     * the panel's back button is the way out.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isStartNavi) {
                finish();
            }
            return true;
        }
        // Other keys return false without calling the base handler.
        return false;
    }

    /**
     * Shows a bottom popup asking whether to mirror guidance to the device. Both buttons set
     * isSyncDevice, check the quota, report one use and start guidance; the popup closes whether
     * or not the quota allowed it.
     */
    private void dialogSync() {
        View windowView = LayoutInflater.from(this).inflate(R.layout.dialog_device_sync, null);
        popupWindow = new PopupWindow(windowView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the popup can be dismissed from outside and the window
        // keeps its shape.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        TextView cancelTv = windowView.findViewById(R.id.cancel_tv);
        TextView syncTv = windowView.findViewById(R.id.sync_tv);

        // Dims the activity while the popup is open; the dismiss listener restores full opacity.
        backgroundAlpha(0.5f);
        cancelTv.setOnClickListener(v -> {
            isSyncDevice = false;
            if (isStartNavi()) {
                postLimitTimes();
                startNavi();
                naviInfoLl.setVisibility(View.GONE);
            }

            popupWindow.dismiss();
        });
        syncTv.setOnClickListener(v -> {
            isSyncDevice = true;
            if (isStartNavi()) {
                postLimitTimes();
                startNavi();
                naviInfoLl.setVisibility(View.GONE);

                // Only the sync choice asks the BLE link for the configured MTU, since only then
                // are messages and pictures sent.
                MBleManager.getInstance().requestMtu(AppConfig.getInstance().getMtu());
            }

            popupWindow.dismiss();
        });

        // Shown 16 dp above the bottom of the window, anchored to the route info bar.
        popupWindow.showAtLocation(naviInfoLl, Gravity.BOTTOM, 0, QMUIDisplayHelper.dp2px(this, 16));
    }

    /**
     * Loads the usage quotas with a signed query and keeps the entry for func_id 4 in naviLimit.
     * Errors are ignored and the previous value stays.
     */
    public void getLimitList() {
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        // The signature is computed over the public query and added under "sign" before sending.
        String sign = SignUtils.getSign(pubQueryMap, true);
        pubQueryMap.put("sign", sign);
        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getLimitList(pubQueryMap)
                , (List<LimitListBean> limitListBeans) -> {
                    if (limitListBeans != null) {
                        for (int i = 0; i < limitListBeans.size(); i++) {
                            // The loop does not stop at the first match, so if several entries
                            // have func_id 4 the last one is kept.
                            if (limitListBeans.get(i).getFunc_id() == 4) {
                                naviLimit = limitListBeans.get(i);
                            }
                        }
                    }
                }, (Throwable t) -> {
                });
    }

    /**
     * Reports one navigation use for func_id 4, then reloads the quota so the next isStartNavi()
     * sees the new total.
     */
    private void postLimitTimes() {
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        // func_id is added before signing so the signature covers it.
        pubQueryMap.put("func_id", "4");

        String sign = SignUtils.getSign(pubQueryMap, true);
        pubQueryMap.put("sign", sign);

        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().postLimitTimes(pubQueryMap),
                (LimitTimesBean limitTimesBean) -> {
                    LogUtils.e("上报次数-----》" + JsonUtils.toJson(limitTimesBean));
                    getLimitList();
                },
                (Throwable t) -> {
                    // Any failure shows the network error toast; the count is not reported again.
                    ApiException exception = (ApiException) t;
                    ToastTool.showNormalLong(this, R.string.net_error);
                }
        );
    }

    /**
     * Lifecycle calls go to both navigation views, since both stay in the layout and only their
     * visibility changes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mRideNaviView != null) {
            mRideNaviView.onStart();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mRideNaviView != null) {
            mRideNaviView.onStop();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRideNaviView != null) {
            mRideNaviView.onResume();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRideNaviView != null) {
            mRideNaviView.onPause();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onPause();
        }
    }

    /**
     * Releases everything init and the navigation set up: map views, location updates, BLE and
     * event listeners, the exit timer and the keep-screen-on flag.
     */
    @Override
    protected void onDestroy() {
        if (mRideNaviView != null) {
            mRideNaviView.onDestroy();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.removeUpdates(mLocationListener);
        }

        MBleManager.getInstance().removeConnectStateListener(this);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(exitNavRun);
        // Set before stopNavi so later sendNav calls write nothing to the device, which is then
        // told to exit.
        stopNavi2Device = true;

        stopNavi();
        NotifyWriteUtils.getInstance().write(CommandUtils.setExitNav());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it while the popup is open and 1.0
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * A reconnect cancels the pending exit timer and, unless device output has been stopped,
     * resends the mode and the last guidance message.
     */
    @Override
    public void onConnectSuccess() {
        mHandler.removeCallbacks(exitNavRun);

        if (!stopNavi2Device) {
            NotifyWriteUtils.getInstance().write(CommandUtils.sendNavType(naviType == 0 ? 3 : naviType == 1 ? 2 : 1));

            // Resending goes through sendNav, so a picture also goes out if no message has carried
            // one since startNavi.
            if (lastNaviTts != null && !TextUtils.isEmpty(lastNaviTts)) {
                sendNav(lastNaviTts, lastNavCode);
            }
        }
    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onStartConnect() {

    }

    /**
     * Only while syncing and truly disconnected, the 10 s exit timer restarts; if no reconnect
     * happens in time, device output stops until the next startNavi.
     */
    @Override
    public void onDisConnected() {
        if (isSyncDevice && !MBleManager.getInstance().isConnect()) {
            mHandler.removeCallbacks(exitNavRun);
            mHandler.postDelayed(exitNavRun, 10 * 1000);

            ToastTool.showNormalShort(this, getString(R.string.dis_device_hint_text));
        }
    }

    @Override
    public void onNotifySuccess(String mac) {

    }

    @Override
    public void onNotifyFail(String mac) {

    }

    /**
     * String events from EventBus on the main thread: one ends navigation and cuts off the device,
     * the other sends a fresh picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String msg) {
        // exitNavRun is posted, so the flag is set on a later pass of the main loop, after
        // stopNavi has run.
        if ("event_exit_navigation".equals(msg)) {
            mHandler.post(exitNavRun);

            stopNavi();
        } else if ("event_send_next_nav".equals(msg)) {
            // The next picture is sent and saved to file only while device output is allowed,
            // using the latest snapshot.
            if (!stopNavi2Device) {
                save = true;
                sendSnapShotBp();
            }
        }
    }


}
