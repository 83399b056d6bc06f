/*
 * Small helpers over byte arrays: concatenation in argument order, a big-endian two-byte read and
 * copying a range.
 */
package com.lanremex.mtwear.utils;

public class ByteUtils {

    /**
     * 依次拼接多个数组
     */
    public static byte[] byteMergerAll(byte[]... values) {
        int length = 0;
        for (byte[] value : values) {
            length += value.length;
        }
        byte[] result = new byte[length];
        int index = 0;
        for (byte[] value : values) {
            System.arraycopy(value, 0, result, index, value.length);
            index += value.length;
        }
        return result;
    }

    /**
     * 两字节，高位在前
     */
    public static int byte2ToInt(byte[] bytes) {
        // For example, {0x01, 0x2C} gives 300; masking with 0xFF stops sign extension, so {0x00,
        // 0xFF} gives 255 and not -1.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] result = new byte[count];
        // A range past the end of src throws IndexOutOfBoundsException from arraycopy.
        System.arraycopy(src, begin, result, 0, count);
        return result;
    }
}
