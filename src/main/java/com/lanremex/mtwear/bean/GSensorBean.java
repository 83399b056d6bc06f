package com.lanremex.mtwear.bean;

/**
 * One motion sample (x, y, z) the watch sends during a motion game.
 */
public class GSensorBean {

    private int xAxis;
    private int yAxis;
    private int zAxis;

    public int getxAxis() {
        return xAxis;
    }

    public void setxAxis(int xAxis) {
        this.xAxis = xAxis;
    }

    public int getyAxis() {
        return yAxis;
    }

    public void setyAxis(int yAxis) {
        this.yAxis = yAxis;
    }

    public int getzAxis() {
        return zAxis;
    }

    public void setzAxis(int zAxis) {
        this.zAxis = zAxis;
    }
}
