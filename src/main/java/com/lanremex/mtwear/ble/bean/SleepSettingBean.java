/*
 * Holds the sleep window as separate hour and minute ints with no range checks. The defaults,
 * 22:00 to 07:00, put the end earlier than the start, so the window spans midnight.
 */
package com.lanremex.mtwear.ble.bean;

/**
 * 睡眠设置: switch and the sleep window, 22:00 to 07:00 by default.
 */
public class SleepSettingBean {

    private int powerSwitch;
    private int startHour = 22;
    private int startMinute;
    /**
     * An end hour of 7 below the start hour of 22 marks the overnight case; nothing here swaps or
     * validates the two.
     */
    private int endHour = 7;
    private int endMinute;

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }
}
