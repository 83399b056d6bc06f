/*
 * Carries the settings of a customised watch face: a face code string, an X/Y time position, a
 * colour and three more int options. It implements Serializable, so an instance can be stored or
 * passed as a whole. It declares no serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing a field changes that value. Only the default constructor exists, so every
 * int starts at zero and faceCode starts at null until its setter runs.
 */
package com.lanremex.mtwear.ble.bean;

import java.io.Serializable;

public class CustomizeWatchFaceBean implements Serializable {

    private String faceCode;
    private int timeX;
    private int timeY;
    private int color;
    private int aboveTime;
    private int belowTime;
    private int bgUpdate;

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAboveTime() {
        return aboveTime;
    }

    public void setAboveTime(int aboveTime) {
        this.aboveTime = aboveTime;
    }

    public int getBelowTime() {
        return belowTime;
    }

    public void setBelowTime(int belowTime) {
        this.belowTime = belowTime;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
    }
}
