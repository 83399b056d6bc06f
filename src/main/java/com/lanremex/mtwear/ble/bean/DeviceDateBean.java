package com.lanremex.mtwear.ble.bean;

import java.util.Locale;

/**
 * A date unpacked from the watch's two-byte form. The year is counted from 2000.
 */
public class DeviceDateBean {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * "yyyy-MM-dd", e.g. year 24, month 3, day 5 gives "2024-03-05".
     */
    public String getFormatDate() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year + 2000, month, day);
    }
}
