/*
 * Keeps a previously bound BLE wearable reconnected for as long as this activity lives, and reacts
 * to OTA status events. init registers for connection-state callbacks, EventBus events and system
 * broadcasts, then schedules the first RECONNECT_DEVICE message on the main-thread handler.
 * Bluetooth toggles, screen on/off, each minute tick, disconnects and failed connects all
 * reschedule that same message. reConnectDevice either scans, letting scanListener match the
 * stored MAC and connect when the scan stops, or connects directly on older Android versions.
 * Fields such as device, isBtOpen, connectTimes and is5610TypeAndDFU carry state between these
 * callbacks. onDestroy undoes each registration and clears the handler.
 */
package com.lanremex.mtwear.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.appstatus.AppStatusHelper;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.listener.BleScanListener;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.AliAuthUtils;
import com.lanremex.mtwear.ble.utils.BleAvdRecordUtil;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.SoundPlayUtil;
import com.lanremex.mtwear.event.SyncDataEvent;
import com.lanremex.mtwear.function.device.BleScanActivity;
import com.lanremex.mtwear.function.device.Device5610OtaActivity;
import com.lanremex.mtwear.function.device.DeviceOtaActivity;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.welie.blessed.BluetoothPeripheral;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.WriteLogUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙重连
 */
public abstract class BaseReconnectBlueActivity extends BaseActivity implements BleStateListener, AppStatusHelper.AppStatusListener {
    public static boolean isNeedSync = true;

    /**
     * Time of the last "event_get_location" post. It starts at 0, so the first minute tick while
     * connected posts at once.
     */
    private long currentTime;
    private boolean isActivityFront = true;

    private AlertDialog mNoticeDialog;

    /**
     * Bound-device record read from shared preferences under "DEVICE_INFO". reConnectDevice
     * reloads it before each attempt, and the code treats null as no saved device.
     */
    private DeviceBean device;

    /**
     * Message codes for mHandler. Apart from init, every sender of RECONNECT_DEVICE removes
     * pending copies first, so repeated triggers collapse into one pending reconnect check.
     */
    private final int RECONNECT_DEVICE = 100;
    protected final int STOP_FIND_PHONE = 101;
    protected final int CONNECT_QUERY_OTA = 102;
    /**
     * Mirrors the adapter state: it is set in init and by ACTION_STATE_CHANGED, and reconnect
     * attempts are skipped while it is false.
     */
    private boolean isBtOpen = false;
    private boolean isBtReopen = false;
    protected boolean isNotifyOpen = false;
    /**
     * Attempt counter used below Android 8.0 to alternate between scanning and direct connects;
     * the cycle is traced in reConnectDevice.
     */
    private int connectTimes = 0;

    /**
     * True when the last matched advertisement's hex text contains ":56:10". onScanStop then
     * connects to the XOR-derived address instead of the stored MAC.
     */
    private boolean is5610TypeAndDFU;

    private boolean isOta5610Success;

