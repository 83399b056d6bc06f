/*
 * Hosts the five main tab pages in a ViewPager, ties them to a bottom RadioGroup, and reacts to
 * the BLE-connected device. Setup is split across three methods. bindView finds the views and
 * routes tab clicks, and onCreateMap builds the page fragments and the pager, which needs
 * containerVp already bound. init registers receivers and listeners, loads user info, starts the
 * push service, issues the first BLE reads and starts music monitoring; onDestroy undoes those
 * registrations. EventBus subscribers, broadcast receivers and handler runnables share a few
 * flags: isNeedSync follows the app's foreground state, isNotifyOpen marks notifications enabled
 * on the main characteristic, and isStartFind with isLastPlayMusic carry the find-phone alarm's
 * effect on music playback. Most device traffic goes out through NotifyWriteUtils.write with
 * commands built by CommandUtils.
 */
package com.lanremex.mtwear.function.home.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.mltcode.paycertificationapi.IWrite;
import com.android.mltcode.paycertificationapi.PayCertificationApi;
import com.brirolor.sportmodule.SportConfigure;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.aider.NPNotificationService;
import com.lanremex.mtwear.aider.NotificationMsgUtil;
import com.lanremex.mtwear.aider.PushAiderHelper;
import com.lanremex.mtwear.appstatus.AppStatusHelper;
import com.lanremex.mtwear.base.activity.BaseReconnectBlueActivity;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.OtaUpdateInfoBean;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.ota.OTANotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.SoundPlayUtil;
import com.lanremex.mtwear.enums.DataStorageType;
import com.lanremex.mtwear.event.DataSyncCompleteEvent;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.FindPhoneEvent;
import com.lanremex.mtwear.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.mtwear.function.camera.cfg.CameraSateHelper;
import com.lanremex.mtwear.function.device.Device5610OtaActivity;
import com.lanremex.mtwear.function.device.DeviceOtaActivity;
import com.lanremex.mtwear.function.home.fragment.DeviceFragment;
import com.lanremex.mtwear.function.home.fragment.DialFragment;
import com.lanremex.mtwear.function.home.fragment.HomeFragment;
import com.lanremex.mtwear.function.home.fragment.NewMyFragment;
import com.lanremex.mtwear.function.home.fragment.NewSportFragment;
import com.lanremex.mtwear.function.login.activity.LoginActivity;
import com.lanremex.mtwear.function.login.activity.NewLoginActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.function.userinfo.update.UserListener;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.OtaUpdateInfo;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.receiver.NotificationDeleteReceiver;
import com.lanremex.mtwear.service.MsgPushService;
import com.lanremex.mtwear.service.UploadDeviceDataService;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.utils.AppUpdateUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.BrinoTorOperation;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.map.navi.TencentNavi;
import com.tencent.navi.surport.utils.DeviceUtils;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.brinotor.smlib.interfaces.BrinoTorManager;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * The listener interfaces route permission results, camera capture results, user-info updates and
 * skin changes back here. Fields such as mHandler, isNeedSync, isNotifyOpen, view and
 * STOP_FIND_PHONE are not declared in this class and come from the superclass chain.
 */
