/*
 * Holds one int switch value in a mutable bean; the no-argument constructor leaves it at zero
 * until the setter runs.
 */
package com.lanremex.mtwear.ble.bean;

public class AllDayBean {
    private int allDaySwitch;

    public AllDayBean() {
    }

    public AllDayBean(int allDaySwitch) {
        this.allDaySwitch = allDaySwitch;
    }

    public int getAllDaySwitch() {
        return allDaySwitch;
    }

    public void setAllDaySwitch(int allDaySwitch) {
        this.allDaySwitch = allDaySwitch;
    }
}
