/*
 * Holds one row of URIC_ACID_DATA_BEAN: owner and device strings, the day as text, separate year
 * and month strings, a long timeSeconds, an int period, the double uaValue, one boolean flag and
 * an int storage type. UricAcidDataBeanDao builds it from a cursor through the twelve-argument
 * constructor, writes the getters into twelve columns, and sets id after an insert. Nothing here
 * ties date, year, month and timeSeconds to one another, so whoever fills the bean must keep them
 * consistent.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * 尿酸。Table URIC_ACID_DATA_BEAN, one column per field in this order; see UricAcidDataBeanDao.
 */
public class UricAcidDataBean implements Serializable {
    /**
     * Null until inserted; hasKey tests it, and updateKeyAfterInsert sets it from the new row id.
     */
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    private String year;
    private String month;
    /**
     * It is a long bound with bindLong and read with getLong, so values beyond the int range
     * survive a save and a read.
     */
    private long timeSeconds;
    private int period;
    /**
     * Stored in a REAL column, so the double goes in and comes back unchanged. The no-argument
     * constructor leaves it at 0.0, and that value is saved as it is if never set.
     */
    private double uaValue;
    private boolean isUpdate;
    private int storageType;

    public UricAcidDataBean() {
    }

    public UricAcidDataBean(Long id, String userId, String mac, String deviceName, String date,
            String year, String month, long timeSeconds, int period, double uaValue,
            boolean isUpdate, int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.year = year;
        this.month = month;
        this.timeSeconds = timeSeconds;
        this.period = period;
        this.uaValue = uaValue;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public double getUaValue() {
        return uaValue;
    }

    public void setUaValue(double uaValue) {
        this.uaValue = uaValue;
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
