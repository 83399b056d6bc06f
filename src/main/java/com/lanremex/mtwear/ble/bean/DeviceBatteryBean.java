/*
 * Holds a battery reading with a long timestamp. The no-argument constructor leaves both at zero;
 * the other constructor sets both at once.
 */
package com.lanremex.mtwear.ble.bean;

public class DeviceBatteryBean {
    private long timeStamp;//时间戳
    private int battery;//电量

    public DeviceBatteryBean() {
    }

    public DeviceBatteryBean(long timeStamp, int battery) {
        this.timeStamp = timeStamp;
        this.battery = battery;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }
}
