/*
 * Describes one day's heart rate record for a user and device, with that day's readings held as a
 * list of HeartRateData. It has the same shape as BloodPressureDataBean, with hrDataList in place
 * of bpDataList. Its fields, constructor parameters and accessors all follow one fixed order.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;
import java.util.List;

/**
 * 心率(每日一条)。Table HEART_RATE_DATA_BEAN, one column per field in this order; see
 * HeartRateDataBeanDao.
 */
public class HeartRateDataBean implements Serializable {
    /**
     * Being a Long, the id can be null, which is distinct from an id of 0. The no-arg constructor
     * leaves it null.
     */
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    /**
     * The constructor and setter store the reference they receive without copying it, so later
     * changes to the caller's list show up in the bean; the value may also be null.
     */
    private List<HeartRateData> hrDataList;
    private boolean isUpdate;
    private int storageType;

    public HeartRateDataBean() {
    }

    /**
     * Parameters are positional and follow the field order, from id through storageType.
     */
    public HeartRateDataBean(Long id, String userId, String mac, String deviceName, String date,
            List<HeartRateData> hrDataList, boolean isUpdate, int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.hrDataList = hrDataList;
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

    public List<HeartRateData> getHrDataList() {
        return hrDataList;
    }

    public void setHrDataList(List<HeartRateData> hrDataList) {
        this.hrDataList = hrDataList;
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
