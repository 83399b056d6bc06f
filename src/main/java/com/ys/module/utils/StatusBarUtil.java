/*
 * Returns the status bar height in pixels, read from the platform dimen resource. When the
 * identifier lookup returns 0, it computes 24dp instead.
 */
package com.ys.module.utils;

import android.content.Context;

public class StatusBarUtil {

    /**
     * 状态栏高度（px），取系统 dimen status_bar_height，没有时按 24dp 算
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // Adding 0.5f rounds to the nearest pixel. At density 1.33, 24 × 1.33 = 31.92, which
        // becomes 32.
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
