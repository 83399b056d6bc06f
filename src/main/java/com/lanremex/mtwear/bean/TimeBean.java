package com.lanremex.mtwear.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One reminder time (hour, minute). As a list row its itemType is 0 for a time and 1 for the
 * trailing "add" row of the medicine time list.
 */
public class TimeBean implements MultiItemEntity, Serializable {

    private int itemType;
    private int hour;
    private int min;

    public TimeBean() {
    }

    public TimeBean(int itemType) {
        this.itemType = itemType;
    }

    public TimeBean(int itemType, int hour, int min) {
        this.itemType = itemType;
        this.hour = hour;
        this.min = min;
    }

    @Override
    public int getItemType() {
        return itemType;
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
