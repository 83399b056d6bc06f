/*
 * Holds one record of rem, light and deep integers stamped with insert_time, and is the element
 * type of UploadSleepBean's list.
 */
package com.lanremex.mtwear.network.bean.upload;

public class SleepBean {
    private int rem;
    private int light;
    private int deep;
    private long insert_time;

    public SleepBean() {
    }

    /**
     * Arguments are assigned in declaration order rem, light, deep, so swapping two int arguments
     * at a call site still compiles and stores the wrong values.
     */
    public SleepBean(int rem, int light, int deep, long insert_time) {
        this.rem = rem;
        this.light = light;
        this.deep = deep;
        this.insert_time = insert_time;
    }

    public int getRem() {
        return rem;
    }

    public void setRem(int rem) {
        this.rem = rem;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }
}
