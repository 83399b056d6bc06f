/*
 * Holds one mutable flag, set at construction, telling a receiver whether synchronization is still
 * running.
 */
package com.lanremex.mtwear.event;

public class DataSyncCompleteEvent {
    private boolean isSynchronizing;

    public DataSyncCompleteEvent(boolean isSynchronizing) {
        this.isSynchronizing = isSynchronizing;
    }

    public boolean isSynchronizing() {
        return isSynchronizing;
    }

    public void setSynchronizing(boolean synchronizing) {
        isSynchronizing = synchronizing;
    }
}
