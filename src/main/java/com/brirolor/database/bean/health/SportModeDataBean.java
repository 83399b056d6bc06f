/*
 * Holds one row of SPORT_MODE_DATA_BEAN with an optional id and four text fields, read and written
 * by SportModeDataBeanDao, and every field may be null.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * 设备运动模式记录。Table SPORT_MODE_DATA_BEAN, one column per field in this order; see
 * SportModeDataBeanDao.
 */
public class SportModeDataBean implements Serializable {
    /**
     * Null until insert, when the DAO assigns the SQLite row id.
     */
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;

    public SportModeDataBean() {
    }

    /**
     * The order of the parameters matches the table's column order, which
     * SportModeDataBeanDao.readEntity passes by position.
     */
    public SportModeDataBean(Long id, String userId, String mac, String deviceName, String date) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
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
}
