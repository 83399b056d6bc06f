/*
 * Gson model for one summary with min, max, total, count and average as ints; missing keys read as
 * 0.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

public class OxygenGeneralBean {
    @SerializedName("spo_min")
    private int spoMin;
    @SerializedName("spo_max")
    private int spoMax;
    /**
     * spoTotal is an int here but a String in OxygenChartBean.ChartBean, so the same key has a
     * different type in the two models.
     */
    @SerializedName("spo_total")
    private int spoTotal;
    @SerializedName("spo_count")
    private int spoCount;
    /**
     * The average is kept as sent, not computed from spoTotal and spoCount.
     */
    @SerializedName("spo_avg")
    private int spoAvg;

    public int getSpoMin() {
        return spoMin;
    }

    public void setSpoMin(int spoMin) {
        this.spoMin = spoMin;
    }

    public int getSpoMax() {
        return spoMax;
    }

    public void setSpoMax(int spoMax) {
        this.spoMax = spoMax;
    }

    public int getSpoTotal() {
        return spoTotal;
    }

    public void setSpoTotal(int spoTotal) {
        this.spoTotal = spoTotal;
    }

    public int getSpoCount() {
        return spoCount;
    }

    public void setSpoCount(int spoCount) {
        this.spoCount = spoCount;
    }

    public int getSpoAvg() {
        return spoAvg;
    }

    public void setSpoAvg(int spoAvg) {
        this.spoAvg = spoAvg;
    }
}
