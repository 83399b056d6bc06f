/*
 * Holds summary totals mapped by Gson from snake_case JSON keys, and serves as the type of
 * StepChartBean.general.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

public class StepGeneralBean {

    /**
     * Only distance_total is a String in this class; the other four values are ints, so a missing
     * key yields null here but 0 for the rest.
     */
    @SerializedName("distance_total")
    private String distanceTotal;

    public String getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(String distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    @SerializedName("calorie_total")
    private int calorieTotal;

    public int getCalorieTotal() {
        return calorieTotal;
    }

    public void setCalorieTotal(int calorieTotal) {
        this.calorieTotal = calorieTotal;
    }

    @SerializedName("step_total")
    private int stepTotal;

    public int getStepTotal() {
        return stepTotal;
    }

    public void setStepTotal(int stepTotal) {
        this.stepTotal = stepTotal;
    }

    @SerializedName("step_count")
    private int stepCount;



    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    /**
     * step_avg is read into an int, so the JSON value must be a whole number for Gson to bind it.
     */
    @SerializedName("step_avg")
    private int stepAvg;

    public int getStepAvg() {
        return stepAvg;
    }

    public void setStepAvg(int stepAvg) {
        this.stepAvg = stepAvg;
    }
}