public class MainActivity extends BaseReconnectBlueActivity implements
        PermissionCallback,
        CameraSateHelper.CameraCallback,
        UserListener,
        SkinChangeHelper.SkinChangeListener {

    /**
     * Created on the first requestPermission call and reused afterwards, so later calls run with
     * the RequestPermissionInfo given the first time; onPermissionsDenied reads that info back.
     */
    private YCPermissionRequester ycPermissionRequester = null;
    private RelativeLayout rootLayout;
    private RadioGroup tabRg;
    private View mMainTabHealthRbtn;
    private View mMainTabDeviceRbtn;
    private View mMainTabSportRbtn;
    private View mMainTabDialRbtn;
    private View mMainTabMyRbtn;

    /**
     * Filled in onCreateMap with either new instances or the ones the fragment manager restored.
     * This keeps the pager and the direct calls in onPageSelected and mStateReceiver working on
     * the fragments actually shown.
     */
    private HomeFragment homeFragment;
    private NewMyFragment newMyFragment;
    private DeviceFragment deviceFragment;
    private DialFragment dialFragment;
    private NewSportFragment sportFragment;
    private ViewPager containerVp;
    private QMUIDialog findPhoneDialog;

    /**
     * Set in init and used by the find-phone flow and onDestroy to post and cancel the
     * notification.
     */
    private NotificationManager notificationManager;
    private Notification findPhoneNotification;
    /**
     * The same id is passed to notify in startFindPhone and to every cancel call, which lets any
     * of those paths remove the single find-phone notification.
     */
    private int notificationId = 10011;
    private CusPermissionPop cusPermissionPop;
    /**
     * The order added in onCreateMap fixes the page indexes: 0 home, 1 sport, 2 dial, 3 device, 4
     * my. onClick and onPageSelected hard-code these indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Builds or recovers the five page fragments, installs the pager adapter and page listener,
     * and stores the screen width in preferences.
     */
    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        // Paired with unRegisterListener in onDestroy.
        SkinChangeHelper.getInstance().registerListener(this);
        // After recreation, fragments restored by the fragment manager are reused; any page that
        // was not restored gets a new fragment.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            sportFragment = new NewSportFragment();
            deviceFragment = new DeviceFragment();
            dialFragment = new DialFragment();
            newMyFragment = new NewMyFragment();
        } else {
            // Restored fragments are matched by type; a type with no restored instance stays null
            // here and is created just below.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment) {
                    homeFragment = (HomeFragment) f;
                } else if (f instanceof NewSportFragment) {
                    sportFragment = (NewSportFragment) f;
                } else if (f instanceof DialFragment) {
                    dialFragment = (DialFragment) f;
                } else if (f instanceof NewMyFragment) {
                    newMyFragment = (NewMyFragment) f;
                } else if (f instanceof DeviceFragment) {
                    deviceFragment = (DeviceFragment) f;
                }
            }
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            if (sportFragment == null) {
                sportFragment = new NewSportFragment();
            }
            if (dialFragment == null) {
                dialFragment = new DialFragment();
            }
            if (newMyFragment == null) {
                newMyFragment = new NewMyFragment();
            }
            if (deviceFragment == null) {
                deviceFragment = new DeviceFragment();
            }
        }
        // This order must match the indexes used by onClick and onPageSelected; reordering it
        // without changing those switches would select the wrong tab for a page.
        fragments.add(homeFragment);
        fragments.add(sportFragment);
        fragments.add(dialFragment);
        fragments.add(deviceFragment);
        fragments.add(newMyFragment);
        // A limit of 5 covers the four pages besides the current one, so no page's view is
        // destroyed while switching tabs.
        containerVp.setOffscreenPageLimit(5);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page reaches RESUMED; the
        // other pages are held at STARTED.
        containerVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position, which is why onCreateMap reuses restored fragments
                // instead of always creating new ones.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Starts on the home page without a scroll animation.
        containerVp.setCurrentItem(0, false);
        containerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom tab in step when the user swipes; the radio buttons checked
                // here follow the same index mapping as onClick.
                switch (position) {
                    case 0:
                        // The home and my pages get an extra direct onResume call each time they
                        // become selected; the other three pages do not.
                        if (homeFragment != null) {
                            homeFragment.onResume();
                        }
                        tabRg.check(R.id.main_tab_health_rbtn);
                        break;
                    case 1:
                        tabRg.check(R.id.main_tab_sport_rbtn);
                        break;
                    case 2:
                        tabRg.check(R.id.main_tab_dial_rbtn);
                        break;
                    case 3:
                        tabRg.check(R.id.main_tab_device_rbtn);
                        break;
                    case 4:
                        if (newMyFragment != null) {
                            newMyFragment.onResume();
                        }
                        tabRg.check(R.id.main_tab_my_rbtn);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the width in pixels is saved, under the "resolution" key.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        SpUtils.saveData("resolution", width);
    }

    /**
     * Checks the tapped radio button and scrolls the pager to its page, for example the device
     * button to index 3. The onPageSelected call that follows checks the same button again, which
     * leaves the group unchanged.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_tab_health_rbtn:
                tabRg.check(R.id.main_tab_health_rbtn);
                containerVp.setCurrentItem(0);
                break;
            case R.id.main_tab_device_rbtn:
                tabRg.check(R.id.main_tab_device_rbtn);
                containerVp.setCurrentItem(3);
                break;
            case R.id.main_tab_sport_rbtn:
                tabRg.check(R.id.main_tab_sport_rbtn);
                containerVp.setCurrentItem(1);
                break;
            case R.id.main_tab_my_rbtn:
                tabRg.check(R.id.main_tab_my_rbtn);
                containerVp.setCurrentItem(4);
                break;
            case R.id.main_tab_dial_rbtn:
                tabRg.check(R.id.main_tab_dial_rbtn);
                containerVp.setCurrentItem(2);
                break;
        }
    }

    /**
     * 强制退出后，重建保留上次Fragment状态
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only delegates; fragment recovery happens in onCreateMap through the fragment manager.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // setTheme only affects views inflated after it, so the theme choice has to happen before
        // the layout is set. Skin type 0 picks the dark card theme and any other value picks the
        // light one.
        if (AppConfig.getInstance().getSkinType() == 0) {//暗色、亮色切换
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
        // The navigation SDK privacy consent flag is set here, before init later calls
        // TencentNavi.init.
        TencentNavi.setUserAgreePrivacy(true);
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    /**
     * Runs the one-time setup after the layout exists: window insets, map SDK, receivers and
     * listeners, user info, the BLE handshake, the app update check, the push service start and
     * music session monitoring.
     */
    @Override
    protected void init() {
        super.init();

        // Only from API 35: the left, right and bottom system-bar insets become padding on the
        // root layout so content stays clear of those bars, while top padding stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_activity_rl), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
                // The insets are returned unconsumed so child views still receive them.
                return insets;
            });
        }

        // Privacy consent for the map SDK is also given before TencentNavi.init, and the config
        // carries a device id from DeviceUtils.getImei.
        TencentMapInitializer.setAgreePrivacy(true);
        TencentNavi.Config config = new TencentNavi.Config();
        config.setDeviceId(DeviceUtils.getImei(getApplicationContext()));
        TencentNavi.init(this, config);


        // view comes from the superclass; its background follows the same skin-type rule as
        // beforeContent, with 0 meaning the dark colour.
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        initTab();
        // Foreground and background changes arrive in onStatusChange.
        AppStatusHelper.getInstance().registerAppStatusListener(this);
        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts from this app. Both are
        // unregistered in onDestroy, so every registration here needs a matching unregister there.
        ContextCompat.registerReceiver(this, tokenReceiver, new IntentFilter("com.lanremex.mtwear.no_login"), ContextCompat.RECEIVER_NOT_EXPORTED);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //创建找手机通知，点击后进入MainActivity
        initFindPhoneNotification();
        // These are the actions mStateReceiver dispatches on; an action added here needs a
        // matching case there to have any effect.
        IntentFilter filter = new IntentFilter();
        filter.addAction("M2Wear.com.simpleCamera.enterCamera_for_app");
        filter.addAction("com.lanremex.mtwear.createBond");
        filter.addAction("com.lanremex.mtwear.notification_delete");
        filter.addAction("com.lanremex.mtwear.home_view_update");
        ContextCompat.registerReceiver(this, mStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Both listeners end in this activity: user-info changes call update, and camera results
        // call onTakePhotoSuccess or onTakePhotoFailure.
        UpdateInfoUtils.init().addListener(this);
        CameraSateHelper.getInstance().registerCallback(this);

        // Cached user info decides the data-storage step. A stored dataStorage of 0 opens
        // DataStorageActivity with request code 1. Any other value is copied into AppConfig only
        // when the config holds none or UNKNOWN, so an existing choice is not overwritten here.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            if (userInfoBean.getDataStorage() == 0) {
                showActivity(DataStorageActivity.class, 1);
            } else if (AppConfig.getInstance().getDataStorageType() == null || AppConfig.getInstance().getDataStorageType() == DataStorageType.UNKNOWN) {
                AppConfig.getInstance().setDataStorageType(userInfoBean.getDataStorage());
            }
        } else {
            // Without a cached profile the server copy is fetched: institution 1 sets metric and
            // temp_unit 1 sets Celsius. Saving it under key_user_info lets later launches take the
            // cached branch above. Failures are ignored, so the storage step is skipped until init
            // runs again.
            RequestUtils.getUserInfo(userInfo -> {
                UserInfoBean userInfoBean1 = userInfo.getDecodeInfo();
                AppConfig.getInstance().setMetric(userInfoBean1.getInstitution() == 1);
                AppConfig.getInstance().setCelsius(userInfoBean1.getTemp_unit() == 1);
                SpUtils.saveJsonData("key_user_info", userInfoBean1);
                if (userInfoBean1.getDataStorage() == 0) {
                    showActivity(DataStorageActivity.class, 1);
                } else {
                    AppConfig.getInstance().setDataStorageType(userInfoBean1.getDataStorage());
                }
            }, error -> {

            });
        }

        // When a connection already exists, the sync status is set and, after one second, the
        // product id, feature list and device info are requested. These are the same three reads
        // onNotifySuccess issues after a fresh connection. A connection still in progress is
        // dropped instead.
        if (MBleManager.getInstance().isConnect()) {
            NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNCHRONIZE);
            mHandler.postDelayed(() -> {
                NotifyWriteUtils.getInstance().write(CommandUtils.getProductId());
                NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceFeatures());
                NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceInfo());
            }, 1000);
        } else if (MBleManager.getInstance().isConnecting()) {
            MBleManager.getInstance().disconnect();
        }

        // Pushes any cached profile into the sport module right away.
        update();

        // handleEvent may later replace this instance through appV3Run when the update check
        // reports failure.
        appUpdateUtils = new AppUpdateUtils(this);

        // From Android 8 a service started from here must use startForegroundService, and the
        // platform then expects it to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, MsgPushService.class));
        } else {
            startService(new Intent(this, MsgPushService.class));
        }

        // Request code 1067 is answered in onRequestPermissionsResult, which starts the music
        // monitor whatever the user chose; when the permission is already held the monitor starts
        // at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.MEDIA_CONTENT_CONTROL) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.MEDIA_CONTENT_CONTROL}, 1067);
        } else {
            initMusicPlayMonitor();
        }
    }


    /**
     * Looks up the layout views and routes every tab button to onClick; onCreateMap and later code
     * depend on containerVp, tabRg and rootLayout being set here.
     */
    @Override
    protected void bindView() {
        rootLayout = findViewById(R.id.main_activity_rl);
        containerVp = findViewById(R.id.main_container_vp);
        tabRg = findViewById(R.id.main_tab_rg);
        mMainTabHealthRbtn = findViewById(R.id.main_tab_health_rbtn);
        mMainTabDeviceRbtn = findViewById(R.id.main_tab_device_rbtn);
        mMainTabSportRbtn = findViewById(R.id.main_tab_sport_rbtn);
        mMainTabDialRbtn = findViewById(R.id.main_tab_dial_rbtn);
        mMainTabMyRbtn = findViewById(R.id.main_tab_my_rbtn);
        mMainTabHealthRbtn.setOnClickListener(this::onClick);
        mMainTabDeviceRbtn.setOnClickListener(this::onClick);
        mMainTabSportRbtn.setOnClickListener(this::onClick);
        mMainTabDialRbtn.setOnClickListener(this::onClick);
        mMainTabMyRbtn.setOnClickListener(this::onClick);
    }


    private void initTab() {

    }

    /**
     * The music player's playing state as last seen before the find-phone alarm started;
     * stopFindPhone uses it to choose between a play key and a pause key.
     */
    private boolean isLastPlayMusic;
    /**
     * True from the start of the alarm until it is stopped or dismissed; while true,
     * onMusicPlayStateChanged leaves isLastPlayMusic alone.
     */
    private boolean isStartFind;

    /**
     * Any open find-phone dialog is closed first. A "stop" command then ends the alarm, and any
     * other command, or a null event, starts it. Nothing happens without a top activity, because
     * the dialog is built on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void findPhoneSuccess(FindPhoneEvent event) {
        if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
            findPhoneDialog.dismiss();
        }

        if (MyApp.getApplication().getTopActivity() == null) {
            return;
        }
        if (event == null || !event.getCommand().equals("stop")) {
            isStartFind = true;
            startFindPhone();
        } else {
            stopFindPhone();
        }

    }


    /**
     * Takes audio focus, plays the alarm sound, posts the notification and shows a dialog over the
     * current top activity. The dialog's cancel button and its cancel listener both clear the
     * notification, post STOP_FIND_PHONE to the handler, reset isStartFind and release focus. Only
     * the button also tells the device to stop, and only when the device feature set reports
     * support for that.
     */
    private void startFindPhone() {
        requestAudioFocus();
        SoundPlayUtil.getLostPlayUtil().play();
        notificationManager.notify(notificationId, findPhoneNotification);
        findPhoneDialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                .setMessage(getString(R.string.text_phone_found))
                .addAction(getString(R.string.cancenl), (dialog, index) -> {
                    notificationManager.cancel(notificationId);
                    mHandler.sendEmptyMessage(STOP_FIND_PHONE);
                    isStartFind = false;
                    abandonAudioFocus();
                    dialog.dismiss();
                    DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
                    if (deviceFun != null) {
                        if (deviceFun.isSupportOutFindPhone()) {
                            NotifyWriteUtils.getInstance().write(CommandUtils.stopFindPhone());
                        }
                    }
                })
                .create();

        findPhoneDialog.setOnCancelListener(dialog -> {
            notificationManager.cancel(notificationId);
            mHandler.sendEmptyMessage(STOP_FIND_PHONE);
            isStartFind = false;
            abandonAudioFocus();
        });
        findPhoneDialog.setCancelable(true);
        findPhoneDialog.show();
    }


    /**
     * Ends the alarm from the device side, then replays the music state captured before it: a PLAY
     * key if music was playing, otherwise a PAUSE key. Each key is sent as ACTION_DOWN followed by
     * ACTION_UP so the media session sees a full press.
     */
    private void stopFindPhone() {
        notificationManager.cancel(notificationId);
        mHandler.sendEmptyMessage(STOP_FIND_PHONE);
        // Dismissing is skipped once the activity is finishing.
        if (!isFinishing()) {
            if (findPhoneDialog != null) {
                findPhoneDialog.dismiss();
            }
        }
        abandonAudioFocus();
        if (isLastPlayMusic) {
            KeyEvent keyEvent1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
            audioManager.dispatchMediaKeyEvent(keyEvent1);
            KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
            audioManager.dispatchMediaKeyEvent(keyEvent2);
        } else {
            KeyEvent keyEvent1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
            audioManager.dispatchMediaKeyEvent(keyEvent1);
            KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
            audioManager.dispatchMediaKeyEvent(keyEvent2);
        }
        isStartFind = false;
    }

    /**
     * Assigned on the first requestAudioFocus call; abandonAudioFocus does nothing before that.
     */
    private AudioManager audioManager;

    /**
     * Ignores focus changes. The same instance must be passed to requestAudioFocus and
     * abandonAudioFocus so the platform matches the release to the request.
     */
    AudioManager.OnAudioFocusChangeListener onAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    /**
     * Requests full, non-transient focus on the music stream, which normally makes other players
     * pause. It returns whether focus was granted, though startFindPhone does not use the result.
     */
    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        return audioManager.requestAudioFocus(onAudioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Also switches the speakerphone off before releasing focus.
     */
    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.abandonAudioFocus(onAudioFocusChange);
        }
    }

    /**
     * 设备数据同步完成
     *
     * @param event event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSyncComplete(DataSyncCompleteEvent event) {
        // Starts UploadDeviceDataService on every completion event; the rest applies only when the
        // event reports synchronizing.
        startService(new Intent(this, UploadDeviceDataService.class));
        if (event.isSynchronizing()) {
            LogUtils.e("dataSyncComplete: " + AppConfig.getInstance().getDeviceSettingInfo().getRealtimeSport() + " isNeedSync: " + isNeedSync);

            // A stored realtime-sport setting of 2 leaves the device alone. Otherwise the device
            // is told 1 while the app is in the foreground and 0 in the background, the same rule
            // onStatusChange applies.
            if (AppConfig.getInstance().getDeviceSettingInfo().getRealtimeSport() != 2) {
                NotifyWriteUtils.getInstance().write(CommandUtils.setRealtimeSport(isNeedSync ? 1 : 0));

            }

            // The OTA check runs at most once per calendar day: getOtaUpdateInfo stores the time
            // of each successful check under this key, and with nothing stored the default 0 is
            // used. While the OTA screen is open no check is scheduled, and removeCallbacks first
            // keeps only one getOtaRun pending.
            Long checkTime = (Long) SpUtils.getData("key_check_ota_update_date", 0l);
            long lastTime = checkTime.longValue();
            if (!DateUtil.isToday(lastTime) && !ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class)) {
                mHandler.removeCallbacks(getOtaRun);
                mHandler.postDelayed(getOtaRun, 5000);
            }

        }
    }

    /**
     * Builds the notification once: tapping it opens MainActivity, and removing it fires
     * NotificationDeleteReceiver with action "notification_cancelled". FLAG_IMMUTABLE meets the
     * platform rule from Android 12 that every PendingIntent states its mutability, and
     * setAutoCancel removes the notification on tap.
     */
    private void initFindPhoneNotification() {

        Intent launchIntent = new Intent(this, MainActivity.class);
        PendingIntent launchPendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent intent = new Intent(this, NotificationDeleteReceiver.class);
        intent.setAction("notification_cancelled");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // Below Android 8 builders take no channel; from Android 8 a channel id is required.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this);
        } else {
            builder = new Notification.Builder(this, "com.lanremex.mtwear.notification");
        }
        findPhoneNotification = builder
                .setContentIntent(launchPendingIntent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.device_is_found_phone))
                .setSmallIcon(R.mipmap.notification_logo)
                .setAutoCancel(true)
                .setDeleteIntent(pendingIntent).build();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors init. It cancels the notification, drops the BLE link, removes
        // receivers and listeners, and clears two cached preference keys. It then cancels pending
        // notification prompts so they do not run against a destroyed activity, and releases the
        // media session hooks before calling super.onDestroy.
        notificationManager.cancel(notificationId);
        MBleManager.getInstance().disconnect();
        unregisterReceiver(tokenReceiver);
        unregisterReceiver(mStateReceiver);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        CameraSateHelper.getInstance().unRegisterCallback(this);
        SpUtils.clearShareData("key_limit_time");
        SpUtils.clearShareData("key_last_weather");
        mHandler.removeCallbacks(showOpenNotificationAccessRun);
        mHandler.removeCallbacks(requestNotificationRun);
        // The listener is only set when initMediaSessionManager got past its notification-access
        // and one-shot checks.
        if (mSessionsChangedListener != null) {
            ((MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE)).removeOnActiveSessionsChangedListener(mSessionsChangedListener);
        }
        unregisterSessionCallbacks();
        super.onDestroy();
    }

    /**
     * Every return to the foreground re-checks the login state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        login();

    }

    /**
     * With expires_in in seconds, the session is renewed once more than half its lifetime has
     * passed. For a login stored at 1,000,000 ms with expires_in 7200, renewal starts after second
     * 1000 + 3600 = 4600, and with no stored time the default 0 makes this branch run. Renewal
     * keeps the stored login info but swaps in the new authcode, uid and expiry. An expired login
     * opens LoginActivity with no back button; otherwise only the membership-time post is sent.
     */
    private void login() {
        long lastLoginTime = (Long) SpUtils.getData("key_last_login_time", 0L);
        int expiresIn = AppConfig.getInstance().getLoginInfo().getExpires_in();
        //登录有效期过半则续期
        if (System.currentTimeMillis() / 1000 > lastLoginTime / 1000 + expiresIn / 2) {
            Map<String, String> pubQueryMap = Constants.getPubQueryMap();
            // The sign is computed over the public query map before being added to it, so the sign
            // itself is not part of what it covers.
            pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(pubQueryMap), loginBean -> {
                UUIDLoginBean loginInfo = AppConfig.getInstance().getLoginInfo();
                loginInfo.setAuthcode(loginBean.getAuthcode());
                loginInfo.setUid(loginBean.getUid());
                loginInfo.setExpires_in(loginBean.getExpires_in());
                AppConfig.getInstance().setLoginInfo(loginInfo);
                RequestUtils.postAddMemberLife();
            }, error -> {

            });
        } else if (Utils.isLoginExpire()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("showBackBtn", false);
            startActivity(intent);
        } else {
            RequestUtils.postAddMemberLife();
        }
    }

    /**
     * Runs once per characteristic whose notifications were enabled, and branches on its UUID
     * case-insensitively. The first UUID marks the normal link ready: it posts
     * event_device_connected, records isNotifyOpen, leaves OTA mode and, after one second, asks
     * for product id, features and device info. The next two UUIDs switch the write queue into OTA
     * mode and arm OTANotifyWriteUtils, and the last one starts the payment certification SDK.
     */
    @Override
    public void onNotifySuccess(String uuid) {
        LogUtils.e("ble onNotifySuccess: " + uuid);
        if (uuid.equalsIgnoreCase("00002aac-0000-1000-8000-00805f9b34fb")) {
            EventBus.getDefault().post("event_device_connected");
            isNotifyOpen = true;
            NotifyWriteUtils.getInstance().setNotifyOpen(isNotifyOpen);
            NotifyWriteUtils.getInstance().setOTA(false);

            mHandler.postDelayed(() -> {
                NotifyWriteUtils.getInstance().write(CommandUtils.getProductId());
                NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceFeatures());
                NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceInfo());
            }, 1000);

        } else if (uuid.equalsIgnoreCase("00002AA8-0000-1000-8000-00805F9B34FB")) {
            //5610 ota
            if (ActivityCollectorUtils.isActivityExist(Device5610OtaActivity.class)) {
                return;
            }
            // When Device5610OtaActivity is already open this branch returns before touching the
            // queue. Otherwise resetAll is called on NotifyWriteUtils before OTANotifyWriteUtils
            // is marked ready.
            NotifyWriteUtils.getInstance().setOTA(true);
            NotifyWriteUtils.getInstance().resetAll();
            OTANotifyWriteUtils.getInstance().setOTAReady();
        } else if (uuid.equalsIgnoreCase("00001107-0000-1000-8000-00805F9B34FB")) {
            //mt_wear5610 ota
            NotifyWriteUtils.getInstance().setOTA(true);
            // This UUID takes the same OTA path without the open-screen check.
            NotifyWriteUtils.getInstance().resetAll();
            OTANotifyWriteUtils.getInstance().setOTAReady();
        } else if ("8bfb53d6-0000-0000-0000-004c0048005a".equalsIgnoreCase(uuid)) {
            //微信支付
            if (AppConfig.getInstance().isWxPayInit()) {
                return;
            }
            // The flag lives in AppConfig, so a later notification for this UUID returns early for
            // as long as it stays set.
            AppConfig.getInstance().setWxPayInit(true);

            LogUtils.w("微信支付SDK初始化");
            // The SDK is started one second later with the device name and a writer. The writer
            // passes each byte array unchanged to MBleManager.writeData with the two fixed UUID
            // strings and returns that call's result.
            mHandler.postDelayed(() -> PayCertificationApi.init(MainActivity.this, MBleManager.getInstance().getDeviceName(), new IWrite() {
                @Override
                public boolean onWrite(byte[] data) {
                    LogUtils.e("onWrite PayCertificationApi=====" + Arrays.toString(data));
                    return MBleManager.getInstance().writeData(data, "cc353442-be58-4ea2-876e-11d8d6976366", "53d19001-0000-0000-0000-004c0048005a");
                }
            }), 1000);
        }
    }

    private boolean WXSend(byte[] data) {
        try {
            int mtu = MBleManager.getInstance().getPeripheralMtu();
            mtu = mtu - 3;
            LogUtils.e("write mtu == " + mtu + " send length: " + data.length);
            if (data.length > mtu) {//是否需要分包发送
                byte[] temp = data;
                while (temp.length > mtu) {
                    byte[] send = new byte[mtu];//每次最多发送mtu个字节
                    System.arraycopy(temp, 0, send, 0, mtu);//从temp数组中拷贝mtu个字节到send
                    int len = temp.length - mtu;//计算去掉被拷贝数后，剩下的字节数
                    byte[] surplus = new byte[len];
                    System.arraycopy(temp, mtu, surplus, 0, len);//从temp中拷贝剩余个数到surplus
                    temp = surplus;

                    MBleManager.getInstance().writeData(send, "cc353442-be58-4ea2-876e-11d8d6976366", "53d19001-0000-0000-0000-004c0048005a");
                    Thread.sleep(20);
                }
                data = temp;
            }

            return MBleManager.getInstance().writeData(data, "cc353442-be58-4ea2-876e-11d8d6976366", "53d19001-0000-0000-0000-004c0048005a");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onNotifyFail(String message) {

    }

    /**
     * Waits for the device to be idle before requesting the OTA unique code, re-posting itself
     * every five seconds until BleUtils reports idle. Removing callbacks before each post keeps a
     * single pending copy.
     */
    private final Runnable getOtaRun = new Runnable() {
        @Override
        public void run() {
            if (BleUtils.isDeviceIdle(false)) {
                NotifyWriteUtils.getInstance().write(CommandUtils.getOtaUniqueCode());
            } else {
                mHandler.removeCallbacks(getOtaRun);
                mHandler.postDelayed(getOtaRun, 5000);
            }
        }
    };

    /**
     * Dispatches the actions registered in init; a null action is ignored.
     */
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "android.os.action.DEVICE_IDLE_MODE_CHANGED":
                    LogUtils.e("ACTION_DEVICE_IDLE_MODE_CHANGED ----- ACTION_DEVICE_IDLE_MODE_CHANGED");
                    break;

                case "android.os.action.POWER_SAVE_MODE_CHANGED":
                    LogUtils.e("ACTION_POWER_SAVE_MODE_CHANGED ----- ACTION_POWER_SAVE_MODE_CHANGED");
                    break;
                // Device camera requests act only while the app is in the foreground and
                // MainActivity is on top; otherwise they are dropped here.
                case "M2Wear.com.simpleCamera.enterCamera_for_app":
                    // 蓝牙通信打开相机
                    if (isNeedSync && MyApp.getApplication().getTopActivity() instanceof MainActivity) {
                        requestCameraPermission();
                    }
                    break;
                case "com.lanremex.mtwear.notification_delete":
                    //通知被删除，关闭找手机弹框
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    // Unlike stopFindPhone, this path does not release audio focus or send a media
                    // key.
                    mHandler.sendEmptyMessage(STOP_FIND_PHONE);
                    break;
                case "com.lanremex.mtwear.home_view_update":
                    // Rebuilds the home page's bottom grid when another part of the app broadcasts
                    // this action.
                    if (homeFragment != null) {
                        homeFragment.setBottomGrid();
                    }
                    break;
            }
        }
    };

    /**
     * A not-logged-in broadcast wipes the stored login time, login info and data-storage type. It
     * then opens NewLoginActivity without a back button, closes every other activity through
     * finishOther, and finishes this one.
     */
    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SpUtils.clearShareData("key_last_login_time");
            SpUtils.clearShareData("key_login_info");
            SpUtils.clearShareData("key_data_storage_type");
            Intent intent1 = new Intent(MainActivity.this, NewLoginActivity.class);
            intent1.putExtra("showBackBtn", false);
            startActivity(intent1);
            ActivityCollectorUtils.finishOther(NewLoginActivity.class);
            MainActivity.this.finish();
        }
    };


    /**
     * Shows the explanation popup at the top of rootLayout, then asks for storage and camera
     * access under code 1066. The popup is created once and reused, and it is dismissed in
     * onRequestPermissionsResult.
     */
    public void requestCameraPermission() {
        if (cusPermissionPop == null) {
            cusPermissionPop = new CusPermissionPop(this);
        }
        cusPermissionPop.showAtLocation(rootLayout, Gravity.TOP, 0, 0);
        cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_sdcard_tip));

        // The 1066 result checks only read storage (below Android 13) and camera.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                1066);
    }

    /**
     * A null info is logged and ignored.
     */
    public void requestPermission(RequestPermissionInfo permissionInfo) {
        if (permissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(permissionInfo);
        }
        ycPermissionRequester.requestPermission(this, MainActivity.this);
    }

    /**
     * Opens the camera 300 ms later, but only while the device is still connected.
     */
    @Override
    public void onGetAllPermission() {
        LogUtils.e("有权限，打开相机");
        if (MBleManager.getInstance().isConnect()) {
            mHandler.postDelayed(this::onGotoCamera, 300);
        }
    }

    private void onGotoCamera() {
        // NEW_TASK with SINGLE_TOP reuses the camera screen if it is already on top instead of
        // stacking a second one.
        Intent intent = new Intent(MainActivity.this, BaseCameraTakePhotoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * getPermissionInfo assumes ycPermissionRequester exists, which holds when this callback
     * follows requestPermission. When an again-permission message is configured, the requester
     * checks for never-ask-again denials.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();
        if (requestPermissionInfo != null) {
            String againPermissionMessage = requestPermissionInfo.getAgainPermissionMessage();
            if (!TextUtils.isEmpty(againPermissionMessage)) {
                //被勾选了不再提示,提示去设置页面修改权限
                ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, perms);
            }
        }
    }

    /**
     * The explanation popup is dismissed for any request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        boolean isAllGrant = true;
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                isAllGrant = false;
                break;
            }
        }
        // Storage is checked only below Android 13 (TIRAMISU), so on Android 14 with camera
        // granted the camera opens even if storage was refused. When the check fails, a
        // non-cancelable dialog offers the app settings page.
        if (requestCode == 1066) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                onGetAllPermission();
            } else {
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.take_photo_message2))
                        .addAction(R.string.cancenl, (cDialog, index) -> cDialog.dismiss())
                        .addAction(getString(R.string.go_set), (cDialog, index) -> {
                            cDialog.dismiss();
                            goSettingPage();
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (requestCode == 1067) {
            // The music monitor is started after the media-control request whether or not it was
            // granted; initMediaSessionManager has its own notification-access check.
            initMusicPlayMonitor();
        }
    }

    /**
     * Opens this app's details screen in system settings; NEW_TASK lets it start as its own task.
     */
    private void goSettingPage() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * handleEvent posts this 10 seconds after a failed update check; the retry consists of
     * replacing appUpdateUtils with a fresh instance.
     */
    private Runnable appV3Run = new Runnable() {
        @Override
        public void run() {
            appUpdateUtils = new AppUpdateUtils(MainActivity.this);
        }
    };


    /**
     * Posted five seconds after a device bind when notification access is off; removed in
     * onDestroy.
     */
    private Runnable showOpenNotificationAccessRun = new Runnable() {
        @Override
        public void run() {
            showOpenNotificationAccess();
        }
    };

    /**
     * Posted a minute after a device bind when notification access is on. If NPNotificationService
     * is still not running by then, a non-cancelable dialog on the top activity offers the access
     * settings.
     */
    private final Runnable requestNotificationRun = new Runnable() {
        @Override
        public void run() {
            //通知监听服务未运行时提示去设置
            if (!NotificationMsgUtil.isServiceExisted(MainActivity.this, NPNotificationService.class)
            ) {
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.open_notification_fail)
                        .addAction(R.string.cancenl, (cDialog, index) -> cDialog.dismiss())
                        .addAction(R.string.text_confirm, (cDialog, index) -> {
                            PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                            cDialog.dismiss();
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();


            }
        }
    };


    /**
     * Builds the dialog once, on whatever activity is on top at that moment, and reuses it. It is
     * shown only while this activity is not destroyed and the dialog is not already showing, and
     * any exception from show is caught and printed.
     */
    private void showOpenNotificationAccess() {

        if (requestNotificationDialog == null) {
            requestNotificationDialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                    .setTitle(R.string.hint_text)
                    .setMessage(R.string.open_notification_access)
                    .addAction(R.string.cancenl, (cDialog, index) -> cDialog.dismiss())
                    .addAction(R.string.go_set, (cDialog, index) -> {
                        PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                        cDialog.dismiss();
                    })
                    .create();
            requestNotificationDialog.setCancelable(false);
        }
        if (!isDestroyed() && !requestNotificationDialog.isShowing()) {
            try {
                requestNotificationDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cached between calls so repeated bind events do not stack dialogs.
     */
    private QMUIDialog requestNotificationDialog;


    /**
     * 同步用户信息到运动模块
     */
    @Override
    public void update() {
        // Copies the nickname, stored head image path, sex, stature and weight from the cached
        // profile into the sport module. Without a cached profile it returns and the sport module
        // keeps its previous data. It is called from init and as the UserListener callback.
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String imgPath = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfo == null) {
            return;
        }
        com.brirolor.sportmodule.bean.UserInfoBean userInfoBean = new com.brirolor.sportmodule.bean.UserInfoBean();
        userInfoBean.setUserName(userInfo.getNickname());
        userInfoBean.setHeadImgPath(imgPath);
        userInfoBean.setGender(userInfo.getSex());
        userInfoBean.setHeight(userInfo.getStature());
        userInfoBean.setWeight(userInfo.getWeight());
        SportConfigure.getInstance().setUserInfo(userInfoBean);
    }

    /**
     * @param event event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        // EventBus also delivers every posted String to onLastAudioSynEvent, so each event string
        // is matched in both methods and must stay distinct. In the foreground, camera requests
        // check only the CAMERA permission here, unlike the 1066 result path. In the background,
        // with no camera screen open, the device is told to close its camera with value 2.
        if ("event_open_camera".equals(event)) {
            if (isNeedSync) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    onGetAllPermission();
                } else {
                    requestCameraPermission();
                }
            } else if (!ActivityCollectorUtils.isActivityExist(BaseCameraTakePhotoActivity.class)) {
                //蓝牙通信打开相机，关闭相机界面
                NotifyWriteUtils.getInstance().write(CommandUtils.sendCameraClose(2));
            }
        } else if ("event_device_bind_success".equals(event)) {
            // With notification access off the user is prompted after five seconds; with it on,
            // the listener service is checked after one minute. Each removeCallbacks keeps a
            // single pending run per kind.
            if (!PushAiderHelper.getAiderHelper().isNotifyEnable(MyApp.getApplication())) {
                mHandler.removeCallbacks(showOpenNotificationAccessRun);
                mHandler.postDelayed(showOpenNotificationAccessRun, 5000);
            } else {
                //1分钟后检测通知监听服务是否运行
                mHandler.removeCallbacks(requestNotificationRun);
                mHandler.postDelayed(requestNotificationRun, 60000);
            }
        } else if ("OTA_INFO_READY".equals(event)) {
            // OTA info is fetched only when the OTA screen is not open.
            if (!ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class)) {
                getOtaUpdateInfo();
            }
        } else if ("event_get_updatev3".equals(event)) {
            // Relies on appUpdateUtils already set by init.
            if (!appUpdateUtils.isSuccess()) {
                //检测更新请求失败了
                mHandler.removeCallbacks(appV3Run);
                mHandler.postDelayed(appV3Run, 10000);
            }
        }
    }


    /**
     * The bin list from the last OTA response that had tips to show; sendVersionCode reads it.
     */
    private List<OtaUpdateInfo.BinListDTO> binList;

    /**
     * Needs both the unique code and the product code; with either empty, no request is made, and
     * the query is signed after the two codes are added. On success the check date is stored even
     * when there is nothing to install, so dataSyncComplete does not check again the same day. The
     * list is kept and sent to the device only when it is non-empty and showTips is 1.
     */
    private void getOtaUpdateInfo() {
        if (TextUtils.isEmpty(AppConfig.getInstance().getOtaUniqueCode()) || TextUtils.isEmpty(AppConfig.getInstance().getOtaProductCode())) {
            return;
        }

        Map<String, String> param = Constants.getQueryMap("YOUR_APP_KEY");
        param.put("unique_code", AppConfig.getInstance().getOtaUniqueCode());
        param.put("product_code", AppConfig.getInstance().getOtaProductCode());
        param.put("sign", SignUtils.getSign(param, false, "YOUR_SECRET_KEY"));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOtaUpdateInfo(param), otaUpdateInfo -> {
            SpUtils.saveData("key_check_ota_update_date", System.currentTimeMillis());
            if (otaUpdateInfo.getBinList() == null || otaUpdateInfo.getBinList().size() == 0 || otaUpdateInfo.getShowTips() != 1) {
                return;
            }
            binList = otaUpdateInfo.getBinList();
            if (!ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class)) {
                sendVersionCode();
            }
        }, error -> {

        });
    }


    /**
     * Packs up to ten versions into 20 bytes, two per source id, high byte first, so source id s
     * uses bytes 2s-2 and 2s-1. For example, source id 3 with version 0x0102 sets byte 4 to 0x01
     * and byte 5 to 0x02. Only entries with status 0 count; ids outside 1 to 10 are skipped, slots
     * with no entry stay zero, and a repeated id keeps the later entry.
     */
    private void sendVersionCode() {
        if (binList != null && binList.size() > 0) {
            byte[] versionCode = new byte[20];
            for (int i = 0; i < binList.size(); i++) {
                OtaUpdateInfo.BinListDTO binListDTO = binList.get(i);
                if (binListDTO.getStatus() == 0) {
                    int index = binListDTO.getSourceId() * 2;
                    // With index = 2s, this bounds check allows exactly index 2 through 20.
                    if (index - 1 < 20 && index - 1 > 0) {
                        versionCode[index - 2] = (byte) (binListDTO.getVersion() >> 8);
                        versionCode[index - 1] = (byte) (binListDTO.getVersion());
                    }
                }
            }

            NotifyWriteUtils.getInstance().write(CommandUtils.sendVersionInfo(versionCode));
        }
    }

    /**
     * 收到OTA信息，有更新时提示
     *
     * @param otaUpdateInfo otaUpdateInfo 信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otaUpdateInfo(OtaUpdateInfoBean otaUpdateInfo) {
        // Prompts only while the OTA screen is closed and the info reports at least one update.
        if (!ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class)) {
            if (otaUpdateInfo == null || !otaUpdateInfo.isAnyUpdate()) {
                return;
            }
            showOtaUpdateTip();
        }
    }

    /**
     * Non-cancelable, so the user must choose; the update button opens DeviceOtaActivity.
     */
    private void showOtaUpdateTip() {
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.hint_text)
                .setMessage(R.string.ota_can_update)
                .addAction(R.string.cancenl, (cDialog, index) -> cDialog.dismiss())
                .addAction(R.string.text_update, (cDialog, index) -> {
                    cDialog.dismiss();
                    showActivity(DeviceOtaActivity.class);
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Entering the foreground adds the current time through addLimitTime, and isNeedSync mirrors
     * the new state for the camera and sync code. Half a second later, if the device is idle and
     * notifications are on, the device gets realtime sport 1 for foreground or 0 for background.
     */
    @Override
    public void onStatusChange(boolean isForeground) {
        LogUtils.e("app main status change == " + isForeground);
        if (isForeground) {
            AppConfig.getInstance().addLimitTime(System.currentTimeMillis());
        }
        isNeedSync = isForeground;
        mHandler.postDelayed(() -> {
            if (BleUtils.isDeviceIdle(false) && isNotifyOpen) {
                NotifyWriteUtils.getInstance().write(CommandUtils.setRealtimeSport(isForeground ? 1 : 0));
            }
        }, 500);
    }

    @Override
    public void onSkinChange() {

    }

    /**
     * Back sends the whole task to the background instead of finishing, so pressing back does not
     * trigger onDestroy's BLE disconnect and receiver removal.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.e("keyCode: KEYCODE_BACK");
            moveTaskToBack(true);
            return true;
        }
        return false;
    }

    /**
     * Success and failure send the same capture command, so the device gets a reply in both cases.
     */
    @Override
    public void onTakePhotoSuccess(String path) {
        NotifyWriteUtils.getInstance().write(CommandUtils.sendPhotoCap());
    }

    @Override
    public void onTakePhotoFailure(int code) {
        NotifyWriteUtils.getInstance().write(CommandUtils.sendPhotoCap());
    }


    private AppUpdateUtils appUpdateUtils;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {//停止找手机铃声
            SoundPlayUtil.getLostPlayUtil().stop(true);
        } else if (requestCode == BrinoTorManager.Companion.getTENMETERREQUEST()) {
            BrinoTorOperation.getInstance().sendGameStatus(4);//退出游戏回调
        }
    }

    @Override
    public void onStartConnect() {

    }

    ////////////////////////////////////////////////////////////////////////////////
    // 音乐播放状态监听
    ////////////////////////////////////////////////////////////////////////////////
    private List<MediaController> mActiveSessions;
    /**
     * Kept so onDestroy can remove it from the MediaSessionManager.
     */
    private MediaSessionManager.OnActiveSessionsChangedListener mSessionsChangedListener;
    /**
     * A single callback instance is shared by every controller, so play-state changes from any
     * active player feed onMusicPlayStateChanged.
     */
    private MediaController.Callback mSessionCallback;

    /**
     * One-shot guard for initMediaSessionManager. It is cleared only after the notification-access
     * check passes, so an attempt made without access can run again later.
     */
    private boolean initMusicPlayMonitor = true;

    /**
     * Saves the current music volume as the last volume before hooking the media sessions;
     * onMusicPlayStateChanged later sends that saved value.
     */
    private void initMusicPlayMonitor() {
        AppConfig.getInstance().setLastVolume(((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));//保留最后一次音量
        initMediaSessionManager();
    }

    /**
     * Sends the stored play state, the current and maximum music volume, and the stored song name
     * to the device; onLastAudioSynEvent posts it after a two-second delay.
     */
    private Runnable lastAudioSynRun = new Runnable() {
        @Override
        public void run() {
            int playState = AppConfig.getInstance().getPlayState();
            int music = ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
            int musicMax = ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            NotifyWriteUtils.getInstance().write(CommandUtils.syncAudio(playState, music, musicMax, AppConfig.getInstance().getSongName()));
        }
    };

    /**
     * Active sessions are read through the notification listener component NPNotificationService,
     * so the method exits while notification access is off. The listener re-hooks callbacks
     * whenever the active session list changes, and the initial list is hooked right away.
     */
    private void initMediaSessionManager() {
        if (!PushAiderHelper.getAiderHelper().isNotifyEnable(MyApp.getApplication())) {
            return;
        }
        if (!initMusicPlayMonitor) {
            return;
        }
        initMusicPlayMonitor = false;

        Object mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE);
        // A missing or different service object ends setup with the one-shot flag already cleared,
        // so later calls return early.
        if (!(mediaSessionManager instanceof MediaSessionManager)) return;

        MediaSessionManager msm = (MediaSessionManager) mediaSessionManager;
        ComponentName componentName = new ComponentName(this, NPNotificationService.class);

        mSessionsChangedListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
            @Override
            public void onActiveSessionsChanged(List<MediaController> controllers) {
                synchronized (this) {
                    // Callbacks are taken off the old controllers before the new list replaces
                    // them, so controllers that left the list stop reporting.
                    unregisterSessionCallbacks();
                    mActiveSessions = controllers;
                    registerSessionCallbacks();
                }
            }
        };
        msm.addOnActiveSessionsChangedListener(mSessionsChangedListener, componentName);

        synchronized (this) {
            // 具体音乐播放器 APP 下的 MediaSession
            mActiveSessions = msm.getActiveSessions(componentName);
            registerSessionCallbacks();
        }
    }

    /**
     * Needs mActiveSessions to be non-null. The shared callback is created on the first
     * controller, so an empty list creates none.
     */
    private void registerSessionCallbacks() {
        for (MediaController controller : mActiveSessions) {
            if (mSessionCallback == null) {
                mSessionCallback = new MediaController.Callback() {
                    @Override
                    public void onMetadataChanged(MediaMetadata metadata) {
                        // Only the title is stored, as the song name sent in audio sync commands.
                        if (metadata != null) {
                            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                            String albumArtist = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
                            String album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
                            AppConfig.getInstance().setSongName(title);
                        }
                    }

                    // 播放状态变化
                    @Override
                    public void onPlaybackStateChanged(PlaybackState state) {
                        if (state != null) {
                            // Only STATE_PLAYING counts as playing; paused, buffering, stopped and
                            // all other states report false.
                            boolean isPlaying = state.getState() == PlaybackState.STATE_PLAYING;
                            LogUtils.d("isPlaying: " + isPlaying);
                            onMusicPlayStateChanged(isPlaying);
                        }
                    }
                };
            }
            controller.registerCallback(mSessionCallback);
        }
    }

    /**
     * Does nothing before the first registration.
     */
    private void unregisterSessionCallbacks() {
        if (mActiveSessions != null && mSessionCallback != null) {
            for (MediaController controller : mActiveSessions) {
                controller.unregisterCallback(mSessionCallback);
            }
        }
    }

    /**
     * isLastPlayMusic is frozen while the find-phone alarm runs, so changes during the alarm do
     * not replace the state stopFindPhone restores. The rest runs only with BLE audio control on.
     * A short toast shows the new state, and when connected the device gets the play flag, the
     * saved last volume, the maximum volume and the song name, with the play state stored as 1 or
     * 0.
     */
    private void onMusicPlayStateChanged(boolean isPlaying) {
        if (!isStartFind) {
            isLastPlayMusic = isPlaying;
        }
        if (!AppConfig.getInstance().isBleAudioControl()) {
            return;
        }

        if (isPlaying) {
            Toast.makeText(this, "播放", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "暂停", Toast.LENGTH_SHORT).show();
        }

        if (isConnect()) {
            int music = ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            NotifyWriteUtils.getInstance().write(CommandUtils.syncAudio(isPlaying ? 1 : 0, AppConfig.getInstance().getLastVolume(), music, AppConfig.getInstance().getSongName()));
            AppConfig.getInstance().setPlayState(isPlaying ? 1 : 0);
        }
    }


    /**
     * Only the "lastAudioSynRun" string matters here. Each such event cancels any pending run and
     * reschedules it, so a burst of events results in one send two seconds after the last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLastAudioSynEvent(String event) {
        if (TextUtils.equals("lastAudioSynRun", event)) {
            LogUtils.d("onLastAudioSynEvent: " + event);
            mHandler.removeCallbacks(lastAudioSynRun);
            mHandler.postDelayed(lastAudioSynRun, 2000);
        }
    }

}
