/*
 * Holds one row of SLEEP_RESULT_DATA_BEAN as a plain mutable object, which SleepResultDataBeanDao
 * builds from cursor rows and binds into statements field by field. Unlike SleepDataBean, every
 * value here is a scalar column, with no nested list and no converter. The text fields and the id
 * may be null, while the integer and boolean fields always hold a value and default to 0 or false
 * when the no-argument constructor is used.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * 睡眠结果。Table SLEEP_RESULT_DATA_BEAN, one column per field in this order; see
 * SleepResultDataBeanDao.
 */
public class SleepResultDataBean implements Serializable {
    /**
     * Null until insert, when the DAO sets it to the SQLite row id; null also tells the DAO that
     * the bean has no key yet.
     */
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    /**
     * This and the following time fields map to INTEGER NOT NULL columns and are read without a
     * null check.
     */
    private int startTime;
    private int endTime;
    private int sleepTime;
    private int deepTime;
    private int lightTime;
    private int awakeTime;
    /**
     * Persisted as 1 or 0 and read back as true for any nonzero value.
     */
    private boolean isUpdate;
    private int storageType;

    public SleepResultDataBean() {
    }

    /**
     * The parameters follow the table's column order, and SleepResultDataBeanDao.readEntity relies
     * on this by passing cursor columns offset + 0 to offset + 12 in sequence.
     */
    public SleepResultDataBean(Long id, String userId, String mac, String deviceName, String date,
            int startTime, int endTime, int sleepTime, int deepTime, int lightTime, int awakeTime,
            boolean isUpdate, int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepTime = sleepTime;
        this.deepTime = deepTime;
        this.lightTime = lightTime;
        this.awakeTime = awakeTime;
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

    public int getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    /**
     * Named getIsUpdate, not isUpdate, and the DAO calls it under this name.
     */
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
}
