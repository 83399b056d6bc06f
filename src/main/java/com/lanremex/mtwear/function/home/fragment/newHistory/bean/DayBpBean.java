package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

/**
 * One blood-pressure reading of a day: time as "yyyy-MM-dd HH:mm", systolic and diastolic.
 */
public class DayBpBean {
    private String time;
    private int bpH;
    private int bpL;

    public DayBpBean(String time, int bpH, int bpL) {
        this.time = time;
        this.bpH = bpH;
        this.bpL = bpL;
    }

    public String getTime() {
        return time;
    }

    public int getBpH() {
        return bpH;
    }

    public int getBpL() {
        return bpL;
    }
}
