/*
 * Holds one row of SLEEP_DATA_BEAN as a plain mutable object that SleepDataBeanDao fills from a
 * cursor and binds back into insert and update statements. Only sleepPartList is not stored as it
 * is: the DAO turns it into JSON text on the way in and parses it back on the way out.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;
import java.util.List;

/**
 * 睡眠分段(每日一条)。Table SLEEP_DATA_BEAN, one column per field in this order; see SleepDataBeanDao.
 */
public class SleepDataBean implements Serializable {
    /**
     * Null until the row is inserted, after which the DAO writes the SQLite row id back here; a
     * null id is what marks the bean as not yet stored.
     */
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    /**
     * Kept as a list in memory but persisted as one TEXT column, and a null list is stored and
     * read back as null.
     */
    private List<SleepPartData> sleepPartList;
    /**
     * Primitive, so a bean built with the no-argument constructor holds 0 here, and the matching
     * column is NOT NULL.
     */
    private int zkTotalSleepTime;
    private boolean isUpdate;
    private int storageType;

    public SleepDataBean() {
    }

    /**
     * The argument order must follow the column order, because SleepDataBeanDao.readEntity passes
     * the cursor values by position.
     */
    public SleepDataBean(Long id, String userId, String mac, String deviceName, String date,
            List<SleepPartData> sleepPartList, int zkTotalSleepTime, boolean isUpdate,
            int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.sleepPartList = sleepPartList;
        this.zkTotalSleepTime = zkTotalSleepTime;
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

    public List<SleepPartData> getSleepPartList() {
        return sleepPartList;
    }

    public void setSleepPartList(List<SleepPartData> sleepPartList) {
        this.sleepPartList = sleepPartList;
    }

    public int getZkTotalSleepTime() {
        return zkTotalSleepTime;
    }

    public void setZkTotalSleepTime(int zkTotalSleepTime) {
        this.zkTotalSleepTime = zkTotalSleepTime;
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
}
