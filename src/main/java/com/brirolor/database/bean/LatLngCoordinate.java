package com.brirolor.database.bean;

import java.io.Serializable;

/**
 * A plain latitude/longitude pair for storing track points, so the database does not depend on
 * the map SDK's LatLng.
 */
public class LatLngCoordinate implements Serializable {
    public double latitude;
    public double longitude;

    public LatLngCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
