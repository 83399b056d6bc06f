package com.lanremex.mtwear.bean;

/**
 * 远眺提醒 (look-into-the-distance reminder, setting 0x3C): switch, interval in minutes, and the
 * start and end hour of the active period. key is the setting id the watch reported it under.
 */
public class GazeDistanceBean {

    private int switchCtr;
    private int time;
    private int startTime;
    private int endTime;
    private int key;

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

    public void setKey(int key) {
        this.key = key;
    }
}
