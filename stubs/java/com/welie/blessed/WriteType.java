// Stand-in for the BLESSED library (com.welie.blessed, BLE on Android), which is not served here;
// written from the calls the app makes (the app also needs setNotifyNormal, which only the
// maker's modified copy had).
package com.welie.blessed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * How a characteristic is written, with the matching Android write type and the property the
 * characteristic needs for it.
 */
public enum WriteType {
    WITH_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BluetoothGattCharacteristic.PROPERTY_WRITE),
    WITHOUT_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);

    public final int writeType;
    public final int property;

    WriteType(int writeType, int property) {
        this.writeType = writeType;
        this.property = property;
    }
}
