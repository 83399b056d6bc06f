/*
 * Step record for upload, set through the four-argument constructor and read through getters; the
 * empty constructor leaves every field at zero.
 */
package com.lanremex.mtwear.network.bean.upload;

public class StepBean {
    private int step;
    private int calorie;
    /**
     * An int here, while StepHistoryBean reads distance back as text.
     */
    private int distance;
    private long insert_time;

    public StepBean() {
    }

    public StepBean(int step, int calorie, int distance, long insert_time) {
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
        this.insert_time = insert_time;
    }

    public int getStep() {
        return step;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }

    public long getInsert_time() {
        return insert_time;
    }
}
