package com.lanremex.mtwear.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * 获取手机的品牌、系统语言
 * 判断手机是否有某些权限
 */
public class PhoneDeviceUtil {
    private PhoneDeviceUtil() {

    }

    /**
     * 获取手机系统的语言
     *
     * @return 系统语言
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }


    /**
     * 获取手机厂商/品牌
     *
     * @return 手机品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 判断手机是否有相应的权限
     *
     * @param context
     * @param perms
     * @return 是否全部已授予
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }
}
