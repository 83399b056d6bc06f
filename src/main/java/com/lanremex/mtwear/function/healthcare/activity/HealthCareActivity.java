/*
 * Shows a map with a bottom sheet that lists the user and their accepted friends, and shows the
 * chosen person's daily steps, calories, distance, heart rate, sleep, blood pressure, oxygen and
 * last known position. Tapping the header item (self) or a friend item runs setSelfDailyShow or
 * setDailyUserInfo, which clear the card; getDailyData then fetches the values, draws them and
 * places the friend marker. A location listener keeps the user's own marker current and posts the
 * position through RequestUtils.postSelfPosition. onResume reloads friends and restarts location,
 * and onPause stops it and posts the last position. Shared state is the adapter's checked index
 * (-1 means self), selectedFriendInfo, the cached self data and the two markers, which the
 * navigation menu reads to build route links for external map apps.
 */
package com.lanremex.mtwear.function.healthcare.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.healthcare.adapter.FriendRecyclerAdapter;
import com.lanremex.mtwear.function.healthcare.bean.FriendDailyDataBean;
import com.lanremex.mtwear.function.healthcare.bean.FriendInfoBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SensitiveUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.ys.module.dialog.EditDialogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.MarqueeTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HealthCareActivity
        extends BaseActivity {
    private NestedScrollView nestedScrollView;
    private RecyclerView friendRecycler;
    private MapView mMapView;
    private TencentMap tencentMap;
    /**
     * Created by getLocation only once fine location is granted, and null until then. That is why
     * onResume and the locate button call getLocation when it is null instead of restarting
     * updates.
     */
    private TencentLocationManager mLocationClient = null;
    /**
     * Update settings built together with the client in getLocation and reused whenever updates
     * are restarted.
     */
    private TencentLocationRequest mLocationOption = null;


    /**
     * Controls the scrollable card over the map. Its height is set once, on the first state
     * change, to bottomSheetMaxHeight.
     */
    BottomSheetBehavior<NestedScrollView> bottomSheetBehavior;

    /**
     * Title-bar menu. Each of its entries closes it after opening its screen.
     */
    private PopupWindow morePop;
    private TitleBar titleBar;
    private CusPermissionPop cusPermissionPop;
    /**
     * The adapter's checked index is -1 while self is selected and otherwise the data index of the
     * selected friend.
     */
    private FriendRecyclerAdapter friendRecyclerAdapter;
    private QMUITipDialog mTipDialog;
    /**
     * Friend whose data the card shows. It stays set after switching back to self, so getDailyData
     * also checks the checked index to tell whose data is on screen.
     */
    private FriendInfoBean selectedFriendInfo;
    /**
     * Last self response from getDailyData, reused by setSelfChecked so that returning to self
     * needs no new request. Null until the first self request succeeds.
     */
    private FriendDailyDataBean selfDailyDataBean;

    private QMUIRadiusImageView2 dailyAvatarImg;
    private TextView dailyNickNameTv;
    private MarqueeTextView dailyBuildDayTv;
    private TextView dailyAccountTv;
    private ImageView dailyRemarkImg;
    private TextView dailyPositionTv;
    private TextView dailyStepTv;
    private TextView dailyBurnedTv;
    private TextView dailyDistanceTv;
    private TextView dailyDistanceUnitTv;
    private TextView dailyHrValueTv;
    private TextView dailySleepValueTv;
    private TextView dailyBpValueTv;
    private TextView dailyBoValueTv;
    private TextView setAccessTv;
    private ImageView navigationImg;
    private TextView dataDateTv;
    private LinearLayout friendHrLl;
    private LinearLayout friendBpLl;
    private LinearLayout friendBoLl;
    /**
     * Marker icons decoded from resources. The friend icon is decoded on first use in
     * setPositionData. The own icon is decoded in getLocation before updates start, so it exists
     * when the first fix arrives.
     */
    private Bitmap friendPositionBitmap;
    private Bitmap myPositionBitmap;
    /**
     * Each marker is removed and added again on every update rather than moved, so a new position
     * replaces the old marker instead of adding a second one.
     */
    private Marker friendPositionMarker;
    private Marker myPositionMarker;

    private View mHealthCareSetShowDataTv;
    private View mHealthCareFriendRemarkImg;
    private View mHealthCareLocationImg;
    private View mHealthCareNavigationImg;

    /**
     * Screen height minus the title bar's bottom edge minus 10dp, measured after layout in init
     * and used as the sheet's height.
     */
    private int bottomSheetMaxHeight;
    /**
     * Guards the one-time height change in the bottom-sheet callback.
     */
    private boolean isSetBottomSheetHeight = false;

    /**
     * True until the first fix after start or after the locate button is pressed. That fix
     * recentres the camera and posts the position, then this flag turns false.
     */
    private boolean isMoveCamera = true;
    /**
     * Address text from the latest fix, sent with the coordinates in onPause.
     */
    private String selfPosition = "";

    /**
     * Receives fixes from the location manager. Only onLocationChanged acts; the other callbacks
     * are empty.
     */
    private final TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // A fix is used only when the error code is OK and a location object came back.
            // Anything else is only logged.
            if (error == TencentLocation.ERROR_OK && location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The old marker is removed first so that each fix leaves a single own-position
                // marker.
                if (myPositionMarker != null){
                    myPositionMarker.remove();
                }
                if (tencentMap == null)
                    return;
                // Centred anchor (0.5, 0.5), the same as the friend marker.
                myPositionMarker = tencentMap.addMarker(SportUtils.getMarkerOptions(latLng, myPositionBitmap, 0.5f, 0.5f));

                selfPosition = location.getAddress();
                if (isMoveCamera){ //只移动一次
                    isMoveCamera = false;
                    // Zoom 18 with zero tilt and bearing, the camera setting used throughout this
                    // screen.
                    tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(location.getLatitude(),location.getLongitude()), 18, 0, 0)));
                    // The position is posted only on this camera-moving fix, not on every periodic
                    // update. The time is sent in whole seconds: milliseconds divided by 1000,
                    // with the remainder dropped.
                    RequestUtils.postSelfPosition((System.currentTimeMillis()/1000), latLng.getLatitude(), latLng.getLongitude(), location.getAddress());
                }
            } else {
                LogUtils.e("location Error, ErrCode:"
                        + error + ", errInfo:" + reason);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }

        @Override
        public void onGnssInfoChanged(Object info) {
        }

        @Override
        public void onNmeaMsgChanged(String nmeaMsg) {
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_health_care;
    }

    /**
     * Looks up every view the screen uses. setAccessTv and mHealthCareSetShowDataTv hold the same
     * view, as do navigationImg and mHealthCareNavigationImg; each is looked up twice under
     * different fields.
     */
    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        nestedScrollView = findViewById(R.id.health_care_scroll_view);
        mMapView = findViewById(R.id.health_care_map_view);
        friendRecycler = findViewById(R.id.health_care_friend_recycler);
        dailyAvatarImg = findViewById(R.id.health_care_friend_avatar_img);
        dailyNickNameTv = findViewById(R.id.health_care_friend_name_tv);
        dailyBuildDayTv = findViewById(R.id.health_care_friend_build_day_tv);
        dailyAccountTv = findViewById(R.id.health_care_friend_account_tv);
        dailyRemarkImg = findViewById(R.id.health_care_friend_remark_img);
        dailyPositionTv = findViewById(R.id.health_care_friend_position_tv);
        dailyStepTv = findViewById(R.id.health_care_friend_step_tv);
        dailyBurnedTv = findViewById(R.id.health_care_friend_burned_tv);
        dailyDistanceTv = findViewById(R.id.health_care_friend_distance_tv);
        dailyDistanceUnitTv = findViewById(R.id.health_care_friend_distance_unit_tv);
        dailyHrValueTv = findViewById(R.id.health_care_friend_hr_value_tv);
        dailySleepValueTv = findViewById(R.id.health_care_friend_sleep_value_tv);
        dailyBpValueTv = findViewById(R.id.health_care_friend_bp_value_tv);
        dailyBoValueTv = findViewById(R.id.health_care_friend_bo_value_tv);
        setAccessTv = findViewById(R.id.health_care_set_show_data_tv);
        navigationImg = findViewById(R.id.health_care_navigation_img);
        dataDateTv = findViewById(R.id.health_care_friend_data_date_tv);
        friendHrLl = findViewById(R.id.health_care_friend_hr_ll);
        friendBpLl = findViewById(R.id.health_care_friend_bp_ll);
        friendBoLl = findViewById(R.id.health_care_friend_bo_ll);
        mHealthCareSetShowDataTv = findViewById(R.id.health_care_set_show_data_tv);
        mHealthCareFriendRemarkImg = findViewById(R.id.health_care_friend_remark_img);
        mHealthCareLocationImg = findViewById(R.id.health_care_location_img);
        mHealthCareNavigationImg = findViewById(R.id.health_care_navigation_img);

        // Each of the four listeners forwards to onClick, which branches on the view id.
        mHealthCareSetShowDataTv.setOnClickListener(v -> onClick(v));
        mHealthCareFriendRemarkImg.setOnClickListener(v -> onClick(v));
        mHealthCareLocationImg.setOnClickListener(v -> onClick(v));
        mHealthCareNavigationImg.setOnClickListener(v -> onClick(v));
    }

    /**
     * Sets up the title bar, map, bottom sheet, popup menu and friend list, then starts the first
     * self request and, if permission allows, location updates. The order matters: the header must
     * be inflated before selfContainer is read, and mTipDialog must be built before getDailyData
     * shows it.
     */
    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_health_care, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setRightImage(R.mipmap.icon_health_care_title_more);
        titleBar.setTitleBg(R.color.white);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        // Map handle used by the listener and the marker code. It is taken before any marker can
        // be added.
        tencentMap = mMapView.getMap();
        // Self is the starting selection, so the rows follow the connected device's functions.
        loadHealthView(true);

        // Posted so that it runs after layout, when titleBar.getBottom() is known. Example: a
        // 2340-pixel screen, a title bottom at 200 and 10dp at density 3 (30 px) give 2110.
        titleBar.post(() -> {
            bottomSheetMaxHeight = getResources().getDisplayMetrics().heightPixels - titleBar.getBottom() - QMUIDisplayHelper.dp2px(HealthCareActivity.this,10);
        });

        bottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            // 这个方法是监听BottomSheet状态改变的方法，首次改变时设置最大高度
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (!isSetBottomSheetHeight){
                    isSetBottomSheetHeight = true;
                    ViewGroup.LayoutParams layoutParams =  bottomSheet.getLayoutParams();
                    layoutParams.height = bottomSheetMaxHeight;
                    bottomSheet.setLayoutParams(layoutParams);
                }
            }
        });

        // Only the unit label is chosen here. setDailyDataShow converts the number itself using
        // the same isMetric check.
        if (AppConfig.getInstance().isMetric()) {
            dailyDistanceUnitTv.setText(R.string.kilometer);
        } else {
            dailyDistanceUnitTv.setText(R.string.text_miles);
        }

        // Popup with three menu entries, wired by setMoreClick before the PopupWindow wraps it.
        View moreMenu = getLayoutInflater().inflate(R.layout.layout_health_care_title_pop, null);
        setMoreClick(moreMenu);
        morePop = new PopupWindow(moreMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setBackgroundDrawable(ContextCompat.getDrawable(this, com.ys.module.R.drawable.trans_bg));
        titleBar.setmRightImageCallback(v -> {
            // Shown only when not already open. Focusable, so it takes input while open. It drops
            // below the icon, shifted 20dp.
            if (!morePop.isShowing()) {
                morePop.setOutsideTouchable(false);
                morePop.setFocusable(true);
                morePop.showAsDropDown(v, QMUIDisplayHelper.dp2px(HealthCareActivity.this, 20), 0);
            }
        });

        // The same item layout is used three ways: the header is the user, the data items are
        // friends, and the footer opens the invite screen.
        friendRecyclerAdapter = new FriendRecyclerAdapter(R.layout.item_health_care_friend);
        View friendFooterView = getLayoutInflater().inflate(R.layout.item_health_care_friend, null);
        // A 16dp end padding keeps the footer off the list's trailing edge.
        friendFooterView.setPaddingRelative(0, 0, QMUIDisplayHelper.dp2px(this, 16), 0);
        friendFooterView.setOnClickListener(v -> {
            LogUtils.i("friendFooterView ====================== friendFooterView");
            showActivity(InviteFriendActivity.class);
        });
        friendRecyclerAdapter.addFooterView(friendFooterView, -1, LinearLayout.HORIZONTAL);

        // Header item for the user. initHeaderView marks it checked and fills the card with the
        // user's own profile.
        View headerView = getLayoutInflater().inflate(R.layout.item_health_care_friend, null);
        initHeaderView(headerView);
        // Kept so the checked background can be switched between self and friends.
        selfContainer = headerView.findViewById(R.id.item_health_care_friend_container_ll);
        headerView.setOnClickListener(v -> {
            //self
            setSelfChecked();
        });
        friendRecyclerAdapter.addHeaderView(headerView, 0, LinearLayout.HORIZONTAL);
        // The position is used directly as an index into getData(), so it counts friend items
        // only.
        friendRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // All friend rows are shown whatever the device supports. Then self is unhighlighted
            // and the tapped item is checked.
            loadHealthView(false);
            selfContainer.setBackground(ContextCompat.getDrawable(HealthCareActivity.this, R.drawable.shape_health_care_normal_bg));
            friendRecyclerAdapter.setCheckedIndex(position);
            // A full refresh, so both the previously checked item and the new one redraw.
            friendRecyclerAdapter.notifyDataSetChanged();

            selectedFriendInfo = friendRecyclerAdapter.getData().get(position);
            // setDailyUserInfo clears the previous values, so the card shows dashes until the
            // request for this friend returns.
            setDailyUserInfo(selectedFriendInfo);
            getDailyData(selectedFriendInfo.getFriendUid());
        });
        friendRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        friendRecycler.setAdapter(friendRecyclerAdapter);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        // The user's own data loads first. getDailyData later recognises a self response by
        // comparing with this same login uid.
        getDailyData(AppConfig.getInstance().getLoginInfo().getUid());

        // If permission is missing, a dialog is shown and location is not started here;
        // onRequestPermissionsResult starts it once the permission is granted.
        if(!requestLocationPermission())return;
        getLocation();
    }

    /**
     * Decides which of the heart-rate, blood-pressure and oxygen rows are visible. For own data
     * (isMyData true) it follows the connected device: the function code picks rows, then the
     * device settings may hide them. For a friend every row is shown. With isMyData true and no
     * device connected, neither block changes anything, so the rows keep their current visibility.
     */
    private void loadHealthView(boolean isMyData){
        //根据设备功能设置显示健康项
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        if (deviceFunEvent != null && MBleManager.getInstance().isConnect()) {
            if (isMyData) {
                // Function code 1 shows heart rate; 2 adds blood pressure; 3 adds oxygen; 4 shows
                // all three; any other value hides all three. Codes 1 to 3 only turn rows on, so
                // the rows they do not mention keep their previous visibility.
                if (deviceFunEvent.getHrFun() == 1) {
                    friendHrLl.setVisibility(View.VISIBLE);
                } else if (deviceFunEvent.getHrFun() == 2) {
                    friendHrLl.setVisibility(View.VISIBLE);
                    friendBpLl.setVisibility(View.VISIBLE);
                } else if (deviceFunEvent.getHrFun() == 3) {
                    friendHrLl.setVisibility(View.VISIBLE);
                    friendBoLl.setVisibility(View.VISIBLE);
                } else if (deviceFunEvent.getHrFun() == 4) {
                    friendHrLl.setVisibility(View.VISIBLE);
                    friendBpLl.setVisibility(View.VISIBLE);
                    friendBoLl.setVisibility(View.VISIBLE);
                } else {
                    friendHrLl.setVisibility(View.GONE);
                    friendBpLl.setVisibility(View.GONE);
                    friendBoLl.setVisibility(View.GONE);
                }
            } else {
                friendHrLl.setVisibility(View.VISIBLE);
                friendBpLl.setVisibility(View.VISIBLE);
                friendBoLl.setVisibility(View.VISIBLE);
            }
        } else if (!isMyData) {
            friendHrLl.setVisibility(View.VISIBLE);
            friendBpLl.setVisibility(View.VISIBLE);
            friendBoLl.setVisibility(View.VISIBLE);
        }

        // Device settings are applied after the function code, so they take precedence. A row
        // whose config switch is 1 is hidden when its hidden switch is 1 and shown otherwise.
        // Example: heart-rate config 1 with hide 1 hides heart rate even when the function code
        // was 4.
        DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
        if (deviceSettingInfoBean != null && deviceSettingInfoBean.getHealthyShapeBean() != null && MBleManager.getInstance().isConnect()) {
            int hideHr = deviceSettingInfoBean.getHealthyShapeBean().getHrHiddenSwitch();
            int hideBo = deviceSettingInfoBean.getHealthyShapeBean().getBoHiddenSwitch();
            int hideBp = deviceSettingInfoBean.getHealthyShapeBean().getBpHiddenSwitch();

            if (isMyData) {
                if (deviceSettingInfoBean.getHealthyShapeBean().getHrConfigSwitch() == 1) {
                    friendHrLl.setVisibility(hideHr == 1 ? View.GONE : View.VISIBLE);
                }
                if (deviceSettingInfoBean.getHealthyShapeBean().getBoConfigSwitch() == 1) {
                    friendBoLl.setVisibility(hideBo == 1 ? View.GONE : View.VISIBLE);
                }
                if (deviceSettingInfoBean.getHealthyShapeBean().getBpConfigSwitch() == 1) {
                    friendBpLl.setVisibility(hideBp == 1 ? View.GONE : View.VISIBLE);
                }
            } else {
                friendHrLl.setVisibility(View.VISIBLE);
                friendBpLl.setVisibility(View.VISIBLE);
                friendBoLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches today's record for a uid, self or friend, and draws it. A self response is always
     * cached in selfDailyDataBean but drawn only when self is the current selection; friend
     * responses are drawn when they arrive. For self the position line is the plain address. For a
     * friend it is the distance from the own marker, then the address, then how long ago.
     */
    private void getDailyData(String uid) {
        // One loading dialog is shared by every request. It is shown only when hidden, and the
        // first response to arrive dismisses it.
        if (!mTipDialog.isShowing())
            mTipDialog.show();
        Map<String, String> query = Constants.getPubQueryMap();
        query.put("friend_uid", uid);
        // The date is always today in the YYYY_MM_DD_DATA format, the same text that
        // setDailyDataShow puts in dataDateTv.
        query.put("day_date", DateUtils.YYYY_MM_DD_DATA.format(new Date()));
        // The sign is computed from the map after friend_uid and day_date are in it, so any new
        // parameter has to be added before this line.
        query.put("sign", SignUtils.getSign(query, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getFriendDailyData(query), dailyDataBean -> {
            mTipDialog.dismiss();
            if (uid.equals(AppConfig.getInstance().getLoginInfo().getUid())) {
                selfDailyDataBean = dailyDataBean;
                // A friend is selected (checked index not -1), so this self response is cached but
                // not drawn over the friend's card.
                if (selectedFriendInfo != null && friendRecyclerAdapter.getCheckedIndex() != -1) {
                    return;
                }
            }
            setDailyDataShow(dailyDataBean);

            // A guard locus with both coordinates moves the friend marker and the camera there. No
            // locus gives a "no position" toast. A locus missing a coordinate changes nothing on
            // the map.
            if (dailyDataBean.getGuardLocus() != null) {
                if (dailyDataBean.getGuardLocus().getLat() != null && dailyDataBean.getGuardLocus().getLon() != null) {
                    setPositionData(dailyDataBean.getGuardLocus().getLat(), dailyDataBean.getGuardLocus().getLon());
                    if (!TextUtils.isEmpty(dailyDataBean.getGuardLocus().getPosition())) {
                        if (uid.equals(AppConfig.getInstance().getLoginInfo().getUid())) {
                            dailyPositionTv.setText(dailyDataBean.getGuardLocus().getPosition());
                        } else {
                            // Built from distance text, then address, then age. The distance part
                            // stays empty while there is no own-position marker yet.
                            String addressDesc = "";
                            if(myPositionMarker != null){
                                double distance = TencentLocationUtils.distanceBetween(myPositionMarker.getPosition().getLatitude(),myPositionMarker.getPosition().getLongitude(),dailyDataBean.getGuardLocus().getLat(),dailyDataBean.getGuardLocus().getLon());
                                // The distance is taken in metres. Above 1000 it is passed as
                                // kilometres: 2500 gives 2.5 in the km string, while 800 stays 800
                                // in the metre string.
                                if (distance > 1000) {
                                    //带公里
                                    addressDesc = StringUtils.formatStr(getString(R.string.health_care_distance_from_you_km), distance / 1000);
                                } else {
                                    //带米
                                    addressDesc = StringUtils.formatStr(getString(R.string.health_care_distance_from_you_m), distance);
                                }
                            }

                            // timeAgo is in seconds. Under an hour it becomes whole minutes (1500
                            // gives 25); otherwise whole hours (7300 gives 2). Integer division
                            // drops the remainder.
                            if (dailyDataBean.getGuardLocus().getTimeAgo() != null) {
                                if (dailyDataBean.getGuardLocus().getTimeAgo() < 3600) {
                                    //x分钟前
                                    addressDesc += dailyDataBean.getGuardLocus().getPosition() + (dailyDataBean.getGuardLocus().getTimeAgo()/60) + getString(R.string.text_minute_ago);
                                } else {
                                    //x小时前
                                    addressDesc += dailyDataBean.getGuardLocus().getPosition() + (dailyDataBean.getGuardLocus().getTimeAgo()/3600) + getString(R.string.text_hour_ago);
                                }
                            } else {
                                addressDesc += dailyDataBean.getGuardLocus().getPosition();
                            }
                            dailyPositionTv.setText(addressDesc);
                        }
                    }
                }

            } else {
                ToastTool.showNormalShort(HealthCareActivity.this, getString(R.string.text_no_position_info));
            }
        }, throwable -> {
            // The cast is inside the try, so a throwable that is not an ApiException lands in the
            // catch and only prints its stack trace, with no toast. Code 1002 gets the generic
            // network-error text; other codes show the exception's display message.
            try {
                mTipDialog.dismiss();
                ApiException exception = (ApiException) throwable;
                if (exception.getCode().equals("1002")) {
                    ToastTool.showNormalLong(HealthCareActivity.this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(HealthCareActivity.this, exception.getDisplayMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Puts the friend marker at the given point and centres the camera there at zoom 18. The icon
     * is decoded on first use and then reused. The previous marker is removed first, so each call
     * leaves one friend marker. tencentMap is used without a null check, so this expects init to
     * have set it.
     */
    private void setPositionData(double latitude, double longitude) {
        LatLng currentLatLng = new LatLng(latitude, longitude);
        if (friendPositionBitmap == null) {
            friendPositionBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_yellow_point);
        }
        if (friendPositionMarker != null) {
            friendPositionMarker.remove();
        }
        friendPositionMarker = tencentMap.addMarker(SportUtils.getMarkerOptions(currentLatLng, friendPositionBitmap, 0.5f, 0.5f));

        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, 18, 0, 0)));
    }

    /**
     * Fills the card header for a friend. It shows the remark, build-day, access and navigation
     * controls that self mode hides, and loads the avatar URL or the default image. The friend's
     * remark is used as the displayed name, and the account line is label, colon, uid.
     * clearDailyData runs last so that no values from the previous person remain.
     */
    private void setDailyUserInfo(FriendInfoBean selectedFriendInfo) {
        dailyRemarkImg.setVisibility(View.VISIBLE);
        dailyBuildDayTv.setVisibility(View.VISIBLE);
        setAccessTv.setVisibility(View.VISIBLE);
        navigationImg.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(selectedFriendInfo.getFriendPic())) {
            Glide.with(HealthCareActivity.this).load(selectedFriendInfo.getFriendPic()).into(dailyAvatarImg);
        } else {
            dailyAvatarImg.setImageResource(R.mipmap.ico_head_def);
        }
        dailyNickNameTv.setText(selectedFriendInfo.getFriendRemark());
        dailyAccountTv.setText(getString(com.ys.module.R.string.account_number_text) + ":" + selectedFriendInfo.getFriendUid());
        dailyBuildDayTv.setText(getString(R.string.text_member_build) + selectedFriendInfo.getBuildDay() + getString(R.string.text_day));

        clearDailyData();
    }

    /**
     * Draws one daily record into the card. Every missing part falls back to "--" with its unit,
     * matching clearDailyData. The date label is always today's date, not a date taken from the
     * record.
     */
    private void setDailyDataShow(FriendDailyDataBean dailyDataBean) {
        dataDateTv.setText(DateUtils.YYYY_MM_DD_DATA.format(new Date()));

        String stepValue = "--";
        String burnedValue = "--";
        String distanceValue = "--";
        if (dailyDataBean.getHealthStep() != null) {
            stepValue = dailyDataBean.getHealthStep().getStepTotal() != null ? String.valueOf(dailyDataBean.getHealthStep().getStepTotal()) : "--";
            burnedValue = dailyDataBean.getHealthStep().getCalorieTotal() != null ?
                    StringUtils.formatStr("%.2f", dailyDataBean.getHealthStep().getCalorieTotal().intValue() / 1000.0) : "--";
            if (dailyDataBean.getHealthStep().getDistanceTotal() != null) {
                // Divided by 1000, then multiplied by 0.621 in imperial mode to give miles.
                // Example: 8000 gives 8.00 km, or 4.97 miles (8 × 0.621 = 4.968).
                double dist = dailyDataBean.getHealthStep().getDistanceTotal().intValue() / 1000.0; //公里单位
                if (!AppConfig.getInstance().isMetric()) dist *= 0.621;
                distanceValue = StringUtils.formatStr("%.2f", dist);
            }
        }
        dailyStepTv.setText(stepValue);
        dailyBurnedTv.setText(burnedValue);
        dailyDistanceTv.setText(distanceValue);

        String hrValue = dailyDataBean.getHealthHeartrate() != null && dailyDataBean.getHealthHeartrate().getBpm() != null ?
                String.valueOf(dailyDataBean.getHealthHeartrate().getBpm()) : "--";
        dailyHrValueTv.setText(hrValue + getString(R.string.unit_hr));

        // The sleep subtotal is seconds split into hours and minutes. Example: 27000 gives 7 hours
        // and 30 minutes (27000 % 3600 = 1800, and 1800 / 60 = 30).
        String sleepValue = null;
        Integer sleepSubtotal = null;
        if (dailyDataBean.getHealthSomnus() != null && dailyDataBean.getHealthSomnus().getSubtotal() != null) {
            sleepSubtotal = dailyDataBean.getHealthSomnus().getSubtotal();
        }
        if (sleepSubtotal == null) {
            sleepValue = "--" + getString(R.string.hour) + "--" + getString(R.string.minute);
        } else {
            int hour = sleepSubtotal / 3600;
            int min = sleepSubtotal % 3600 / 60;
            sleepValue = hour + getString(R.string.hour) + min + getString(R.string.minute);
        }
        dailySleepValueTv.setText(sleepValue);

        // Blood pressure needs both values and is shown as systolic/diastolic, for example 120/80.
        String bpValue = dailyDataBean.getHealthPressure() != null && dailyDataBean.getHealthPressure().getDiastolic() != null
                && dailyDataBean.getHealthPressure().getSystolic() != null ?
                dailyDataBean.getHealthPressure().getSystolic() + "/" + dailyDataBean.getHealthPressure().getDiastolic() : "--";
        dailyBpValueTv.setText(bpValue + getString(R.string.unit_mmhg));

        // Oxygen is the raw spo value followed by a percent sign.
        String boValue = dailyDataBean.getHealthOxigraph() != null && dailyDataBean.getHealthOxigraph().getSpo() != null ?
                String.valueOf(dailyDataBean.getHealthOxigraph().getSpo()) : "--";
        dailyBoValueTv.setText(boValue + "%");
    }

    /**
     * Each of the three popup entries opens its screen, then closes the popup if it is still
     * showing.
     */
    private void setMoreClick(View moreMenu) {
        //成员管理
        moreMenu.findViewById(R.id.health_care_pop_member_management).setOnClickListener(v -> {
            showActivity(MemberManagementActivity.class);
            if (morePop.isShowing()) morePop.dismiss();
        });

        //查看二维码
        moreMenu.findViewById(R.id.health_care_pop_qr_code).setOnClickListener(v -> {
            showActivity(HealthCareQrCodeActivity.class);
            if (morePop.isShowing()) morePop.dismiss();
        });

        //功能说明
        moreMenu.findViewById(R.id.health_care_pop_explanation).setOnClickListener(v -> {
            showActivity(FunctionExplanationActivity.class);
            if (morePop.isShowing()) morePop.dismiss();
        });
    }

    /**
     * Background holder of the header item. It gets the checked shape while self is selected and
     * the normal shape when a friend is tapped.
     */
    LinearLayout selfContainer;

    /**
     * Fills the header item from locally stored data: the avatar from a saved file path and the
     * nickname from the stored user info, each optional. It marks the header checked and fills the
     * card for self, because self is the starting selection.
     */
    private void initHeaderView(View headerView) {
        String path = (String) SpUtils.getData("key_user_head_path", "");
        QMUIRadiusImageView2 headImg = headerView.findViewById(R.id.item_health_care_friend_avatar_img);
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(new File(path)).into(headImg);
        } else {
            headImg.setImageResource(R.mipmap.ico_head_def);
        }
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfo != null) {
            TextView nick = headerView.findViewById(R.id.item_health_care_friend_nickname_tv);
            nick.setText(userInfo.getNickname());
        }
        LinearLayout container = headerView.findViewById(R.id.item_health_care_friend_container_ll);
        container.setBackground(ContextCompat.getDrawable(HealthCareActivity.this, R.drawable.shape_health_care_checked_bg));

        setSelfDailyShow();
    }

    /**
     * Puts the card into self mode. Friend-only controls are hidden; the navigation icon becomes
     * INVISIBLE, keeping its space, rather than GONE. Avatar, nickname and account come from local
     * storage and the login uid. The values are cleared, and the caller redraws them from the
     * cache or a request.
     */
    private void setSelfDailyShow() {
        dailyRemarkImg.setVisibility(View.GONE);
        dailyBuildDayTv.setVisibility(View.GONE);
        setAccessTv.setVisibility(View.GONE);
        navigationImg.setVisibility(View.INVISIBLE);
        String path = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(new File(path)).into(dailyAvatarImg);
        } else {
            dailyAvatarImg.setImageResource(R.mipmap.ico_head_def);
        }
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfo != null) {
            dailyNickNameTv.setText(userInfo.getNickname());
        }
        dailyAccountTv.setText(getString(com.ys.module.R.string.account_number_text) + ":" + AppConfig.getInstance().getLoginInfo().getUid());

        clearDailyData();
    }

    /**
     * Starts periodic location updates if fine location is granted, otherwise returns without a
     * message. The own-position icon is decoded before updates are requested, so the listener has
     * it for the first fix.
     */
    private void getLocation() {
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionState != PackageManager.PERMISSION_GRANTED) { // 没有开启定位权限
            return;
        }

        myPositionBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_green_point);

        mLocationClient = TencentLocationManager.getInstance(getApplicationContext(), null);
        mLocationOption = TencentLocationRequest.create();
        // A fix every 10000 ms, that is every 10 seconds, with GPS allowed.
        mLocationOption.setInterval(10000L);
        mLocationOption.setRequestLevel(3);
        mLocationOption.setAllowGPS(true);
        mLocationClient.requestLocationUpdates(mLocationOption, mLocationListener, 0);// 设置定位参数
    }

    /**
     * Resets every card value to dashes with its unit and empties the position line. These are the
     * same placeholders setDailyDataShow uses for missing data.
     */
    private void clearDailyData() {
        dailyPositionTv.setText("");
        dailyStepTv.setText("--");
        dailyBurnedTv.setText("--");
        dailyDistanceTv.setText("--");
        dailyHrValueTv.setText("--" + getString(R.string.unit_hr));
        dailySleepValueTv.setText("--" + getString(R.string.hour) + "--" + getString(R.string.minute));
        dailyBpValueTv.setText("--" + getString(R.string.unit_mmhg));
        dailyBoValueTv.setText("--%");
    }

    /**
     * Dispatches the four clickable views by id. The four actions are: access settings for the
     * selected friend, editing that friend's remark, recentring on the own position, and choosing
     * an app to route to the friend.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.health_care_set_show_data_tv) {
            // selectedFriendInfo is passed along. This view is visible only while a friend is
            // shown.
            showActivity(FriendAccessSettingActivity.class, selectedFriendInfo);

        } else if (id == R.id.health_care_friend_remark_img) {
            EditDialogUtils dialogUtils = new EditDialogUtils(HealthCareActivity.this);
            dialogUtils.builder()
                    .setHintContent(R.string.nick_name_input_hint)
                    .setMaxLength(10)    //限制长度
                    .setContentColr(Color.BLACK)    //内容字体颜色
                    .setTitleColor(Color.BLACK)
                    .setBgColor(Color.WHITE)        //dialog背景
                    .setContentBgColr(Color.WHITE);
            // When the card has a name, the dialog starts with it, trimmed.
            String inputStr = dailyNickNameTv.getText().toString().trim();
            if (!TextUtils.isEmpty(inputStr)) {
                dialogUtils.setContent(inputStr);
            }
            dialogUtils.setTitle(com.ys.module.R.string.input_nickname_text)
                    .setRightBack((inputType, inPutStr) -> {
                        // Accepted names are 4 to 10 characters: the builder caps input at 10 and
                        // this check rejects fewer than 4. A short or sensitive name leaves the
                        // dialog open for correction. The dialog closes only after
                        // modifyFriendRemark has been called.
                        if (inPutStr.length() < 4) {//名字小于4个字
                            ToastTool.showNormalLong(HealthCareActivity.this, getString(R.string.text_nickname_too_short));
                        } else {
                            if (!SensitiveUtils.isSensitive(inPutStr)) {
                                //修改好友备注
                                modifyFriendRemark(inPutStr);
                                dialogUtils.getDialog().dismiss();
                            } else {
                                ToastTool.showNormalLong(HealthCareActivity.this, getString(R.string.text_input_sensitive_hint));
                            }
                        }
                    })
                    .show();

        } else if (id == R.id.health_care_location_img) {
            // Does nothing until an own marker exists. Then it recentres at once and sets
            // isMoveCamera, so the next fix recentres again and posts the position.
            if(!requestLocationPermission())return;
            if (myPositionMarker != null) {
                tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        myPositionMarker.getPosition(), 18, 0, 0)));
                isMoveCamera = true;
                if (mLocationClient != null) {
                    mLocationClient.requestLocationUpdates(mLocationOption, mLocationListener, 0);// 设置定位参数
                } else {
                    getLocation();
                }
            }
        } else if (id == R.id.health_care_navigation_img) {
            // Both markers must exist. If either is missing, its own toast is shown and no menu
            // opens.
            if (myPositionMarker == null) {
                ToastTool.showNormalShort(this, getString(R.string.text_no_current_position));
                return;
            }
            if (friendPositionMarker == null) {
                ToastTool.showNormalShort(this, getString(R.string.text_no_friend_position));
                return;
            }

            QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(HealthCareActivity.this);
            bottomListSheetBuilder.setGravityCenter(true)
                    .setAllowDrag(false)
                    .setNeedRightMark(false)
                    .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                        dialog.dismiss();
                        switch (position) {
                            case 0: //amap
                                // Each app is launched only if its package is installed; otherwise
                                // a toast names the missing app. This first link carries only the
                                // friend's coordinates, as the destination. The other two also
                                // carry the own position as the start.
                                if (Utils.checkApkExist(this, "com.autonavi.minimap")) {//开启高德地图：终点经纬度
                                    StringBuilder startBuilder = new StringBuilder();
                                    startBuilder.append("amapuri://route/plan/?");
                                    startBuilder.append("dlat=").append(friendPositionMarker.getPosition().getLatitude());//终点lat
                                    startBuilder.append("&dlon=").append(friendPositionMarker.getPosition().getLongitude());//终点lng
                                    startBuilder.append("&dev=0&t=0");
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(startBuilder.toString()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    startActivity(intent);
                                } else {
                                    ToastTool.showNormalShort(this, getString(R.string.text_not_install_amap));
                                }
                                break;
                            case 1: //tencent
                                if (Utils.checkApkExist(this, "com.tencent.map")) {//开启腾讯地图：起始点经纬度 终点经纬度
                                    StringBuilder startBuilder = new StringBuilder();
                                    startBuilder.append("qqmap://map/routeplan?type=drive");
                                    startBuilder.append("&fromcoord=").append(myPositionMarker.getPosition().getLatitude()).append(",")
                                            .append(myPositionMarker.getPosition().getLongitude()).append("&tocoord=")
                                            .append(friendPositionMarker.getPosition().getLatitude()).append(",")
                                            .append(friendPositionMarker.getPosition().getLongitude());
                                    startBuilder.append("&referer=").append("YOUR_TENCENT_MAP_KEY");
                                    Uri uri = Uri.parse(startBuilder.toString());
                                    Intent intent = new Intent();
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else {
                                    ToastTool.showNormalShort(this, getString(R.string.text_not_install_tencent_map));
                                }
                                break;
                            case 2://baidu
                                if (Utils.checkApkExist(this, "com.baidu.BaiduMap")) {//开启百度地图：起始点经纬度 终点经纬度 app包名
                                    StringBuilder startBuilder = new StringBuilder();
                                    startBuilder.append("baidumap://map/direction?origin=");
                                    // Origin and destination are written as lat,lng pairs,
                                    // followed by the coordinate type, driving mode and this app's
                                    // package name.
                                    startBuilder.append(myPositionMarker.getPosition().latitude).append(",")
                                            .append(myPositionMarker.getPosition().longitude).append("&destination=")
                                            .append(friendPositionMarker.getPosition().latitude).append(",")
                                            .append(friendPositionMarker.getPosition().longitude)
                                            .append("&coord_type=bd09ll&mode=driving&src=")
                                            .append("com.lanremex.mtwear");
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(startBuilder.toString()));
                                    startActivity(intent);

                                } else {
                                    ToastTool.showNormalShort(this, getString(R.string.text_not_install_bd_map));
                                }
                                break;
                        }
                    });
            bottomListSheetBuilder.addItem(getString(R.string.text_amap));
            bottomListSheetBuilder.addItem(getString(R.string.text_tencent_map));
            bottomListSheetBuilder.addItem(getString(R.string.text_bd_map));
            bottomListSheetBuilder.build().show();
        }
    }

    /**
     * Returns true when location may be used. Only when both fine and background location are
     * denied does it show a non-cancelable dialog and return false, and the caller then stops.
     * Choosing settings shows the explanation popup at the top and requests fine location with
     * code 1002, which onRequestPermissionsResult handles.
     */
    private boolean requestLocationPermission() {
        //动态获取位置权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(R.string.permission_no_location_title))
                    .setMessage(getString(R.string.permission_no_location_msg))
                    .addAction(getString(R.string.cancenl), (dialog, index) -> dialog.dismiss())
                    .addAction(getString(R.string.go_set), (dialog, index) -> {
                        if (cusPermissionPop == null) {
                            cusPermissionPop = new CusPermissionPop(this);
                        }
                        cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                        cusPermissionPop.setContent(getString(R.string.permission_loaction_tip));
                        ActivityCompat.requestPermissions(
                                this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1002);
                        dialog.dismiss();
                    })
                    .create();
            qmuiDialog.setCancelable(false);
            qmuiDialog.show();
            return false;
        }
        return true;

    }


    /**
     * Sends the new remark for the selected friend, with its uid and relation id, signed the same
     * way as in getDailyData. On success it updates the card name and the checked friend's data
     * item, then refreshes just that item if it is on screen.
     */
    private void modifyFriendRemark(String remarkStr) {
        if (!mTipDialog.isShowing())
            mTipDialog.show();
        Map<String, String> query = Constants.getPubQueryMap();
        query.put("friend_uid", selectedFriendInfo.getFriendUid());
        query.put("relation_id", selectedFriendInfo.getId());
        query.put("friend_remark", remarkStr);
        query.put("sign", SignUtils.getSign(query, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFriendRemark(query), result -> {
            mTipDialog.dismiss();
            dailyNickNameTv.setText(remarkStr);
            friendRecyclerAdapter.getData().get(friendRecyclerAdapter.getCheckedIndex()).setFriendRemark(remarkStr);
            LinearLayoutManager layoutManager = (LinearLayoutManager) friendRecycler.getLayoutManager();
            if (layoutManager != null) {
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The adapter position is the data index plus one, because the header comes before
                // the friends. Example: checked index 2 is position 3. With positions 1 to 5
                // visible, 3 lies strictly between them and only that item is refreshed. At either
                // visible edge or off screen, the whole list is refreshed.
                if (friendRecyclerAdapter.getCheckedIndex() + 1 > firstItemPosition && friendRecyclerAdapter.getCheckedIndex() + 1 < lastItemPosition) {
                    friendRecyclerAdapter.notifyItemChanged(friendRecyclerAdapter.getCheckedIndex() + 1);
                } else {
                    friendRecyclerAdapter.notifyDataSetChanged();
                }
            }
            ToastTool.showNormalShort(this, R.string.reset_pwd_success);
        }, throwable -> {
            // Same error mapping as getDailyData: code 1002 gives the network-error text, and any
            // other code shows the exception's display message.
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(HealthCareActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(HealthCareActivity.this, exception.getDisplayMessage());
            }
        });
    }

    /**
     * Switches the selection back to the user. Checked index -1 clears the friend highlight, the
     * camera returns to the own marker if there is one, and the friend marker is removed from the
     * map. The card is redrawn from selfDailyDataBean when cached, otherwise a new self request is
     * made. For cached data the position line is the plain address.
     */
    private void setSelfChecked() {
        friendRecyclerAdapter.setCheckedIndex(-1);
        friendRecyclerAdapter.notifyDataSetChanged();
        if (myPositionMarker != null) {
            tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    myPositionMarker.getPosition(), 18, 0, 0)));
        }
        if (friendPositionMarker != null) {
            friendPositionMarker.remove();
        }
        selfContainer.setBackground(ContextCompat.getDrawable(HealthCareActivity.this, R.drawable.shape_health_care_checked_bg));
        setSelfDailyShow();
        if (selfDailyDataBean != null) {
            setDailyDataShow(selfDailyDataBean);
            if (selfDailyDataBean.getGuardLocus() != null && !TextUtils.isEmpty(selfDailyDataBean.getGuardLocus().getPosition())) {
                dailyPositionTv.setText(selfDailyDataBean.getGuardLocus().getPosition());
            }
        } else {
            getDailyData(AppConfig.getInstance().getLoginInfo().getUid());
        }
    }

    /**
     * MapView gets every activity lifecycle call; onStart, onResume, onPause, onStop and onDestroy
     * here all forward to it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    /**
     * Each return to the screen reloads the friend list and restarts the location updates that
     * onPause stopped. Reloading the list also reselects and refetches the current person.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        getFriends();

        if (mLocationClient != null) {
            mLocationClient.requestLocationUpdates(mLocationOption, mLocationListener, 0);// 设置定位参数
        } else {
            getLocation();
        }
    }

    /**
     * Loads the friend list and keeps only entries with status 1. It replaces the adapter data and
     * tries to keep the current selection by uid. A null list leaves both the adapter and the card
     * untouched.
     */
    private void getFriends() {
        if (!mTipDialog.isShowing())
            mTipDialog.show();
        Map<String, String> query = Constants.getPubQueryMap();
        query.put("sign", SignUtils.getSign(query, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getFriends(query), list -> {
            mTipDialog.dismiss();
            // An empty response clears the adapter, so the screen falls back to the user's own data.
            if (list != null) {
                List<FriendInfoBean> accpetFriendLs = new ArrayList<>();
                for (FriendInfoBean s : list) {
                    if (s.getFriendStatus() == 1) {//已接收
                        accpetFriendLs.add(s);
                    }
                }
                friendRecyclerAdapter.getData().clear();
                friendRecyclerAdapter.getData().addAll(accpetFriendLs);
                int newIndex = -1;
                // The search runs only while a friend is selected; otherwise newIndex stays -1.
                if (friendRecyclerAdapter.getCheckedIndex() != -1 && selectedFriendInfo != null) {
                    for (int i = 0; i < accpetFriendLs.size(); i++) {
                        if (TextUtils.equals(accpetFriendLs.get(i).getFriendUid(), selectedFriendInfo.getFriendUid())) {
                            newIndex = i;
                            break;
                        }
                    }
                }
                if (newIndex != -1) {
                    friendRecyclerAdapter.setCheckedIndex(newIndex);
                }
                friendRecyclerAdapter.notifyDataSetChanged();
                // A checked index of -1 means self is selected. If the selected friend is not in
                // the refreshed list, it was dropped or is no longer accepted. In both cases the
                // screen falls back to the user's own data. Otherwise the same friend is found by
                // uid and reloaded.
                if (newIndex == -1) {
                    setSelfChecked();
                } else {
                    selectedFriendInfo = friendRecyclerAdapter.getData().get(friendRecyclerAdapter.getCheckedIndex());
                    setDailyUserInfo(selectedFriendInfo);
                    getDailyData(selectedFriendInfo.getFriendUid());
                }
            }
        }, throwable -> {
            // Same error mapping as the other requests. The dialog is dismissed first.
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(HealthCareActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(HealthCareActivity.this, exception.getDisplayMessage());
            }
        });

    }

    /**
     * Stops location updates. If an own marker exists, its position is posted with the last
     * address text, so each time the screen is left a final position goes through
     * postSelfPosition.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null)
            mLocationClient.removeUpdates(mLocationListener);
        mMapView.onPause();

        if (myPositionMarker != null) {
            RequestUtils.postSelfPosition((System.currentTimeMillis()/1000), myPositionMarker.getPosition().getLatitude(),
                    myPositionMarker.getPosition().getLongitude(), selfPosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    /**
     * The map is destroyed before super.onDestroy. In onStart and onResume the order is reversed,
     * with super running first.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }


    /**
     * Handles the fine-location request made with code 1002. The explanation popup is closed
     * whatever the answer. A grant starts location; a denial shows a non-cancelable dialog that
     * can open the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        if (requestCode == 1002) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(HealthCareActivity.this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.permission_no_location_msg))
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(getString(R.string.go_set), (dialog, index) -> {
                            dialog.dismiss();
                            goSettingPage();
                        })
                        .create();
                qmuiDialog.setCancelable(false);
                qmuiDialog.show();
            }
        }
    }

    /**
     * Opens the system app-details screen for this package, addressed by a package URI and started
     * as a new task.
     */
    private void goSettingPage(){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
