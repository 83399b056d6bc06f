/*
 * Holds the sedentary reminder settings: a power switch, a do-not-disturb switch, a repeat byte,
 * start and end hours, a threshold and a time. The constructor seeds every field, so a new
 * instance is complete before any setter runs. The setters store values unchecked.
 */
package com.lanremex.mtwear.ble.bean;

/**
 * 久坐提醒
 */
public class SedentaryRemindBean {


    private int powerSwitch;
    private int dndSwitch;
    private byte repeat;
    private int startHour;
    private int endHour;
    private int threshold;
    private int time;


    public SedentaryRemindBean() {

        powerSwitch = 0;
        dndSwitch = 0;
        // As a signed byte, 0xFE is -2 with bit pattern 11111110, so code that reads single bits
        // from getRepeat should mask with 0xFF before shifting.
        repeat=(byte)0xFE;
        // The defaults give a window from hour 8 to hour 22. The units of threshold and time are
        // not set here, so keep the same units as whatever code reads them.
        startHour = 8;
        endHour = 22;
        threshold = 15;
        time = 45;
    }


    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getDndSwitch() {
        return dndSwitch;
    }

    public void setDndSwitch(int dndSwitch) {
        this.dndSwitch = dndSwitch;
    }

    public byte getRepeat() {
        return repeat;
    }

    public void setRepeat(byte repeat) {
        this.repeat = repeat;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
