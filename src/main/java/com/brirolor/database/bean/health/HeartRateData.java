/*
 * Holds one heart rate reading as a mutable Serializable value; readings are kept in
 * HeartRateDataBean's list rather than as records of their own.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * One heart rate sample of a day, stored in HeartRateDataBean.hrDataList. timeSeconds counts from
 * midnight.
 */
public class HeartRateData implements Serializable {
    private int timeSeconds;
    private int heartRate;
    private byte mode;
    private boolean isUpdate;

    /**
     * With this constructor every field starts at 0 and isUpdate starts false. The flag's
     * accessors are isUpdate and setUpdate, unlike getIsUpdate and setIsUpdate on the day bean.
     */
    public HeartRateData() {
    }

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
