/*
 * Holds one row of the step table: owner and device strings, the day as a string, that day's
 * per-hour entries as a list, two boolean flags and an int storage type. StepDataBeanDao builds it
 * through the nine-argument constructor when it reads a row, writes its getters into the nine
 * columns, and sets id after an insert. The hour list is the only field converted on the way, and
 * it travels as a single JSON text column.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;
import java.util.List;

/**
 * 计步(每日一条)。Table STEP_DATA_BEAN, one column per field in this order; see StepDataBeanDao.
 */
public class StepDataBean implements Serializable {
    /**
     * Null until the row is inserted; StepDataBeanDao.hasKey tests it, and updateKeyAfterInsert
     * fills in the new row id.
     */
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    /**
     * The constructor and setter keep the list reference itself, so later edits to that list are
     * what the next save writes. A null list is stored as NULL and reads back as null, not as an
     * empty list.
     */
    private List<StepHourData> hourData;
    private boolean isUpdate;
    private boolean isUpload;
    private int storageType;

    public StepDataBean() {
    }

    public StepDataBean(Long id, String userId, String mac, String deviceName, String date,
            List<StepHourData> hourData, boolean isUpdate, boolean isUpload, int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.hourData = hourData;
        this.isUpdate = isUpdate;
        this.isUpload = isUpload;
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

    public List<StepHourData> getHourData() {
        return hourData;
    }

    public void setHourData(List<StepHourData> hourData) {
        this.hourData = hourData;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }
}
