/*
 * Single callback reported when the Bluetooth adapter is switched on.
 */
package com.lanremex.mtwear.ble.listener;

/**
 * 蓝牙模块状态
 */
public interface BluetoothAdapterStateListener {
    void onOpen();
}
