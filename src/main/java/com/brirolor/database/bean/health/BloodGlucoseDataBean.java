/*
 * Holds one BLOOD_GLUCOSE_DATA_BEAN row as a Serializable value with no logic.
 * BloodGlucoseDataBeanDao fills it from a cursor through the 10-argument constructor or the
 * setters, and reads it back through the getters when binding statements.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * 血糖。Table BLOOD_GLUCOSE_DATA_BEAN, one column per field in this order; see
 * BloodGlucoseDataBeanDao.
 */
public class BloodGlucoseDataBean implements Serializable {
    /**
     * Null until inserted; the DAO then writes the generated row id here.
     */
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    private long timeSeconds;
    private int status;
    /**
     * Kept as a float. The DAO stores it in a REAL column via bindDouble and reads it back with
     * getFloat, which returns the same float because widening float to double is exact.
     */
    private float gluValues;
    private boolean isUpdate;
    private int storageType;

    public BloodGlucoseDataBean() {
    }

    /**
     * Parameter order is the column order 0 to 9 that the DAO's readEntity passes by position, so
     * reordering parameters breaks loading.
     */
    public BloodGlucoseDataBean(Long id, String userId, String mac, String deviceName, String date,
            long timeSeconds, int status, float gluValues, boolean isUpdate, int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.timeSeconds = timeSeconds;
        this.status = status;
        this.gluValues = gluValues;
        this.isUpdate = isUpdate;
        this.storageType = storageType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getGluValues() {
        return gluValues;
    }

    public void setGluValues(float gluValues) {
        this.gluValues = gluValues;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    /**
     * Same flag as getIsUpdate / setIsUpdate, under the names the upload service uses.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Writes the same field as setIsUpdate, so whichever of the two setters runs last decides the
     * stored value.
     */
    public void setUpdate(boolean update) {
        this.isUpdate = update;
    }
}
