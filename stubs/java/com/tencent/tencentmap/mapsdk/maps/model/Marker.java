// Stand-in for the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk; the served 4.3.9.9 is too old for the app's calls):
// a marker on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Runnable remover;

    public Marker(MarkerOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void remove() {
        remover.run();
    }
}
