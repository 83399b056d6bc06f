// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// a device id. Apps cannot read the IMEI, so this gives Android's per-app ANDROID_ID.
package com.tencent.navi.surport.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
