package com.lanremex.mtwear.ble.bean;

/**
 * 勿扰 / 抬腕亮屏: a switch and a time range. Start and end are minutes after midnight (sent as two
 * big-endian bytes each). The default range is 22:00 to 08:00.
 */
public class DNDRaiseBean {

    private int powerSwitch;
    private int startTime = 22 * 60;
    private int endTime = 8 * 60;

    public DNDRaiseBean() {
    }

    public DNDRaiseBean(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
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
}
