/*
 * Turns route-search response data into map objects. One helper converts POI info and falls back
 * to the request's start or destination. The other decodes a comma-separated coordinate string in
 * which every point after the first is stored as a delta.
 */
package com.tencent.map.search.car;

import navisdk.internal.base.util.StringUtils;
import navisdk.internal.base.util.LatLngUtils;

import com.tencent.map.ama.data.poi.Poi;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.search.RouteRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class CarRouteUtils {

    /**
     * 判断地点信息是否为空，并判断地点信息类型
     *
     * @return Poi
     */
    public static Poi toPoi(SimplePOIResultInfo poiInfo, String type, RouteRequest reqParam) {
        // infoToPoi throws on missing info or a missing point. The catch then returns a brief
        // clone of the request's start for "start" or of its destination for "dest", and null for
        // any other type. When conversion succeeds but the name is empty, name, address and uid
        // are copied from the matching endpoint; other types keep the empty name.
        try {
            Poi poi = infoToPoi(poiInfo);
            if (StringUtils.isEmpty(poi.name)) {
                if ("start".equals(type)) {
                    poi.name = reqParam.getFrom().name;
                    poi.addr = reqParam.getFrom().addr;
                    poi.uid = reqParam.getFrom().uid;
                } else if ("dest".equals(type)) {
                    poi.name = reqParam.getTo().name;
                    poi.addr = reqParam.getTo().addr;
                    poi.uid = reqParam.getTo().uid;
                }
            }
            return poi;
        } catch (Exception e) {
            if ("start".equals(type)) {
                return reqParam.getFrom().briefClone();
            } else if ("dest".equals(type)) {
                return reqParam.getTo().briefClone();
            }
        }
        return null;
    }

    /**
     * 提取 SimplePoiResultInfo 里面的数据，写入到 Poi 中，并返回
     */
    private static Poi infoToPoi(SimplePOIResultInfo poiInfo) throws Exception {
        if (poiInfo == null) {
            throw new Exception("SEARCH DATA EXCEPTION !!!");
        }
        Point _point = poiInfo.point;
        if (_point == null) {
            throw new Exception("SEARCH DATA EXCEPTION !!!");
        }
        // Copies only query as the name, the point and uid; the address stays unset.
        Poi poi = new Poi();
        poi.name = poiInfo.query;
        poi.point = new GeoPoint(_point.latitude, _point.longitude);
        poi.uid = poiInfo.uid;
        return poi;
    }


    public static void fillRouteCoors(String coors, Route route) {
        // Strings with fewer than two comma-separated values leave the route untouched. Otherwise
        // coors keeps the raw string and points gets the decoded list.
        if (StringUtils.isEmpty(coors)) {
            return;
        }
        String[] coorsArr = coors.split(",");
        if (coorsArr.length < 2) {
            return;
        }
        route.coors = coors;
        route.points = parseCoors(coors);
    }

    public static ArrayList<LatLng> parseCoors(String coors) {
        ArrayList<LatLng> points = new ArrayList<>();
        if (StringUtils.isEmpty(coors)) {
            return points;
        }
        String[] coorsArr = coors.split(",");
        if (coorsArr.length < 2) {
            return points;
        }
        // Values are read as lat,lng pairs, and an odd trailing value is ignored, so five values
        // give two points. A non-numeric value makes Double.valueOf throw out of this method.
        int len = coorsArr.length / 2;
        double[] latArr = new double[len];
        double[] lngArr = new double[coorsArr.length / 2];
        for (int i = 0; i < len; i++) {
            int index = i * 2;
            String lat = coorsArr[index];
            String lng = coorsArr[index + 1];
            latArr[i] = Double.valueOf(lat);
            lngArr[i] = Double.valueOf(lng);
        }
        // The first pair is absolute and is truncated to int before LatLngUtils.create.
        LatLng startPoint = LatLngUtils.create((int) (latArr[0]), (int) (lngArr[0]));
        points.add(startPoint);
        // following coordinates are deltas to the previous point
        for (int i = 1; i < len; i++) {
            // Each delta is divided by 100 and added to the already decoded previous value. For
            // example, "3990000,11640000,100,-200" gives 3990000,11640000 and then
            // 3990001,11639998.
            latArr[i] = latArr[i - 1] + latArr[i] / 100;
            lngArr[i] = lngArr[i - 1] + lngArr[i] / 100;
            LatLng point = LatLngUtils.create((int) (latArr[i]), (int) (lngArr[i]));
            points.add(point);
        }
        return points;
    }
}
