/*
 * Pairs a blessed-library BluetoothPeripheral with an Android ScanResult so that one object
 * carries both a peripheral handle and its scan data. The constructor sets both fields, and
 * setters can replace them. The class never checks that they describe the same device or that
 * either is non-null.
 */
package com.lanremex.mtwear.function.device.bean;

import android.bluetooth.le.ScanResult;

import com.welie.blessed.BluetoothPeripheral;

/**
 *     desc   : 设备信息类
 */
public class BluetoothPeripheralAndScan {
    private BluetoothPeripheral bluetoothPeripheral;
    private ScanResult scanResult;

    public BluetoothPeripheralAndScan(BluetoothPeripheral bluetoothPeripheral, ScanResult scanResult) {
        this.bluetoothPeripheral = bluetoothPeripheral;
        this.scanResult = scanResult;
    }

    public BluetoothPeripheral getBluetoothPeripheral() {
        return bluetoothPeripheral;
    }

    public void setBluetoothPeripheral(BluetoothPeripheral bluetoothPeripheral) {
        this.bluetoothPeripheral = bluetoothPeripheral;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }
}
