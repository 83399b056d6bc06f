// Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform; the served 7.2.8 lacks the listener methods the app overrides):
// one location fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getSpeed();

    /** "gps" or "network", as android.location.LocationManager names them. */
    String getProvider();

    /** GPS signal level: 0 none (not a GPS fix), 1 weak, 2 fair, 3 good. */
    int getGPSRssi();

    String getAddress();

    String getCity();
}
