package com.brirolor.database.converter.bean;

import java.io.Serializable;

/**
 * A decimal chart sample at time seconds into a workout (stride, altitude, speed).
 */
public class SportDoubleChartBean implements Serializable {
    private long time;
    private double value;

    public SportDoubleChartBean() {
    }

    public SportDoubleChartBean(long time, double value) {
        this.time = time;
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
