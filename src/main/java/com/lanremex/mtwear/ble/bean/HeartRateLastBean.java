package com.lanremex.mtwear.ble.bean;

/**
 * 最近一次心率, saved as JSON under "last_heart_rate". The date is "yyyy-MM-dd".
 */
public class HeartRateLastBean {
    private String date;
    private int hr;

    public HeartRateLastBean(String date, int hr) {
        this.date = date;
        this.hr = hr;
    }

    public String getDate() {
        return date;
    }

    public int getHr() {
        return hr;
    }
}
