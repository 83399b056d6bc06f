/*
 * Keeps a static list of activities in the order they were added, newest last, for class lookups
 * and for closing screens in bulk. The list changes only through these methods, so an activity
 * stays listed until removeActivity, finishOther or finishAll drops it.
 */
package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开 activity 的栈
 */
public class ActivityCollectorUtils {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity, Class<?> clazz) {
        // Removing first keeps each activity listed once and moves a re-added one to the newest
        // end.
        activities.remove(activity);
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 栈中有该类（类名完全一致）的 activity
     */
    public static boolean isActivityExist(Class<?> clazz) {
        return getActivity(clazz) != null;
    }

    public static Activity getActivity(Class<?> clazz) {
        // Scanning from the newest end returns the most recently added instance when several share
        // a class. The class must match exactly, so subclasses do not count.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == clazz) {
                return activities.get(i);
            }
        }
        return null;
    }

    public static Activity getLastActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static int getActivityNum() {
        return activities.size();
    }

    /**
     * 关闭除该类之外的所有 activity
     */
    public static void finishOther(Class<?> clazz) {
        // Iterates over a copy, because removing from activities while looping over it would throw
        // ConcurrentModificationException. Activities of the kept class stay listed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != clazz) {
                activities.remove(activity);
                if (!activity.isFinishing()) activity.finish();
            }
        }
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
