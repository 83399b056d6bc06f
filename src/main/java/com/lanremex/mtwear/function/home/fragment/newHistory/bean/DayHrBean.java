package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

/**
 * One heart-rate reading of a day: time as "yyyy-MM-dd HH:mm" and the rate.
 */
public class DayHrBean {
    private String time;
    private int count;

    public DayHrBean(String time, int count) {
        this.time = time;
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }
}
