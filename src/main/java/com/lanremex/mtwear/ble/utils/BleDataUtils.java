/*
 * Sends BLE data callbacks for a device address to every listener in the MBleManager singleton's
 * data listener set. Each of the three methods mirrors one callback: change, read or write result.
 * Listeners are called one after another on the caller's thread.
 */
package com.lanremex.mtwear.ble.utils;

import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleDataListener;

import java.util.Set;

public class BleDataUtils {


    public static void onDataChange(String address, byte[] bytes) {
        Set<BleDataListener> bleDataListeners = MBleManager.getInstance().getDataListenerSet();
        // A null listener set means no one is registered, so the event is dropped.
        if (bleDataListeners == null) return;
        for (BleDataListener bleDataListener : bleDataListeners) {
            bleDataListener.onChange(address, bytes);
        }
    }


    public static void onDataRead(String address, byte[] bytes) {
        Set<BleDataListener> bleDataListeners = MBleManager.getInstance().getDataListenerSet();
        if (bleDataListeners == null) return;
        for (BleDataListener bleDataListener : bleDataListeners) {
            bleDataListener.onRead(address, bytes);
        }

    }

    public static void onDataWrite(String address, boolean success) {
        Set<BleDataListener> bleDataListeners = MBleManager.getInstance().getDataListenerSet();
        if (bleDataListeners == null) return;
        for (BleDataListener bleDataListener : bleDataListeners) {
            bleDataListener.onWrite(address, success);
        }

    }


}
