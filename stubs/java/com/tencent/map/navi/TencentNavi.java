// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// SDK set-up: the privacy consent and the device id are kept; nothing is sent anywhere.
package com.tencent.map.navi;

import android.content.Context;

public class TencentNavi {
    private static boolean userAgreePrivacy;
    private static Config config;

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public static boolean isUserAgreePrivacy() {
        return userAgreePrivacy;
    }

    public static void init(Context context, Config c) {
        config = c;
    }

    public static String getDeviceId() {
        return config == null ? null : config.deviceId;
    }

    public static class Config {
        private String deviceId;

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
