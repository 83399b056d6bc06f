package com.lanremex.mtwear.ble.bean;

/**
 * 最近一次血氧, saved as JSON under "last_blood_oxygen". The date is "yyyy-MM-dd".
 */
public class BoLastBean {
    private String date;
    private int bo;

    public BoLastBean(String date, int bo) {
        this.date = date;
        this.bo = bo;
    }

    public String getDate() {
        return date;
    }

    public int getBo() {
        return bo;
    }
}
