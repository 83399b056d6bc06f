package com.brirolor.sportmodule.utils;

/**
 * Track smoothing settings for the workout screen. intensity is the number of smoothing passes
 * asked for (4 for walking and running; cycling uses none).
 */
public class PathSmoothTool {
    private int intensity = 3;

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
}
