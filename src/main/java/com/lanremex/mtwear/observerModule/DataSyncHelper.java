/*
 * Broadcasts which kind of health data finished syncing to every registered listener, through one
 * shared instance created when the class loads. Listeners register and unregister themselves, and
 * notifySyncSuccess hands one of the TYPE_ codes to each of them.
 */
package com.lanremex.mtwear.observerModule;

import java.util.HashSet;

public class DataSyncHelper {

    public static final int TYPE_STEP = 1;
    public static final int TYPE_SLEEP = 2;
    public static final int TYPE_HR = 3;
    public static final int TYPE_SPORT = 4;
    public static final int TYPE_BP = 5;
    public static final int TYPE_CLEAR=6;//empty 空数据
    public static final int TYPE_TEMP=7;
    public static final int TYPE_BO=8;

    public interface DataSyncListener {
        void onDataSyncSuccess(int type);
    }

    private static final DataSyncHelper ourInstance = new DataSyncHelper();

    public static DataSyncHelper getInstance() {
        return ourInstance;
    }

    private DataSyncHelper() {
    }

    private HashSet<DataSyncListener> dataSyncListenerHashSet = new HashSet<>();

    /**
     * Registering the same listener twice is ignored, since the set holds each one once.
     */
    public void registerListener(DataSyncListener dataSyncListener) {
        if (!dataSyncListenerHashSet.contains(dataSyncListener)) {
            dataSyncListenerHashSet.add(dataSyncListener);
        }
    }

    public void unRegisterListener(DataSyncListener dataSyncListener) {
        if (dataSyncListenerHashSet.contains(dataSyncListener)) {
            dataSyncListenerHashSet.remove(dataSyncListener);
        }
    }

    /**
     * Runs on the caller's thread and calls listeners in no fixed order, because they sit in a
     * HashSet; with none registered it does nothing.
     */
    public void notifySyncSuccess(int type) {
        for (DataSyncListener dataSyncListener : dataSyncListenerHashSet) {
            dataSyncListener.onDataSyncSuccess(type);
        }
    }
}
