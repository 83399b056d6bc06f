/*
 * Carries one row of BLOOD_FAT_DATA_BEAN between BloodFatDataBeanDao and the rest of the app. It
 * has no logic: every field is read and written only through its getter and setter pair, and the
 * DAO fills it either through the 14-argument constructor or through the setters.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * 血脂。Table BLOOD_FAT_DATA_BEAN, one column per field in this order; see BloodFatDataBeanDao.
 */
public class BloodFatDataBean implements Serializable {
    /**
     * Null until the row is inserted. BloodFatDataBeanDao.updateKeyAfterInsert then sets it to the
     * SQLite row id, and the DAO's hasKey treats null as not yet stored.
     */
    private Long id;
    /**
     * The five String fields may be null and map to nullable TEXT columns. The primitive fields
     * always have a value and map to NOT NULL columns.
     */
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    private String year;
    private long timeSeconds;
    private int period;
    private double tchol;
    private double trig;
    private double hdl;
    private double ldl;
    /**
     * Stored as 1 or 0 in IS_UPDATE. The DAO reaches it only through getIsUpdate and setIsUpdate.
     */
    private boolean isUpdate;
    private int storageType;

    public BloodFatDataBean() {
    }

    /**
     * Argument order matches DAO columns 0 to 13, and readEntity passes values by position.
     * Swapping two parameters of the same type, such as two of the four doubles, would silently
     * exchange their values instead of failing to compile.
     */
    public BloodFatDataBean(Long id, String userId, String mac, String deviceName, String date,
            String year, long timeSeconds, int period, double tchol, double trig, double hdl,
            double ldl, boolean isUpdate, int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.year = year;
        this.timeSeconds = timeSeconds;
        this.period = period;
        this.tchol = tchol;
        this.trig = trig;
        this.hdl = hdl;
        this.ldl = ldl;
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

    public double getTchol() {
        return tchol;
    }

    public void setTchol(double tchol) {
        this.tchol = tchol;
    }

    public double getTrig() {
        return trig;
    }

    public void setTrig(double trig) {
        this.trig = trig;
    }

    public double getHdl() {
        return hdl;
    }

    public void setHdl(double hdl) {
        this.hdl = hdl;
    }

    public double getLdl() {
        return ldl;
    }

    public void setLdl(double ldl) {
        this.ldl = ldl;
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
