/*
 * Pairs a date string with a float gluValue. Its only constructor requires both, and setters can
 * replace either one; there is no no-argument constructor.
 */
package com.lanremex.mtwear.ble.bean;

public class GluLastBean {
    private String date;
    private float gluValue;

    public GluLastBean(String date, float gluValue) {
        this.date = date;
        this.gluValue = gluValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getGluValue() {
        return gluValue;
    }

    public void setGluValue(float gluValue) {
        this.gluValue = gluValue;
    }
}
