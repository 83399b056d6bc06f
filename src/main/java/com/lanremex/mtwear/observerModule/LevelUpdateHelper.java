/*
 * Connects any code that changes the stored sport level list with the screens that show it:
 * screens register a listener, and the code that made the change calls notifyLevelUpdate, which
 * calls every registered listener in turn.
 */
package com.lanremex.mtwear.observerModule;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Singleton that tells every registered listener that the stored sport level list changed.
 */
public class LevelUpdateHelper {

    public interface LevelUpdateListener {
        void onLevelUpdate();
    }

    private static final LevelUpdateHelper ourInstance = new LevelUpdateHelper();

    public static LevelUpdateHelper getInstance() {
        return ourInstance;
    }

    /**
     * A set, so registering the same listener twice still gives one call per notification; a
     * listener stays here until it is unregistered.
     */
    private final HashSet<LevelUpdateListener> levelUpdateListeners = new HashSet<>();

    private LevelUpdateHelper() {
    }

    public void registerListener(LevelUpdateListener listener) {
        levelUpdateListeners.add(listener);
    }

    public void unRegisterListener(LevelUpdateListener listener) {
        levelUpdateListeners.remove(listener);
    }

    public void notifyLevelUpdate() {
        // Iterating over a copy lets a listener unregister itself inside onLevelUpdate without
        // breaking the loop.
        for (LevelUpdateListener listener : new ArrayList<>(levelUpdateListeners)) {
            listener.onLevelUpdate();
        }
    }
}
