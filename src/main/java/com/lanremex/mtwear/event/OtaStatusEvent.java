package com.lanremex.mtwear.event;

/**
 * OTA progress reported by the watch (status byte).
 */
public class OtaStatusEvent {

    private int status;

    public OtaStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
