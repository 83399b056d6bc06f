package com.lanremex.mtwear.aider;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import java.util.List;

/**
 * Helpers around the notification listener: is a service of this app running, and ask the system
 * to bind the listener again.
 */
public class NotificationMsgUtil {

    public static boolean isServiceExisted(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The system may drop a listener's binding (e.g. after the app was killed); this asks it to bind
     * NPNotificationService again. Before API 24 the component is switched off and on, which makes
     * the system rebind it.
     */
    public static void reBindService(Context context) {
        ComponentName component = new ComponentName(context, NPNotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(component);
        } else {
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
