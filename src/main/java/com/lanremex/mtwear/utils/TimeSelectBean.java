/*
 * Serializable holder for a picked 12-hour time; toString prints a morning or afternoon label
 * followed by the hour and minutes, each zero-padded to two digits.
 */
package com.lanremex.mtwear.utils;

import java.io.Serializable;

public class TimeSelectBean implements Serializable {
    private int am;//0 上午 1 下午
    private int hour;
    private int minutes;


    public TimeSelectBean(int am, int hour, int minutes) {
        this.am = am;
        this.hour = hour;
        this.minutes = minutes;
    }

    public int getAm() {
        return am;
    }

    public void setAm(int am) {
        this.am = am;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Any am value other than 1 prints the morning label; am=1, hour=3, minutes=5 gives "下午
        // 03:05".
        stringBuilder.append(am == 1 ? "下午" : "上午").append(" ").append(hour > 9 ? hour + "" : new StringBuilder("0").append(hour)).append(":").append(minutes > 9 ? minutes + "" : new StringBuilder("0").append(minutes));
        return stringBuilder.toString();
    }
}
