package com.lanremex.mtwear.aider;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification push to the watch: checks the notification-access grant, opens its settings page
 * and starts the listener service (NPNotificationService) that forwards notifications.
 */
public class PushAiderHelper {

    private static final PushAiderHelper aiderHelper = new PushAiderHelper();

    public static PushAiderHelper getAiderHelper() {
        return aiderHelper;
    }

    private PushAiderHelper() {
    }

    /**
     * Starts the listener service when the user has granted notification access; without the
     * grant the system would not deliver notifications to it anyway.
     */
    public void start(Context context) {
        if (isNotifyEnable(context)) {
            context.startService(new Intent(context, NPNotificationService.class));
        }
    }

    public boolean isNotifyEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
