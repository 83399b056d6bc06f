// Stand-in for the BLESSED library (com.welie.blessed, BLE on Android), which is not served here;
// written from the calls the app makes (the app also needs setNotifyNormal, which only the
// maker's modified copy had).
package com.welie.blessed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * BLE central on BluetoothAdapter / BluetoothLeScanner: scans for every advertiser, hands out
 * one BluetoothPeripheral per address and connects them. All callbacks are posted to the handler
 * given here.
 */
public class BluetoothCentralManager {

    private static final String TAG = "BluetoothCentralManager";

    private final Context context;
    private final BluetoothCentralManagerCallback callback;
    private final Handler handler;
    private final BluetoothAdapter adapter;
    private final Map<String, BluetoothPeripheral> peripherals = new HashMap<>();
    private ScanMode scanMode = ScanMode.LOW_LATENCY;
    private volatile ScanCallback currentScanCallback;

    public BluetoothCentralManager(Context context, BluetoothCentralManagerCallback callback, Handler handler) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.handler = handler;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager == null ? null : manager.getAdapter();
        ContextCompat.registerReceiver(this.context, adapterStateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED);
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isScanning() {
        return currentScanCallback != null;
    }

    /**
     * Scans for all advertising devices until stopScan; each result comes to
     * onDiscoveredPeripheral. A scan already running is stopped first.
     */
    public void scanForPeripherals() {
        if (isScanning()) {
            stopScan();
        }
        BluetoothLeScanner scanner = isBluetoothEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            handler.post(() -> callback.onScanFailed(ScanFailure.INTERNAL_ERROR));
            return;
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(scanMode.value).build();
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> {
                    if (currentScanCallback != this) {
                        return;
                    }
                    BluetoothPeripheral peripheral = getPeripheral(result.getDevice());
                    ScanRecord record = result.getScanRecord();
                    if (record != null) {
                        peripheral.setCachedName(record.getDeviceName());
                    }
                    callback.onDiscoveredPeripheral(peripheral, result);
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.post(() -> {
                    if (currentScanCallback == this) {
                        currentScanCallback = null;
                    }
                    callback.onScanFailed(ScanFailure.fromValue(errorCode));
                });
            }
        };
        currentScanCallback = scanCallback;
        try {
            scanner.startScan(null, settings, scanCallback);
        } catch (SecurityException e) {
            Log.e(TAG, "no permission to scan", e);
            currentScanCallback = null;
            handler.post(() -> callback.onScanFailed(ScanFailure.APPLICATION_REGISTRATION_FAILED));
        }
    }

    public void stopScan() {
        ScanCallback scanCallback = currentScanCallback;
        currentScanCallback = null;
        if (scanCallback == null || adapter == null) {
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        try {
            scanner.stopScan(scanCallback);
        } catch (SecurityException | IllegalStateException e) {
            Log.e(TAG, "could not stop the scan", e);
        }
    }

    /**
     * The peripheral for an address (upper-case hex, "AA:BB:CC:DD:EE:FF"); the same object is
     * returned for the same address. Throws IllegalArgumentException for an invalid address.
     */
    public synchronized BluetoothPeripheral getPeripheral(String address) {
        BluetoothPeripheral peripheral = peripherals.get(address);
        if (peripheral == null) {
            if (adapter == null) {
                throw new IllegalStateException("no Bluetooth adapter");
            }
            peripheral = new BluetoothPeripheral(context, adapter.getRemoteDevice(address), this, handler);
            peripherals.put(address, peripheral);
        }
        return peripheral;
    }

    private synchronized BluetoothPeripheral getPeripheral(BluetoothDevice device) {
        BluetoothPeripheral peripheral = peripherals.get(device.getAddress());
        if (peripheral == null) {
            peripheral = new BluetoothPeripheral(context, device, this, handler);
            peripherals.put(device.getAddress(), peripheral);
        }
        return peripheral;
    }

    /**
     * Connects directly; onConnectedPeripheral or onConnectionFailed follows.
     */
    public void connectPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralCallback peripheralCallback) {
        peripheral.setPeripheralCallback(peripheralCallback);
        peripheral.connect(false);
    }

    /**
     * Connects whenever the device comes in range (Android's autoConnect); no timeout.
     */
    public void autoConnectPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralCallback peripheralCallback) {
        peripheral.setPeripheralCallback(peripheralCallback);
        peripheral.connect(true);
    }

    /**
     * Removes the pairing with a device (hidden BluetoothDevice.removeBond). False when it was
     * not bonded or the call is not possible.
     */
    public boolean removeBond(String address) {
        if (adapter == null) {
            return false;
        }
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                return false;
            }
            Method removeBond = device.getClass().getMethod("removeBond");
            Object result = removeBond.invoke(device);
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            Log.e(TAG, "removeBond failed", e);
            return false;
        }
    }

    // Called by BluetoothPeripheral on the handler thread.

    void onConnected(BluetoothPeripheral peripheral) {
        callback.onConnectedPeripheral(peripheral);
    }

    void onConnectionFailed(BluetoothPeripheral peripheral, HciStatus status) {
        callback.onConnectionFailed(peripheral, status);
    }

    void onDisconnected(BluetoothPeripheral peripheral, HciStatus status) {
        callback.onDisconnectedPeripheral(peripheral, status);
    }

    private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
                // The stack ends scans by itself when the adapter goes off.
                currentScanCallback = null;
            }
            handler.post(() -> callback.onBluetoothAdapterStateChanged(state));
        }
    };
}
