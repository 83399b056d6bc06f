/*
 * Keeps a connection to a paired wearable alive in the background. onCreate registers the service
 * as a WearableManager listener and sets a static active flag. Each start request tries to connect
 * to the device address saved in preferences, and onConnectChange logs link states and retries
 * after a failure or a loss. Both the connect path and the state handler stop early while a
 * MainActivity exists. Notification forwarding is switched on and off separately, by swapping the
 * NotificationController listener.
 */
package com.lanremex.mtwear.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.brirolor.blelib.util.WriteLogUtils;
import com.lanremex.mtwear.MApplication;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.service.notification.NotificationService;
import com.lanremex.mtwear.utils.ActivityCollectorUtils;
import com.lanremex.mtwear.utils.LogUtils;
import com.lanremex.mtwear.utils.SpUtils;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;

import org.greenrobot.eventbus.EventBus;

public final class MainService extends Service implements WearableListener {

    /**
     * Static, so callers can query isMainServiceActive without an instance; it is true only
     * between onCreate and onDestroy.
     */
    private static boolean mIsMainServiceActive = false;
    private final Context sContext;
    /**
     * Non-null only between startNotificationService and stopNotificationService.
     */
    private NotificationService mNotificationService;

    public MainService() {
        sContext = MApplication.getInstance().getApplicationContext();
        mNotificationService = null;
    }

    private void registerService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mIsMainServiceActive = true;
        // Balanced by the unregister call in onDestroy; without that, callbacks would keep
        // reaching this instance after it is destroyed.
        WearableManager.getInstance().registerWearableListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("MainService(), onStartCommand");
        // START_STICKY lets the system recreate the service after it is killed, which runs this
        // again and retries the connection.
        connectWear();
        return START_STICKY;
    }

    public static boolean isMainServiceActive() {
        return mIsMainServiceActive;
    }

    @Override
    public void onDestroy() {
        WearableManager.getInstance().unregisterWearableListener(this);
        mIsMainServiceActive = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public void startNotificationService() {
        mNotificationService = new NotificationService();
        // Each call builds a new NotificationService and replaces whatever listener was set
        // before.
        NotificationController.setListener(mNotificationService);
    }

    public void stopNotificationService() {
        // The listener is cleared before the field is dropped, so NotificationController stops
        // calling into this instance.
        NotificationController.setListener(null);
        mNotificationService = null;
    }

    @Override
    public void onConnectChange(int oldState, int newState) {
        LogUtils.e("MainService, onConnectChange");
        // While a MainActivity is alive, this service neither logs nor reconnects; connectWear has
        // the same guard.
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) return;
        // 2 connecting, 3 connected, 4 failed, 5 lost, 6 disconnecting
        switch (newState) {
            case 2:
                WriteLogUtils.initWrite("蓝牙正在连接");
                break;

            case 3:
                WriteLogUtils.initWrite("蓝牙连接成功");
                break;

            case 4:
                WriteLogUtils.initWrite("蓝牙连接失败");
                // Failure and loss (5) both retry at once. For example, a lost link first posts
                // "event_device_connect_lost" on the default EventBus, then connectWear reads the
                // saved address and calls connect again.
                connectWear();
                break;

            // Disconnecting only logs, because the link is still going down.
            case 6:
                WriteLogUtils.initWrite("蓝牙正在断开连接");
                break;

            case 5:
                WriteLogUtils.initWrite("蓝牙连接断开");
                EventBus.getDefault().post("event_device_connect_lost");
                connectWear();
                break;
            default:
                break;

        }
    }

    @Override
    public void onModeSwitch(int curMode) {

    }

    @Override
    public void onDeviceChange(BluetoothDevice device) {

    }

    @Override
    public void onDeviceScan(BluetoothDevice device) {

    }

    private void connectWear() {
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) return;
        if (WearableManager.getInstance() == null) return;
        // Any exception from reading the state aborts the attempt, so it does not reach the
        // caller, which is onStartCommand or a listener callback.
        try {
            // already connected
            if (WearableManager.getInstance().getConnectState() == 3)
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String mDevice_mac_add = (String) SpUtils.getData("device_mac_add", "");
        // The empty default means no device was ever saved, so nothing is connected.
        if (TextUtils.isEmpty(mDevice_mac_add)) return;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getRemoteDevice rejects a malformed address with an exception; that exception is
            // only logged, so a bad stored value leaves the service idle.
            BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDevice_mac_add);
            if (bluetoothDevice != null) {
                // The target device must be set before connect, so that connect dials the saved
                // address.
                WearableManager.getInstance().setRemoteDevice(bluetoothDevice);
                WearableManager.getInstance().connect();
            }
        } catch (Exception e) {
            LogUtils.e("e: " + e.toString());
        }
    }

}
