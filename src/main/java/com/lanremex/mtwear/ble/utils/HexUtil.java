package com.lanremex.mtwear.ble.utils;

/**
 * Hex text and byte conversions used for logs, ids and frame fields.
 */
public class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    /**
     * Lower-case hex without separators, e.g. {0x0A, 0xFF} gives "0aff". Null gives "".
     */
    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /**
     * Lower-case hex; with addSpace the bytes are separated by one space ("0a ff").
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (addSpace && i > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS_LOWER[(data[i] >> 4) & 0x0F]).append(DIGITS_LOWER[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Two lower-case hex digits of the low byte, e.g. (byte) 0x96 gives "96"; a byte that was
     * sign-extended to int gives the same.
     */
    public static String formatHexString(int value) {
        return formatHexString(new byte[]{(byte) value}, false);
    }

    /**
     * Lower-case hex without separators, the same text as formatHexString(data).
     */
    public static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, true);
    }

    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        if (data == null) {
            return "";
        }
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = digits[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = digits[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Lower-case hex with ':' between bytes, e.g. {0x02, 0x56, 0x10} gives "02:56:10".
     */
    public static String toHexString(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(DIGITS_LOWER[(data[i] >> 4) & 0x0F]).append(DIGITS_LOWER[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Two lower-case hex digits of the low byte, so a sign-extended byte still gives one byte:
     * toHexString((byte) 0xC3 ^ 0x55) gives "96".
     */
    public static String toHexString(int value) {
        return formatHexString(value);
    }

    /**
     * Parses hex text; spaces and ':' are skipped and an odd digit count gets a leading 0. Null or
     * empty text gives an empty array.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null) {
            return new byte[0];
        }
        String hex = hexString.replace(" ", "").replace(":", "");
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return bytes;
    }

    /**
     * Big-endian (first byte most significant), as the watch sends numbers: byte2IntLR(0x01, 0x02)
     * gives 258.
     */
    public static int byte2IntLR(byte... data) {
        int result = 0;
        for (byte b : data) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }
}
