/*
 * Callbacks for BLE connection progress and disconnect, and for enabling notifications on a
 * characteristic identified by UUID.
 */
package com.lanremex.mtwear.ble.listener;

/**
 * Ble Device Status
 */
public interface BleStateListener {
    void onStartConnect();

    void onConnectFail();

    void onConnectSuccess();

    void onDisConnected();

    void onNotifySuccess(String uuid);

    void onNotifyFail(String uuid);
}
