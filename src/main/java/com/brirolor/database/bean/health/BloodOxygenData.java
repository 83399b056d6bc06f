/*
 * Plain Serializable holder with only accessors. It is stored as an element of
 * BloodOxygenDataBean.boDataList, which BloodOxygenDataBeanDao turns into the String held in
 * BO_DATA_LIST.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * One SpO2 sample of a day, stored in BloodOxygenDataBean.boDataList.
 */
public class BloodOxygenData implements Serializable {
    /**
     * An int here, unlike the long timeSeconds fields of the other health beans.
     */
    private int timeSeconds;
    private int bloodOxygen;
    private byte mode;
    private boolean isUpdate;

    public BloodOxygenData() {
    }

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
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
