// Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform; the served 7.2.8 lacks the listener methods the app overrides):
// how often to locate, how much detail, and whether GPS may be used.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_GEO = 0;

    private long interval = 10000;
    private int requestLevel = REQUEST_LEVEL_GEO;
    private boolean allowGPS = true;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public TencentLocationRequest setAllowGPS(boolean allow) {
        allowGPS = allow;
        return this;
    }

    public boolean isAllowGPS() {
        return allowGPS;
    }
}
