/*
 * Shows toasts through one shared static Toast. Every overload funnels into show(), which cancels
 * the toast still showing before making a new one, so rapid calls replace each other instead of
 * queueing. The application context is used, so the stored Toast does not hold an Activity.
 */
package com.ys.module.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具：同一时间只显示一个 toast
 */
public class ToastTool {
    private static Toast toast;

    public static void showNormalShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showNormalShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showNormalLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showNormalLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        // With a null context or an empty message, nothing is shown and the previous toast is left
        // as it is.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
