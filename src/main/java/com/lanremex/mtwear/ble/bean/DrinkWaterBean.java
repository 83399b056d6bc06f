/*
 * Holds the drink-water reminder settings as plain ints, with no range checks in any setter or
 * constructor. The no-argument constructor leaves every field at 0, while the six-argument one
 * fills them all at once in declaration order.
 */
package com.lanremex.mtwear.ble.bean;

/**
 * 喝水提醒 (setting key 0x21, reply command 0x22): lunch-break switch, switch, interval in minutes
 * (sent in 15-minute units), start and end hour, repeat bitmask (7 bits, one per weekday).
 */
public class DrinkWaterBean {

    private int lunchBreak;
    private int switchCtr;
    /**
     * Kept in minutes here; on the wire it is divided into 15-minute units, so 60 minutes goes out
     * as 4.
     */
    private int time;
    private int startTime;
    private int endTime;
    /**
     * Seven bits, one per weekday, so the meaningful range is 0 to 127; 0 selects no day and 127
     * selects all seven.
     */
    private int repeat;

    public DrinkWaterBean() {
    }

    public DrinkWaterBean(int lunchBreak, int switchCtr, int time, int startTime, int endTime, int repeat) {
        this.lunchBreak = lunchBreak;
        this.switchCtr = switchCtr;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeat = repeat;
    }

    public int getLunchBreak() {
        return lunchBreak;
    }

    public void setLunchBreak(int lunchBreak) {
        this.lunchBreak = lunchBreak;
    }

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /**
     * Prints all six fields in declaration order.
     */
    @Override
    public String toString() {
        return "DrinkWaterBean{lunchBreak=" + lunchBreak + ", switchCtr=" + switchCtr + ", time=" + time
                + ", startTime=" + startTime + ", endTime=" + endTime + ", repeat=" + repeat + '}';
    }
}
