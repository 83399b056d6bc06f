/*
 * Plain data holder for one menstrual cycle record and its reminder settings. It has a no-argument
 * constructor and one that takes every field. MenstrualCycleBeanDao builds instances through the
 * full constructor, writes them through the getters and refills existing ones through the setters.
 * It applies no checks, so any value set here is exactly what gets stored.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;
import java.util.List;

/**
 * 经期周期。Table MENSTRUAL_CYCLE_BEAN, one column per field in this order; see MenstrualCycleBeanDao.
 */
public class MenstrualCycleBean implements Serializable {
    /**
     * Null until the row is inserted, after which the DAO sets it to the new rowid; a null id at
     * insert lets SQLite choose one.
     */
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    /**
     * This field and the next two are strings stored unchanged as TEXT; neither this class nor its
     * DAO parses or checks their format.
     */
    private String startDate;
    private String menstrualCycle;
    private String menstrualDays;
    /**
     * The int fields from here on default to 0 with the no-argument constructor. They are stored
     * in NOT NULL columns, so they read back as 0 when unset, never as null.
     */
    private int menstrualSwitch;
    private int menstrualAdvanceDays;
    private int menstrualReminderHour;
    private int menstrualReminderMin;
    private int ovulateSwitch;
    private int ovulateAdvanceDays;
    private int ovulateReminderHour;
    private int ovulateReminderMin;
    /**
     * The DAO keeps the whole list as one converted text value in this cycle's DAY_BEAN_LIST
     * column. A null list is stored as NULL and read back as null.
     */
    private List<MenstrualDayBean> dayBeanList;

    /**
     * Used when filling an instance through setters; id stays null and every int stays 0.
     */
    public MenstrualCycleBean() {
    }

    /**
     * Parameter order mirrors the table's column order, which MenstrualCycleBeanDao.readEntity
     * relies on when it passes cursor columns by position. Reordering parameters would silently
     * swap same-typed values, such as the eight ints.
     */
    public MenstrualCycleBean(Long id, String userId, String mac, String deviceName,
            String startDate, String menstrualCycle, String menstrualDays, int menstrualSwitch,
            int menstrualAdvanceDays, int menstrualReminderHour, int menstrualReminderMin,
            int ovulateSwitch, int ovulateAdvanceDays, int ovulateReminderHour,
            int ovulateReminderMin, List<MenstrualDayBean> dayBeanList) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.startDate = startDate;
        this.menstrualCycle = menstrualCycle;
        this.menstrualDays = menstrualDays;
        this.menstrualSwitch = menstrualSwitch;
        this.menstrualAdvanceDays = menstrualAdvanceDays;
        this.menstrualReminderHour = menstrualReminderHour;
        this.menstrualReminderMin = menstrualReminderMin;
        this.ovulateSwitch = ovulateSwitch;
        this.ovulateAdvanceDays = ovulateAdvanceDays;
        this.ovulateReminderHour = ovulateReminderHour;
        this.ovulateReminderMin = ovulateReminderMin;
        // The list is kept by reference, so later changes to the caller's list show up here.
        this.dayBeanList = dayBeanList;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getMenstrualCycle() {
        return menstrualCycle;
    }

    public void setMenstrualCycle(String menstrualCycle) {
        this.menstrualCycle = menstrualCycle;
    }

    public String getMenstrualDays() {
        return menstrualDays;
    }

    public void setMenstrualDays(String menstrualDays) {
        this.menstrualDays = menstrualDays;
    }

    public int getMenstrualSwitch() {
        return menstrualSwitch;
    }

    public void setMenstrualSwitch(int menstrualSwitch) {
        this.menstrualSwitch = menstrualSwitch;
    }

    public int getMenstrualAdvanceDays() {
        return menstrualAdvanceDays;
    }

    public void setMenstrualAdvanceDays(int menstrualAdvanceDays) {
        this.menstrualAdvanceDays = menstrualAdvanceDays;
    }

    public int getMenstrualReminderHour() {
        return menstrualReminderHour;
    }

    public void setMenstrualReminderHour(int menstrualReminderHour) {
        this.menstrualReminderHour = menstrualReminderHour;
    }

    public int getMenstrualReminderMin() {
        return menstrualReminderMin;
    }

    public void setMenstrualReminderMin(int menstrualReminderMin) {
        this.menstrualReminderMin = menstrualReminderMin;
    }

    public int getOvulateSwitch() {
        return ovulateSwitch;
    }

    public void setOvulateSwitch(int ovulateSwitch) {
        this.ovulateSwitch = ovulateSwitch;
    }

    public int getOvulateAdvanceDays() {
        return ovulateAdvanceDays;
    }

    public void setOvulateAdvanceDays(int ovulateAdvanceDays) {
        this.ovulateAdvanceDays = ovulateAdvanceDays;
    }

    public int getOvulateReminderHour() {
        return ovulateReminderHour;
    }

    public void setOvulateReminderHour(int ovulateReminderHour) {
        this.ovulateReminderHour = ovulateReminderHour;
    }

    public int getOvulateReminderMin() {
        return ovulateReminderMin;
    }

    public void setOvulateReminderMin(int ovulateReminderMin) {
        this.ovulateReminderMin = ovulateReminderMin;
    }

    public List<MenstrualDayBean> getDayBeanList() {
        return dayBeanList;
    }

    public void setDayBeanList(List<MenstrualDayBean> dayBeanList) {
        this.dayBeanList = dayBeanList;
    }
}
