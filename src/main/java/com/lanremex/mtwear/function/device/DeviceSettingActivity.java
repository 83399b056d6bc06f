/*
 * Shows and changes the settings of a paired wearable: it reads the cached DeviceSettingInfoBean
 * from AppConfig, fills the labels and checkboxes, and sends changes to the device as BLE commands
 * through NotifyWriteUtils. Each write only updates the pending fields languageCode, isLeft and
 * the 24-hour checkbox. The cached bean is updated later, in settingResult, when a successful
 * DeviceSettingEvent arrives, and setSwitchStates then redraws the screen. Both chooser dialogs
 * share itemMoreSettingDatas and post the chosen index back to the main-thread handler. EventBus
 * and MBleManager registration made in init is undone in onDestroy, and which rows are visible
 * follows DeviceFunEvent and CommandUtils.DEVICE_VERSION.
 */
package com.lanremex.mtwear.function.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.DeviceLanguageUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.mtwear.function.qrcode.activity.DeviceQrCodeActivity;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinType;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Acts as the permission callback for the camera request and as a connection-state listener
 * registered with MBleManager.
 */
public class DeviceSettingActivity extends BaseActivity implements PermissionCallback, BleStateListener {

    /**
     * Message codes for the handler; the first two are passed to ChooserUtils as the request code
     * of the language and wear-hand choosers.
     */
    private final static int SELECT_LANGUAGE_CODE = 1004;
    private final static int SELECT_WEAR_WAY_CODE = 1005;
    /**
     * Handled by showing the loading tipDialog.
     */
    private final static int SHOW_TIP_DIALOG = 1003;

    private TitleBar tb_title;
    private TextView tv_setting_language2;
    private TextView tv_setting_wearing_way2;
    private RelativeLayout unbindDeviceSkinTv;

    private RelativeLayout hrAutoTest;
    private CheckBox powerSavingCb;
    private RelativeLayout hourUnitRl;
    private CheckBox hourUnitCb;
    private RelativeLayout remoteCameraRl;
    private RelativeLayout sleepSettingRl;
    private RelativeLayout sedentaryRemindRl;
    private RelativeLayout syncTimeRl;
    private RelativeLayout restoreFactoryRl;
    private RelativeLayout wearingRl;
    private RelativeLayout qrCodeRl;

    /**
     * Snapshot of the cached device settings, refreshed by initShow and setSwitchStates.
     */
    private DeviceSettingInfoBean settingInfo;
    //语言集合
    private List<String> languageList;


    private YCPermissionRequester ycPermissionRequester = null;
    /**
     * Holds the options of whichever chooser was opened last; the handler looks up the chosen
     * index in this same list, so it must not be rebuilt between opening a dialog and handling its
     * selection.
     */
    private List<String> itemMoreSettingDatas = new ArrayList<>();
    private QMUITipDialog tipDialog;
    /**
     * Pending wear hand; true maps to wearing value 1 and false to 2, and it is written into the
     * cached settings only after the device confirms.
     */
    private boolean isLeft = true;
    /**
     * Pending language code, an index into languageList; settingResult copies it into the cached
     * settings on success.
     */
    private int languageCode = 0;

    /**
     * Runs before the layout is set, so the theme chosen here applies to the inflated views; the
     * theme follows the "skin_type" preference (default 0).
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        switch (SkinType.valueOf((int) SpUtils.getData("skin_type", 0))) {
            case SKIN_LIST_LIGHT:
            case SKIN_CARD_LIGHT:
                setTheme(R.style.NoTitleTheme_CardLight);
                View decorView = getWindow().getDecorView();
                // The light status-bar flag exists only from API 23, so light skins get dark
                // status-bar icons only on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case SKIN_LIST_DARK:
            case SKIN_CARD_DARK:
                setTheme(R.style.NoTitleTheme_CardDark);
                break;
        }
    }

    /**
     * 0 selects the white title and back icon; any other value selects the light-skin colors and
     * icons.
     */
    private int skinType = 0;

