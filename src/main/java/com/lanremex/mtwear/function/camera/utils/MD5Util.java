/*
 * Computes an HMAC-MD5 of a string under a UTF-8 key and renders it as lower-case hex. The empty
 * string is the one result for null input and for any crypto failure, so callers cannot tell those
 * two cases apart.
 */
package com.lanremex.mtwear.function.camera.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 签名工具
 */
public class MD5Util {

    /**
     * 以 key 为密钥对 data 做 HmacMD5，返回 32 位小写十六进制；出错返回空串
     */
    public static String encrypt(String key, String data) {
        if (key == null || data == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking maps each of the 16 digest bytes to 0–255 so it prints as exactly two
                // hex digits, e.g. byte -1 becomes 255 and then "ff", giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
