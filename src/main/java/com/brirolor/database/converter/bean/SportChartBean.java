/*
 * Pairs a long time with an int value behind plain accessors; the no-argument constructor leaves
 * both at 0.
 */
package com.brirolor.database.converter.bean;

import java.io.Serializable;

/**
 * An integer chart sample at time seconds into a workout (cadence).
 */
public class SportChartBean implements Serializable {
    private long time;
    /**
     * Whole numbers only; SportDoubleChartBean holds the same pair with a double value.
     */
    private int value;

    public SportChartBean() {
    }

    public SportChartBean(long time, int value) {
        this.time = time;
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
