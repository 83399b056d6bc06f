package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Screen state for a running workout, which wakes the screen now and then so the phone keeps
 * tracking.
 */
public class PowerManagerUtil {
    private static final PowerManagerUtil mInstance = new PowerManagerUtil();
    private static final long WAKE_TIMEOUT = 3000;

    public static PowerManagerUtil getInstance() {
        return mInstance;
    }

    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }

    /**
     * Turns the screen on for a moment through a short wake lock that releases itself.
     */
    @SuppressWarnings("deprecation")
    public void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "sportmodule:wakeup");
        wakeLock.acquire(WAKE_TIMEOUT);
    }
}
