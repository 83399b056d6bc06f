package com.lanremex.mtwear.bean;

/**
 * 看书提醒 (reading reminder, setting 0x40) as the watch reports and takes it: switch, repeat (one bit per weekday), hour, minute.
 */
public class ReadingReminderBean {

    private int switchCtrl;
    private int repeat;
    private int hour;
    private int min;

    public int getSwitchCtrl() {
        return switchCtrl;
    }

    public void setSwitchCtrl(int switchCtrl) {
        this.switchCtrl = switchCtrl;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
