package com.lanremex.mtwear.ble.bean;

/**
 * 最近一次血压 (high/low in mmHg), saved as JSON under "last_blood_pressure". The date is
 * "yyyy-MM-dd".
 */
public class BpLastBean {
    private String date;
    private int bpH;
    private int bpL;

    public BpLastBean(String date, int bpH, int bpL) {
        this.date = date;
        this.bpH = bpH;
        this.bpL = bpL;
    }

    public String getDate() {
        return date;
    }

    public int getBpH() {
        return bpH;
    }

    public int getBpL() {
        return bpL;
    }
}
