/*
 * Holds the heart-rate auto-measurement settings as plain ints and lists, with no range checks.
 * Field initialisers give a fresh object usable defaults: hourly measurement, a whole-day window
 * and thresholds of 120 and 50. Getters and setters only read and write the fields; nothing here
 * relates the window's start to its end or the high threshold to the low one.
 */
package com.lanremex.mtwear.ble.bean;

import java.util.List;

/**
 * 心率自动测量: switch, cycle in minutes (60 by default), the time window (whole day by default) and
 * the high/low heart-rate alarm flags with their thresholds. The threshold lists stay null unless
 * set; screens then offer their own defaults.
 */
public class HrAutoTestBean {

    private int powerSwitch;
    /**
     * Default 60 minutes means one measurement an hour.
     */
    private int repeatCycle = 60;
    /**
     * Start defaults to 00:00, since both start fields default to 0.
     */
    private int startHour;
    private int startMinute;
    /**
     * Together with endMinute 59, the default window ends at 23:59, covering the whole day.
     */
    private int endHour = 23;
    private int endMinute = 59;
    /**
     * Both alarm switches start at 0, the same value as the unset powerSwitch, while their
     * thresholds already hold defaults.
     */
    private int higSwitch;
    /**
     * Default high threshold of 120, used until a screen sets another.
     */
    private int currHigVale = 120;
    private int lowSwitch;
    /**
     * Default low threshold of 50.
     */
    private int currLowValue = 50;
    private List<Integer> higList;
    private List<Integer> lowList;

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getRepeatCycle() {
        return repeatCycle;
    }

    public void setRepeatCycle(int repeatCycle) {
        this.repeatCycle = repeatCycle;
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

    public int getHigSwitch() {
        return higSwitch;
    }

    public void setHigSwitch(int higSwitch) {
        this.higSwitch = higSwitch;
    }

    public int getCurrHigVale() {
        return currHigVale;
    }

    public void setCurrHigVale(int currHigVale) {
        this.currHigVale = currHigVale;
    }

    public int getLowSwitch() {
        return lowSwitch;
    }

    public void setLowSwitch(int lowSwitch) {
        this.lowSwitch = lowSwitch;
    }

    public int getCurrLowValue() {
        return currLowValue;
    }

    public void setCurrLowValue(int currLowValue) {
        this.currLowValue = currLowValue;
    }

    /**
     * May return null because the field has no initialiser, so callers must check before
     * iterating.
     */
    public List<Integer> getHigList() {
        return higList;
    }

    public List<Integer> getLowList() {
        return lowList;
    }
}
