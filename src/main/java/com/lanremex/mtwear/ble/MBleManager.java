/*
 * Wraps the blessed BluetoothCentralManager as a process-wide singleton that scans for, connects
 * to and exchanges data with one BLE peripheral at a time. Callers must call init with a Context
 * before any other method, because every scan, connect and state query goes through the central
 * field that init creates. After a connection, the peripheral callback inspects the discovered
 * services, picks an MTU, and one second later enables notifications on either the OTA
 * characteristic or the main data characteristic. Connection and notify events go out to the
 * registered state listeners on the main thread, and incoming and written data are passed to
 * BleDataUtils keyed by characteristic UUID. The isNormalDevice and isAddDescriptor flags are set
 * while enabling notifications, decide which service writeData(byte[]) targets, and are cleared on
 * disconnect.
 */
package com.lanremex.mtwear.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.listener.BleDataListener;
import com.lanremex.mtwear.ble.listener.BleScanListener;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.listener.BluetoothAdapterStateListener;
import com.lanremex.mtwear.ble.utils.BleDataUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.ProtocolLog;
import com.welie.blessed.BluetoothCentralManager;
import com.welie.blessed.BluetoothCentralManagerCallback;
import com.welie.blessed.BluetoothPeripheral;
import com.welie.blessed.BluetoothPeripheralCallback;
import com.welie.blessed.ConnectionState;
import com.welie.blessed.GattStatus;
import com.welie.blessed.HciStatus;
import com.welie.blessed.ScanFailure;
import com.welie.blessed.ScanMode;
import com.welie.blessed.WriteType;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.WriteLogUtils;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class MBleManager {

    /**
     * Created lazily by getInstance, but the constructor is public, so a separately built instance
     * would have its own central, peripheral and listener sets.
     */
    private static MBleManager instance = null;

    /**
     * Standard Client Characteristic Configuration Descriptor UUID; setNotify checks
     * characteristics for it, and addDescriptor attaches a new one when it is absent.
     */
    private static final String UUID_CONFIG_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Stays null until init runs, so scanning, connecting and the Bluetooth state queries all
     * require init to have been called first.
     */
    public BluetoothCentralManager central = null;

    /**
     * Bound to the main looper, so listener callbacks and the delayed notify steps always run on
     * the UI thread.
     */
    private final Handler handler;

    private BleScanListener scanListener;
    /**
     * The single device this manager talks to. It is replaced by each connect call, by a match in
     * connectWithScan and by onConnectedPeripheral, and it is never reset to null afterwards, so
     * name and address queries keep returning the last device after a disconnect.
     */
    private BluetoothPeripheral peripheral;

    /**
     * Both sets are created lazily on the first add. CopyOnWriteArraySet lets callbacks iterate
     * while listeners are added or removed, and it ignores duplicate registrations.
     */
    private Set<BleStateListener> mStateListenerSet;
    private Set<BleDataListener> mDataListenerSet;

    private BluetoothAdapterStateListener adapterStateListener;

    /**
     * True when the notify characteristic already had the configuration descriptor;
     * writeData(byte[]) then uses the BleConstants service and write UUIDs instead of the fixed
     * fallback pair.
     */
    private boolean isNormalDevice;

    /**
     * Once a descriptor has been added by hand, later setNotify calls on the same connection skip
     * the native-descriptor branch, even though the characteristic now carries that descriptor.
     */
    private boolean isAddDescriptor;
    /**
     * These three flags are recomputed in onServicesDiscovered, and any one of them being true
     * raises the requested MTU.
     */
    private boolean isBusCodeDevice;
    private boolean isHistoryZfbDevice;
    private boolean isAndroidCode;

    public MBleManager() {
        scanListener = null;
        peripheral = null;
        mStateListenerSet = null;
        mDataListenerSet = null;
        adapterStateListener = null;
        isNormalDevice = false;
        isAddDescriptor = false;
        isBusCodeDevice = false;
        isHistoryZfbDevice = false;
        isAndroidCode = false;
        handler = new Handler(Looper.getMainLooper());
    }

    public synchronized static MBleManager getInstance() {
        if (instance == null) {
            synchronized (MBleManager.class) {
                if (instance == null) {
                    instance = new MBleManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The callback fields are initialised before the constructor body runs, so they are
        // non-null here, and central events are delivered on the main looper.
        central = new BluetoothCentralManager(context, bluetoothCentralManagerCallback, new Handler(Looper.getMainLooper()));
        // LOW_LATENCY trades battery use for faster discovery of advertising devices.
        central.setScanMode(ScanMode.LOW_LATENCY);
    }

    /**
     * 判断手机蓝牙是否开启
     *
     * @return true：开启
     * false：未开启
     */
    public boolean isBluetoothEnabled() {
        return central.isBluetoothEnabled();
    }

    /**
     * 使能蓝牙
     *
     * @param context 上下文
     */
    public void enableBluetooth(Context context) {
        // Returns without enabling when neither legacy Bluetooth permission is granted, or, on
        // Android 12 and later, when BLUETOOTH_CONNECT is not granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    /**
     * 判断蓝牙设备是否正在扫描
     *
     * @return true：正在扫描中
     * false：未扫描
     */
    public boolean isScanning() {
        return central.isScanning();
    }

    /**
     * 开始扫描设备
     *
     * @param scanListener 蓝牙扫描监听接口
     */
    public void startScan(BleScanListener scanListener) {
        // A null argument keeps the listener that was already set, so a scan can be restarted with
        // the listener from setScanListener or from an earlier call.
        if (scanListener != null)
            this.scanListener = scanListener;
        // If a scan is already running and a listener exists, that listener gets onScanFail and no
        // new scan starts; with no listener, execution falls through and scanForPeripherals is
        // called again.
        if (central.isScanning()) {
            if (this.scanListener != null) {
                this.scanListener.onScanFail();
                return;
            }
        }
        if (this.scanListener != null)
            this.scanListener.onScanStart();
        central.scanForPeripherals();
    }

    /**
     * 停止扫描设备
     */
    public void stopScan() {
        // onScanStop is reported even when no scan was running.
        if (central.isScanning())
            central.stopScan();
        if (scanListener != null)
            scanListener.onScanStop();
    }

    /**
     * 连接设备
     *
     * @param peripheral 设备对象
     */
    public void connect(BluetoothPeripheral peripheral) {
        // The field is set before the request, so isConnecting and the name and address getters
        // refer to the target right away.
        this.peripheral = peripheral;
        central.connectPeripheral(this.peripheral, peripheralCallback);
    }

    /**
     * 连接设备
     *
     * @param address 设备mac地址
     */
    public void connect(String address) {
        if (TextUtils.isEmpty(address))
            return;
        // Android accepts Bluetooth addresses only in upper-case hex, so "aa:bb:cc:dd:ee:ff" is
        // turned into "AA:BB:CC:DD:EE:FF" here.
        this.peripheral = central.getPeripheral(address.toUpperCase(Locale.ENGLISH));
        central.connectPeripheral(this.peripheral, peripheralCallback);
    }


    public void connectWithScan(final String mac) {
        // Replaces whatever scan listener was set with a one-shot matcher; the previous listener
        // is not restored afterwards.
        scanListener = new BleScanListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onDiscoverDevice(BluetoothPeripheral peripheral, ScanResult scanResult) {
                // The address match ignores case. On the first match the scan stops, the device
                // becomes the current peripheral and the listener is cleared, so later discoveries
                // go nowhere.
                if (mac.equalsIgnoreCase(peripheral.getAddress())) {
                    central.stopScan();
                    MBleManager.this.peripheral = peripheral;
                    central.connectPeripheral(MBleManager.this.peripheral, peripheralCallback);
                    scanListener = null;
                }
            }

            @Override
            public void onScanStop() {
            }

            @Override
            public void onScanFail() {
            }
        };
        central.scanForPeripherals();
    }


    public void autoConnect(String address) {
        // Cancels a pending attempt on the old peripheral so only one connection attempt is
        // outstanding. Unlike connect(String), the address is neither checked for emptiness nor
        // upper-cased.
        if (peripheral != null && peripheral.getState() == ConnectionState.CONNECTING) {
            peripheral.cancelConnection();
        }
        peripheral = central.getPeripheral(address);
        LogUtils.w("MBleManager autoConnect");
        central.autoConnectPeripheral(peripheral, peripheralCallback);
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristic(String serviceUuid, String writeUUID) {
        // Returns null when the service or a matching writable characteristic is absent; it
        // dereferences peripheral, so a device must have been set first.
        BluetoothGattService bluetoothGattService = peripheral.getService(UUID.fromString(serviceUuid));
        if (bluetoothGattService == null) {
            return null;
        }
        return findWritableCharacteristic(bluetoothGattService, UUID.fromString(writeUUID));
    }

    private BluetoothGattCharacteristic findWritableCharacteristic(BluetoothGattService service, UUID uuid) {
        BluetoothGattCharacteristic characteristic = null;
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            // Only characteristics with PROPERTY_WRITE can match, so a characteristic that offers
            // only write-without-response is skipped even when its UUID is equal.
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    && uuid.equals(c.getUuid())) {
                characteristic = c;
                break;
            }
        }
        return characteristic;
    }

    public void requestMtu(int mtu) {
        // Outside the CONNECTED state the request is silently dropped.
        if (peripheral == null || peripheral.getState() != ConnectionState.CONNECTED)
            return;
        peripheral.requestMtu(mtu);
    }

    /**
     * 断开设备
     */
    public void disconnect() {
        LogUtils.d("Ble---disconnect");
        if (peripheral == null)
            return;
        peripheral.cancelConnection();
    }

    /**
     * 清除服务缓存
     */
    public void clearServicesCache() {
        if (peripheral == null)
            return;
        peripheral.clearServicesCache();
    }

    /**
     * 设备连接状态
     *
     * @return true：已连接
     * false：未连接
     */
    public boolean isConnect() {
        if (peripheral == null)
            return false;
        return peripheral.getState() == ConnectionState.CONNECTED;
    }

    /**
     * 设备连接状态
     *
     * @return true：正在连接中
     * false：未连接中
     */
    public boolean isConnecting() {
        if (peripheral == null)
            return false;
        return peripheral.getState() == ConnectionState.CONNECTING;
    }

    /**
     * 得到设备名称
     */
    public String getDeviceName() {
        // Returns an empty string rather than null when no device has been set; getDeviceAddress
        // behaves the same way.
        if (peripheral == null)
            return "";
        return peripheral.getName();
    }

    /**
     * 得到设备地址
     */
    public String getDeviceAddress() {
        if (peripheral == null)
            return "";
        return peripheral.getAddress();
    }

    /**
     * 设置通知
     *
     * @param serviceUuid        服务uuid
     * @param characteristicUuid 特征uuid
     * @param enable             通知状态
     */
    public void setNotify(String serviceUuid, String characteristicUuid, boolean enable) {
        LogUtils.i("setNotify  serviceUuid: " + serviceUuid + "  characteristicUuid: " + characteristicUuid + " " + enable);
        if (peripheral == null)
            return;
        final BluetoothGattCharacteristic characteristic = peripheral.getCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid));
        // When the characteristic is missing, the link is dropped instead of staying connected
        // without notifications.
        if (characteristic == null) {
            peripheral.cancelConnection();
            return;
        }
        // Native branch: the descriptor exists and none has been added by hand on this connection,
        // so the device is marked normal and no delayed success report is scheduled here.
        if (characteristic.getDescriptor(UUID.fromString(UUID_CONFIG_DESCRIPTOR)) != null && !isAddDescriptor) {
            // 先看看是否有Descriptor，如果有直接打开通知
            isNormalDevice = true;
            peripheral.setNotifyNormal(characteristic, enable);
            return;
        }
        // 没有描述符时先手动添加，再打开通知
        if (!addDescriptor(characteristic)) {
            peripheral.cancelConnection();
            return;
        }
        // Manual branch: marking isAddDescriptor pins every later setNotify on this connection to
        // this path until onDisconnectedPeripheral clears it.
        isNormalDevice = false;
        isAddDescriptor = true;
        peripheral.setNotify(characteristic, enable);
        // After 500 ms, onNotifySuccess is reported for enable=true without checking whether
        // notifying took effect; onNotificationStateUpdate may report the same characteristic
        // again.
        handler.postDelayed(() -> {
            if (mStateListenerSet != null && enable) {
                for (BleStateListener listener : mStateListenerSet) {
                    listener.onNotifySuccess(characteristic.getUuid().toString());
                }
            }
        }, 500);
    }

    /**
     * 写数据
     *
     * @param data 写的数据
     */
    public boolean writeData(byte[] data) {
        // The device type detected in setNotify chooses the target. A normal device writes to the
        // BleConstants pair, and any other device writes to the fixed 18ac service pair.
        if (isNormalDevice) {
            return writeData(data, BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_WRITE_UUID);
        } else {
            return writeData(data, "000018ac-0000-1000-8000-00805f9b34fb", "00002aac-0000-1000-8000-00805f9b34fb");
        }
    }

    /**
     * 写数据
     *
     * @param data               写的数据
     * @param serviceUuid        服务uuid
     * @param characteristicUuid 特征uuid
     */
    public boolean writeData(byte[] data, String serviceUuid, String characteristicUuid) {
        if (peripheral == null) {
            return false;
        }
        LogUtils.e("App端发送uuid: " + serviceUuid);
        LogUtils.e("App端-发送数据:" + HexUtil.formatHexString(data) + " =>" + ProtocolLog.getProtocol(data));
        // Writes go out without response, and the returned boolean comes straight from the
        // peripheral's writeCharacteristic.
        return peripheral.writeCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid), data, WriteType.WITHOUT_RESPONSE);
    }

    /**
     * 读数据
     *
     * @param serviceUuid        服务uuid
     * @param characteristicUuid 特征uuid
     */
    public boolean readData(String serviceUuid, String characteristicUuid) {
        if (peripheral == null) {
            return false;
        }
        LogUtils.w("readData: " + characteristicUuid);
        // UUID.fromString throws IllegalArgumentException for a malformed string; that case, and
        // any other exception here, ends up returning false.
        try {
            return peripheral.readCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 给特征添加通知描述符
     *
     * @param characteristic 特征
     */
    private boolean addDescriptor(BluetoothGattCharacteristic characteristic) {
        // Permissions 0; the descriptor exists only in the local characteristic object so that a
        // notify setup can find it.
        BluetoothGattDescriptor gattDescriptor = new BluetoothGattDescriptor(UUID.fromString(UUID_CONFIG_DESCRIPTOR), 0);
        characteristic.addDescriptor(gattDescriptor);
        // Reads the descriptor back through the characteristic for the log line. The method
        // returns true on every path that completes.
        LogUtils.e("addDescriptor ---- characteristic : " + characteristic.getDescriptor(UUID.fromString(UUID_CONFIG_DESCRIPTOR)).getCharacteristic().getUuid().toString());
        return true;
    }

    public void setScanListener(BleScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * The state listener methods are synchronized, but the data listener methods below are not.
     */
    public synchronized void addConnectStateListener(BleStateListener listener) {
        LogUtils.e("addConnectStateListener ---- BleStateListener");
        if (mStateListenerSet == null) {
            mStateListenerSet = new CopyOnWriteArraySet<>();
        }
        mStateListenerSet.add(listener);
    }

    public synchronized void removeConnectStateListener(BleStateListener listener) {
        LogUtils.e("removeConnectStateListener ---- BleStateListener");
        if (mStateListenerSet == null) {
            return;
        }
        mStateListenerSet.remove(listener);
    }

    public synchronized void removeAllConnectGattCallback() {
        if (mStateListenerSet != null)
            mStateListenerSet.clear();
    }

    /**
     * 蓝牙数据监听接口
     */
    public Set<BleDataListener> getDataListenerSet() {
        // Returns the live set itself, or null before the first addBleDataListener.
        return mDataListenerSet;
    }

    /**
     * 蓝牙数据监听接口
     */
    public void addBleDataListener(BleDataListener listener) {
        if (mDataListenerSet == null)
            mDataListenerSet = new CopyOnWriteArraySet<>();
        mDataListenerSet.add(listener);
    }

    /**
     * 蓝牙数据监听接口
     */
    public void removeBleDataListener(BleDataListener listener) {
        if (mDataListenerSet == null)
            return;
        mDataListenerSet.remove(listener);
    }

    public void setAdapterStateListener(BluetoothAdapterStateListener adapterStateListener) {
        this.adapterStateListener = adapterStateListener;
    }

    /**
     * 获取设备支持的mtu, 最大512
     */
    public int getPeripheralMtu() {
        if (peripheral != null) {
            // Capped at 512, so a reported 517 yields 512. With no peripheral, 23 is returned, the
            // default BLE ATT MTU.
            return Math.min(peripheral.getCurrentMtu(), 512);
        }
        return 23;
    }

    /**
     * 是否发现了00003803服务
     */
    public boolean isBusCodeDevice() {
        return isBusCodeDevice;
    }


    public BluetoothGattCharacteristic getBluetoothGattCharacteristic() {
        // The same lookup as the two-argument overload, fixed to the WX_PAY service and write
        // UUIDs.
        BluetoothGattService bluetoothGattService = peripheral.getService(UUID.fromString(BleConstants.WX_PAY_SERVICE_UUID));
        if (bluetoothGattService == null) {
            return null;
        }
        return findWritableCharacteristic(bluetoothGattService, UUID.fromString(BleConstants.WX_PAY_WRITE_UUID));
    }


    private final BluetoothCentralManagerCallback bluetoothCentralManagerCallback = new BluetoothCentralManagerCallback() {
        @Override
        public void onConnectedPeripheral(BluetoothPeripheral bluetoothPeripheral) {
            LogUtils.i("connected to " + bluetoothPeripheral.getName());
            WriteLogUtils.initWrite("连接成功");
            // Stores the connected device, so the connect, autoConnect and connectWithScan paths
            // all end with the same current peripheral.
            peripheral = bluetoothPeripheral;
            handler.post(() -> {
                if (mStateListenerSet != null) {
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onConnectSuccess();
                    }
                }
            });
        }

        @Override
        public void onConnectionFailed(BluetoothPeripheral bluetoothPeripheral, HciStatus status) {
            LogUtils.e("connection " + bluetoothPeripheral.getName() + " failed with status " + status);
            WriteLogUtils.initWrite("连接失败: " + bluetoothPeripheral.getName() + "  failed with status: " + status);
            handler.post(() -> {
                if (mStateListenerSet != null) {
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onConnectFail();
                    }
                }
            });
        }

        @Override
        public void onDisconnectedPeripheral(BluetoothPeripheral bluetoothPeripheral, HciStatus status) {
            LogUtils.i("disconnected " + bluetoothPeripheral.getName() + " with status " + status);
            WriteLogUtils.initWrite("连接断开: " + bluetoothPeripheral.getName() + "  with status: " + status);
            // Cleared so that the next connection's setNotify decides the descriptor branch
            // afresh.
            isNormalDevice = false;
            isAddDescriptor = false;
            handler.post(() -> {
                if (mStateListenerSet != null) {
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onDisConnected();
                    }
                }
            });
        }

        @Override
        public void onDiscoveredPeripheral(BluetoothPeripheral bluetoothPeripheral, ScanResult scanResult) {
            // Discoveries reach only the current scan listener; connectWithScan clears it after
            // its match.
            if (scanListener != null) {
                scanListener.onDiscoverDevice(bluetoothPeripheral, scanResult);
            }
        }

        @Override
        public void onBluetoothAdapterStateChanged(int state) {
            LogUtils.i("bluetooth adapter changed state to " + state);
            // Only the STATE_ON transition is forwarded; other adapter states are only logged.
            if (state == BluetoothAdapter.STATE_ON) {
                if (adapterStateListener != null) {
                    adapterStateListener.onOpen();
                }
            }
        }

        @Override
        public void onScanFailed(ScanFailure scanFailure) {
            LogUtils.i("scanning failed with error " + scanFailure);
            if (scanListener != null) {
                scanListener.onScanFail();
            }
        }
    };

    private final BluetoothPeripheralCallback peripheralCallback = new BluetoothPeripheralCallback() {

        @Override
        public void onServicesDiscovered(BluetoothPeripheral peripheral) {
            LogUtils.i("onServicesDiscovered " + peripheral.getAddress());
            // 能读到5610 OTA特征时按DFU设备处理
            boolean isDfu5610 = readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
            LogUtils.d("isDfu5610: " + isDfu5610);
            // Reset before scanning the services, so flags from a previously connected device do
            // not carry over.
            isBusCodeDevice = false;
            isHistoryZfbDevice = false;
            isAndroidCode = false;
            List<BluetoothGattService> services = peripheral.getServices();
            for (BluetoothGattService service : services) {
                if (BleConstants.BUS_CODE_SERVICE_UUID.equalsIgnoreCase(service.getUuid().toString())) {
                    isBusCodeDevice = true;
                } else if (BleConstants.ZFB_PAY_SERVICE_UUID.equalsIgnoreCase(service.getUuid().toString())) {
                    isHistoryZfbDevice = true;
                }
            }
            // A device OS model code of 0x34 from AppConfig also selects the larger MTU,
            // independent of the services found.
            if (AppConfig.getInstance().getDeviceOSModel() == 0x34) {
                isAndroidCode = true;
            }
            // Trace: if the OTA read was accepted, 450 is requested. Otherwise a bus-code service,
            // a ZFB service or the OS model flag gives 247, and anything else gives 23. For
            // example, a device exposing only the ZFB service requests 247.
            peripheral.requestMtu(isDfu5610 ? 450 : ((isBusCodeDevice || isHistoryZfbDevice || isAndroidCode) ? 247 : 23));
            if (!isDfu5610) {
                // Only non-OTA devices switch NotifyWriteUtils into SYNCHRONIZE status.
                NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNCHRONIZE);
            }
            // The characteristic lookups and the notify setup wait one second, so they do not run
            // inside this callback right after the MTU request and the OTA read.
            handler.postDelayed(() -> {
                LogUtils.d("getBluetoothGattCharacteristic: " + getBluetoothGattCharacteristic(BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_WRITE_UUID));
                LogUtils.d("getBluetoothGattCharacteristic: " + getBluetoothGattCharacteristic(BleConstants.OTAServerUuid5610, BleConstants.OTAWriteUuid5610));
                if (isDfu5610) {
                    setNotify(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610, true);
                } else {
                    // Pending commands are dropped before notifications on the main data
                    // characteristic are enabled.
                    NotifyWriteUtils.getInstance().clearCommandList();
                    setNotify(BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_NOTIFY_UUID, true);
                }
            }, 1000);
        }

        @Override
        public void onNotificationStateUpdate(BluetoothPeripheral peripheral, BluetoothGattCharacteristic characteristic, GattStatus status) {
            LogUtils.i("通知使能 onNotificationStateUpdate： " + status + "   isNotifying: " + peripheral.isNotifying(characteristic));
            // On success, listeners hear onNotifySuccess only while the characteristic is actually
            // notifying, so a successful disable produces no event. Any non-success status is
            // reported as onNotifyFail.
            if (status == GattStatus.SUCCESS) {
                if (mStateListenerSet != null)
                    handler.post(() -> {
                        if (mStateListenerSet != null && peripheral.isNotifying(characteristic)) {
                            for (BleStateListener listener : mStateListenerSet) {
                                listener.onNotifySuccess(characteristic.getUuid().toString());
                            }
                        }
                    });

            } else {
                if (mStateListenerSet != null)
                    handler.post(() -> {
                        if (mStateListenerSet != null) {
                            for (BleStateListener listener : mStateListenerSet) {
                                listener.onNotifyFail(characteristic.getUuid().toString());
                            }
                        }
                    });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            if (value != null) {
                LogUtils.i("onCharacteristicWrite app端发送数据： " + HexUtil.toHexString(value));
            }
            // The write outcome goes to BleDataUtils under the upper-cased characteristic UUID,
            // with true only for GattStatus.SUCCESS.
            BleDataUtils.onDataWrite(characteristic.getUuid().toString().toUpperCase(), status == GattStatus.SUCCESS);
        }

        @Override
        public void onCharacteristicUpdate(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            // Failed and empty updates are dropped. The UUID is passed in the lower-case form that
            // UUID.toString produces, unlike the upper-cased key used for writes.
            if (status != GattStatus.SUCCESS) return;
            if (value.length == 0) return;

            String hexStrVal = HexUtil.formatHexString(value);
            UUID characteristicUUid = characteristic.getUuid();
            LogUtils.d("app端收到uuid == " + characteristicUUid.toString());
            LogUtils.w("App端-收到数据:" + hexStrVal + " =>" + ProtocolLog.getProtocol(value));
            BleDataUtils.onDataChange(characteristicUUid.toString(), value);
        }

        @Override
        public void onMtuChanged(BluetoothPeripheral peripheral, int mtu, GattStatus status) {
            // The new MTU is only logged; getPeripheralMtu reads the current value from the
            // peripheral on each call.
            LogUtils.i("new MTU set: " + mtu);
        }
    };
}
