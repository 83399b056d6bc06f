/*
 * Counts the activities between onStart and onStop so that foreground and background are each
 * reported once per change, not once per activity. Moving from one activity of the app to another
 * starts the new one before stopping the old one, so the count stays above zero and nothing is
 * reported. The top activity is replaced on every create and resume and is cleared only when that
 * same activity is destroyed.
 */
package com.lanremex.mtwear.appstatus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Registered by MyApp: remembers the activity the user sees, and tells AppStatusHelper when the
 * app comes to the foreground (first activity started) or goes to the background (last one
 * stopped).
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * A weak reference, so holding the top activity does not keep a finished activity in memory.
     */
    private WeakReference<Activity> topActivity;
    /**
     * 0 means no activity is visible; it rises in onActivityStarted and falls in
     * onActivityStopped.
     */
    private int startedCount = 0;

    public Activity getTopActivity() {
        // Null before any activity was created, after the top one was destroyed, or once the
        // activity has been collected.
        return topActivity == null ? null : topActivity.get();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        // Only the 0 to 1 step reports foreground; for example, going from A to B starts B (count
        // 2) before A stops (count 1).
        if (startedCount == 1) {
            AppStatusHelper.getInstance().notify(true);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        // Only the 1 to 0 step reports background.
        if (startedCount == 0) {
            AppStatusHelper.getInstance().notify(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Compared by identity, so destroying any activity other than the top one leaves the
        // reference alone.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }
}
