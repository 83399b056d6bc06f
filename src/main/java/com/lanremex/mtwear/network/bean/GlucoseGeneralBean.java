/*
 * Gson model for one summary with a total and an average as floats. Missing keys leave both at 0,
 * and nothing here derives the average from the total.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

public class GlucoseGeneralBean {
    @SerializedName("glu_total")
    private float gluTotal;
    @SerializedName("glu_avg")
    private float gluAvg;


    public float getGluAvg() {
        return gluAvg;
    }

    public void setGluAvg(float gluAvg) {
        this.gluAvg = gluAvg;
    }

    public float getGluTotal() {
        return gluTotal;
    }

    public void setGluTotal(float gluTotal) {
        this.gluTotal = gluTotal;
    }


}
