/*
 * Application subclass that sets up app-wide services when the process starts and exposes itself
 * through a static instance. onCreate initialises the database, network, crash reporting, sound,
 * push, a camera broadcast receiver, the notification channels and the sport module, in that
 * order. The sport channel id handed to SportConfigure is one of the channels created just before
 * it. Wearable and BLE setup live in separate methods that callers invoke later; initWearable runs
 * only once per process because of hasInit. The class also holds a device function event, a debug
 * flag and a lookup of the top activity.
 */
package com.lanremex.mtwear;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.brirolor.blelib.BleManager;
import com.brirolor.blelib.scan.BleScanConfig;
import com.brirolor.sportmodule.SportConfigure;
import com.lanremex.mtwear.appstatus.ActivityLifecycleListener;
import com.lanremex.mtwear.cameraModule.CameraSateReceiver;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.greendao.manager.DaoManager;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.service.notification.PushAiderHelper;
import com.lanremex.mtwear.utils.SoundPlayUtil;
import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.ctrl.music.RemoteMusicController;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.leprofiles.LocalBluetoothLEManager;
import com.mediatek.wearable.WearableManager;
import com.tencent.bugly.crashreport.CrashReport;

public class MApplication extends Application {

    /**
     * Stays false until setDebug is called. initBle reads it for its logging flags, so setDebug
     * must run before initBle to have any effect there.
     */
    private boolean isDebug=false;
    /**
     * Assigned in onCreate; getApplication and getInstance both return null before that.
     */
    private static MApplication instance;
    private boolean hasInit;
    private ActivityLifecycleListener lifecycleListener;

    public static MApplication getApplication(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the initialisers called below can already reach the application
        // through the static getters.
        instance = this;
        // 初始化数据库
        DaoManager.getInstance().setDebug();
        NetWorkManager.getInstance().init();
        //初始化bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //注册我们自己创建的监听器
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        SoundPlayUtil.init(this);

        //初始化消息推送模块
        PushAiderHelper.getAiderHelper().start(this);

        // 注册 相机广播
        CameraSateReceiver cameraReceiver = new CameraSateReceiver();
        IntentFilter intentFilter = CameraSateReceiver.createIntentFilter();

        // The registerReceiver overload that takes a flags argument exists only from API 26, so
        // older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(cameraReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(cameraReceiver, intentFilter);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The general channel has high importance, red lights and a vibration pattern of {500,
            // 500, 500}: a 500 ms wait, 500 ms of vibration, then a 500 ms pause.
            NotificationChannel notificationChannel = new NotificationChannel("com.lanremex.mtwear.notification",
                    "M2-Wear",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{500, 500, 500});
            notificationManager.createNotificationChannel(notificationChannel);

            // The sport channel uses default importance, and its id is the one passed to
            // setChannelId below.
            NotificationChannel notificationChannelSport = new NotificationChannel("com.lanremex.mtwear.notification.sport",
                    "M2-Wear",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannelSport);
        }

        // The sport module is configured only after its notification channel exists. It receives
        // the app icon, that channel id and a typeface loaded from the BebasNeue.otf asset.
        SportConfigure sportConfigure = SportConfigure.getInstance();
        sportConfigure.init(this);
        sportConfigure.setNotificationIconId(R.mipmap.app_logo);
        sportConfigure.setChannelId("com.lanremex.mtwear.notification.sport");
        sportConfigure.setNumberTypeface(Typeface.createFromAsset(getAssets(), "BebasNeue.otf"));
        // This instance is the one kept in the field and queried by getTopActivity.
        lifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(lifecycleListener);
    }

    public static MApplication getInstance() {
        return instance;
    }

    //安装分包
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Running in attachBaseContext happens before onCreate, so classes in secondary dex
            // files can load during onCreate. Failures are printed, not rethrown.
            MultiDex.install(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //初始化wearable服务
    public void initWearable(){
        if(hasInit){
            return;
        }
        // The flag is set before the init steps, so an exception during them still blocks a second
        // attempt.
        hasInit = true;
        // The value from the supported_gatt_profiles resource is passed to
        // LocalBluetoothLEManager. A failure there is printed and the wearable setup continues.
        int value = getResources().getInteger(R.integer.supported_gatt_profiles);
        try {
            LocalBluetoothLEManager.getInstance().init(this, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WearableManager manager = WearableManager.getInstance();
        manager.init(true, getApplicationContext(), "we had", R.xml.wearable_config);
        // The working mode is checked only after init, and before the controllers are added.
        if (WearableManager.getInstance().getWorkingMode() == 0) {
            WearableManager.getInstance().switchMode();
        }
        manager.addController(NotificationController.getInstance(this));
        manager.addController(RemoteMusicController.getInstance(this));
        // The returned instance is discarded; the call exists only to create the instance.
        FotaOperator.getInstance(this);
    }

    public  void initBle(){
        BleManager bleManager = BleManager.getInstance();
        // init runs before the UUIDs and options are set. The logging flags take whatever isDebug
        // holds at the moment of the call.
        bleManager.init(this);
        bleManager.setServiceUUID("000018ac-0000-1000-8000-00805f9b34fb");
        bleManager.setWriteUUID("00002aac-0000-1000-8000-00805f9b34fb");
        bleManager.setLogEnable(isDebug);
        bleManager.setNeedWriteLog(isDebug);
        // The scan configuration carries a fixed list of device names that is built into the app.
        bleManager.setBleScanConfig(new BleScanConfig.Builder().setDeviceName(true,"K2","DZ09","A1",
                "GT08","X6","T8","Y1","V8","IW5","K31","V9","P50",
                "J20","MB06","A2","K5","W18","AW1","T600","LD5","ZM02","ZM08","MB06","X9","Z15",
                "T800","S6","K9","P68","M17").build());
        bleManager.setProjectName("m2wear");
    }

    /**
     * Remains null until setDeviceFun is called.
     */
    private DeviceFunEvent deviceFun;

    public DeviceFunEvent getDeviceFun() {
        return deviceFun;
    }

    public void setDeviceFun(DeviceFunEvent deviceFun) {
        this.deviceFun = deviceFun;
    }
    public  void updateUid(String uid) {
        // Forwards the uid to SportConfigure, so the sport module's user id follows each update.
        SportConfigure.getInstance().setUserId(uid);
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public Activity getTopActivity (){
        // Returns null until onCreate has registered the listener.
        return lifecycleListener != null ? lifecycleListener.getTopActivity() : null;
    }
}
