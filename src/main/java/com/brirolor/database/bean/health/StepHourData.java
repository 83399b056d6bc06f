/*
 * Holds one hour's counts as four ints plus two boolean flags. StepDataBeanDao stores a whole list
 * of these as one JSON text column of the step row, so they have no table or id of their own.
 */
package com.brirolor.database.bean.health;

import java.io.Serializable;

/**
 * Steps, distance and calories of one hour (time 0-23), stored in StepDataBean.hourData. isAdd /
 * isUpdate mark hours already counted or uploaded.
 */
public class StepHourData implements Serializable {
    private int time;
    private int calorie;
    private int distance;
    private int step;
    private boolean isAdd;
    private boolean isUpdate;

    public StepHourData() {
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Sets only the four counts, and isAdd and isUpdate start false. Neither this constructor nor
     * the setters check ranges, so any int is kept.
     */
    public StepHourData(int time, int calorie, int distance, int step) {
        this.time = time;
        this.calorie = calorie;
        this.distance = distance;
        this.step = step;
    }
}
