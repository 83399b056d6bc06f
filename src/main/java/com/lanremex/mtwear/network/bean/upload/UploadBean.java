package com.lanremex.mtwear.network.bean.upload;

/**
 * The watch that recorded a batch of uploaded data.
 */
public class UploadBean {
    protected String device_name;
    protected String device_mac;

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_mac() {
        return device_mac;
    }
}
