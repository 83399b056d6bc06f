/*
 * Shows the user's total distance for walking, outdoor running, indoor running and cycling, and
 * launches sport sessions that can be linked to a connected watch. Totals are rebuilt from all
 * stored sport records on init, on resume and on the "100001" String event. A start button either
 * asks the watch for its linkage types and waits for "event_sport_linkage_start", or calls
 * startSport directly. startSport checks permissions, location services and any sport already
 * running on the watch before opening SportActivity and scheduling a delayed start command. Watch
 * acknowledgements can cancel that command, and sport-screen pause, continue and end events are
 * forwarded to the watch.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportLinkageEntity;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.bean.SportLinkageAck;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.UnitChangeEvent;
import com.lanremex.mtwear.function.home.activity.SportStartActivity;
import com.lanremex.mtwear.function.sport.SportHistoryTotalActivity;
import com.lanremex.mtwear.function.sport.SportSettingActivity;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered both with EventBus and as a skin-change listener; both registrations are released in
 * onDestroy, not in onDestroyView.
 */
public class NewSportFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener {

    /**
     * 0 selects the "_light" icon and background variants in setSkinView; any other value selects
     * the plain ones.
     */
    private int skinType = 0;
    private ImageView settingImg, totalHistoryImg;
    private TextView walkingDataTv, runDataTv, indoorRunDataTv, cycleDataTv;
    private TextView walkDistanceUnitTv, runDistanceUnitTv, indoorDistanceUnitTv, cycleDistanceUnitTv;
    /**
     * Per-mode totals, already divided by 1000 and, when the app is not metric, scaled by 0.621;
     * reset to zero at the start of each getSportDistance call.
     */
    private double walkDistance, runDistance, cycleDistance, indoorDistance;
    /**
     * Unit label text for the four unit views, chosen from the metric flag in init and replaced on
     * each UnitChangeEvent.
     */
    private String unitStr;
    private TextView sport_walking_start_tv, sport_running_start_tv, sport_indoor_run_start_tv, sport_cycle_start_tv;
    private View rootLayout;
    private RelativeLayout sport_walking_rl;
    private RelativeLayout sport_running_rl;
    private RelativeLayout sport_indoor_run_rl;
    private RelativeLayout sport_cycling_rl;
    /**
     * Mode of the sport being started (0 walk, 1 outdoor run, 2 indoor run, 3 cycle, matching the
     * buttons and the switch in getSportDistance); the delayed runnables and event handlers read
     * it later, so it must be set before the linkage request is written.
     */
    private int sportMode;
    /**
     * Created in init; carries the delayed start command and the restart delay, and all its
     * callbacks are removed in onDestroy.
     */
    private Handler handler;
    /**
     * Kept as a field so startRun can dismiss the restart dialog after its one-second delay.
     */
    private QMUIDialog qmuiDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_sport;
    }

    /**
     * setSkinView and getSportDistance both write to the views found in bindView, so those views
     * must already be bound when this runs.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        SkinChangeHelper.getInstance().registerListener(this);
        getSportDistance();
        skinType = AppConfig.getInstance().getSkinType();
        setSkinView();
        unitStr = AppConfig.getInstance().isMetric() ? getContext().getString(R.string.unit_distance) : getContext().getString(R.string.unit_miles);
        handler = new Handler();
    }

    @Override
    protected void bindView(View view) {
        rootLayout = view.findViewById(R.id.sport_fragment_ll);
        walkingDataTv = view.findViewById(R.id.sport_walking_data_tv);
        runDataTv = view.findViewById(R.id.sport_run_data_tv);
        indoorRunDataTv = view.findViewById(R.id.sport_indoor_run_data_tv);
        cycleDataTv = view.findViewById(R.id.sport_cycle_data_tv);
        walkDistanceUnitTv = view.findViewById(R.id.walk_distance_unit_tv);
        runDistanceUnitTv = view.findViewById(R.id.run_distance_unit_tv);
        indoorDistanceUnitTv = view.findViewById(R.id.indoor_distance_unit_tv);
        cycleDistanceUnitTv = view.findViewById(R.id.cycle_distance_unit_tv);
        settingImg = view.findViewById(R.id.sport_setting_img);
        totalHistoryImg = view.findViewById(R.id.sport_total_history_img);
        sport_walking_start_tv = view.findViewById(R.id.sport_walking_start_tv);
        sport_running_start_tv = view.findViewById(R.id.sport_running_start_tv);
        sport_indoor_run_start_tv = view.findViewById(R.id.sport_indoor_run_start_tv);
        sport_cycle_start_tv = view.findViewById(R.id.sport_cycle_start_tv);
        sport_walking_rl = view.findViewById(R.id.sport_walking_rl);
        sport_running_rl = view.findViewById(R.id.sport_running_rl);
        sport_indoor_run_rl = view.findViewById(R.id.sport_indoor_run_rl);
        sport_cycling_rl = view.findViewById(R.id.sport_cycling_rl);
        settingImg.setOnClickListener(this::onClick);
        totalHistoryImg.setOnClickListener(this::onClick);
        sport_walking_rl.setOnClickListener(this::onClick);
        sport_running_rl.setOnClickListener(this::onClick);
        sport_indoor_run_rl.setOnClickListener(this::onClick);
        sport_cycling_rl.setOnClickListener(this::onClick);
        sport_walking_start_tv.setOnClickListener(this::onClick);
        sport_running_start_tv.setOnClickListener(this::onClick);
        sport_indoor_run_start_tv.setOnClickListener(this::onClick);
        sport_cycle_start_tv.setOnClickListener(this::onClick);
    }

    /**
     * Chooses the per-skin icons and start-button backgrounds; called from init and after each
     * skin change, once SkinManager has restyled the rest of the layout.
     */
    private void setSkinView() {
        settingImg.setImageResource(skinType == 0 ? R.mipmap.home_sport_setting_light : R.mipmap.home_sport_setting);
        totalHistoryImg.setImageResource(skinType == 0 ? R.mipmap.home_sport_total_history_light : R.mipmap.home_sport_total_history);
        sport_walking_start_tv.setBackgroundResource(skinType == 0 ? R.drawable.shape_purple4_corner18_24 : R.drawable.shape_purple4_corner18);
        sport_running_start_tv.setBackgroundResource(skinType == 0 ? R.drawable.shape_blue_corner18_24 : R.drawable.shape_blue_corner18);
        sport_indoor_run_start_tv.setBackgroundResource(skinType == 0 ? R.drawable.shape_brown_corner18_24 : R.drawable.shape_brown_corner18);
        sport_cycle_start_tv.setBackgroundResource(skinType == 0 ? R.drawable.shape_red_corner18_24 : R.drawable.shape_red_corner18);
    }

    /**
     * Rebuilds all four totals from every stored record of the logged-in user, then writes them
     * and the unit labels to the views. Each record's distance is divided by 1000, multiplied by
     * 0.621 when the app is not metric, and rounded to two decimals before being added, so each
     * total is a sum of rounded values.
     */
    private void getSportDistance() {
        walkDistance = 0d;
        runDistance = 0d;
        cycleDistance = 0d;
        indoorDistance = 0d;
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryAllMode(AppConfig.getInstance().getLoginInfo().getUid());
        // Records with modes other than 0 to 3 fall through the switch and are not counted in any
        // total.
        for (SportDataBean bean : sportDataBeans) {
            int sportMode = bean.getSportMode();
            switch (sportMode) {
                case 0:
                    // Example: a distance of 3000 gives 3.0 in metric; in imperial 3.0 × 0.621 =
                    // 1.863, which is formatted as "1.86" and parsed back to 1.86 before being
                    // added to walkDistance.
                    walkDistance = walkDistance + Double.parseDouble(Utils.getDecimalFormat("0.00").
                            format(AppConfig.getInstance().isMetric() ? (bean.getDistance()) / 1000d : (bean.getDistance()) / 1000d * 0.621));
                    break;
                case 1:
                    runDistance = runDistance + Double.parseDouble(Utils.getDecimalFormat("0.00").
                            format(AppConfig.getInstance().isMetric() ? (bean.getDistance()) / 1000d : (bean.getDistance()) / 1000d * 0.621));
                    break;
                case 2:
                    indoorDistance = indoorDistance + Double.parseDouble(Utils.getDecimalFormat("0.00").
                            format(AppConfig.getInstance().isMetric() ? (bean.getDistance()) / 1000d : (bean.getDistance()) / 1000d * 0.621));
                    break;
                case 3:
                    cycleDistance = cycleDistance + Double.parseDouble(Utils.getDecimalFormat("0.00").
                            format(AppConfig.getInstance().isMetric() ? (bean.getDistance()) / 1000d : (bean.getDistance()) / 1000d * 0.621));
                    break;
            }

        }
        // Parsing the two-decimal string back to a double and concatenating it drops trailing
        // zeros, so a total of 3.00 is shown as "3.0" and 1.50 as "1.5".
        walkingDataTv.setText("" + Double.parseDouble(Utils.getDecimalFormat("0.00").format(walkDistance)));
        runDataTv.setText("" + Double.parseDouble(Utils.getDecimalFormat("0.00").format(runDistance)));
        cycleDataTv.setText("" + Double.parseDouble(Utils.getDecimalFormat("0.00").format(cycleDistance)));
        indoorRunDataTv.setText("" + Double.parseDouble(Utils.getDecimalFormat("0.00").format(indoorDistance)));
        getUnit(unitStr);
    }


    /**
     * Sets the same unit text on all four unit labels; the numbers are not recomputed here.
     */
    private void getUnit(String unit) {
        walkDistanceUnitTv.setText(unit);
        runDistanceUnitTv.setText(unit);
        indoorDistanceUnitTv.setText(unit);
        cycleDistanceUnitTv.setText(unit);
    }

    /**
     * Set by every start button and cleared when the watch acknowledges an error; onDeviceBind
     * only continues to startSport while it is true.
     */
    private boolean isNormal;

    /**
     * Shared click handler for all ten views. Settings and history open whatever the state; every
     * other view is blocked with a toast while power-saving mode equals 1. Card rows open
     * SportStartActivity with the mode in the "sportMode" extra, while start buttons go through
     * the watch linkage path.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.sport_setting_img:
                showActivity(SportSettingActivity.class);
                break;
            case R.id.sport_total_history_img:
                showActivity(SportHistoryTotalActivity.class);
                break;
        }
        // This check runs for every click, including the settings and history icons after their
        // activity has been launched, because the first switch does not return.
        if (AppConfig.getInstance().getPowerSavingMode() == 1) {
            ToastTool.showNormalShort(mActivity, getString(R.string.in_power_saving_mode));
            return;
        }
        switch (view.getId()) {
            case R.id.sport_walking_rl:
                Intent intent = new Intent(mActivity, SportStartActivity.class);
                intent.putExtra("sportMode", 0);
                startActivity(intent);
                break;
            case R.id.sport_running_rl:
                Intent intentRun = new Intent(mActivity, SportStartActivity.class);
                intentRun.putExtra("sportMode", 1);
                startActivity(intentRun);
                break;
            case R.id.sport_indoor_run_rl:
                Intent intentTreadMill = new Intent(mActivity, SportStartActivity.class);
                intentTreadMill.putExtra("sportMode", 2);
                startActivity(intentTreadMill);
                break;
            case R.id.sport_cycling_rl:
                Intent intentCycling = new Intent(mActivity, SportStartActivity.class);
                intentCycling.putExtra("sportMode", 3);
                startActivity(intentCycling);
                break;
            case R.id.sport_walking_start_tv:
                isNormal = true;
                sportMode = 0;
                // When the watch is connected and reports support for linkage-type queries, the
                // start is deferred: the request is written here and startSport is called later
                // from onDeviceBind when "event_sport_linkage_start" arrives. Otherwise the start
                // proceeds at once.
                if (MBleManager.getInstance().isConnect() && AppConfig.getInstance().getDeviceFun().isSupportSportLinkageType()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.requestSportLinkageType());
                } else {
                    startSport(0);
                }
                break;
            case R.id.sport_indoor_run_start_tv:
                isNormal = true;
                sportMode = 2;
                if (MBleManager.getInstance().isConnect() && AppConfig.getInstance().getDeviceFun().isSupportSportLinkageType()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.requestSportLinkageType());
                } else {
                    startSport(2);
                }
                break;
            case R.id.sport_running_start_tv:
                isNormal = true;
                sportMode = 1;
                if (MBleManager.getInstance().isConnect() && AppConfig.getInstance().getDeviceFun().isSupportSportLinkageType()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.requestSportLinkageType());
                } else {
                    startSport(1);
                }
                break;
            case R.id.sport_cycle_start_tv:
                isNormal = true;
                sportMode = 3;
                if (MBleManager.getInstance().isConnect() && AppConfig.getInstance().getDeviceFun().isSupportSportLinkageType()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.requestSportLinkageType());
                } else {
                    startSport(3);
                }
                break;
        }
    }

    /**
     * Stores the mode and rejects a mode the watch cannot link. It then continues to
     * goSportActivity when the location permissions (and on API 29+ activity recognition) are
     * held, or else shows the explanation popup and requests them with code 1002, which
     * onRequestPermissionsResult handles.
     */
    private void startSport(int sportMode) {
        this.sportMode = sportMode;
        // With isValidMode in the condition, only modes outside 0 to 3 that are also absent from
        // the watch's linkage list are rejected.
        boolean isValidMode = sportMode == 0 || sportMode == 1 || sportMode == 2 || sportMode == 3;
        if (AppConfig.getInstance().getDeviceFun().isSportLinkage() && AppConfig.getInstance().getSupportLinkageType() != null
                && !isValidMode && !supportSport(sportMode)) {
            ToastTool.showNormalLong(mActivity, "当前运动不在列表中，请在设备”更多运动“中将当前类型添加至运动列表");
            return;
        }
        // Both fine and coarse location must be granted; on API 29 and above activity recognition
        // is also required.
        boolean permission = (ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(mActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if (Build.VERSION.SDK_INT >= 29) {
            permission = permission && (ActivityCompat.checkSelfPermission(mActivity,
                    Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED);
        }
        if (permission) {
            goSportActivity();
        } else {
            // Only fine location and, on API 29+, activity recognition are requested; the array
            // given to toArray is sized to the list, so it is filled in place.
            List<String> needPermission = new ArrayList<>();
            needPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (Build.VERSION.SDK_INT >= 29) {
                needPermission.add(Manifest.permission.ACTIVITY_RECOGNITION);
            }
            String[] permissions = new String[needPermission.size()];
            if (cusPermissionPop == null) {
                cusPermissionPop = new CusPermissionPop(getContext());
            }
            // The popup explaining the request is shown at the top while the system prompt is up,
            // and onRequestPermissionsResult dismisses it whatever the outcome.
            cusPermissionPop.showAtLocation(statusBarView, Gravity.TOP, 0, 0);
            String content = getString(Build.VERSION.SDK_INT >= 29 ? R.string.permission_location_recognition_tip : R.string.permission_loaction_tip);
            cusPermissionPop.setContent(content);
            requestPermissions(needPermission.toArray(permissions), 1002);
        }
    }

    /**
     * Returns true if any byte of the watch's supported list equals Utils.getMode(sportMode); a
     * null or empty list gives false.
     */
    private boolean supportSport(int sportMode) {
        boolean isSupport = false;
        if (AppConfig.getInstance().getSupportLinkageType() != null) {
            byte[] deviceSports = AppConfig.getInstance().getSupportLinkageType();
            for (byte b : deviceSports) {
                if (b == Utils.getMode(sportMode)) {
                    isSupport = true;
                    break;
                    //有一个符合就行
                }
            }
        }
        return isSupport;
    }

    private CusPermissionPop cusPermissionPop;

    /**
     * With location services off, shows a non-cancelable dialog whose second action opens the
     * system location settings; the sport does not start, and the user must press start again.
     * With location on, watches without sport linkage start at once, and the others go through
     * isRestart.
     */
    private void goSportActivity() {
        if (SportUtils.isLocationOn(mActivity)) {
            if (!AppConfig.getInstance().getDeviceFun().isSportLinkage()) {//直接开始
                startSportAct();
            } else {
                isRestart();
            }
        } else {
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle(getString(R.string.sport_open_gps_title))
                    .setMessage(getString(R.string.sport_open_gps_msg))
                    .addAction(getString(R.string.cancenl), (dialog1, index) -> {
                        dialog1.dismiss();
                    })
                    .addAction(getString(R.string.go_set), (dialog1, index) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog1.dismiss();
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    /**
     * If the connected watch has a current linkage entity in state 0 to 3, that is any state below
     * the 4 that onSportActivityEvent uses for an ended sport, the user is asked whether to end
     * it. Confirming writes state 4 for the entity's mode, and startRun then continues the start
     * one second later. Cancelling leaves everything as it is.
     */
    private void isRestart() {
        SportLinkageEntity sportLinkageEntity = AppConfig.getInstance().getCurSportLinkageEntity();
        if (MBleManager.getInstance().isConnect() && sportLinkageEntity != null
                && sportLinkageEntity.getState() >= 0 && sportLinkageEntity.getState() < 4) {
            qmuiDialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle("")
                    .setMessage("检测到手表已在运动中，是否结束当前运动重新开始")
                    .addAction(getString(R.string.cancenl), (dialog, index) -> dialog.dismiss())
                    .addAction(getString(R.string.text_confirm), (dialog, index) -> {
                        NotifyWriteUtils.getInstance().write(CommandUtils.settingSportLinkage(sportLinkageEntity.getMode(), 4));
                        // Removing before posting keeps at most one pending startRun if confirm is
                        // tapped more than once.
                        handler.removeCallbacks(startRun);
                        handler.postDelayed(startRun, 1000);
                    })
                    .create();
            qmuiDialog.setCancelable(false);
            qmuiDialog.show();
        } else {
            startSportActWrite();
        }
    }

    /**
     * On a connected linkage watch the start only proceeds when BleUtils reports the device idle;
     * otherwise it returns without any message. The start command is scheduled four seconds ahead
     * while SportActivity opens at once, so an error reply handled in onSportLinkageAck can still
     * cancel the command.
     */
    private void startSportActWrite() {
        if (MBleManager.getInstance().isConnect() && AppConfig.getInstance().getDeviceFun().isSportLinkage()) {
            if (BleUtils.isDeviceIdle()) {
                //设备空闲，继续下发启动命令
            } else {
                return;
            }
        }
        handler.removeCallbacks(synDeviceGorun);
        handler.postDelayed(synDeviceGorun, 4000);
        startSportAct();
    }

    /**
     * Passes the mode, the metric flag and the 24-hour setting to SportActivity. The
     * "sportLinkage" extra is added only when mActivity.isConnectForNull() is true. It is true
     * when the watch supports linkage and either lists this mode or the mode lies outside 0 to 3.
     */
    private void startSportAct() {
        Intent intent = new Intent(mActivity, SportActivity.class);
        intent.putExtra("sportMode", sportMode);
        intent.putExtra("startUnit", AppConfig.getInstance().isMetric());
        intent.putExtra("startTimeUnit", AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour());
        if (mActivity.isConnectForNull()) {
            boolean isSupportForApp = false;
            boolean isValidMode = sportMode == 0 || sportMode == 1 || sportMode == 2 || sportMode == 3;
            if (!isValidMode || supportSport(sportMode)) {
                isSupportForApp = true;
            }
            intent.putExtra("sportLinkage", isSupportForApp && AppConfig.getInstance().getDeviceFun().isSportLinkage());
        }
        startActivity(intent);
    }

    /**
     * Every String posted on EventBus reaches this method, onDeviceBind and onSportActivityEvent
     * alike, so each one filters by value; here "100001" triggers a full reload of the totals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(String msg) {
        if (msg.equals("100001")) {
            getSportDistance();
            walkingDataTv.setText("" + Double.parseDouble(Utils.getDecimalFormat("0.00").format(walkDistance)));
            runDataTv.setText("" + Double.parseDouble(Utils.getDecimalFormat("0.00").format(runDistance)));
            cycleDataTv.setText("" + Double.parseDouble(Utils.getDecimalFormat("0.00").format(cycleDistance)));
            indoorRunDataTv.setText("" + Double.parseDouble(Utils.getDecimalFormat("0.00").format(indoorDistance)));
        }
    }

    /**
     * Updates only the unit labels. The numbers keep their old conversion until getSportDistance
     * next runs, on resume or sync, and reads the metric flag from AppConfig.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(UnitChangeEvent unitChangeEvent) {
        unitStr = unitChangeEvent.isMetric() ? getContext().getString(R.string.unit_distance) : getContext().getString(R.string.unit_miles);
        getUnit(unitStr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Removing every pending handler callback here stops a delayed start command or startRun from
     * firing after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SkinChangeHelper.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Totals are reloaded on every resume, so changes made to stored records while another screen
     * was in front show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSportDistance();
    }

    /**
     * SkinManager restyles the root layout first; skinType is then re-read so setSkinView can swap
     * the icons and backgrounds that it sets separately.
     */
    @Override
    public void onSkinChange() {
        SkinManager.getInstance().changeSkin(rootLayout);
        skinType = AppConfig.getInstance().getSkinType();
        setSkinView();
    }

    /**
     * For code 1002, the first denied permission shows one non-cancelable dialog offering the app
     * settings page and stops the loop. Only when no result is a denial does the flow continue to
     * goSportActivity, which skips the mode check in startSport.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        switch (requestCode) {
            case 1002:
                boolean isAllOpen = true;
                for (int permission : grantResults) {
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        isAllOpen = false;
                        // The wording depends on API level because activity recognition is part of
                        // the request only from API 29.
                        String title = getString(Build.VERSION.SDK_INT >= 29 ? R.string.permission_no_sport_title : R.string.permission_no_location_title);
                        String msg = getString(Build.VERSION.SDK_INT >= 29 ? R.string.permission_no_sport_msg : R.string.permission_no_location_msg);
                        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                                .setTitle(title)
                                .setMessage(msg)
                                .addAction(getString(R.string.cancenl), (dialog1, index) -> {
                                    dialog1.dismiss();
                                })
                                .addAction(getString(R.string.go_set), (dialog1, index) -> {
                                    dialog1.dismiss();
                                    goSettingPage();
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                    }
                }
                if (isAllOpen) {
                    goSportActivity();
                }
                break;
        }
    }

    /**
     * Opens this app's system details page, where denied permissions can be granted by hand; the
     * package name forms the "package:" URI.
     */
    private void goSettingPage() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Continues a start that a start button deferred, when "event_sport_linkage_start" arrives,
     * using the mode stored on the click. Once an error acknowledgement has cleared isNormal, the
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBind(String action) {
        if ("event_sport_linkage_start".equals(action)) {
            if (!isNormal) {
                return;
            }
            startSport(sportMode);//收到设备后台消息继续跳转
        }
    }

    /**
     * Maps the sport screen's pause, continue and end strings to linkage states 2, 3 and 4; any
     * other String leaves state at 0, and the state >= 2 check below then keeps it from sending a
     * command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportActivityEvent(String action) {
        int state = 0;
        switch (action) {
            case "SPORTACTIVITY_PAUSE":
                state = 2;
                break;
            case "SPORTACTIVITY_CONTINUE":
                state = 3;
                break;
            case "SPORTACTIVITY_END":
                state = 4;
                break;
        }
        SportLinkageEntity sportLinkageEntity = AppConfig.getInstance().getCurSportLinkageEntity();
        // When the stored state already equals the new one, as after a repeated pause or continue,
        // it is saved locally and no command is written.
        if (sportLinkageEntity != null && sportLinkageEntity.getState() == state) {//重复点击了暂停或者恢复 则只同步不下发命令
            sportLinkageEntity.setState(state);
            AppConfig.getInstance().setCurSportLinkageEntity(sportLinkageEntity);//同步本地
            return;
        }
        // Otherwise, on a connected linkage watch, the stored entity is updated first, and the new
        // state is then written for the current mode after conversion with Utils.getMode.
        if (state >= 2 && AppConfig.getInstance().getDeviceFun().isSportLinkage() && MBleManager.getInstance().isConnect()) {
            if (sportLinkageEntity != null) {
                sportLinkageEntity.setState(state);
                AppConfig.getInstance().setCurSportLinkageEntity(sportLinkageEntity);
            }
            NotifyWriteUtils.getInstance().write(CommandUtils.settingSportLinkage(Utils.getMode(sportMode), state));//开始后 暂停和恢复才有效且要联网的状态
        }
    }

    /**
     * Sends state 1 for the current mode four seconds after startSportActWrite schedules it, and
     * only if the watch is still connected and supports linkage.
     */
    private Runnable synDeviceGorun = new Runnable() {
        @Override
        public void run() {
            if (AppConfig.getInstance().getDeviceFun().isSportLinkage() && MBleManager.getInstance().isConnect()) {
                NotifyWriteUtils.getInstance().write(CommandUtils.settingSportLinkage(Utils.getMode(sportMode), 1));
            }
        }
    };

    /**
     * States 5, 6, 7 and 8 each show a reason toast; 255 shows a general linkage error only when
     * the mode is in the watch's list. Each of these cancels the pending start command and clears
     * isNormal; any other state leaves the command scheduled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportLinkageAck(SportLinkageAck ack) {
        if (ack.getState() == 5) {
            ToastTool.showNormalShort(getContext(), "手表锁屏中，请解锁后重试");
            rmeoveSynDeviceGorun();
        } else if (ack.getState() == 6) {
            ToastTool.showNormalShort(getContext(), "手表充电中，请退出充电后重试");
            rmeoveSynDeviceGorun();
        } else if (ack.getState() == 7) {
            ToastTool.showNormalShort(getContext(), "检测到手表已在运动中，是否结束当前运动重新开始");
            rmeoveSynDeviceGorun();
        } else if (ack.getState() == 8) {
            ToastTool.showNormalShort(getContext(), "手表通话中，请结束通话后重试");
            rmeoveSynDeviceGorun();
        } else if (ack.getState() == 255) {
            if (supportSport(sportMode)) {
                ToastTool.showNormalShort(getContext(), "运动联动异常");//手机app支持 但下发异常提示
            }
            rmeoveSynDeviceGorun();
        }
    }

    /**
     * Runs one second after the restart dialog is confirmed. It repeats the idle check and start
     * through startSportActWrite, then closes the dialog, which the confirm action itself leaves
     * open.
     */
    private Runnable startRun = new Runnable() {
        @Override
        public void run() {
            startSportActWrite();
            qmuiDialog.dismiss();
        }
    };

    /**
     * Shared by the error branches of onSportLinkageAck; clearing isNormal makes onDeviceBind
     * ignore later start events until a start button is pressed again.
     */
    private void rmeoveSynDeviceGorun() {
        isNormal = false;
        handler.removeCallbacks(synDeviceGorun);
    }

}
