// Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform; the served 7.2.8 lacks the listener methods the app overrides):
// receives location fixes and status changes.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);

    default void onGnssInfoChanged(Object info) {
    }

    default void onNmeaMsgChanged(String nmea) {
    }
}
