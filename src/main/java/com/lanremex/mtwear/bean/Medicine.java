package com.lanremex.mtwear.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One medicine of the medicine reminder: switch, index on the watch, number of times a day,
 * repeat (one bit per weekday) and the times.
 */
public class Medicine implements Serializable {

    private int switchCtr;
    private int index;
    private int number;
    private int repeat;
    private List<TimeBean> timeList;

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public List<TimeBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeBean> timeList) {
        this.timeList = timeList;
    }
}
