package com.lanremex.mtwear.sharedpreferences;

import java.io.Serializable;

/**
 * The watch the user has chosen, saved as JSON under "DEVICE_INFO": its address and name, whether
 * the bind handshake has completed, the code sent in that handshake, and whether its data has
 * been uploaded.
 */
public class DeviceBean implements Serializable {

    private String mac;
    private String name;
    private boolean bind;
    private String bindCode;
    private boolean update;

    public DeviceBean() {
    }

    public DeviceBean(String mac, String name, boolean bind) {
        this.mac = mac;
        this.name = name;
        this.bind = bind;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