    /**
     * Bound to the main looper, so handler messages and the posted rescan run on the UI thread,
     * alongside the lifecycle callbacks.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RECONNECT_DEVICE) {
                LogUtils.d("BaseReconnectBlueActivity--RECONNECT_DEVICE " + MBleManager.getInstance().isConnect() + "   isBtOpen: " + isBtOpen);
                // Acts only when Bluetooth is on, the scan page is absent and no link exists.
                // Otherwise the message is dropped, and a later trigger must schedule another.
                if (isBtOpen) {
                    if (!ActivityCollectorUtils.isActivityExist(BleScanActivity.class)) {//不显示搜索界面才会自动重连
                        if (!MBleManager.getInstance().isConnect()) {
                            reConnectDevice();
                        }
                    }
                }
            } else if (msg.what == STOP_FIND_PHONE) {
                SoundPlayUtil.getLostPlayUtil().stop(true);
            } else if (msg.what == CONNECT_QUERY_OTA) {
                // Reached through the CONNECT_QUERY_OTA EventBus string; it writes the OTA-info
                // request command to the device.
                NotifyWriteUtils.getInstance().write(CommandUtils.requestOTAInfo());
            }

        }
    };

    @Override
    protected void init() {
        isBtOpen = MBleManager.getInstance().isBluetoothEnabled();
        MBleManager.getInstance().addConnectStateListener(this);
        // Each registration here has a matching removal in onDestroy.
        EventBus.getDefault().register(this);
        device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);

        initReceiver();
        // The first reconnect check runs 500 ms after init rather than inline.
        mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 500);
    }

    /**
     * 重连设备
     */
    private void reConnectDevice() {
        // While either OTA screen is open, reconnecting is deferred and retried every 3 s, so the
        // upgrade flow keeps the link to itself.
        if (ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class) || ActivityCollectorUtils.isActivityExist(Device5610OtaActivity.class)) {
            mHandler.removeMessages(RECONNECT_DEVICE);
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 3 * 1000);
            return;
        }

        // Needs fine location, plus BLUETOOTH_SCAN and BLUETOOTH_CONNECT on API 31+. Without them
        // nothing happens, and no retry is scheduled from here.
        boolean bindPermission = ActivityCompat.checkSelfPermission(BaseReconnectBlueActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 31) {
            bindPermission = bindPermission && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }
        if (bindPermission) {
            //如果绑定过设备，则回连
            device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            LogUtils.d("performUnbind: " + AppConfig.getInstance().isPerformUnbind());
            // The record is reloaded just above, so an unbind saved elsewhere stops reconnects. A
            // connected link, Bluetooth being off or an unbind in progress also skips the attempt.
            if (device != null && device.isBind() && !MBleManager.getInstance().isConnect() && isBtOpen && !AppConfig.getInstance().isPerformUnbind()) {
                // Trace below API 26: connectTimes starts at 0, so the first call scans, and
                // onScanStop raises it to 1 and connects. The next call makes it 2 and connects
                // directly. The call after makes it 3, which resets it to 0 before connecting, and
                // the one after that scans again.
                if (Build.VERSION.SDK_INT < 26) {
                    LogUtils.e("BaseReconnectBlueActivity reConnectDevice connectTimes == " + connectTimes);
                    //connectTimes为0时先搜索，否则直接连接
                    if (connectTimes == 0 && !MBleManager.getInstance().isScanning()) {
                        MBleManager.getInstance().startScan(null);
                        MBleManager.getInstance().startScan(scanListener);
                    } else {
                        if (MBleManager.getInstance().isScanning()) {
                            // A scan that is still running will connect from onScanStop, so no
                            // direct connect is issued here.
                            return;
                        }
                        if (++connectTimes > 2) {
                            connectTimes = 0;
                        }
                        MBleManager.getInstance().connect(device.getMac());
                    }
                } else {//Android 8.0以上使用搜索的方式去连接
                    // A running scan is stopped first so the attempt restarts with scanListener
                    // rather than piggybacking on an old scan.
                    if (MBleManager.getInstance().isScanning()) {
                        MBleManager.getInstance().stopScan();
                    }
                    LogUtils.e("BaseReconnectBlueActivity 设备信息：" + device.getMac());
                    MBleManager.getInstance().startScan(null);
                    MBleManager.getInstance().startScan(scanListener);
                }
            }

        }

    }

    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void onScanStart() {

        }

        @Override
        public void onDiscoverDevice(BluetoothPeripheral peripheral, ScanResult scanResult) {
            // Runs whenever no bound link exists, and matches either the stored MAC or its
            // XOR-derived variant, ignoring case.
            if (device == null || !device.isBind() || !MBleManager.getInstance().isConnect()) {
                if (device != null && (peripheral.getAddress().equalsIgnoreCase(device.getMac())
                        || peripheral.getAddress().equalsIgnoreCase(getNewAddress()))) {
                    // DFU detection rests on the hex text of the raw scan record. The result is
                    // stored locally and also copied into both AppConfig flags.
                    is5610TypeAndDFU = HexUtil.toHexString(scanResult.getScanRecord().getBytes()).contains(":56:10");
                    LogUtils.d("is5610Type: " + is5610TypeAndDFU);
                    AppConfig.getInstance().setIs5610Type(is5610TypeAndDFU);
                    AppConfig.getInstance().setIs5610TypeAndDFU(is5610TypeAndDFU);


                    // The platform byte read from the advertisement is stored in AppConfig as the
                    // device OS model.
                    byte model = BleAvdRecordUtil.getPlatformidentification(scanResult.getScanRecord().getBytes());
                    AppConfig.getInstance().setDeviceOSModel(model);

                    //匹配成功，立刻停止扫描
                    MBleManager.getInstance().stopScan();

                }
            }
        }

        /**
         * 绑定地址最后一个字节异或0x55后的地址
         */
        private String getNewAddress() {
            // Only the last two characters change. Example: for a stored MAC ending in "AB", 0xAB
            // ^ 0x55 has the low byte 0xFE, so the variant ends in FE after uppercasing. A null
            // MAC yields an empty string.
            String oldMac = device.getMac();
            if (oldMac == null) {
                return "";
            }
            String newMac = oldMac.substring(0, oldMac.length() - 2) + (HexUtil.formatHexString(HexUtil.hexStringToBytes(oldMac.substring(oldMac.length() - 2))[0] ^ 0x55).toUpperCase());
            return newMac;
        }

        @Override
        public void onScanStop() {
            // Proceeds only for a saved, bound device; null passes the first check but is filtered
            // next. It bumps connectTimes, then connects unless a connect is in progress, the scan
            // page is open or the MAC is empty.
            if (device == null || device.isBind()) {
                boolean is5610TypeAndDFUOta = ActivityCollectorUtils.getLastActivity() instanceof Device5610OtaActivity;
                LogUtils.d("BaseReconnectBlueActivity onScanStop");
                if (device != null) {
                    connectTimes++;
                    if (!MBleManager.getInstance().isConnecting() && !ActivityCollectorUtils.isActivityExist(BleScanActivity.class)
                            && !TextUtils.isEmpty(device.getMac())) {
                        // If the last match was flagged as 5610 DFU, it connects to the
                        // XOR-derived address; otherwise it connects to the stored MAC.
                        MBleManager.getInstance().connect(is5610TypeAndDFU ? getNewAddress() : device.getMac());
                    }
                }
            }
        }

        @Override
        public void onScanFail() {
            // A failed scan only logs. A retry depends on the next broadcast, tick or disconnect
            // rescheduling RECONNECT_DEVICE.
            LogUtils.d("BaseReconnectBlueActivity onScanFail");
        }


    };


    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Guards the switch below, which throws on a null string.
            if (action == null) {
                return;
            }
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED://在蓝牙开关被切换时启动ble连接重连机制
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // STATE_OFF drops the link. STATE_ON schedules a rescan after 1.5 s and a
                    // reconnect check after 5 s.
                    if (blueState == BluetoothAdapter.STATE_OFF) {
                        isBtOpen = false;
                        MBleManager.getInstance().disconnect();
                    } else if (blueState == BluetoothAdapter.STATE_ON) {
                        isBtOpen = true;
                        isBtReopen = true;
                        if (device == null) {
                            return;
                        }

                        // The rescan 1.5 s after Bluetooth comes on also needs no
                        // BleScanActivity in the collector and no unbind in progress.
                        boolean hasPermission = ActivityCompat.checkSelfPermission(BaseReconnectBlueActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                && !ActivityCollectorUtils.isActivityExist(BleScanActivity.class);
                        if (Build.VERSION.SDK_INT >= 31) {
                            hasPermission = hasPermission && ActivityCompat.checkSelfPermission(BaseReconnectBlueActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(BaseReconnectBlueActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                        }

                        if (hasPermission && !AppConfig.getInstance().isPerformUnbind()) {
                            // The rescan is posted to mHandler, so the removeCallbacksAndMessages
                            // call in onDestroy also cancels it.
                            mHandler.postDelayed(() -> {
                                MBleManager.getInstance().startScan(null);
                                MBleManager.getInstance().startScan(scanListener);
                            }, 1500);
                        }

                        // This check is scheduled whatever the permission result; reConnectDevice
                        // repeats its own permission and state checks.
                        mHandler.removeMessages(RECONNECT_DEVICE);
                        mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 5 * 1000);

                    }

                    break;
                case Intent.ACTION_SCREEN_OFF:
                    LogUtils.i("BaseReconnectBlueActivity myReceiver: ACTION_SCREEN_OFF");
                    // Screen on and screen off both push the next reconnect check to 3 s later.
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 3 * 1000);
                    break;
                case Intent.ACTION_SCREEN_ON:
                    LogUtils.i("BaseReconnectBlueActivity myReceiver: ACTION_SCREEN_ON");
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 3 * 1000);
                    break;
                case Intent.ACTION_TIME_TICK:

                    // ACTION_TIME_TICK arrives every minute, so while the receiver is registered a
                    // reconnect check recurs each minute.
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 3 * 1000);
                    Calendar calendar = Calendar.getInstance();
                    // Minutes since midnight: 00:05 gives 5, which falls inside the 4–6 window
                    // below; 01:00 gives 60.
                    int curMin = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                    LogUtils.i("BaseReconnectBlueActivity myReceiver: ACTION_TIME_TICK curMin: " + curMin);
                    //零点后第4-6分钟内，空闲时同步一次今日数据
                    if (curMin > 3 && curMin < 7 && isConnectForNull() && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE) {
                        // last_step_sync is treated as seconds, to match currentTimeMillis()/1000.
                        // For example, a sync 400 s earlier exceeds the 300 s limit and triggers
                        // the request.
                        Long lossTime = (long) SpUtils.getData("last_step_sync", 0L);
                        long time = (System.currentTimeMillis() / 1000) - lossTime;
                        if (time > 5 * 60) {//距上次计步同步超过5分钟则重新获取今日数据
                            NotifyWriteUtils.getInstance().write(CommandUtils.getTodayData());
                        }
                    }
                    // At 00:01 it posts a SyncDataEvent for subscribers.
                    if (curMin == 1) {
                        EventBus.getDefault().post(new SyncDataEvent(true, 0));
                    }

                    // The limit is 60*15*1000 = 900000 ms, so location is requested at most once
                    // per 15 minutes while connected.
                    if (MBleManager.getInstance().isConnect() && System.currentTimeMillis() - currentTime > 60 * 15 * 1000) {
                        LogUtils.i("1小时上传定位信息");
                        currentTime = System.currentTimeMillis();
                        EventBus.getDefault().post("event_get_location");
                    }
                    break;
            }
        }
    };

    /**
     * Registered in init and removed in onDestroy; ACTION_TIME_TICK can only reach a receiver
     * registered at runtime.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The flag argument exists only from API 33, so older versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(myReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(myReceiver, filter);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isActivityFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityFront = false;
    }

    @Override
    public void onDisConnected() {
        LogUtils.e("onDisConnected --------- onDisConnected");
        // Clears the notify flag and resets the write helper, then schedules the next attempt 5 s
        // later.
        isNotifyOpen = false;
        NotifyWriteUtils.getInstance().resetAll();
        mHandler.removeMessages(RECONNECT_DEVICE);
        mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 5 * 1000);
    }


    @Override
    public void onConnectSuccess() {
        LogUtils.e("mainActivity onConnectSuccess----");
        WriteLogUtils.initWrite("连接成功 onConnectSuccess");
        AppConfig.getInstance().setWxPayInit(false);
        // Reads the 5610 OTA service/characteristic pair. Unless an OTA screen is already open, a
        // true result marks the stored device bound and opens the 5610 OTA screen.
        boolean isBound = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        if (!ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class) && !ActivityCollectorUtils.isActivityExist(Device5610OtaActivity.class)) {
            DeviceBean deviceInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            //保存名字
            if (!TextUtils.isEmpty(MBleManager.getInstance().getDeviceName())) {
                if (deviceInfo != null) {
                    deviceInfo.setName(MBleManager.getInstance().getDeviceName());
                }
                SpUtils.saveJsonData("DEVICE_INFO", deviceInfo);
            }
            if (isBound) {
                if (deviceInfo == null) {
                    // When nothing was stored, a record is built from the connected address and
                    // name before it is marked bound.
                    deviceInfo = new DeviceBean(MBleManager.getInstance().getDeviceAddress(), MBleManager.getInstance().getDeviceName(), false);
                }
                deviceInfo.setBind(true);
                SpUtils.saveJsonData("DEVICE_INFO", deviceInfo);
                showActivity(Device5610OtaActivity.class, 1);
            }
        }

    }


    @Override
    public void onConnectFail() {
        LogUtils.e("BaseReconnectBlueActivity 连接失败 onConnectFail");
        WriteLogUtils.initWrite("BaseReconnectBlueActivity 连接失败 onConnectFail" );
        // Retries in 3 s only for a bound device while the scan page is absent; otherwise the
        // failure is just logged.
        if (device != null) {
            if (device.isBind()) {
                if (!ActivityCollectorUtils.isActivityExist(BleScanActivity.class)) {//不显示搜索界面才会自动重连
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 3 * 1000);
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        LogUtils.e("BaseReconnectBlueActivity onDestroy removeConnectGattCallback");
        EventBus.getDefault().unregister(this);
        AliAuthUtils.getInstance().disconnectLp();
        // The listener is removed after the disconnect call, and the handler is then cleared so no
        // queued reconnect or rescan runs after destruction.
        MBleManager.getInstance().disconnect();
        MBleManager.getInstance().removeConnectStateListener(this);
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otaStatusChange(String otaStatusChange) {
        if (TextUtils.equals("OTA_5610_SUCCESS", otaStatusChange)) {
            // Clearing the DFU flag makes the next onScanStop connect to the stored MAC.
            isOta5610Success = true;
            is5610TypeAndDFU = false;
        } else if (TextUtils.equals("OTA_INFO_READY", otaStatusChange)) {
            // Firmware config is requested only when the 5610 OTA screen is not already open.
            if (!ActivityCollectorUtils.isActivityExist(Device5610OtaActivity.class)) {
                RequestUtils.getFirmwareConfig(AppConfig.getInstance().getOtaUniqueCode());
            }
        } else if (TextUtils.equals("OTA_HAS_NEW_VERSION", otaStatusChange)) {
            showOtaDlg();
        } else if (TextUtils.equals("CONNECT_QUERY_OTA", otaStatusChange)) {
            // A pending query is removed first, so a burst of events sends one request.
            mHandler.removeMessages(CONNECT_QUERY_OTA);
            mHandler.sendEmptyMessage(CONNECT_QUERY_OTA);
        }
    }

    private void showOtaDlg() {
        // No dialog is shown while disconnected or while an earlier one is still showing.
        if (!MBleManager.getInstance().isConnect()) {
            return;
        }
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            return;
        }
        // The dialog is hosted on the top activity unless that is the scan page or it is no longer
        // tracked; in those cases it falls back to this activity.
        Activity mActivity = ActivityCollectorUtils.getLastActivity() instanceof BleScanActivity ? BaseReconnectBlueActivity.this : ActivityCollectorUtils.getLastActivity();
        if (!ActivityCollectorUtils.isActivityExist(mActivity.getClass())) {
            LogUtils.e("isActivityExist: " + mActivity.getClass());
            mActivity = BaseReconnectBlueActivity.this;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(getString(R.string.text_check_update));
        builder.setMessage(getString(R.string.ota_can_update));
        // A Cancel button appears only when show_tips equals 1. Because setCancelable(false) is
        // applied below, the dialog can otherwise close only through Update.
        if (AppConfig.getInstance().getShow_tips() == 1) {
            builder.setNegativeButton(R.string.cancenl, null);
        }
        builder.setPositiveButton(getString(R.string.text_update), (dialog, which) -> {
            // If not ready, the dialog is dismissed and rebuilt, with a toast during sync. Because
            // showOtaDlg returns early when disconnected, the prompt persists only while the link
            // holds.
            if (isConnect() && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE) {
                showActivity(Device5610OtaActivity.class);
            } else {
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    ToastTool.showNormalLong(this, R.string.wait_sync_finish_text);
                }
                mNoticeDialog.dismiss();
                showOtaDlg();
            }

        });
        mNoticeDialog = builder.create();
        // An exception from show() is printed rather than thrown, and the flags below are still
        // applied to the dialog.
        try {
            mNoticeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNoticeDialog.setCanceledOnTouchOutside(false);
        mNoticeDialog.setCancelable(false);
    }
}
