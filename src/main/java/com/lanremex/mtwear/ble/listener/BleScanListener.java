/*
 * Callbacks a BLE scan reports through: scan started, failed or stopped, and each discovered
 * peripheral together with its scan result.
 */
package com.lanremex.mtwear.ble.listener;

import android.bluetooth.le.ScanResult;

import com.welie.blessed.BluetoothPeripheral;

/**
 * ble scan devices status
 */
public interface BleScanListener {
    void onScanStart();

    void onScanFail();

    void onScanStop();

    void onDiscoverDevice(BluetoothPeripheral bluetoothPeripheral, ScanResult scanResult);
}
