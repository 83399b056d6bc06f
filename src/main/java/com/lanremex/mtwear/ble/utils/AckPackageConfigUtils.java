/*
 * Builds a 9-byte ack frame: header, length 6 covering the next six bytes, ids, version and one
 * state byte.
 */
package com.lanremex.mtwear.ble.utils;

public class AckPackageConfigUtils {
    public static byte[] configAck(byte mainCommand, byte secondCommand, int state) {
        return new byte[]{CommandUtils.ACK_RESPONSE_HEADER, 0x00, 0x06, mainCommand, (byte) CommandUtils.DEVICE_VERSION, secondCommand, 0x00, 0x01, (byte) state};
    }
}
