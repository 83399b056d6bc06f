/*
 * Translates between the watch's numeric language indices and language code strings. It also tests
 * an index against the watch's support bitmask cached in AppConfig. getLanguage and
 * getLanguageCode share one numbering, with 0 meaning English.
 */
package com.lanremex.mtwear.ble.utils;

import com.lanremex.mtwear.AppConfig;

import java.util.Locale;

public class DeviceLanguageUtils {

    /**
     * Unknown indices, including 0 and negatives, fall to "en".
     */
    public static String getLanguage(int languageIndex) {
        switch (languageIndex) {
            case 1:
                return "zh";
            case 2:
                return "zh-";
            case 3:
                return "fr";
            case 4:
                return "es";
            case 5:
                return "pl";
            case 6:
                return "pt";
            case 7:
                return "it";
            case 8:
                return "de";
            case 9:
                return "nl";
            case 10:
                return "tr";
            case 11:
                return "ru";
            case 12:
                return "cz";
            case 13:
                return "fa";
            case 14:
                return "hu";
            case 15:
                return "el";
            case 16:
                return "ar";
            case 17:
                return "tl";
            case 18:
                return "ms";
            case 19:
                return "in";
            case 20:
                return "vi";
            case 21:
                return "th";
            case 22:
                return "my";
            case 23:
                return "hi";
            case 24:
                return "ko";
            case 25:
                return "ja";
            case 26:
                return "sv";
            case 27:
                return "iw";
            case 28:
                return "bn";
            case 29:
                return "ro";
            case 30:
                return "da";
            case 31:
                return "fi";//芬兰语
            case 32:
                return "uk";//乌克兰
            case 33:
                return "hr";// 克罗地亚
            case 34:
                return "ca";// 加特兰
            case 35:
                return "ur";// 乌尔都语
            case 36:
                return "sl";
            default:
                return "en";
        }
    }


    /**
     * languageCode must not be null, since a switch on a null String throws NullPointerException.
     * Codes are matched exactly, so region-qualified or upper-case codes fall to 0.
     */
    public static int getLanguageCode(String languageCode) {
        switch (languageCode) {
            case "zh":
                // Chinese splits by the default Locale's country. Taiwan or Hong Kong gets index 2
                // (traditional), and any other country gets index 1.
                if ("TW".equals(Locale.getDefault().getCountry()) || "HK".equals(Locale.getDefault().getCountry())) {
                    return 2; // 中文（繁体）
                } else {
                    return 1; // 中文（简体）
                }
            case "fr": return 3; // 法语
            case "es": return 4; // 西班牙语
            case "pl": return 5; // 波兰语
            case "pt": return 6; // 葡萄牙语
            case "it": return 7; // 意大利语
            case "de": return 8; // 德语
            case "nl": return 9; // 荷兰语
            case "tr": return 10; // 土耳其语
            case "ru": return 11; // 俄语
            // Both "cs" and "cz" map to 12, so getLanguage(12) answers with "cz".
            case "cs":
            case "cz": return 12; // 捷克语
            case "fa": return 13; // 波斯语（伊朗）
            case "hu": return 14; // 匈牙利语
            case "el": return 15; // 希腊语
            case "ar": return 16; // 阿拉伯语
            case "tl": return 17; // Tagalog（菲律宾语）
            case "ms": return 18; // 马来语
            case "in": return 19; // 印度尼西亚语
            case "vi": return 20; // Vietnamese（越南语）
            case "th": return 21; // Thai（泰语）
            case "my": return 22;
            case "hi": return 23; // Hindi（印地语）
            case "ko": return 24;// 韩语
            case "ja":return 25;
            case "sv": return 26; // Swedish（瑞典语）
            case "iw": return 27; // 希伯来语
            case "bn": return 28; // 孟加拉语
            case "ro": return 29; // 罗马尼亚语
            case "da": return 30; // 丹麦语
            case "fi": return 31; // 芬兰语
            case "uk": return 32; // 乌克兰语
            case "hr": return 33; // 克罗地亚语
            case "ca": return 34; // 加泰罗尼亚语
            case "ur": return 35; // 乌尔都语
            case "sl": return 36;
            // English and every unlisted code share index 0.
            case "en":
            default:
                return 0; // 英语（默认）
        }
    }



    /**
     * Uses the same most-significant-bit-first layout as BleUtils.getLanguage: index 9 reads byte
     * 1 and tests (b >> 6) & 1. Indices past the end of the cached byte array count as
     * unsupported.
     */
    public static boolean isSupportLanguage(int language) {
        // Depends on AppConfig already holding the device setting info and its language bytes.
        byte[] deviceLanguageBytes = AppConfig.getInstance().getDeviceSettingInfo().getDeviceSupportLanguageBytes();
        int index = language / 8;
        if (index < deviceLanguageBytes.length) {
            byte b = deviceLanguageBytes[index];
            int bitIndex = language % 8;
            return ((b >> (8 - 1 - bitIndex)) & 0x01) == 1;
        } else {
            return false;
        }
    }


}
