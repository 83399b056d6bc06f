package com.lanremex.mtwear.ble.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity created last (BaseActivity registers itself), weakly, so a finished
 * activity is not kept alive.
 */
public class ToastHelper {

    private static final ToastHelper toastHelper = new ToastHelper();

    private WeakReference<Activity> activityRef;

    private ToastHelper() {
    }

    public static ToastHelper getToastHelper() {
        return toastHelper;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
