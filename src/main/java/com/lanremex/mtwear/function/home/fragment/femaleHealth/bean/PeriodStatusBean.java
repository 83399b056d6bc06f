package com.lanremex.mtwear.function.home.fragment.femaleHealth.bean;

/**
 * One dated entry of a period's details: the day shown as "MM/dd" and the recorded level
 * (pain, blood clots or mood, 0 when nothing was recorded).
 */
public class PeriodStatusBean {
    private String date;
    private int value;

    public PeriodStatusBean(String date, int value) {
        this.date = date;
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }
}