    @Override
    protected void init() {
        // Title color, back icon and status view background all switch on skinType, which
        // beforeContent reads from AppConfig.
        tb_title.setTitle(R.string.tv_more_setting,
                skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        // Subscribes settingResult, setSwitchStates and setDeviceFun; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        // The position of a name in this array is the language code sent to the device and stored
        // in the settings.
        languageList = Arrays.asList(getResources().getStringArray(R.array.language_arr));
        // Views must already be bound here; with a null DeviceFunEvent only the remote camera row
        // is updated.
        setDeviceFun(AppConfig.getInstance().getDeviceFun());
        // initShow runs before initClick, so setting the checkboxes from stored values does not
        // fire their listeners or send commands.
        initShow();
        initClick();
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        // The callbacks below take no action; onDestroy removes the listener.
        MBleManager.getInstance().addConnectStateListener(this);
    }

    /**
     * Several rows are bound twice, to a typed field and to an m-prefixed View field with the same
     * id; every row click is routed to click(View).
     */
    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        tv_setting_language2 = findViewById(R.id.tv_setting_language2);
        tv_setting_wearing_way2 = findViewById(R.id.tv_setting_wearing_way2);
        unbindDeviceSkinTv = findViewById(R.id.setting_unbind_device_rl);
        powerSavingCb = findViewById(R.id.device_setting_power_saving_cb);
        hourUnitRl = findViewById(R.id.rl_setting_hour_unit);
        hourUnitCb = findViewById(R.id.cb_setting_hour_unit);
        remoteCameraRl = findViewById(R.id.rl_remote_control);
        sleepSettingRl = findViewById(R.id.rl_sleep_monitoring_switch);
        sedentaryRemindRl = findViewById(R.id.rl_sedentary_remind);
        syncTimeRl = findViewById(R.id.rl_setting_system_time);
        restoreFactoryRl = findViewById(R.id.rl_setting_restore_factory);
        wearingRl = findViewById(R.id.rl_setting_wearing_way);
        hrAutoTest = findViewById(R.id.rl_heart_rate_switch);
        qrCodeRl = findViewById(R.id.device_setting_qr_code_rl);

        mRlMessageRemind = findViewById(R.id.rl_message_remind);
        mRlMessageRemind.setOnClickListener(v -> click(v));
        mRlSedentaryRemind = findViewById(R.id.rl_sedentary_remind);
        mRlSedentaryRemind.setOnClickListener(v -> click(v));
        mRlRemoteControl = findViewById(R.id.rl_remote_control);
        mRlRemoteControl.setOnClickListener(v -> click(v));
        mSettingUnbindDeviceRl = findViewById(R.id.setting_unbind_device_rl);
        mSettingUnbindDeviceRl.setOnClickListener(v -> click(v));
        mRlSleepMonitoringSwitch = findViewById(R.id.rl_sleep_monitoring_switch);
        mRlSleepMonitoringSwitch.setOnClickListener(v -> click(v));
        mRlHeartRateSwitch = findViewById(R.id.rl_heart_rate_switch);
        mRlHeartRateSwitch.setOnClickListener(v -> click(v));
        mRlSettingRestoreFactory = findViewById(R.id.rl_setting_restore_factory);
        mRlSettingRestoreFactory.setOnClickListener(v -> click(v));
        mRlSettingLanguage = findViewById(R.id.rl_setting_language);
        mRlSettingLanguage.setOnClickListener(v -> click(v));
        mRlSettingWearingWay = findViewById(R.id.rl_setting_wearing_way);
        mRlSettingWearingWay.setOnClickListener(v -> click(v));
        mRlSettingSystemTime = findViewById(R.id.rl_setting_system_time);
        mRlSettingSystemTime.setOnClickListener(v -> click(v));
        mSettingOtaRl = findViewById(R.id.setting_ota_rl);
        mSettingOtaRl.setOnClickListener(v -> click(v));
        mDeviceSettingQrCodeRl = findViewById(R.id.device_setting_qr_code_rl);
        mDeviceSettingQrCodeRl.setOnClickListener(v -> click(v));
    }

