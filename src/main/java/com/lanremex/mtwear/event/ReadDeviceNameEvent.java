package com.lanremex.mtwear.event;

/**
 * The watch answered the read-name request.
 */
public class ReadDeviceNameEvent {

    private String deviceName;

    public ReadDeviceNameEvent(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
