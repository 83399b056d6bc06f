/*
 * Builds a request signature as the MD5 of the sorted non-empty parameters followed by a key.
 */
package com.lanremex.mtwear.utils;

import android.text.TextUtils;

import com.lanremex.mtwear.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {

    /**
     * Same as the three-argument form, using a fixed default key.
     */
    public static String getSign(Map<String, String> map, boolean isAuthcode) {
       return getSign(map,isAuthcode,"YOUR_SIGN_KEY");
    }
    
    public static String getSign(Map<String, String> map, boolean isAuthcode,String key) {
        // Adds timestamp (epoch seconds), and authcode when requested, into the caller's map, so
        // the map still carries them after the call.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        List<String> list;
        StringBuilder sb = new StringBuilder();
        if (isAuthcode) {
            map.put("authcode", AppConfig.getInstance().getLoginInfo().getAuthcode());
        }
        list = new ArrayList<>(map.keySet());
        Collections.sort(list, (o1, o2) -> o1.compareTo(o2));
        for (String key2 : list) {
            String value = map.get(key2);
            // Empty and "0" values are left out: {b=2, a=1, c=0} signs
            // "a=1&b=2&timestamp=T&key=K".
            if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
                sb.append(key2).append("=").append(value).append("&");
            }
        }
        sb.append("key=").append(key);
        return StringUtils.md5Encode32(sb.toString());
    }
}
