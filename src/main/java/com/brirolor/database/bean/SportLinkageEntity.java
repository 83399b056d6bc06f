/*
 * Holds one sport record as a plain serializable value object: fields are set through the
 * all-argument constructor or the setters and read back through getters, with no checks between
 * them. Four boolean flags are stored next to the numeric heart rate, calorie, distance and step
 * fields.
 */
package com.brirolor.database.bean;

import java.io.Serializable;

/**
 * 实时运动联动: one workout reported by the watch, live or finished. state 0 = finished record, 2 pause,
 * 3 continue, 4/255 end. See SportLinkageEntityDao.
 */
public class SportLinkageEntity implements Serializable {
    private String dataId;
    private String dateStr;
    private String userId;
    /**
     * startTime is a boxed Long, so it is null after the no-argument constructor, while the int
     * fields start at 0 and the booleans at false.
     */
    private Long startTime;
    private int duration;
    private int mode;
    private int heartRate;
    private int calorie;
    private int distance;
    private int step;
    /**
     * state is a plain int; nothing here limits it to the codes listed in the class comment.
     */
    private int state;
    private boolean isSupportHr;
    private boolean isSupportCalorie;
    private boolean isSupportDistance;
    private boolean isSupportStep;

    /**
     * Leaves every field at its Java default so callers can fill it through the setters.
     */
    public SportLinkageEntity() {
    }

    /**
     * Arguments are assigned one to one and passed by position, so adjacent ints such as calorie
     * and distance can be swapped without a compile error.
     */
    public SportLinkageEntity(String dataId, String dateStr, String userId, Long startTime,
            int duration, int mode, int heartRate, int calorie, int distance, int step, int state,
            boolean isSupportHr, boolean isSupportCalorie, boolean isSupportDistance,
            boolean isSupportStep) {
        this.dataId = dataId;
        this.dateStr = dateStr;
        this.userId = userId;
        this.startTime = startTime;
        this.duration = duration;
        this.mode = mode;
        this.heartRate = heartRate;
        this.calorie = calorie;
        this.distance = distance;
        this.step = step;
        this.state = state;
        this.isSupportHr = isSupportHr;
        this.isSupportCalorie = isSupportCalorie;
        this.isSupportDistance = isSupportDistance;
        this.isSupportStep = isSupportStep;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getIsSupportHr() {
        return isSupportHr;
    }

    public void setIsSupportHr(boolean isSupportHr) {
        this.isSupportHr = isSupportHr;
    }

    public boolean getIsSupportCalorie() {
        return isSupportCalorie;
    }

    public void setIsSupportCalorie(boolean isSupportCalorie) {
        this.isSupportCalorie = isSupportCalorie;
    }

    public boolean getIsSupportDistance() {
        return isSupportDistance;
    }

    public void setIsSupportDistance(boolean isSupportDistance) {
        this.isSupportDistance = isSupportDistance;
    }

    public boolean getIsSupportStep() {
        return isSupportStep;
    }

    public void setIsSupportStep(boolean isSupportStep) {
        this.isSupportStep = isSupportStep;
    }

    /**
     * Overloads setStartTime(Long). A primitive argument such as setStartTime(5L) picks this
     * method and is autoboxed, while a Long or null argument picks the other; both store into the
     * same field.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
