package com.lanremex.mtwear.ble.listener;

/**
 * data change in ble device
 */
public interface BleDataListener {
    /**
     * Delivers notified data from the characteristic identified by uuid.
     */
    void onChange(String uuid, byte[] datas);

    /**
     * Reports whether a write to that characteristic succeeded.
     */
    void onWrite(String uuid, boolean isSuccess);

    void onRead(String uuid, byte[] datas);
}
