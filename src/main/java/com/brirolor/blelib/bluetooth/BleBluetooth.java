/*
 * Keeps one BLE GATT connection to one device and turns its events into listener callbacks.
 * connect() opens the GATT with coreGattCallback, which runs off the main thread. The callback
 * posts Handler messages, and MainHandler on the main looper acts on them: it updates
 * mConnectState, retries, starts service discovery and notifies every registered BleStateListener.
 * bluetoothGatt, mBleDevice, mConnectState and connectRetryCount are shared by the synchronized
 * public methods and the handler. Reads, writes and notification setup need services already
 * discovered, and incoming characteristic data goes to BleDataUtils rather than to listeners.
 */
package com.brirolor.blelib.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirolor.blelib.BleManager;
import com.brirolor.blelib.data.BleDevice;
import com.brirolor.blelib.exception.ConnectException;
import com.brirolor.blelib.exception.OtherException;
import com.brirolor.blelib.listener.BleStateListener;
import com.brirolor.blelib.util.BleDataUtils;
import com.brirolor.blelib.util.BleLog;
import com.brirolor.blelib.util.HexUtil;
import com.brirolor.blelib.util.WriteLogUtils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BleBluetooth {
    /**
     * Lifecycle of the single connection. CONNECT_IDLE is never assigned here, so mConnectState
     * stays null until connect() or destroy() first runs.
     */
    public enum BleConnectState {
        /**
         * 当前状态空闲
         */
        CONNECT_IDLE,
        /**
         * 连接中
         */
        CONNECT_CONNECTING,
        /**
         * 连接成功
         */
        CONNECT_CONNECTED,
        /**
         * 连接失败
         */
        CONNECT_FAILURE,
        /**
         * 连接断开
         */
        CONNECT_DISCONNECT
    }
    /**
     * Created lazily as a synchronized set by addConnectGattCallback. Every MainHandler event is
     * broadcast to all of its members.
     */
    private Set<BleStateListener> mStateListenerSet = null;
    /**
     * Replaced by each connect() and again in onServicesDiscovered; closeBluetoothGatt() closes it
     * but leaves the reference in place.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Device used by MSG_RECONNECT, which does nothing while this is null. Nulling it on final
     * failure or a non-reconnecting destroy therefore ends the retry loop; connect() itself never
     * sets it, so reconnects rely on setBleDevice().
     */
    private BleDevice mBleDevice;
    /**
     * Retries used under a finite reconnect count. Reset to 0 on STATE_CONNECTED and whenever
     * connect() is called with a retry count of 0.
     */
    private int connectRetryCount;
    private BleConnectState mConnectState;
    /**
     * Bound to the main looper, so every handleMessage branch and listener callback runs on the
     * main thread, one message at a time.
     */
    private MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
    private static BleBluetooth mInstance;

    /**
     * Standard Client Characteristic Configuration descriptor, whose value tells the remote device
     * to send or stop notifications.
     */
    private static final String UUID_CONFIG_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";//用来修改notifi，indicate的

    // Handler 消息类型
    private static final int MSG_CONNECTING = 1;
    private static final int MSG_CONNECT_FAIL = 2;
    private static final int MSG_DISCONNECTED = 3;
    private static final int MSG_RECONNECT = 4;
    private static final int MSG_DISCOVER_SERVICE = 5;
    private static final int MSG_DISCOVER_FAIL = 6;
    private static final int MSG_CONNECT_SUCCESS = 7;
    private static final int MSG_TIMEOUT = 8;
    private static final int MSG_ENABLE_NOTIFY_FAIL = 9;
    /**
     * Codes only need to be distinct within MainHandler; 16 does not clash with 1 to 9.
     */
    private static final int MSG_NOTIFY_SUCCESS = 16;

    /**
     * State machine for the connection: each case changes mConnectState, tears down or schedules
     * work, and then fans out to the listeners.
     */
    private final class MainHandler extends Handler {
        MainHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTING:
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onStartConnect();
                    }
                    break;
                case MSG_CONNECT_FAIL:
                // A timeout takes the same path as a reported failure. connect() posts it after
                // getConnectOverTime() ms, and any connection state change removes it.
                case MSG_TIMEOUT:
                    BleLog.e("MSG_CONNECT_FAIL" + " connect fail");
                    mConnectState = BleConnectState.CONNECT_FAILURE;//连接状态设置为失败
                    int status;
                    // obj is null for a timeout or a null connectGatt result, giving status 0;
                    // otherwise it holds the GATT status from onConnectionStateChange.
                    if (msg.obj == null) {
                        status = 0;
                    } else {
                        status = (int) msg.obj;
                    }
                    // The failed attempt is disconnected and closed before any retry, so the next
                    // connectGatt starts on a new handle.
                    disconnectGatt();
                    closeBluetoothGatt();
                    //如果设置了无限重连（-1），则继续重连
                    if (BleManager.getInstance().getReConnectCount() == -1 && BleManager.getInstance().isNeedReconnect()) {
                        Message message = mainHandler.obtainMessage();
                        message.what = MSG_RECONNECT;
                        mainHandler.sendMessageDelayed(message, BleManager.getInstance().getReConnectInterval());
                    }else if (connectRetryCount < BleManager.getInstance().getReConnectCount()&& BleManager.getInstance().isNeedReconnect()) {//否则判断重连次数是否已用完，没用完则继续重连
                        BleLog.e("Connect fail, try reconnect " + BleManager.getInstance().getReConnectInterval() + " millisecond later");
                        connectRetryCount++;
                        Message message = mainHandler.obtainMessage();
                        message.what = MSG_RECONNECT;
                        mainHandler.sendMessageDelayed(message, BleManager.getInstance().getReConnectInterval());
                    } else {//都不是，那就真的是断开了
                        WriteLogUtils.initWrite("ConnectException status == " + status);
                        for (BleStateListener listener : mStateListenerSet) {
                            // The exception carries the already closed bluetoothGatt together with
                            // the status worked out above.
                            listener.onConnectFail(new ConnectException(bluetoothGatt, status));
                        }
                        // Clearing the device turns any MSG_RECONNECT still queued into a no-op.
                        mBleDevice = null;
                    }
                    break;
                case MSG_DISCONNECTED:
                    BleLog.e("MSG_DISCONNECTED" + " CONNECT_DISCONNECT");
                    mConnectState = BleConnectState.CONNECT_DISCONNECT;//连接状态设置为断开
                    disconnectGatt();
                    closeBluetoothGatt();
                    // Drops any pending timeout, discovery or retry message before deciding afresh
                    // whether to reconnect.
                    mainHandler.removeCallbacksAndMessages(null);
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onDisConnected();
                    }
                    //是否需要重连
                    if (BleManager.getInstance().isNeedReconnect() && BleManager.getInstance().isBlueEnable()) {
                        // Uses a fixed one-second delay rather than getReConnectInterval(). It is
                        // only taken while Bluetooth is reported enabled.
                        mainHandler.sendEmptyMessageDelayed(MSG_RECONNECT, 1 * 1000);//重连间隔1秒
                    } else {
                        mBleDevice = null;
                    }
                    break;
                case MSG_RECONNECT:
                    BleLog.e("MSG_RECONNECT" + " start reconnect");
                    if (mBleDevice != null) {
                        // Passes the current counter so a non-zero value is kept rather than
                        // reset. The null callback adds no listener.
                        connect(mBleDevice, false, null, connectRetryCount);
                    }
                    break;
                case MSG_DISCOVER_SERVICE:
                    // Runs 500 ms after STATE_CONNECTED. A false return from discoverServices
                    // means the request never started, so it is treated as a failure right away.
                    if (bluetoothGatt != null) {
                        if (!bluetoothGatt.discoverServices()) {//如果没有发现服务
                            Message message = mainHandler.obtainMessage();//不管啥原因直接断开
                            message.what = MSG_DISCOVER_FAIL;
                            mainHandler.sendMessage(message);
                        }
                    } else {
                        Message message = mainHandler.obtainMessage();
                        message.what = MSG_DISCOVER_FAIL;
                        mainHandler.sendMessage(message);
                    }
                    break;
                case MSG_CONNECT_SUCCESS://连接成功
                    // Connected is reported only after services are discovered, so listeners can
                    // look up characteristics straight away.
                    mConnectState = BleConnectState.CONNECT_CONNECTED;//连接状态设置为成功
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onConnectSuccess();
                    }
                    break;
                case MSG_DISCOVER_FAIL:
                    disconnectGatt();
                    // Asks the stack to drop its cached services between disconnect and close, so
                    // the next connection reads them again. This failure is final: it never
                    // retries and it clears the device.
                    refreshDeviceCache();
                    closeBluetoothGatt();
                    mConnectState = BleConnectState.CONNECT_FAILURE;//连接状态设置为失败
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onConnectFail(new OtherException("GATT discover services exception occurred!"));
                    }
                    mBleDevice = null;
                    break;
                case MSG_NOTIFY_SUCCESS:
                    for (BleStateListener listener : mStateListenerSet) {
                        // obj is the upper-cased characteristic UUID that onDescriptorWrite
                        // posted.
                        listener.onNotifySuccess((String) msg.obj);
                    }
                    break;
                case MSG_ENABLE_NOTIFY_FAIL:
                    // obj is the upper-cased UUID from onDescriptorWrite, or the caller's own
                    // string from setNotificationEnable. arg1 is never set, so it logs 0.
                    BleLog.e("MSG_ENABLE_NOTIFY_FAIL" + " arg1: " + msg.arg1);
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onNotifyFail((String) msg.obj);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    //增加线程同步锁,以及单例加锁处理
    public static BleBluetooth getInstance() {
        if (mInstance == null) {
            synchronized (BleBluetooth.class) {
                if (mInstance == null) {
                    mInstance = new BleBluetooth();
                }
            }
        }
        return mInstance;
    }

    //用来取消重连
    public void cancelReconnect() {
        mainHandler.removeMessages(MSG_RECONNECT);
        if (mConnectState == BleConnectState.CONNECT_CONNECTING) {
            mainHandler.removeMessages(MSG_TIMEOUT);
            disconnectGatt();
            refreshDeviceCache();
            closeBluetoothGatt();
        }
    }

    /**
     * Starts at the BLE default ATT MTU of 23 bytes. Only onMtuChanged updates it, and this class
     * never requests a new MTU.
     */
    private int mtu = 23;

    /**
     * Callbacks arrive off the main thread. They only post messages or hand data on, so all state
     * handling stays in MainHandler.
     */
    private BluetoothGattCallback coreGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            BleLog.e("BluetoothGattCallback：onConnectionStateChange "
                    + "\nstatus: " + status
                    + "\nnewState: " + newState
                    + "\ncurrentThread: " + Thread.currentThread().getId());

            // Any reported state change cancels the timeout, so the timeout fires only if the
            // stack reports nothing at all.
            mainHandler.removeMessages(MSG_TIMEOUT);
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                connectRetryCount = 0;//连接成功，清空重连次数
                Message message = mainHandler.obtainMessage();
                message.what = MSG_DISCOVER_SERVICE;
                // Discovery waits 500 ms. mConnectState stays CONNECTING until discovery succeeds,
                // so a drop during that window counts as a connect failure.
                mainHandler.sendMessageDelayed(message, 500);
            } else {
                WriteLogUtils.initWrite("STATE_DISCONNECTED：mConnectState == " + String.valueOf(mConnectState));
                // CONNECTING leads to the failure and retry path, and CONNECTED leads to the
                // disconnect path. FAILURE, DISCONNECT or null post nothing.
                if (mConnectState == BleConnectState.CONNECT_CONNECTING) {
                    BleLog.e("MSG_CONNECT_FAIL");
                    Message message = mainHandler.obtainMessage();
                    message.what = MSG_CONNECT_FAIL;
                    message.obj = status;
                    mainHandler.sendMessage(message);
                } else if (mConnectState == BleConnectState.CONNECT_CONNECTED) {
                    BleLog.e("MSG_DISCONNECTED");
                    Message message = mainHandler.obtainMessage();
                    message.what = MSG_DISCONNECTED;
                    message.obj = status;
                    mainHandler.sendMessage(message);
                }
                // On an error status the callback's own gatt is closed here, whatever message was
                // posted above.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    //异常断开时关闭gatt，释放连接
                    if (gatt != null) {
                        gatt.close();
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            BleLog.e("BluetoothGattCallback：onServicesDiscovered "
                    + "\nstatus: " + status
                    + "\ncurrentThread: " + Thread.currentThread().getId());

            // Keeps the handle that holds the discovered services, which getCharacter reads from.
            bluetoothGatt = gatt;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                Message message = mainHandler.obtainMessage();
                message.what = MSG_CONNECT_SUCCESS;
                // The status in obj is not read by the success handler.
                message.obj = status;
                mainHandler.sendMessage(message);
            } else {
                Message message = mainHandler.obtainMessage();
                message.what = MSG_DISCOVER_FAIL;
                mainHandler.sendMessage(message);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            BleLog.e("onDescriptorWrite -----------");

            // Upper-cased UUID key. Success or failure is reported per characteristic, whether the
            // write enabled or disabled notifications.
            String characterId = descriptor.getCharacteristic().getUuid().toString().toUpperCase();
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Message message = mainHandler.obtainMessage();
                message.what = MSG_ENABLE_NOTIFY_FAIL;
                message.obj = characterId;
                mainHandler.sendMessage(message);
            } else {
                Message message = mainHandler.obtainMessage();
                message.what = MSG_NOTIFY_SUCCESS;
                message.obj = characterId;
                mainHandler.sendMessage(message);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            BleLog.e("Characteristic Changed " + HexUtil.formatHexString(characteristic.getValue()));
            // Notifications go to BleDataUtils, keyed by the upper-case characteristic UUID, not
            // to BleStateListener.
            BleDataUtils.onDataChange(characteristic.getUuid().toString().toUpperCase(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Failed reads are dropped without a callback. onDataRead receives only the bytes,
            // with no UUID.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BleLog.e("Characteristic Read " + HexUtil.formatHexString(characteristic.getValue()));
                BleDataUtils.onDataRead(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }


        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            BleLog.e("onMtuChanged: mtu == " + mtu + " status == " + status);
            // Stores the reported MTU without checking status.
            BleBluetooth.this.mtu = mtu;
        }
    };

    /**
     * Synchronized on the instance, as are remove and clear, so the lazy creation happens at most
     * once.
     */
    public synchronized void addConnectGattCallback(BleStateListener listener) {
        if (mStateListenerSet == null) {
            mStateListenerSet = Collections.synchronizedSet(new HashSet<BleStateListener>());
        }
        mStateListenerSet.add(listener);
    }

    public synchronized void removeConnectGattCallback(BleStateListener listener) {
        if (mStateListenerSet == null) {
            return;
        }
        mStateListenerSet.remove(listener);
    }

    public synchronized void removeAllConnectGattCallback() {
        if (mStateListenerSet != null) {
            mStateListenerSet.clear();
        }

    }

    public String getDeviceKey() {
        // mBleDevice is null after a final failure or destroy(false), and this call then throws
        // NullPointerException.
        return mBleDevice.getKey();
    }

    public BleDevice getDevice() {
        return mBleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        mBleDevice = bleDevice;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public synchronized BluetoothGatt connect(BleDevice bleDevice, boolean isDirectConnect, BleStateListener callback) {
        return connect(bleDevice, isDirectConnect, callback, 0);
    }

    /**
     * A retry count of 0 marks a fresh attempt and resets the counter; other values come only from
     * MSG_RECONNECT.
     */
    public synchronized BluetoothGatt connect(BleDevice bleDevice, boolean isDirectConnect, BleStateListener callback, int connectRetryCountSet) {
        if (connectRetryCountSet == 0) {
            connectRetryCount = 0;
        }

        if (callback != null) {
            addConnectGattCallback(callback);
        }
        // Set before connectGatt so the callback's state check sees CONNECTING.
        mConnectState = BleConnectState.CONNECT_CONNECTING;//默认连接中
        // From API 23 the LE transport is requested explicitly, so dual-mode devices are reached
        // over LE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = bleDevice.getDevice().connectGatt(BleManager.getInstance().getContext(), isDirectConnect, coreGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = bleDevice.getDevice().connectGatt(BleManager.getInstance().getContext(), isDirectConnect, coreGattCallback);
        }
        BleLog.e("bluetoothGatt states: " + (bluetoothGatt != null));

        if (bluetoothGatt != null) {
            Message message = mainHandler.obtainMessage();
            message.what = MSG_CONNECTING;
            mainHandler.sendMessage(message);

            Message message1 = mainHandler.obtainMessage();
            message1.what = MSG_TIMEOUT;
            // Starts the overall connect timeout for this attempt.
            mainHandler.sendMessageDelayed(message1, BleManager.getInstance().getConnectOverTime());
        } else {
            // A null handle turns reconnecting off. The posted failure therefore has status 0 and
            // goes straight to onConnectFail.
            BleManager.getInstance().setNeedReconnect(false);
            Message message = mainHandler.obtainMessage();
            message.what = MSG_CONNECT_FAIL;
            mainHandler.sendMessage(message);
        }
        return bluetoothGatt;
    }

    /**
     * 写数据
     */
    public synchronized boolean writeData(String serviceUuid, String characterUuid, byte[] data) {
        BleLog.e("writeData data == " + HexUtil.formatHexString(data));
        BluetoothGattCharacteristic characteristic = getCharacter(serviceUuid, characterUuid);
        if (characteristic == null) {
            return false;
        }
        characteristic.setValue(data);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * 读取数据
     */

    public synchronized boolean readCharacteristic(String serviceUUid, String characterUUid) {
        if (bluetoothGatt == null) {
            return false;
        }
        final BluetoothGattCharacteristic characteristic = getCharacter(serviceUUid, characterUUid);
        if (characteristic != null && bluetoothGatt != null) {
            return bluetoothGatt.readCharacteristic(characteristic);
        } else {
            return false;
        }
    }

    /**
     * 获取MTU
     */
    public int getMtu() {
        return mtu;
    }
    /**
     * 打开或关闭通知
     */
    public void enableNotification(String serviceUUid, String characterUUid) {
        setNotificationEnable(serviceUUid, characterUUid, true);
    }

    /**
     * setCharacteristicNotification only changes local routing; writing the descriptor tells the
     * remote device. The outcome arrives through onDescriptorWrite. Each failure branch except a
     * missing descriptor while disabling also turns reconnecting off.
     */
    public void setNotificationEnable(String serviceUUid, String characterUUid, boolean isEnable) {
        BleLog.e("setNotificationEnable " + (bluetoothGatt == null));
        if (bluetoothGatt == null) {
            BleManager.getInstance().setNeedReconnect(false);
            Message message = mainHandler.obtainMessage();
            message.what = MSG_ENABLE_NOTIFY_FAIL;
            message.obj = characterUUid;
            mainHandler.sendMessage(message);
            return;
        }
        BluetoothGattCharacteristic characteristic = getCharacter(serviceUUid, characterUUid);
        if(characteristic!=null){
        	 int properties = characteristic.getProperties();
             if ((properties | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
             	// Only characteristics with the notify property go ahead; indicate-only ones are
             	// reported as failures.
             	if((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0){
             		 bluetoothGatt.setCharacteristicNotification(characteristic, isEnable);
                      BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(UUID_CONFIG_DESCRIPTOR));
                      if (descriptor == null || bluetoothGatt == null) {
                          BleLog.e("setNotificationEnable descriptor: " + (descriptor == null));
                          // Disabling with no descriptor returns quietly, with no failure message.
                          if (!isEnable) {
                              return;
                          }
                          BleManager.getInstance().setNeedReconnect(false);
                          Message message = mainHandler.obtainMessage();
                          message.what = MSG_ENABLE_NOTIFY_FAIL;
                          message.obj = characterUUid;
                          mainHandler.sendMessage(message);
                      } else {
                          descriptor.setValue(isEnable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                          bluetoothGatt.writeDescriptor(descriptor);
                      }
             	}else{
             		BleManager.getInstance().setNeedReconnect(false);
                     Message message = mainHandler.obtainMessage();
                     message.what = MSG_ENABLE_NOTIFY_FAIL;
                     message.obj = characterUUid;
                     mainHandler.sendMessage(message);
             	}
             	
             }
        }else{
        	// A missing service or characteristic posts MSG_DISCONNECTED, which closes the GATT,
        	// calls onDisConnected and may reconnect.
        	mainHandler.sendEmptyMessage(MSG_DISCONNECTED);
        }
       

        
    }

    /**
     * Returns null when there is no GATT, service or characteristic. UUID.fromString throws
     * IllegalArgumentException for malformed strings.
     */
    private BluetoothGattCharacteristic getCharacter(String serviceUuid, String characterUuid) {
        if (bluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = bluetoothGatt.getService(UUID.fromString(serviceUuid));
        if (service == null) {
            return null;
        } else {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characterUuid));
            if (characteristic == null) {
                return null;
            } else {
                return characteristic;
            }
        }
    }

    public BleConnectState getConnectState() {
        return mConnectState;
    }

    /**
     * Disconnect only; closeBluetoothGatt must follow to release the client.
     */
    private synchronized void disconnectGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    //刷新蓝牙设备缓存
    private synchronized void refreshDeviceCache() {
        // Calls BluetoothGatt's hidden refresh method by reflection. Any failure, including its
        // absence, is logged and ignored.
        try {
            final Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null && bluetoothGatt != null) {
                final boolean success = (Boolean) refresh.invoke(bluetoothGatt);
                BleLog.i("refreshDeviceCache, is success:  " + success);
            }
        } catch (Exception e) {
            BleLog.i("exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private synchronized void closeBluetoothGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
    }

    /**
     * Turns reconnecting off and sets the count to 0 first, so a failure message still in flight
     * cannot restart the connection.
     */
    public synchronized void destroy() {
        BleManager.getInstance().setNeedReconnect(false);
        BleManager.getInstance().setReConnectCount(0);
        destroy(false);
    }

    /**
     * Tears down the connection, clears every pending message and tells listeners they are
     * disconnected. With true it switches to endless reconnects and retries after 2 s, which acts
     * only if mBleDevice is set; with false it clears the device.
     */
    public synchronized void destroy(boolean isNeedreconnect) {
        disconnectGatt();
        closeBluetoothGatt();
        mConnectState = BleConnectState.CONNECT_DISCONNECT;
        mainHandler.removeCallbacksAndMessages(null);
        if (mStateListenerSet != null) {
            for (BleStateListener listener : mStateListenerSet) {
                listener.onDisConnected();
            }
        }
        if (isNeedreconnect) {
            BleManager.getInstance().setNeedReconnect(true);//设置成需要重连
            BleManager.getInstance().setReConnectCount(-1);//-1 表示无限重连
            Message message = mainHandler.obtainMessage();
            message.what = MSG_RECONNECT;
            mainHandler.sendMessageDelayed(message, 2000);
        } else {
            mBleDevice = null;
        }
    }
}
