// Stand-in for the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk; the served 4.3.9.9 is too old for the app's calls):
// map options (the developer key is kept; this stand-in uses no online service).
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapOptions {
    private String mapKey;

    public TencentMapOptions setMapKey(String key) {
        mapKey = key;
        return this;
    }

    public String getMapKey() {
        return mapKey;
    }
}
