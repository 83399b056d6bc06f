// Stand-in for the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk; the served 4.3.9.9 is too old for the app's calls):
// turns map coordinates into view pixels (Web Mercator at the camera's zoom; tilt and bearing
// are not applied).
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Projection {
    private final TencentMap map;

    Projection(TencentMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = map.toScreen(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    public LatLng fromScreenLocation(Point point) {
        return map.fromScreen(point.x, point.y);
    }
}
