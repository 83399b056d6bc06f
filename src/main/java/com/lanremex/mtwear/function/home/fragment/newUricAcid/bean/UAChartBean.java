package com.lanremex.mtwear.function.home.fragment.newUricAcid.bean;

/**
 * One day on the uric acid chart: its axis label, the day's start in milliseconds and the day's
 * highest and lowest readings.
 */
public class UAChartBean {
    private String time;
    private long seconds;
    private double maxValue;
    private double minValue;

    public UAChartBean(String time, long seconds, double maxValue, double minValue) {
        this.time = time;
        this.seconds = seconds;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    public String getTime() {
        return time;
    }

    public long getSeconds() {
        return seconds;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }
}
