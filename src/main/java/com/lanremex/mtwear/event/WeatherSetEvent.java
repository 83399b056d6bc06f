package com.lanremex.mtwear.event;

/**
 * ACK of the weather sent to the watch: success and the status byte.
 */
public class WeatherSetEvent {

    private boolean success;
    private int code;

    public WeatherSetEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }
}
