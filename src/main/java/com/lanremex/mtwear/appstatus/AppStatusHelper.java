/*
 * Shared listener registry: listeners register on the single instance and notify hands each one
 * the same boolean.
 */
package com.lanremex.mtwear.appstatus;

import java.util.HashSet;

public class AppStatusHelper {
    private static final AppStatusHelper instance = new AppStatusHelper();
    /**
     * Being a set, a listener registered twice is called once per notify; nothing here removes
     * listeners.
     */
    private HashSet<AppStatusListener> set = new HashSet<>();

    public static AppStatusHelper getInstance() {
        return instance;
    }

    public void registerAppStatusListener(AppStatusListener listener) {
        set.add(listener);
    }

    public void notify(boolean enough) {
        for (AppStatusListener item :
                set) {
            item.onStatusChange(enough);
        }
    }

    public interface AppStatusListener {
        void onStatusChange(boolean enough);
    }
}
