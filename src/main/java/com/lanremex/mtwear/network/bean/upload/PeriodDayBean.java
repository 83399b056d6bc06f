/*
 * Records ache, blood and mood as ints for the day given by day_time, and implements Serializable
 * so instances can pass through Java serialization.
 */
package com.lanremex.mtwear.network.bean.upload;

import java.io.Serializable;

public class PeriodDayBean implements Serializable {
    private int ache;
    private int blood;
    private int mood;
    /**
     * day_time is a long, matching the long insert_time stamps of the other beans; this class does
     * not fix its unit.
     */
    private long day_time;

    public PeriodDayBean() {
    }

    public PeriodDayBean(int ache, int blood, int mood, long day_time) {
        this.ache = ache;
        this.blood = blood;
        this.mood = mood;
        this.day_time = day_time;
    }

    public int getAche() {
        return ache;
    }

    public void setAche(int ache) {
        this.ache = ache;
    }

    public int getBlood() {
        return blood;
    }

    public void setBlood(int blood) {
        this.blood = blood;
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public long getDay_time() {
        return day_time;
    }

    public void setDay_time(long day_time) {
        this.day_time = day_time;
    }
}
