/*
 * Mutable holder for one reading: a long id, a long timeSeconds value, an int status and a float
 * gluValues, each with a plain getter and setter and no checks or derived values.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

public class ChildGluItem {
    private long id;
    private long timeSeconds;
    private int status;
    private float gluValues;

    /**
     * Sets all four fields at once, and there is no no-argument constructor, so every instance
     * starts with caller-supplied values that the setters may later overwrite.
     */
    public ChildGluItem(long id, long timeSeconds, int status, float gluValues) {
        this.id = id;
        this.timeSeconds = timeSeconds;
        this.status = status;
        this.gluValues = gluValues;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getGluValues() {
        return gluValues;
    }

    public void setGluValues(float gluValues) {
        this.gluValues = gluValues;
    }
}