    private View mRlMessageRemind;
    private View mRlSedentaryRemind;
    private View mRlRemoteControl;
    private View mSettingUnbindDeviceRl;
    private View mRlSleepMonitoringSwitch;
    private View mRlHeartRateSwitch;
    private View mRlSettingRestoreFactory;
    private View mRlSettingLanguage;
    private View mRlSettingWearingWay;
    private View mRlSettingSystemTime;
    private View mSettingOtaRl;
    private View mDeviceSettingQrCodeRl;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_setting;
    }

    /**
     * Removing handler messages also drops the delayed follow-ups posted by factory reset and
     * unbind, so they do not run if the screen is destroyed first.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    /**
     * Loads the pending values from the cache; setSwitchStates also fills the labels and sets the
     * 24-hour checkbox again.
     */
    private void initShow() {
        settingInfo = AppConfig.getInstance().getDeviceSettingInfo();

        isLeft = settingInfo.getWearing() == 1;
        languageCode = settingInfo.getLanguage();
        hourUnitCb.setChecked(settingInfo.getSetting24Hour() == 1);
        setSwitchStates("set_setting_states");
        // Power saving is a phone-side preference (default false), not a device setting.
        powerSavingCb.setChecked((Boolean) SpUtils.getData("power_saving", false));
    }

    /**
     * Attaches the checkbox listeners after initial values are set, so only later changes trigger
     * them.
     */
    private void initClick() {
        // Saves the choice and applies it to the application at once; nothing is sent to the
        // device.
        powerSavingCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtils.saveData("power_saving", isChecked);
            MyApp.getApplication().setPowerSavingOn(isChecked);
        });
        // Once attached, any change to the checkbox sends the command, including a change made by
        // setSwitchStates when the stored value differs.
        hourUnitCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (BleUtils.isDeviceIdle()) {
                NotifyWriteUtils.getInstance().write(CommandUtils.set24Hour(isChecked ? 1 : 0));
            } else {
                // If the device is busy the box is put back, so its state still matches what the
                // device holds.
                hourUnitCb.setChecked(!isChecked);
            }
        });
    }

    /**
     * Runs on the main looper, so the chooser results can update views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_LANGUAGE_CODE://语言选择
                    // msg.obj is the chosen index in itemMoreSettingDatas as built by the language
                    // branch of click.
                    int languagePosition = (int) msg.obj;
                    String language = itemMoreSettingDatas.get(languagePosition);
                    if (BleUtils.isDeviceIdle()) {
                        // "Follow system" sets the auto flag and derives the code from the phone
                        // language; any other name uses its position in languageList. For example,
                        // choosing the name at position 2 sends setLanguage(2).
                        if (language.equals(getString(R.string.text_follow_system))) {
                            SpUtils.saveData("key_language_auto", true);
                            languageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                        } else {
                            SpUtils.saveData("key_language_auto", false);
                            languageCode = languageList.indexOf(language);
                        }
                        // The label is not changed here; it is redrawn by setSwitchStates after a
                        // successful result event. If the device is busy, nothing is written and
                        // the choice is dropped.
                        NotifyWriteUtils.getInstance().write(CommandUtils.setLanguage(languageCode));
                    }
                    break;
                case SELECT_WEAR_WAY_CODE://佩戴方式
                    int wearWayPosition = (int) msg.obj;
                    // Unlike the language choice, the label changes at once, before the device
                    // confirms.
                    tv_setting_wearing_way2.setText(itemMoreSettingDatas.get(wearWayPosition));
                    // Choosing the second item (right hand) makes isLeft false, so sendWearing(2)
                    // is written.
                    isLeft = itemMoreSettingDatas.get(wearWayPosition).equals(getString(R.string.set_basic_left_hand));
                    if (isConnect()){
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendWearing(isLeft ? 1 : 2));
                    }
                    break;
                case SHOW_TIP_DIALOG:
                    tipDialog.show();
                    break;
            }
        }
    };

    /**
     * Most rows open a screen or send a command only when BleUtils.isDeviceIdle() is true; message
     * reminders, QR code and unbind skip that check.
     */
    private void click(View view) {
        switch (view.getId()) {
            case R.id.setting_ota_rl:
                if (BleUtils.isDeviceIdle()) {
                    showActivity(DeviceOtaActivity.class);
                }
                break;
            case R.id.rl_heart_rate_switch:
                if (BleUtils.isDeviceIdle()) {
                    showActivity(HeartRateTestActivity.class);
                }
                break;
            case R.id.rl_sleep_monitoring_switch:
                if (BleUtils.isDeviceIdle()) {
                    showActivity(PowerLowerActivity.class);
                }
                break;
            case R.id.rl_sedentary_remind:
                if (BleUtils.isDeviceIdle()) {
                    showActivity(SedentaryRemindSettingActivity.class);
                }
                break;
            case R.id.rl_message_remind:
                showActivity(NotificationAppActivity.class);
                break;
            case R.id.rl_setting_language:
                if (BleUtils.isDeviceIdle()) {
                    // Options are rebuilt on every opening: "follow system" comes first, but only
                    // when the phone language maps to a supported device language, followed by the
                    // device's own language names. Without cached settings, three fixed names are
                    // used instead.
                    itemMoreSettingDatas.clear();
                    if (AppConfig.getInstance().getDeviceSettingInfo() != null) {
                        if (DeviceLanguageUtils.isSupportLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage()))) {
                            itemMoreSettingDatas.add(getString(R.string.text_follow_system));
                        }
                        itemMoreSettingDatas.addAll(AppConfig.getInstance().getDeviceSettingInfo().getLanguageList());
                    } else {
                        itemMoreSettingDatas.add(getString(R.string.set_format_language_en));
                        itemMoreSettingDatas.add(getString(R.string.text_simple_chinese));
                        itemMoreSettingDatas.add(getString(R.string.text_traditional_chinese));
                    }
                    String defText = itemMoreSettingDatas.get(0);
                    // The auto flag defaults to true, so the preselected item is "follow system"
                    // until a specific language has been chosen. Otherwise it is the name at the
                    // stored index if that index is in range, and the first option if not.
                    if ((boolean) SpUtils.getData("key_language_auto", true)) {
                        defText = getString(R.string.text_follow_system);
                    } else {
                        if (AppConfig.getInstance().getDeviceSettingInfo().getLanguage() < languageList.size()) {
                            defText = languageList.get(AppConfig.getInstance().getDeviceSettingInfo().getLanguage());
                        }
                    }
                    ChooserUtils.showSingleDialog(this, getString(R.string.set_format_language), SELECT_LANGUAGE_CODE, handler, defText, itemMoreSettingDatas, skinType);
                }
                break;
            case R.id.rl_setting_wearing_way:
                if (BleUtils.isDeviceIdle()) {
                    itemMoreSettingDatas.clear();
                    itemMoreSettingDatas.add(getString(R.string.set_basic_left_hand));
                    itemMoreSettingDatas.add(getString(R.string.set_basic_right_hand));
                    // The preselected item follows isLeft: index 0 for left, 1 for right.
                    ChooserUtils.showSingleDialog(this, getString(R.string.set_basic_wearing_way),
                            SELECT_WEAR_WAY_CODE, handler, isLeft ? itemMoreSettingDatas.get(0) : itemMoreSettingDatas.get(1),
                            itemMoreSettingDatas, skinType);
                }
                break;
            case R.id.rl_setting_system_time:
                if (BleUtils.isDeviceIdle()){
                    // This inherited dialog stays open until settingResult receives the
                    // SETTING_SYNC_TIME result and cancels it.
                    dialog.show();
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendSystemTime());
                }
                break;
            case R.id.rl_setting_restore_factory:
                if (BleUtils.isDeviceIdle()) {
                    new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.restore_factory_text)
                            .addAction(R.string.cancenl, (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                // The reset command is sent only while connected; no result is
                                // awaited, and the screen closes after a fixed 13 s under the
                                // loading dialog.
                                if (isConnect()){
                                    NotifyWriteUtils.getInstance().write(CommandUtils.sendRestoreFactory());
                                    tipDialog.show();
                                    handler.postDelayed(() -> {
                                        tipDialog.dismiss();
                                        finish();
                                    }, 13 * 1000);
                                }
                                dialog.dismiss();
                            })
                            .create().show();
                }
                break;
            case R.id.rl_remote_control://远程拍照
                if (BleUtils.isDeviceIdle()){
                    // Permission success leads to onGetAllPermission, which opens the camera
                    // screen.
                    requestCameraPermission();
                }

                break;
            case R.id.device_setting_qr_code_rl://二维码
                showActivity(DeviceQrCodeActivity.class);
                break;
            // Confirming unbind clears local data first, then tells or drops the device, and
            // closes the screen after a delay.
            case R.id.setting_unbind_device_rl://解绑
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.unbind_device_text)
                        .addAction(R.string.cancenl, (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            tipDialog.show();
                            //删除当天的所有数据库数据
                            DataManagerFactory.getInstance().clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(),
                                    DateUtil.yyyy_MM_dd.format(new Date()));
                            SpUtils.clearShareData("last_heart_rate");
                            SpUtils.clearShareData("last_blood_pressure");
                            SpUtils.clearShareData("last_blood_oxygen");
                            // The stored device record is kept but marked unbound with an empty
                            // bind code, which makes onResume hide the unbind row.
                            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                            if (deviceBean != null) {
                                deviceBean.setBind(false);
                                deviceBean.setBindCode("");
                                SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                            }
                            LogUtils.w("isConnect: " + MBleManager.getInstance().isConnect());
                            // When connected, the unbind command is written now and the disconnect
                            // waits for the delayed step below; when not connected, it disconnects
                            // at once.
                            if (MBleManager.getInstance().isConnect()) {
                                NotifyWriteUtils.getInstance().write(CommandUtils.sendUnbindDevice());
                            } else {
                                MBleManager.getInstance().disconnect();
                            }
                            unbindDeviceSkinTv.setVisibility(View.GONE);
                            // After 3 s, the delayed step shows the toast, disconnects, broadcasts
                            // "event_unbind_device" as a String event and closes the screen.
                            handler.postDelayed(() -> {
                                ToastTool.showNormalLong(DeviceSettingActivity.this, getString(R.string.text_unbind_bluetooth_3));
                                MBleManager.getInstance().disconnect();
                                EventBus.getDefault().post("event_unbind_device");
                                tipDialog.dismiss();
                                finish();
                            }, 3000);
                            dialog.dismiss();
                        })
                        .create().show();
                break;
        }
    }

    /**
     * Removes the system bond for a MAC address. It does nothing for an empty address or, on
     * Android 12 and later, when BLUETOOTH_CONNECT is not granted.
     */
    private void unpairDevice(String macAddress) {
        if(TextUtils.isEmpty(macAddress)){
            return;
        }
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                Set<BluetoothDevice> devices = adapter.getBondedDevices();
                if (devices != null) {
                    for (BluetoothDevice device : devices) {
                        // Addresses are compared case-insensitively, and only the first bonded
                        // match is unbonded.
                        if(macAddress.equalsIgnoreCase(device.getAddress())) {
                            // removeBond is not part of the public BluetoothDevice API, so it is
                            // looked up and called by reflection; any failure is printed and
                            // ignored.
                            Method removeBond = device.getClass().getMethod("removeBond", (Class[]) null);
                            removeBond.invoke(device, (Object[]) null);
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unbind row is shown again on every resume, from the stored record, so it reflects
     * changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null && deviceBean.isBind()){
            unbindDeviceSkinTv.setVisibility(View.VISIBLE);
        }else{
            unbindDeviceSkinTv.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent deviceSettingEvent) {
        // Key 0 and the language, wearing and 24-hour keys share one success path.
        if (deviceSettingEvent.getKey() == 0
                || deviceSettingEvent.getKey() == CommandUtils.SETTING_LANGUAGE_KEY
                || deviceSettingEvent.getKey() == CommandUtils.SETTING_WEARING
                || deviceSettingEvent.getKey() == CommandUtils.SETTING_24_HOUR) {
            ToastTool.showNormalShort(this, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            if (deviceSettingEvent.isSuccess()) {
                // On success, all three pending values are written to the cache, not only the one
                // that changed; the 24-hour value is taken from the checkbox state.
                DeviceSettingInfoBean settingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
                settingInfoBean.setLanguage(languageCode);
                settingInfoBean.setWearing(isLeft ? 1 : 2);
                settingInfoBean.setSetting24Hour(hourUnitCb.isChecked() ? 1 : 0);
                AppConfig.getInstance().setDeviceSettingInfo(settingInfoBean);
                setSwitchStates("set_setting_states");
            }
        }else if(deviceSettingEvent.getKey() == CommandUtils.SETTING_SYNC_TIME){
            if (!dialog.isShowing()){
                return;
            }
            dialog.cancel();
            ToastTool.showNormalShort(this, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        }
    }

    /**
     * Receives every String posted on EventBus; only "set_setting_states" is handled, and initShow
     * and settingResult also call it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSwitchStates(String msg) {
        if (msg.equals("set_setting_states")) {
            settingInfo = AppConfig.getInstance().getDeviceSettingInfo();
            languageCode = settingInfo.getLanguage();
            // A stored code outside languageList falls back to 0; for example, code 9 with five
            // names shows the first name.
            if (languageCode >= languageList.size()) {
                languageCode = 0;
            }
            // "Follow system" is shown only when the auto flag is set and the phone language is
            // supported; otherwise the name at languageCode is shown.
            if ((Boolean) SpUtils.getData("key_language_auto", true)) {
                if (DeviceLanguageUtils.isSupportLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage()))) {
                    tv_setting_language2.setText(getString(R.string.text_follow_system));
                } else {
                    tv_setting_language2.setText(languageList.get(languageCode));
                }
            } else {
                tv_setting_language2.setText(languageList.get(languageCode));
            }
            tv_setting_wearing_way2.setText(getString((settingInfo.getWearing() == 1 ? R.string.set_basic_left_hand : R.string.set_basic_right_hand)));
            hourUnitCb.setChecked(settingInfo.getSetting24Hour() == 1);
        }
    }


    /**
     * Builds a camera permission request whose "again" texts are used after a denial.
     */
    public void requestCameraPermission() {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.CAMERA});
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setPermissionMessage(getString(R.string.take_photo_message));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionMessage(getString(R.string.take_photo_message));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }


    /**
     * The requester is created on the first call and then reused, so later calls keep the
     * permission info given the first time.
     */
    public  void requestPermission(RequestPermissionInfo requestPermission) {
        if (requestPermission == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(requestPermission);
        }
        ycPermissionRequester.requestPermission(this, this);
    }


    /**
     * 权限申请所有权限成功回调接口
     */
    
    @Override
    public void onGetAllPermission() {
        showActivity(BaseCameraTakePhotoActivity.class);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
    }

    /**
     * The never-ask-again check runs only when an again-message is set, which
     * requestCameraPermission always does.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        RequestPermissionInfo permissionInfo = ycPermissionRequester.getPermissionInfo();
        if (permissionInfo == null || TextUtils.isEmpty(permissionInfo.getAgainPermissionMessage())) {
        } else {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result is forwarded so the requester can call back onGetAllPermission or
        // onPermissionsDenied.
        ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    /**
     * The remote camera row depends only on DEVICE_VERSION being at least 2 and is updated even
     * for a null event; every other row needs the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(DeviceFunEvent deviceFunEvent) {
        if (CommandUtils.DEVICE_VERSION >= 2){
            remoteCameraRl.setVisibility(View.VISIBLE);
        }else{
            remoteCameraRl.setVisibility(View.GONE);
        }
        if (deviceFunEvent == null) {
            return;
        }
        syncTimeRl.setVisibility(CommandUtils.DEVICE_VERSION >= 1 ? View.VISIBLE : View.GONE);
        restoreFactoryRl.setVisibility(CommandUtils.DEVICE_VERSION >= 1 ? View.VISIBLE : View.GONE);
        wearingRl.setVisibility(CommandUtils.DEVICE_VERSION >= 1 ? View.VISIBLE : View.GONE);
        // Below version 1 the heart-rate row keeps its current visibility instead of being hidden.
        if (CommandUtils.DEVICE_VERSION >= 1){
            hrAutoTest.setVisibility(deviceFunEvent.getHrFun() >= 1 ? View.VISIBLE : View.GONE);
        }
        // The sleep row shows when the device is not 565-bmp and sleepSetting is 1, or when it is
        // 5610-alg-sleep with sleep monitoring on; a 565-bmp device with sleepSetting 1 and
        // neither other flag hides it.
        boolean isHaveHR = (!deviceFunEvent.isIs565Bmp() && deviceFunEvent.getSleepSetting() == 1) || (deviceFunEvent.isIs5610AlgSleep() && deviceFunEvent.isSleepMonitor());
        sleepSettingRl.setVisibility(isHaveHR ? View.VISIBLE : View.GONE);
        hourUnitRl.setVisibility(deviceFunEvent.isHave24Setting() ? View.VISIBLE : View.GONE);
        sedentaryRemindRl.setVisibility(deviceFunEvent.isHaveSedentary() ? View.VISIBLE : View.GONE);
        qrCodeRl.setVisibility(deviceFunEvent.isSupportQrCode() ? View.VISIBLE : View.GONE);
    }

    /**
     * The connection-state callbacks below take no action on this screen.
     */
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onDisConnected() {

    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }
}
