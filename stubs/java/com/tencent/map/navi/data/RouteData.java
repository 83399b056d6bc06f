// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// a found route: its points, length, time, traffic triples (code, from index, to index) and
// segments (none for a straight line).
package com.tencent.map.navi.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;

public class RouteData {
    private final ArrayList<LatLng> routePoints;
    private final int distance;
    private final int time;

    public RouteData(ArrayList<LatLng> routePoints, int distance, int time) {
        this.routePoints = routePoints;
        this.distance = distance;
        this.time = time;
    }

    public ArrayList<LatLng> getRoutePoints() {
        return routePoints;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** The length as text: metres below 1 km, else kilometres with one decimal. */
    public String getDistanceInfo() {
        return distance < 1000 ? distance + "m" : String.format(java.util.Locale.US, "%.1fkm", distance / 1000f);
    }

    /** Minutes. */
    public int getTime() {
        return time;
    }

    /** Traffic code 0 (unknown) over the whole line. */
    public ArrayList<Integer> getTrafficIndexList() {
        return new ArrayList<>(Arrays.asList(0, 0, Math.max(0, routePoints.size() - 1)));
    }

    public ArrayList<Object> getSegments() {
        return new ArrayList<>();
    }
}
