package com.lanremex.mtwear.event;

/**
 * ACK of a setting command: key is the setting key, success whether the watch accepted it, code the
 * status byte it sent.
 */
public class DeviceSettingEvent {

    private int key;
    private boolean success;
    private int code;

    public DeviceSettingEvent(int key, boolean success, int code) {
        this.key = key;
        this.success = success;
        this.code = code;
    }

    public int getKey() {
        return key;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }
}
