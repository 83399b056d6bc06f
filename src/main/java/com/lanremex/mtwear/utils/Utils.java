/*
 * Assorted static helpers: a login-expiry check from stored preferences, sport-type mapping,
 * system queries and settings navigation, URL parameter parsing, color conversion, and day lists
 * for week, month and four-week views. Each day-list method starts from dayAfterToday, which snaps
 * now to local midnight and shifts by days. Most then hand the Calendar to days, which emits
 * consecutive yyyy-MM-dd strings through DateUtil's shared formatter.
 */
package com.lanremex.mtwear.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.sharedpreferences.SpUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {
    /**
     * App 运动模式（0 户外步行 1 户外跑步 2 室内跑步 3 骑车）对应的手表运动类型
     */
    private static final int[] LINKAGE_SPORT_TYPES = {1, 2, 3, 4};

    public static DecimalFormat getDecimalFormat(String pattern) {
        // Fixing the symbols to English keeps '.' as the decimal separator whatever the device
        // locale.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    /**
     * 登录有效期（expires_in 秒，从上次登录时间算起）已过
     */
    public static boolean isLoginExpire() {
        // lastLoginTime is in milliseconds and is compared in seconds against expires_in; when
        // nothing is stored it reads as 0, so the session counts as expired for any ordinary
        // expires_in.
        long lastLoginTime = (Long) SpUtils.getData(Constants.KEY_LAST_LOGIN_TIME, 0L);
        int expiresIn = AppConfig.getInstance().getLoginInfo().getExpires_in();
        return System.currentTimeMillis() / 1000 > lastLoginTime / 1000 + expiresIn;
    }

    public static int getMode(int sportMode) {
        // Modes 0..3 map to 1..4; any other value, including negatives, passes through unchanged.
        return sportMode >= 0 && sportMode < LINKAGE_SPORT_TYPES.length ? LINKAGE_SPORT_TYPES[sportMode] : sportMode;
    }

    /**
     * 手机厂商代码，网页按它显示对应的后台保活设置说明
     */
    public static String getSysCode() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
    }

    public static Uri getUri(Context context, String path) {
        try {
            // Uses the authority packageName + ".fileprovider"; a path outside the provider's
            // configured roots raises IllegalArgumentException, which becomes null here.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSystemApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isLocationOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location being enabled counts as on.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void goAppSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 设置窗口背景透明度（弹窗时变暗）
     */
    public static void backgroundAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * url 的查询参数
     */
    public static Map<String, Object> getUrlParams(String url) {
        Map<String, Object> map = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return map;
        }
        // Pairs without '=' or with an empty key are skipped, and values are URL-decoded but keys
        // are not. A repeated key keeps its last value, and a '#' fragment stays part of the last
        // value.
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    /**
     * 24 位 RGB 转 RGB565
     */
    public static int getRGB565(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        // Drops the low bits of each channel: 0xFFFFFF gives 0xFFFF, and 0x808080 gives 0x8410.
        return ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
    }

    public static int getMonthDayNum(Calendar calendar) {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 屏幕高宽比相对 18:9 设计稿的缩放比，不超过 1
     */
    public static float fitWithScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Height over width, halved, is 1 at exactly 2:1; a 1920x1080 screen gives about 0.89, and
        // taller screens cap at 1. Math.max keeps a zero width from dividing by zero.
        float ratio = (float) dm.heightPixels / Math.max(dm.widthPixels, 1) / 2f;
        return Math.min(ratio, 1f);
    }

    /**
     * 今天偏移 dayOffset 天所在的周（周一到周日）每天的 yyyy-MM-dd
     */
    public static List<String> getWeekDate(int dayOffset) {
        Calendar calendar = dayAfterToday(dayOffset);
        // (DAY_OF_WEEK + 5) % 7 counts days since Monday (Monday 0, Sunday 6), so a Sunday moves
        // back to the Monday before it.
        calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return days(calendar, 7);
    }

    /**
     * 今天偏移 dayOffset 天所在的周（周日到周六）每天的 yyyy-MM-dd
     */
    public static List<String> getWeek2Date(int dayOffset) {
        Calendar calendar = dayAfterToday(dayOffset);
        // Moves back to Sunday: a shift of 0 on Sunday and -6 on Saturday.
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return days(calendar, 7);
    }

    /**
     * 本月偏移 monthOffset 个月那个月每天的 yyyy-MM-dd
     */
    public static List<String> getMonthDate(int monthOffset) {
        Calendar calendar = dayAfterToday(0);
        // Snapping to the 1st before adding months keeps a 31st from being clamped, and the day
        // count is taken after the shift so it matches the target month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        return days(calendar, getMonthDayNum(calendar));
    }

    /**
     * 从今天往前到三周前的周一，每天的 yyyy-MM-dd（今天在最前）
     */
    public static List<String> getLast4WeekDate() {
        Calendar calendar = dayAfterToday(0);
        // Days since Monday, plus today, plus 21 gives 22 entries on a Monday and 28 on a Sunday,
        // always ending on the Monday three weeks back.
        int count = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 + 21;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(DateUtil.yyyy_MM_dd.format(calendar.getTime()));
            calendar.add(Calendar.DATE, -1);
        }
        return list;
    }

    /**
     * 今年偏移 yearOffset 年的年份
     */
    public static String getYear(int yearOffset) {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + yearOffset);
    }

    private static Calendar dayAfterToday(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // The midnight base keeps every list entry on whole days.
        calendar.setTimeInMillis(DateUtil.long2NoHMS(System.currentTimeMillis()));
        calendar.add(Calendar.DATE, dayOffset);
        return calendar;
    }

    private static List<String> days(Calendar start, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(DateUtil.yyyy_MM_dd.format(start.getTime()));
            // Advances the passed Calendar itself, so the caller's Calendar ends one day past the
            // last entry.
            start.add(Calendar.DATE, 1);
        }
        return list;
    }
}
