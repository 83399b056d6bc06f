/*
 * Carries one day's sleep summary for a user and device: the date in several forms, plus duration
 * totals for each stage. DaySleepStatisticsBeanDao creates it through the sixteen-argument
 * constructor when it reads a row, and uses the getters when it binds one. Field order, parameter
 * order and column order must therefore stay the same.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * 每日睡眠统计。Table DAY_SLEEP_STATISTICS_BEAN, one column per field in this order; see
 * DaySleepStatisticsBeanDao.
 */
public class DaySleepStatisticsBean implements Serializable {
    /**
     * Null until the bean is inserted, after which DaySleepStatisticsBeanDao fills it from the row
     * id that SQLite assigned.
     */
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    /**
     * sleepYear, sleepMonth, sleepDay, sleepDayTime and sleepDayStr are each stored in their own
     * column, and the bean never derives one from another. Whoever fills the bean must set all of
     * them to the same day.
     */
    private int sleepYear;
    private int sleepMonth;
    private int sleepDay;
    /**
     * This is the only long field, and the DAO binds it with bindLong and reads it with getLong,
     * so values beyond the int range survive a round trip.
     */
    private long sleepDayTime;
    /**
     * A null value here is stored as SQL NULL and read back as null.
     */
    private String sleepDayStr;
    /**
     * The stage totals are ints in NOT NULL columns, so a bean built with the no-arg constructor
     * stores 0 for each of them.
     */
    private int countSleepTime;
    private int countDeepTime;
    private int countLightTime;
    private int countRemTime;
    private int countWakeupTime;
    private boolean isUpdate;
    private int storageType;

    public DaySleepStatisticsBean() {
    }

    /**
     * Takes sixteen positional parameters, ten of them int or long and several adjacent, so
     * swapped arguments still compile. Keep the order matched to the Properties ordinals in
     * DaySleepStatisticsBeanDao.
     */
    public DaySleepStatisticsBean(Long id, String userId, String mac, String deviceName,
            int sleepYear, int sleepMonth, int sleepDay, long sleepDayTime, String sleepDayStr,
            int countSleepTime, int countDeepTime, int countLightTime, int countRemTime,
            int countWakeupTime, boolean isUpdate, int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.sleepYear = sleepYear;
        this.sleepMonth = sleepMonth;
        this.sleepDay = sleepDay;
        this.sleepDayTime = sleepDayTime;
        this.sleepDayStr = sleepDayStr;
        this.countSleepTime = countSleepTime;
        this.countDeepTime = countDeepTime;
        this.countLightTime = countLightTime;
        this.countRemTime = countRemTime;
        this.countWakeupTime = countWakeupTime;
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

    public int getSleepYear() {
        return sleepYear;
    }

    public void setSleepYear(int sleepYear) {
        this.sleepYear = sleepYear;
    }

    public int getSleepMonth() {
        return sleepMonth;
    }

    public void setSleepMonth(int sleepMonth) {
        this.sleepMonth = sleepMonth;
    }

    public int getSleepDay() {
        return sleepDay;
    }

    public void setSleepDay(int sleepDay) {
        this.sleepDay = sleepDay;
    }

    public long getSleepDayTime() {
        return sleepDayTime;
    }

    public void setSleepDayTime(long sleepDayTime) {
        this.sleepDayTime = sleepDayTime;
    }

    public String getSleepDayStr() {
        return sleepDayStr;
    }

    public void setSleepDayStr(String sleepDayStr) {
        this.sleepDayStr = sleepDayStr;
    }

    public int getCountSleepTime() {
        return countSleepTime;
    }

    public void setCountSleepTime(int countSleepTime) {
        this.countSleepTime = countSleepTime;
    }

    public int getCountDeepTime() {
        return countDeepTime;
    }

    public void setCountDeepTime(int countDeepTime) {
        this.countDeepTime = countDeepTime;
    }

    public int getCountLightTime() {
        return countLightTime;
    }

    public void setCountLightTime(int countLightTime) {
        this.countLightTime = countLightTime;
    }

    public int getCountRemTime() {
        return countRemTime;
    }

    public void setCountRemTime(int countRemTime) {
        this.countRemTime = countRemTime;
    }

    public int getCountWakeupTime() {
        return countWakeupTime;
    }

    public void setCountWakeupTime(int countWakeupTime) {
        this.countWakeupTime = countWakeupTime;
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
