package com.lanremex.mtwear.skin;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Tells every registered screen that the user switched the skin, so each can re-apply it.
 */
public class SkinChangeHelper {

    public interface SkinChangeListener {
        void onSkinChange();
    }

    private static final SkinChangeHelper ourInstance = new SkinChangeHelper();

    public static SkinChangeHelper getInstance() {
        return ourInstance;
    }

    private final HashSet<SkinChangeListener> skinChangeListeners = new HashSet<>();

    private SkinChangeHelper() {
    }

    public void registerListener(SkinChangeListener listener) {
        skinChangeListeners.add(listener);
    }

    public void unRegisterListener(SkinChangeListener listener) {
        skinChangeListeners.remove(listener);
    }

    /**
     * Iterates over a copy, so listeners may unregister while being notified.
     */
    public void notifySkinChange() {
        for (SkinChangeListener listener : new ArrayList<>(skinChangeListeners)) {
            listener.onSkinChange();
        }
    }
}
