/*
 * Mutable settings holder for a sedentary reminder: on/off and do-not-disturb flags, a weekday
 * repeat bitmask, an hour window and two thresholds, each starting with a default value. Setters
 * store values as given with no range checks, so the 0-23 hour range and the 0/1 switch values in
 * the field comments are not enforced here.
 */
package com.lanremex.mtwear.bean;

public class SedentaryRemindBean {

    /**
     * 开关（0：关 1：开）
     */
    private int powerSwitch = 0;
    /**
     * 勿扰开关（0：关 1开）
     */
    private int dndSwitch = 0;
    /**
     * 重复（周一至周日）,bit0->星期天 bit1->星期六 。。。 bit6->星期一
     * 从低位到高位按位与依次代表，循环周数
     * 初始默认为11111110
     */
    private byte repeat = (byte) 0xFE;

    /**
     * 开始时间：小时（0-23）
     */
    private int startHour = 8;
    /**
     * 结束时间：小时（0-23）
     */
    private int endHour = 22;
    /**
     * 静坐提醒阈值（步）
     */
    private int threshold = 15;

    /**
     * 持续无保护时间阈值（分钟）
     */
    private int time = 45;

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

    /**
     * Returns the raw bitmask byte; Java bytes are signed, so the default 0xFE reads back as -2
     * when widened to int.
     */
    public byte getRepeat() {
        return repeat;
    }

    /**
     * Stores the byte unchanged; callers must build the bit pattern themselves.
     */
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
