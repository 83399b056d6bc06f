/*
 * Plain bean with two lists of NFCData that NFCConverter writes to and reads from JSON, so its
 * field names become the stored keys.
 */
package com.brirolor.database.converter.bean;

import java.io.Serializable;
import java.util.List;

public class NFCAreaData implements Serializable {
    private List<NFCData> infoData;
    private List<NFCData> data;

    public List<NFCData> getInfoData() {
        return infoData;
    }

    public void setInfoData(List<NFCData> infoData) {
        this.infoData = infoData;
    }

    public List<NFCData> getData() {
        return data;
    }

    public void setData(List<NFCData> data) {
        this.data = data;
    }
}
