/*
 * Encodes text as single-line standard Base64 over its UTF-8 bytes, and decodes Base64 text back
 * to raw bytes.
 */
package com.lanremex.mtwear.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 标准 Base64（不换行），字符串按 UTF-8
 */
public class Base64Utils {

    public static String encodeToString(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
