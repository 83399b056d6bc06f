package com.lanremex.mtwear.ble.bean;

/**
 * 最近一次睡眠, saved as JSON under "last_sleep_data": the date ("yyyy-MM-dd") and the total sleep
 * time in minutes.
 */
public class SleepLastBean {
    private String date;
    private int sleepTime;

    public SleepLastBean(String date, int sleepTime) {
        this.date = date;
        this.sleepTime = sleepTime;
    }

    public String getDate() {
        return date;
    }

    public int getSleepTime() {
        return sleepTime;
    }
}
