/*
 * Gson model for one summary holding minimum, maximum, total, count and average, each an int read
 * from its bpm_ key.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

public class HeartrateGeneralBean {
    @SerializedName("bpm_min")
    private int bpmMin;
    @SerializedName("bpm_max")
    private int bpmMax;
    @SerializedName("bpm_total")
    private int bpmTotal;
    @SerializedName("bpm_count")
    private int bpmCount;
    /**
     * bpmAvg is kept as sent, not recomputed from total and count. Because it is an int, a
     * fractional value such as 72.5 makes Gson parsing fail rather than being rounded.
     */
    @SerializedName("bpm_avg")
    private int bpmAvg;

    public int getBpmMin() {
        return bpmMin;
    }

    public void setBpmMin(int bpmMin) {
        this.bpmMin = bpmMin;
    }

    public int getBpmMax() {
        return bpmMax;
    }

    public void setBpmMax(int bpmMax) {
        this.bpmMax = bpmMax;
    }

    public int getBpmTotal() {
        return bpmTotal;
    }

    public void setBpmTotal(int bpmTotal) {
        this.bpmTotal = bpmTotal;
    }

    public int getBpmCount() {
        return bpmCount;
    }

    public void setBpmCount(int bpmCount) {
        this.bpmCount = bpmCount;
    }

    public int getBpmAvg() {
        return bpmAvg;
    }

    public void setBpmAvg(int bpmAvg) {
        this.bpmAvg = bpmAvg;
    }
}
