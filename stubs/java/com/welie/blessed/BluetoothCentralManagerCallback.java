// Stand-in for the BLESSED library (com.welie.blessed, BLE on Android), which is not served here;
// written from the calls the app makes (the app also needs setNotifyNormal, which only the
// maker's modified copy had).
package com.welie.blessed;

import android.bluetooth.le.ScanResult;

/**
 * Central events, delivered on the handler given to BluetoothCentralManager. Override what is
 * needed.
 */
public abstract class BluetoothCentralManagerCallback {

    public void onConnectedPeripheral(BluetoothPeripheral peripheral) {
    }

    public void onConnectionFailed(BluetoothPeripheral peripheral, HciStatus status) {
    }

    public void onDisconnectedPeripheral(BluetoothPeripheral peripheral, HciStatus status) {
    }

    public void onDiscoveredPeripheral(BluetoothPeripheral peripheral, ScanResult scanResult) {
    }

    public void onScanFailed(ScanFailure scanFailure) {
    }

    /**
     * state is a BluetoothAdapter state (STATE_OFF, STATE_TURNING_ON, STATE_ON, STATE_TURNING_OFF).
     */
    public void onBluetoothAdapterStateChanged(int state) {
    }
}
