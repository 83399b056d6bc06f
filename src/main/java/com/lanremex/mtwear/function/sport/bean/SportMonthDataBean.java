package com.lanremex.mtwear.function.sport.bean;

/**
 * Number of workouts and their total distance (m) in one month of the mode record list.
 */
public class SportMonthDataBean {
    private int times;
    private double distance;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
