package com.lanremex.mtwear.event;

/**
 * Data sync finished. type says what was synced: 0 the sport records, 1 the health records
 * (heart rate, blood pressure, SpO2...); a manually entered reading is posted with type 0.
 */
public class SyncDataEvent {

    private boolean success;
    private int type;

    public SyncDataEvent(boolean success) {
        this(success, 0);
    }

    public SyncDataEvent(boolean success, int type) {
        this.success = success;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }
}
