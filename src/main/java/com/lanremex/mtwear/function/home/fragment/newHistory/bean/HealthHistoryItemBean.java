/*
 * Mutable row model for a health history list, holding a time label, a count, up to three value
 * strings, a unit and a timeSeconds value. Its ten constructors each fill a different subset of
 * fields and leave the rest at Java defaults (null strings, zero numbers), so a caller must pick
 * the one that covers every getter it will later read. Nothing here validates, parses or derives a
 * value; every field is stored exactly as passed.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

/**
 * 健康详情分绍
 */
public class HealthHistoryItemBean {
    /**
     * Preformatted time text, kept apart from timeSeconds; no code here keeps the two in step.
     */
    private String time;
    private int count;
    /**
     * The value strings are stored as given text; no number is parsed or formatted in this class.
     */
    private String valueStr;
    private String valueStr2;
    private String valueStr3;

    private long timeSeconds;
    private String unit;

    private int count1;


    public HealthHistoryItemBean(String time, int count) {
        this.time = time;
        this.count = count;
    }

    /**
     * This is the only constructor without a count, so count and timeSeconds stay 0 and valueStr2
     * and valueStr3 stay null.
     */
    public HealthHistoryItemBean(String time, String valueStr, String unit) {
        this.time = time;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    public HealthHistoryItemBean(String time, int count, String valueStr, String valueStr2, String unit) {
        this.time = time;
        this.count = count;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
        this.unit = unit;
    }

    /**
     * Same fields as the five-argument form above except unit, which then stays null.
     */
    public HealthHistoryItemBean(String time, int count, String valueStr, String valueStr2) {
        this.time = time;
        this.count = count;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
    }

    public HealthHistoryItemBean(String time, int count, long timeSeconds, String valueStr, String unit) {
        this.time = time;
        this.count = count;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    public HealthHistoryItemBean(String time, int count, long timeSeconds, String valueStr, String valueStr2, String unit) {
        this.time = time;
        this.count = count;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
        this.unit = unit;
    }

    /**
     * Sets count1 alongside count, while valueStr2 and valueStr3 stay null.
     */
    public HealthHistoryItemBean(String time, int count, int count1, long timeSeconds, String valueStr, String unit) {
        this.time = time;
        this.count = count;
        this.count1 = count1;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    /**
     * This is the only constructor that sets valueStr3; rows built any other way return null from
     * getValueStr3 unless setValueStr3 is called.
     */
    public HealthHistoryItemBean(String time, int count, int count1, long timeSeconds, String valueStr, String valueStr2, String valueStr3, String unit) {
        this.time = time;
        this.count = count;
        this.count1 = count1;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
        this.valueStr3 = valueStr3;
        this.unit = unit;
    }

    /**
     * Sets no value string and no unit, so getValueStr and getUnit return null for such rows.
     */
    public HealthHistoryItemBean(String time, int count, long timeSeconds) {
        this.time = time;
        this.count = count;
        this.timeSeconds = timeSeconds;
    }


    /**
     * Leaves every field at its default, for callers that fill the row through setters.
     */
    public HealthHistoryItemBean() {

    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValueStr2() {
        return valueStr2;
    }

    public void setValueStr2(String valueStr2) {
        this.valueStr2 = valueStr2;
    }

    public String getValueStr3() {
        return valueStr3;
    }

    public void setValueStr3(String valueStr3) {
        this.valueStr3 = valueStr3;
    }
}
