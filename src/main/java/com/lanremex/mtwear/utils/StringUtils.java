/*
 * String helpers for decimal truncation, MD5 hashing, a reversible Base64 text encoding, blank and
 * email checks, styled TextView text, sleep-type labels and 12-hour hours. encodeInfo and
 * decodeInfo form a pair: encoding Base64-encodes the text and swaps the three Base64 symbols for
 * MD5 hex strings, and decoding swaps them back. decodeInfoToBytes and decodeInfoToString then add
 * the Base64 decode.
 */
package com.lanremex.mtwear.utils;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.ys.module.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern emailer = Pattern
            .compile("^(?=.{6,30}@)[a-zA-Z0-9]([a-zA-Z0-9]|(\\.(?!\\.)))*[a-zA-Z0-9]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");

    /**
     * Shared instances in the default locale; SimpleDateFormat holds mutable state, so use from
     * several threads at once needs outside synchronization.
     */
    public static SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yyyy_MM_ddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static String formatStr(String str, Object... args) {
        // Locale.ENGLISH keeps digits and decimal points fixed whatever the device language.
        return String.format(Locale.ENGLISH, str, args);
    }

    public static String removeDecimal(String value) {
        if (!value.contains(".")) {
            return value;
        }
        // Truncates and never rounds: "3.99" becomes "3".
        return value.substring(0, value.indexOf("."));
    }

    public static String removeDecimal(String value, int size) {
        if (!value.contains(".")) {
            return value;
        }
        // Keeps size digits after the point, capped at the string length: "3.14159" with size 2
        // gives "3.14", "3.1" with size 3 stays "3.1", and size 0 leaves "3.".
        return value.substring(0, Math.min(value.indexOf(".") + size + 1, value.length()));
    }


    /**
     * md5加密---32位大写
     *
     * @param rawStr
     * @return
     */
    public static String md5Encode32(String rawStr) {

        // Converts the text with the platform default charset, which is UTF-8 on Android.
        return md5Encode32(rawStr.getBytes());
    }

    public static String md5Encode32(byte[] bs) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(bs);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }

        // The 16-byte MD5 digest is rendered as 32 hex characters.
        return HexUtil.encodeHexStr(digest, false);
    }

    /**
     * 加密解密算法 执行一次加密，两次解密
     */
    public static String encodeInfo(String infoStr) {
        String encodeStr = Base64Utils.encodeToString(infoStr);
        // Each replacement is a lowercase hex string, which holds no '=', '+' or '/', so
        // decodeInfo can reverse the swaps exactly.
        encodeStr = encodeStr.replace("=", md5Encode32("ZZ22").toLowerCase())
                .replace("+", md5Encode32("Z22Z").toLowerCase()).replace("/", md5Encode32("XGHJ").toLowerCase()).trim();
        return encodeStr;
    }


    /**
     * 加密解密算法 执行一次加密，两次解密
     */
    public static String decodeInfo(String infoStr) {
        // Only reverses the substitutions, so the result is still Base64 text; it is also written
        // to the error log.
        String decodeStr = infoStr.replace(md5Encode32("ZZ22").toLowerCase(), "=")
                .replace(md5Encode32("Z22Z").toLowerCase(), "+").replace(md5Encode32("XGHJ").toLowerCase(), "/");
        LogUtils.e("decodeInfo: " + decodeStr);
        return decodeStr.trim();
    }

    public static String getRandomNum() {
        // The range is 10000 to 1009999, so the result has 5 to 7 digits.
        return String.valueOf(new Random().nextInt(1000000) + 10000);
    }


    public static byte[] decodeInfoToBytes(String infoStr) {
        return Base64Utils.decodeToBytes(StringUtils.decodeInfo(infoStr));
    }

    /**
     * 加密解密算法 执行一次加密，两次解密
     */
    public static String decodeInfoToString(String infoStr) {
        // Null or empty input returns "" before any decoding.
        if (TextUtils.isEmpty(infoStr)) {
            return "";
        }
        byte[] bytes = Base64Utils.decodeToBytes(StringUtils.decodeInfo(infoStr));
        // The bytes become a String in the platform default charset.
        String str = new String(bytes);
        LogUtils.e("decodeInfoToString: " + str);
        return str;

    }


    /**
     * 字符序列是否为空(null、""或只含空白字符)
     *
     * @param cs
     */
    public static boolean isEmpty(CharSequence cs) {
        if (cs == null || "".equals(cs)) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            // Only space, tab, CR and LF count as blank, so any other character, including other
            // whitespace, makes the text non-empty.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 判读是否为邮箱地址
     *
     * @param email
     * @return
     */
    public static boolean isEmail(CharSequence email) {
        if (isEmpty(email)) {
            return false;
        }
        return emailer.matcher(email).matches();
    }

    /**
     * 修改TextView中部分字符串颜色，将中间一段文字设置为指定颜色
     *
     * @param preStr    前段文字
     * @param middleStr 变色文字
     * @param font      颜色值
     * @param afterStr  后段文字
     * @param isBold    是否加粗
     * @return
     */
    public static Spanned changeTextColor(String preStr, String middleStr, String font, String afterStr, boolean isBold) {

        // font goes into the color attribute as given, such as "#FF0000"; only middleStr is
        // colored, and bolded when isBold is set.
        String str = preStr
                + (isBold ? "<b>" : "")
                + "<font color='"
                + font
                + "'>"
                + middleStr
                + "</font>"
                + (isBold ? "</b>" : "")
                + afterStr;
        return Html.fromHtml(str);

    }

    /**
     * 获取当前的睡眠类型
     *
     * @param sleep_type
     */
    public static String getSleepTypeStr(int sleep_type) {
        // Default label for 0 and for any code outside 1 to 6.
        String sleepVal = MyApp.getApplication().getString(R.string.not_sleeping_yet);
        switch (sleep_type) {
            case 1:
                sleepVal = MyApp.getApplication().getString(R.string.sleep_light);
                break;
            case 2:
                sleepVal = MyApp.getApplication().getString(R.string.sleep_deep);
                break;
            case 3:
                sleepVal = MyApp.getApplication().getString(R.string.eye_movement);
                break;
            case 4:
                sleepVal = MyApp.getApplication().getString(R.string.take_nap);
                break;
            case 5:
                sleepVal = MyApp.getApplication().getString(R.string.sleep_wake);
                break;
            case 6:
                sleepVal = MyApp.getApplication().getString(R.string.occasional_naps);
                break;
            default:
                break;
        }
        return sleepVal;
    }

    /**
     * 24小时制转12小时
     */
    public static String convert24To12(int hour) {
        String result = "";
        if (hour == 0) {
            // Midnight: 0 + 12 is added as numbers before the string is joined, giving "12:00 AM".
            result = hour + 12 + ":00 AM";
        } else if (hour < 12) {
            // Hours below 10 are zero-padded: 9 gives "09:00 AM", and 15 below gives "03:00 PM";
            // minutes are always ":00".
            result = (hour < 10 ? "0" + hour : hour) + ":00 AM";
        } else if (hour == 12) {
            result = hour + ":00 PM";
        } else {
            int now = hour - 12;
            result = (now < 10 ? "0" + now : now) + ":00 PM";
        }
        return result;
    }

    // 设置指定字符串的字号和颜色
    public static SpannableString setStringStyle(String mainString, String afterString) {
        return setStringStyle(mainString, afterString, com.brinotor.smlibrary.R.color.color_999999);
    }

    public static SpannableString setStringStyle(String mainString, String afterString, int color) {
        SpannableString spannableString;
        spannableString = new SpannableString(mainString + afterString);
        // The styled range covers only afterString, from the end of mainString to the end of the
        // combined text.
        int twoNumTextNumIndex = mainString.length();
        int twoNumTextNumLength = twoNumTextNumIndex + afterString.length();
        // 13 with dip set to true means 13 density-independent pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), twoNumTextNumIndex, twoNumTextNumLength, 0);
        // color is a resource id resolved here, not a packed color value.
        spannableString.setSpan(new ForegroundColorSpan(MyApp.getApplication().getResources().getColor(color)), twoNumTextNumIndex, twoNumTextNumLength, 0);
        return spannableString;
    }
}
