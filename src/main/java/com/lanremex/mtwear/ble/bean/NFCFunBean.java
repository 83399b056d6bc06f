package com.lanremex.mtwear.ble.bean;

import java.util.List;

/**
 * NFC card styles the watch offers (8-hex-digit style ids) and the default style index, saved as
 * JSON under "nfc_fun_info".
 */
public class NFCFunBean {

    private List<String> styleIds;
    private int defaultId;

    public List<String> getStyleIds() {
        return styleIds;
    }

    public void setStyleIds(List<String> styleIds) {
        this.styleIds = styleIds;
    }

    public int getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(int defaultId) {
        this.defaultId = defaultId;
    }
}
