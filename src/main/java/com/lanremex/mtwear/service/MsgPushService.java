/*
 * Keeps a foreground service running that reconnects the bound Bluetooth LE device while
 * MainActivity is not open. onStartCommand makes sure notification 1001 is showing, then posts a
 * reconnect after 5 s on a main-looper Handler, unless MainActivity exists or the login has
 * expired. reConnectDevice checks permissions and the adapter; for a bound device with a MAC
 * address that is neither connected nor connecting, it registers this service for connection
 * events and connects. Failures and disconnects queue further reconnects, and those callbacks
 * stand down while any tracked activity exists.
 */
package com.lanremex.mtwear.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.listener.BluetoothAdapterStateListener;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.WriteLogUtils;

public class MsgPushService extends Service implements BleStateListener {
    /**
     * The `what` code of the only message this Handler acts on.
     */
    private final int RECONNECT_DEVICE = 100;
    /**
     * Set in onCreate and cleared in onDestroy, so isMsgPushServiceAlive is true only between the
     * two.
     */
    private static MsgPushService msgPushService;
    private boolean isBluetoothOpened = true;

    public static boolean isMsgPushServiceAlive() {
        return msgPushService != null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registered only when reConnectDevice finds Bluetooth off; once the adapter turns on, it
     * retries after 2 s.
     */
    private final BluetoothAdapterStateListener listener = new BluetoothAdapterStateListener() {
        @Override
        public void onOpen() {
            LogUtils.w("MsgPushService onOpen --------- onOpen");
            isBluetoothOpened = false;
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 2000);
        }
    };

    /**
     * Bound to the main looper, so reconnects and the delayed notify step run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case RECONNECT_DEVICE:
                    reConnectDevice();
                    break;
            }
        }
    };

    /**
     * Returns without queuing a retry when any check fails: MainActivity present, a permission
     * missing, no bound device, or no MAC. Fine location is always required, and from Android 12
     * the Bluetooth scan and connect permissions are too.
     */
    private void reConnectDevice() {
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) return;
        //执行重连策略
        boolean isPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isPermission = isPermission && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }
        if (isPermission) {
            boolean isBluetoothEnabled = MBleManager.getInstance().isBluetoothEnabled();
            if (isBluetoothEnabled) {
                DeviceBean spDeviceInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (spDeviceInfo == null || !spDeviceInfo.isBind()) {
                    return;
                }
                LogUtils.w("MsgPushService isConnect: " + MBleManager.getInstance().isConnect() + "  isConnecting: " + MBleManager.getInstance().isConnecting());
                // Skips while a connection exists or is in progress, so repeated triggers do not
                // start parallel attempts.
                if (!TextUtils.isEmpty(spDeviceInfo.getMac())
                        && !MBleManager.getInstance().isConnect() && !MBleManager.getInstance().isConnecting()) {
                    MBleManager.getInstance().addConnectStateListener(this);
                    if (!isBluetoothOpened) {
                        isBluetoothOpened = true;
                    }
                    // start reconnect
                    MBleManager.getInstance().connect(spDeviceInfo.getMac());
                }
            } else {
                MBleManager.getInstance().setAdapterStateListener(listener);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        msgPushService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //前台服务通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                //是否存在前台服务通知
                StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                boolean isHasID = false;
                for (StatusBarNotification activeNotification : activeNotifications) {
                    if (activeNotification.getId() == 1001) {
                        isHasID = true;
                    }
                }
                //没有前台服务，发起通知
                if (!isHasID) {
                    Notification.Builder builder = new Notification.Builder(this, "com.lanremex.mtwear.notification.sport");
                    builder.setContentTitle(getString(R.string.app_name))
                            .setContentText(getString(R.string.text_running))
                            .setSmallIcon(R.mipmap.notification_logo);
                    // Android 10 and later also pass the data-sync foreground type; earlier
                    // versions use the two-argument call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                         startForeground(1001, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(1001, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                    } else {
                        startForeground(1001, builder.build());
                    }
                }
            }
        }


        //主页面存在或登录到期时不进行重连
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class) || Utils.isLoginExpire()) {
            // START_STICKY asks the system to recreate the service after it is killed; the intent
            // is not read, so a null intent on restart takes the same path.
            return START_STICKY;
        }

        // Each start command queues another reconnect; the connected and connecting checks in
        // reConnectDevice stop duplicates from connecting twice.
        mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 5000);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregisters from MBleManager and drops pending reconnect messages, so none of them runs
        // after destruction.
        msgPushService = null;
        MBleManager.getInstance().removeConnectStateListener(this);
        MBleManager.getInstance().setAdapterStateListener(null);
        mHandler.removeMessages(RECONNECT_DEVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        stopSelf();
        super.onDestroy();
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectSuccess() {
        // Only logs, and only when MainActivity is absent.
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            return;
        }
        LogUtils.e("MsgPushService onConnectSuccess----");
        WriteLogUtils.initWrite("MsgPushService 连接成功 onConnectSuccess");
    }

    @Override
    public void onConnectFail() {
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class) || ActivityCollectorUtils.getActivityNum() > 0) {
            return;
        }
        WriteLogUtils.initWrite("MsgPushService 连接断开 onDisConnected");
        // Removing pending messages first leaves a single retry queued, 3 s after a failed
        // connect.
        mHandler.removeMessages(RECONNECT_DEVICE);
        mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 3000);
    }

    @Override
    public void onDisConnected() {
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class) || ActivityCollectorUtils.getActivityNum() > 0) {
            return;
        }
        WriteLogUtils.initWrite("MsgPushService 连接断开 onDisConnected");
        mHandler.removeMessages(RECONNECT_DEVICE);
        // A disconnect waits 5 s rather than 3 s, again replacing any pending retry.
        mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 5000);
    }

    @Override
    public void onNotifySuccess(String UUID) {
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class) || ActivityCollectorUtils.getActivityNum() > 0) {
            return;
        }
        //通知打开后，设置为空闲状态
        mHandler.postDelayed(() -> {
            NotifyWriteUtils.getInstance().setNotifyOpen(true);
            NotifyWriteUtils.getInstance().setDataStatus(DataStatus.IDLE);
        }, 500);
    }

    @Override
    public void onNotifyFail(String UUID) {

    }

}
