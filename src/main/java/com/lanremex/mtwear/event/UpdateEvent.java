package com.lanremex.mtwear.event;

/**
 * Upload of the measured data to the server finished.
 */
public class UpdateEvent {

    private boolean success;

    public UpdateEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
