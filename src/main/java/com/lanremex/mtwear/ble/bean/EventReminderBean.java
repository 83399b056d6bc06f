package com.lanremex.mtwear.ble.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件提醒: a 4-byte type, a repeat bitmask (bits 1-7) with the enable flag in bit 0, and up to
 * three times, each in minutes after midnight.
 */
public class EventReminderBean {

    private int type;
    private int repeat;
    private boolean enabled = true;
    private List<Integer> timeList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Integer> getTimeList() {
        return timeList;
    }
}
