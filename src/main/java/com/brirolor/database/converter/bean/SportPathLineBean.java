package com.brirolor.database.converter.bean;

import com.brirolor.database.bean.LatLngCoordinate;

import java.io.Serializable;

/**
 * One point of a workout track with the speed (m/s) reported at that fix.
 */
public class SportPathLineBean implements Serializable {
    private LatLngCoordinate latLng;
    private float speed;

    public SportPathLineBean(LatLngCoordinate latLng, float speed) {
        this.latLng = latLng;
        this.speed = speed;
    }

    public LatLngCoordinate getLatLng() {
        return latLng;
    }
}
