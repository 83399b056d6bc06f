package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server configuration of a firmware. off_list holds the numbers of the features the app hides
 * for it ("2": the battery level).
 */
public class FirmwareConfigBean {
    @SerializedName("off_list")
    private List<String> offList;

    public List<String> getOffList() {
        return offList;
    }
}
