package com.lanremex.mtwear.ble.avd;

/**
 * One AD structure of a BLE advertisement: length, type and the data after the type byte.
 */
public class AdRecord {

    private final int length;
    private final int type;
    private final byte[] data;

    public AdRecord(int length, int type, byte[] data) {
        this.length = length;
        this.type = type;
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
