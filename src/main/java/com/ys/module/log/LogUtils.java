/*
 * Thin logcat wrapper that sends every level under one fixed tag. The static isLog flag is on by
 * default, and setting it to false silences all four methods at once.
 */
package com.ys.module.log;

import android.util.Log;

/**
 * 日志工具：输出到 logcat，可整体关闭
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static boolean isLog = true;

    public static void setLog(boolean log) {
        isLog = log;
    }

    public static void d(String msg) {
        // String.valueOf turns a null msg into the text "null" instead of handing null to Log.
        if (isLog) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isLog) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (isLog) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isLog) Log.e(TAG, String.valueOf(msg));
    }
}
