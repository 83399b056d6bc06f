package com.lanremex.mtwear.ble.utils;

/**
 * 16-bit length fields of the bus-code (Alipay IoT) serial packets, big-endian like the other
 * numbers the watch exchanges.
 */
public class Util {

    private Util() {
    }

    /**
     * The unsigned 16-bit value at bytes offset and offset + 1, e.g. 0x01 0x2C gives 300.
     */
    public static int getUnsignedShortFromByteArray(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF);
    }

    /**
     * Writes the low 16 bits of value into bytes at offset and returns the same array.
     */
    public static byte[] addShortToByteArray(int value, byte[] bytes, int offset) {
        bytes[offset] = (byte) (value >> 8);
        bytes[offset + 1] = (byte) value;
        return bytes;
    }
}
