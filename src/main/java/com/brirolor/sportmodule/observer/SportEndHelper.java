package com.brirolor.sportmodule.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered screens that a phone workout has ended and been saved, so they can
 * reload their records.
 */
public class SportEndHelper {
    private static final SportEndHelper mInstance = new SportEndHelper();
    private final List<SportEndListener> listeners = new CopyOnWriteArrayList<>();

    public interface SportEndListener {
        void onSportEnd();
    }

    public static SportEndHelper getInstance() {
        return mInstance;
    }

    public void registerListener(SportEndListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(SportEndListener listener) {
        listeners.remove(listener);
    }

    public void notifySportEnd() {
        for (SportEndListener listener : listeners) {
            listener.onSportEnd();
        }
    }
}
