package com.lanremex.mtwear.network.bean;

/**
 * A watch that has uploaded data for the member.
 */
public class DeviceListBean {
    private String mac;
    private String name;

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
