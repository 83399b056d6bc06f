/*
 * Fans a current-target string out to every registered TargetListener through one eagerly created
 * shared instance; duplicate registrations are ignored.
 */
package com.lanremex.mtwear.observerModule;

import java.util.HashSet;

public class TargetHelper {

    public interface TargetListener {
        void onCurrentTarget(String current);
    }

    private static final TargetHelper ourInstance = new TargetHelper();

    public static TargetHelper getInstance() {
        return ourInstance;
    }

    private HashSet<TargetListener> targetListeners = new HashSet<>();

    private TargetHelper() {

    }

    public void registerListener(TargetListener targetListener) {
        if (!targetListeners.contains(targetListener)) {
            targetListeners.add(targetListener);
        }
    }

    public void unRegisterListener(TargetListener targetListener) {
        if (targetListeners.contains(targetListener)) {
            targetListeners.remove(targetListener);
        }
    }

    /**
     * Calls each listener synchronously on the caller's thread, in HashSet order, which is not
     * fixed.
     */
    public void notify(String target) {
        for (TargetListener targetListener : targetListeners) {
            targetListener.onCurrentTarget(target);
        }
    }
}
