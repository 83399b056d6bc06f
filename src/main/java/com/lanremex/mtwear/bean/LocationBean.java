package com.lanremex.mtwear.bean;

/**
 * Last phone location, stored as JSON under "key_tencent_locataion": air pressure (hPa),
 * altitude (m), longitude and latitude (degrees). Sent to the watch on its request.
 */
public class LocationBean {

    private double pressure;
    private double altitude;
    private double longitude;
    private double latitude;

    public double getPressure() {
        return pressure;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
