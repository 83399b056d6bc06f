/*
 * Bootstraps process-wide services when the app process starts, then acts as a global access point
 * for them. onCreate stores the static instance first, then brings up the database, networking,
 * logging, broadcast receivers, activity tracking, Bluetooth, sound, notification channels, fonts
 * and the sport module. Later steps rely on earlier ones. It also keeps in-memory screen and
 * power-saving flags and exposes the top activity; configurationInit is left for other code to
 * call.
 */
package com.lanremex.mtwear;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.brirolor.database.manager.DaoManager;
import com.brirolor.sportmodule.SportConfigure;
import com.lanremex.mtwear.aider.PushAiderHelper;
import com.lanremex.mtwear.appstatus.ActivityLifecycleListener;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.SoundPlayUtil;
import com.lanremex.mtwear.cameraModule.CameraSateReceiver;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.receiver.ScreenStateReceiver;
import com.lanremex.mtwear.service.JobSchedulerManager;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SensitiveUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.WriteLogUtils;

public class MyApp extends Application {
    /**
     * This is fixed at false, so closeLog always turns LogUtils output off.
     */
    private final boolean isDebug = false;
    /**
     * Set at the start of onCreate; getApplication returns null before that, for example from code
     * run in attachBaseContext or in a ContentProvider, which Android creates before
     * Application.onCreate.
     */
    private static MyApp instance;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;
    private boolean isScreenOn = true;
    /**
     * Seeded from the POWER_SAVING preference in onCreate; setPowerSavingOn changes only this
     * field, not the stored value.
     */
    private boolean isPowerSavingOn = false;
    private ActivityLifecycleListener lifecycleListener;

    private LogProducerClient logProducerClient;

    public static MyApp getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that the calls below, and Constants.CONTACT_FILE_PATH,
        // can reach the app through getApplication().
        instance = this;
        DaoManager.init(this);
        NetWorkManager.getInstance().init();
        NetWorkManager.getInstance().wcActiveInit();

        WriteLogUtils.init(this, false);
        CameraSateReceiver receiver = new CameraSateReceiver();
        // RECEIVER_EXPORTED exists from API 33 (TIRAMISU); older releases use the overload without
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, CameraSateReceiver.createIntentFilter(), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, CameraSateReceiver.createIntentFilter());
        }
        lifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(lifecycleListener);
        closeLog();
        initBle();
        SoundPlayUtil.init(this);
        initNotification();
        numberTypeface = Typeface.createFromAsset(getAssets(), "BebasNeue.otf");
        pingFangBoldTypeface = Typeface.createFromAsset(getAssets(), "PingFangBold.ttf");
        // This must follow the typeface loads above, because it passes both fonts to
        // SportConfigure; run earlier, it would hand over nulls.
        initSportConfig();
        // Cast to Boolean, relying on the default false when the key has no value; POWER_SAVING is
        // a compile-time constant, so this line does not initialize Constants.
        isPowerSavingOn = (Boolean) SpUtils.getData(Constants.POWER_SAVING, false);
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new ScreenStateReceiver(), screenFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(new ScreenStateReceiver(), screenFilter);
        }
        // 加载C++资源。
        System.loadLibrary("hello-libs");
        if (((Boolean) SpUtils.getData(Constants.KEY_SELF_START, false))) {
            startJob();
        }
        // Runs on a plain background thread so onCreate returns without waiting on it;
        // getApplication() is already set at this point.
        new Thread(() -> {
            SensitiveUtils.getSensitive(getApplication());
        }).start();
    }

    public void startJob() {
        JobSchedulerManager mJobSchedulerManager = JobSchedulerManager.getJobSchedulerInstance(this);
        mJobSchedulerManager.startJobScheduler();
    }

    private void initBle() {
        MBleManager.getInstance().init(this);
        //初始化蓝牙工具类
        NotifyWriteUtils.getInstance();

    }

    private void initSportConfig(){
        // The local variable shares the class name, and a local is in scope inside its own
        // initializer, so the type must be fully qualified here to call getInstance.
        SportConfigure SportConfigure = com.brirolor.sportmodule.SportConfigure.getInstance();
        SportConfigure.init(this);
        SportConfigure.setNotificationIconId(R.mipmap.notification_logo);
        // This must equal the sport channel id created in initNotification, which onCreate runs
        // before this method.
        SportConfigure.setChannelId("com.lanremex.mtwear.notification.sport");
        SportConfigure.setNumberTypeface(numberTypeface);
        SportConfigure.setPingFangBoldTypeface(pingFangBoldTypeface);
        SportConfigure.setUserId(AppConfig.getInstance().getLoginInfo().getUid());
        SportConfigure.setSkinType(AppConfig.getInstance().getSkinType());
    }

    private void closeLog() {
        LogUtils.setLog(isDebug);
    }

    /**
     * Channels exist only from API 26 (O), so older releases skip this; re-creating a channel with
     * an existing id on each launch does not reset the importance the user changed.
     */
    private void initNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.lanremex.mtwear.notification",
                    "M2 Wear", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            NotificationChannel sportChannel = new NotificationChannel("com.lanremex.mtwear.notification.sport",
                    "M2 Wear", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            notificationManager.createNotificationChannel(sportChannel);
        }
    }

    /**
     * onCreate does not call this. It maps stored user info onto AppConfig: an institution or
     * temp_unit of 1 means metric or Celsius, and any other value means the alternative. It leaves
     * AppConfig untouched when nothing is stored, then starts crash reporting and the push helper.
     */
    public void configurationInit() {
        UserInfoBean userInfoBean = SpUtils.getShareData(Constants.KEY_USER_INFO, UserInfoBean.class);
        if (userInfoBean != null) {
            AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
            AppConfig.getInstance().setCelsius(userInfoBean.getTemp_unit() == 1);
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        PushAiderHelper.getAiderHelper().start(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public boolean isDebug() {
        return  isDebug;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public Typeface getPingFangBoldTypeface() {
        return pingFangBoldTypeface;
    }

    public boolean isScreenOn() {
        return isScreenOn;
    }

    public void setScreenOn(boolean screenOn) {
        isScreenOn = screenOn;
    }

    public boolean isPowerSavingOn() {
        return isPowerSavingOn;
    }

    public void setPowerSavingOn(boolean powerSavingOn) {
        isPowerSavingOn = powerSavingOn;
    }

    public Activity getTopActivity() {
        if (lifecycleListener != null) {
            return lifecycleListener.getTopActivity();
        }
        return null;
    }

    public void updateUid(String uid) {
        SportConfigure.getInstance().setUserId(uid);
    }

    public LogProducerClient getLogProducerClient() {
        return logProducerClient;
    }
}
