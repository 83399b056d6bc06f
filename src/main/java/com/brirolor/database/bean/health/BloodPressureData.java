/*
 * Holds one blood pressure reading as a mutable Serializable value. Readings are not stored as
 * rows of their own: the day bean keeps them in a list, and BloodPressureDataBeanDao writes that
 * whole list into a single text column through its converter.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * One blood pressure sample of a day (bpH systolic, bpL diastolic), stored in
 * BloodPressureDataBean.bpDataList.
 */
public class BloodPressureData implements Serializable {
    private int timeSeconds;
    private int bpH;
    private int bpL;
    private byte mode;
    private boolean isUpdate;

    /**
     * Every field is a primitive, so a reading built here starts with each value at 0 and isUpdate
     * false.
     */
    public BloodPressureData() {
    }

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getBpH() {
        return bpH;
    }

    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public int getBpL() {
        return bpL;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * These accessors are named isUpdate and setUpdate, unlike getIsUpdate and setIsUpdate on
     * BloodPressureDataBean, so code that handles both must use the two sets of names.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
