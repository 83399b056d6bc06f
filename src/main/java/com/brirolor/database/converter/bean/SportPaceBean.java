package com.brirolor.database.converter.bean;

import java.io.Serializable;

/**
 * One pace split of a workout: time is the elapsed seconds when it closed, pace is in minutes
 * per km. A complete split carries its kilometre number as distance; the unfinished tail split
 * (complete false) carries the distance covered so far in metres, truncated.
 */
public class SportPaceBean implements Serializable {
    private long time;
    private double pace;
    private int distance;
    private boolean complete;

    public SportPaceBean(long time, double pace, double distance, boolean complete) {
        this.time = time;
        this.pace = pace;
        this.distance = (int) distance;
        this.complete = complete;
    }

    public long getTime() {
        return time;
    }

    public double getPace() {
        return pace;
    }

    public int getDistance() {
        return distance;
    }

    public boolean isComplete() {
        return complete;
    }
}
