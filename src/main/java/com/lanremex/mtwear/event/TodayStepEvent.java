/*
 * A plain value object: the three totals are set once in the constructor and, with no setters, can
 * only be read back through the getters.
 */
package com.lanremex.mtwear.event;

/**
 * Today's totals the watch reported: steps, distance (m) and calories.
 */
public class TodayStepEvent {

    private int step;
    private int distance;
    private int calorie;

    public TodayStepEvent(int step, int distance, int calorie) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }
}
