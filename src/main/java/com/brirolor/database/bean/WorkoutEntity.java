/*
 * Holds one workout record as a mutable, serializable bean. Its ten fields are set all at once
 * through the full constructor or one by one through setters, and are read back through matching
 * getters. startTime is the only boxed number, so it alone can be null. The int fields read 0 when
 * the no-argument constructor is used and nothing is set.
 */
package com.brirolor.database.bean;

import java.io.Serializable;

/**
 * 单次运动 (synced from the watch). startTime is the key; heartRate holds the comma-joined rates. See
 * WorkoutEntityDao.
 */
public class WorkoutEntity implements Serializable {
    private String dataId;
    private String dateStr;
    private String userId;
    /**
     * Null until set, so callers that unbox getStartTime into a long throw NullPointerException
     * while it is unset.
     */
    private Long startTime;
    private int duration;
    private int mode;
    private String heartRate;
    private int calorie;
    private int distance;
    private int step;

    public WorkoutEntity() {
    }

    /**
     * Parameters follow the field declaration order. A swap between same-typed neighbours such as
     * calorie, distance and step still compiles, with no warning.
     */
    public WorkoutEntity(String dataId, String dateStr, String userId, Long startTime, int duration,
            int mode, String heartRate, int calorie, int distance, int step) {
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

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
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

    /**
     * For callers holding the start as a primitive (seconds of the day or of the epoch).
     */
    public void setStartTime(long startTime) {
        // The value is autoboxed into the Long field. A call with a long or int argument resolves
        // to this overload, since widening beats boxing, while setStartTime(null) can only reach
        // the Long overload.
        this.startTime = startTime;
    }
}
