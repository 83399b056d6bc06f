package com.lanremex.mtwear.function.sport.bean;

/**
 * One row of the sport history lists: a phone workout (its SportDataBean id) with its mode,
 * calories, duration (s), distance (m) and start time (ms).
 */
public class SportHistoryDayBean {
    private long id;
    private int mode;
    private int calorie;
    private long duration;
    private double distance;
    private long startTime;

    public SportHistoryDayBean(long id, int mode, int calorie, long duration, double distance,
            long startTime) {
        this.id = id;
        this.mode = mode;
        this.calorie = calorie;
        this.duration = duration;
        this.distance = distance;
        this.startTime = startTime;
    }

    public long getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public int getCalorie() {
        return calorie;
    }

    public long getDuration() {
        return duration;
    }

    public double getDistance() {
        return distance;
    }

    public long getStartTime() {
        return startTime;
    }
}
