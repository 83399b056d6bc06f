/*
 * A single sleep stage span that has no table of its own: SleepDataBean keeps a list of these, and
 * SleepDataBeanDao stores the whole list as JSON text in one column.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * One sleep stage span of a night in minutes, stored in SleepDataBean.sleepPartList.
 */
public class SleepPartData implements Serializable {
    /**
     * Primitives default to 0 for an instance built with the no-argument constructor.
     */
    private int startTime;
    private int endTime;
    private int sleepTime;
    private int mode;

    /**
     * The no-argument constructor plus setters is the shape a reflection-based JSON reader can
     * fill.
     */
    public SleepPartData() {
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
