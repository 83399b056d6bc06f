/*
 * Plans car routes by turning start, destination, waypoints and options into a CarRouteReqParam
 * and serializing it with device and key metadata. The serialized bytes go to RouteResultHandler's
 * cache check first, and on a miss they are posted to the request's URL. The response bytes are
 * deserialized into a RouteSearchResult, and every route is stamped with the request's endpoints
 * and a formatted distance. The caller's original waypoint ids and coordinates are then copied
 * back onto matching route passes. RouteResultHandler turns cache hits, exceptions and rejected
 * responses into results and receives timing figures, and three error codes are then collapsed
 * into one; each search call overwrites the shared request field.
 */
package com.tencent.map.search.car;

import navisdk.internal.base.common.format.DistanceFormatter;
import navisdk.internal.base.util.PoiUtils;
import navisdk.internal.base.util.NavUtils;
import navisdk.internal.base.util.PreferenceUtils;
import navisdk.internal.base.util.StringUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.map.ama.data.poi.Poi;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RoutePassPlace;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.navi.TencentNavi;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.car.TruckRouteSearchParams;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.TNKNaviToWayPointInfo;
import com.tencent.map.navi.search.bean.ReqExtraParam;
import com.tencent.map.navi.search.core.RouteSerializerApi;
import com.tencent.map.navi.support.logutil.TLog;
import com.tencent.map.net.NetClient;
import com.tencent.map.net.NetCallback;
import com.tencent.map.search.JceRequestManager;
import com.tencent.map.search.RouteResultHandler;
import com.tencent.map.search.BaseRouteSearch;
import com.tencent.map.search.RouteRequest;
import com.tencent.map.search.RouteSearchOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.net.NetResponse;

import java.util.ArrayList;
import java.util.List;

public class CarRouteSearcher extends BaseRouteSearch {

    /**
     * Created once per searcher and attached to every request this class builds or receives,
     * through setJceRequestManager.
     */
    private JceRequestManager jceRequestManager;
    private RouteResultHandler resultHandler;
    /**
     * Copied onto the request only by searchRoute; searchRouteByParam leaves the caller's own
     * setting as it is.
     */
    private boolean multiRoute = false;
    /**
     * Holds the last request built or passed in; each search method replaces it at the start.
     */
    private RouteRequest request;

    public CarRouteSearcher(Context context) {
        // The application context is used for the base class and the request manager, so neither
        // keeps a reference to a shorter-lived context.
        super(context.getApplicationContext());
        jceRequestManager = new JceRequestManager(context.getApplicationContext());
        resultHandler = new RouteResultHandler();
    }

    public void setMultiRoute(boolean multiRoute) {
        this.multiRoute = multiRoute;
    }

    /**
     * Parses data as if it were a route response, with no cache lookup and no network call.
     * normalizeErrorCode is not applied here, so an empty-data result keeps errcode 200102.
     */
    public RouteSearchResult searchWithData(byte[] data, NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints, RouteSearchOptions options) {
        request = buildRouteReqParam(from, to, wayPoints, options);
        NetResponse netResponse = new NetResponse();
        netResponse.data = data;
        return parseResponse(netResponse, 4, buildRouteReqParam(from, to, wayPoints, options));
    }

    /**
     * Runs the cache, network and parse steps in that order with reason 0. naviScene stays 0
     * unless options is a CarRouteSearchOptions. A cache hit returns before any timing past
     * startSearchTime is taken.
     */
    public RouteSearchResult searchRoute(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints, RouteSearchOptions options) {
        long startSearchTime = System.currentTimeMillis();
        request = buildRouteReqParam(from, to, wayPoints, options);
        ((CarRouteReqParam) request).setMultiRoute(multiRoute);
        int naviScene = 0;
        if (options instanceof CarRouteSearchOptions) {
            naviScene = ((CarRouteSearchOptions) options).getNaviScene();
        }
        ReqExtraParam reqExtraParam = buildExtraParam(((CarRouteReqParam) request).getUserID());
        // These same bytes are handed to fromCache and, on a miss, posted as the request body.
        byte[] data = new RouteSerializerApi().routeReqSerializer((CarRouteReqParam) request, reqExtraParam);
        RouteSearchResult cacheResult = resultHandler.fromCache(data, 0, naviScene);
        if (cacheResult != null) {
            return normalizeErrorCode(cacheResult);
        }
        long osTime = System.currentTimeMillis();
        NetResponse netResponse = null;
        try {
            // Exceptions from the network layer, including failures after the retries in
            // postRequest, become an error result via fromError instead of propagating.
            netResponse = postRequest(request, data);
        } catch (Exception e) {
            return normalizeErrorCode(resultHandler.fromError(e, 0, naviScene));
        }
        long networkCost = System.currentTimeMillis() - osTime;
        // A non-null result here means the handler rejected the response; it is returned without
        // the error-code mapping applied.
        RouteSearchResult errorResult = resultHandler.fromResponse(netResponse, networkCost, 0, naviScene);
        if (errorResult != null) {
            return errorResult;
        }
        long deserializerTime = System.currentTimeMillis();
        // The scene number passed is 4 here and 9 in searchRouteByParam. A null response or null
        // data comes back as errcode 200102, which the normalizeErrorCode call below maps to 2001.
        RouteSearchResult routeSearchResult = parseResponse(netResponse, 4, (CarRouteReqParam) request);
        // The timings passed are the total since startSearchTime, the parse-and-handle time since
        // deserializerTime, and networkCost.
        return normalizeErrorCode(resultHandler.handleResult(routeSearchResult, System.currentTimeMillis() - startSearchTime, System.currentTimeMillis() - deserializerTime, networkCost, 0, naviScene));
    }


    /**
     * Follows the same flow as searchRoute but for a prebuilt request. Reason and naviScene come
     * from the request instead of 0, multiRoute is not applied, and the request object itself
     * becomes the shared field.
     */
    public RouteSearchResult searchRouteByParam(CarRouteReqParam options) {
        request = options;
        long startSearchTime = System.currentTimeMillis();
        // Makes the request carry this searcher's manager even if it was built elsewhere.
        options.setJceRequestManager(jceRequestManager);

        int reason = options.getReason();
        ReqExtraParam reqExtraParam = buildExtraParam(options.getUserID());
        byte[] data = new RouteSerializerApi().routeReqSerializer(options, reqExtraParam);
        int naviScene = options.getNaviScene();
        RouteSearchResult cacheResult = resultHandler.fromCache(data, reason, naviScene);
        if (cacheResult != null) {
            return normalizeErrorCode(cacheResult);
        }
        long osTime = System.currentTimeMillis();
        NetResponse netResponse = null;
        try {
            netResponse = postRequest(options, data);
        } catch (Exception e) {
            return normalizeErrorCode(resultHandler.fromError(e, reason, naviScene));
        }
        long networkCost = System.currentTimeMillis() - osTime;
        RouteSearchResult errorResult = resultHandler.fromResponse(netResponse, networkCost, reason, naviScene);
        if (errorResult != null) {
            return errorResult;
        }
        long deserializerTime = System.currentTimeMillis();
        options.getWayPoints();
        RouteSearchResult routeSearchResult = parseResponse(netResponse, 9, options);
        return normalizeErrorCode(resultHandler.handleResult(routeSearchResult, System.currentTimeMillis() - startSearchTime, System.currentTimeMillis() - deserializerTime, networkCost, reason, naviScene));
    }

    /**
     * Collects per-request device, key, OS and network details. ts is in whole seconds, so
     * 1,700,000,123,456 ms becomes 1,700,000,123. develop_id falls back to an empty string when
     * the "UserId" preference is absent.
     */
    private ReqExtraParam buildExtraParam(String userId) {
        ReqExtraParam extraParam = new ReqExtraParam();
        extraParam.device_id = TencentNavi.getDeviceId(context);
        extraParam.develop_key = NavUtils.getDevelopKey(context);
        extraParam.sdk_ver = "5.3.9.3";
        extraParam.soft_ver = "5.3.9.3";
        extraParam.machine_model = "";
        extraParam.sys_ver = "Android" + Build.VERSION.RELEASE;
        extraParam.networkType = getNetworkType();
        extraParam.ts = System.currentTimeMillis() / 1000;
        extraParam.user_id = userId;
        extraParam.develop_id = (String) PreferenceUtils.getValue(context, "UserId", "");
        return extraParam;
    }

    /**
     * Returns "" when there is no active network or on any exception, and "wifi" for a Wi-Fi
     * connection. Otherwise it returns the active network's extra info in lower case, or "" when
     * that is empty.
     */
    public String getNetworkType() {
        String type = "";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "";
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            String extraInfo = activeNetworkInfo.getExtraInfo();
            if (StringUtils.isEmpty(extraInfo)) {
                return "";
            }
            return extraInfo.toLowerCase();
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Collapses three error codes, including the 200102 set by parseResponse for an empty
     * response, into 2001 with a fixed message. The object is changed in place, and null or any
     * other code passes through unchanged.
     */
    private RouteSearchResult normalizeErrorCode(RouteSearchResult result) {
        if (result == null) {
            return result;
        }
        if (result.errcode == 200101 || result.errcode == 200102 || result.errcode == 200103) {
            result.errcode = 2001;
            result.errmsg = "返回数据无效";
        }
        return result;
    }

    public void release() {
    }

    /**
     * Copies POI fields from from, to and each non-null waypoint into Poi objects. Every option is
     * read only when options is a CarRouteSearchOptions. from and to must not be null, because
     * their getters are called directly.
     */
    private CarRouteReqParam buildRouteReqParam(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints, RouteSearchOptions options) {
        GeoPoint fromPoint = PoiUtils.toGeoPoint(from);
        GeoPoint toPoint = PoiUtils.toGeoPoint(to);
        Poi fromPoi = new Poi();
        fromPoi.point = fromPoint;
        fromPoi.uid = from.getPoiId();
        fromPoi.name = from.getPoiName();
        fromPoi.locationType = from.getSearchNaviPoiType();

        Poi toPoi = new Poi();
        toPoi.point = toPoint;
        toPoi.uid = to.getPoiId();
        toPoi.name = to.getPoiName();
        toPoi.locationType = to.getSearchNaviPoiType();

        ArrayList<NaviPoi> tempWayKpi = wayPoints;
        ArrayList<CarRouteSearchWaypointsParam> searchWayPoints = null;
        boolean avoidHighwayEnabled = false;
        boolean avoidTollEnabled = false;
        boolean avoidCongestionEnabled = false;
        boolean highway = false;
        boolean shortTime = false;
        boolean isBigRoad = false;
        float currentAngle = -1.0f;
        List<GpsLocation> preLocations = null;
        NavAttachedPoint attachedPoint = null;
        int startRoadType = 0;
        TruckRouteSearchParams truckRouteReqParam = null;
        List<List<LatLng>> avoidAreaList = null;
        int naviScene = 0;
        String licenseNumber = "";
        String initialRouteID = "";
        String initialNaviSessionID = "";
        if (options instanceof CarRouteSearchOptions) {
            CarRouteSearchOptions carRouteSearchOptions = (CarRouteSearchOptions) options;
            avoidHighwayEnabled = carRouteSearchOptions.isAvoidHighwayEnabled();
            avoidTollEnabled = carRouteSearchOptions.isAvoidTollEnabled();
            avoidCongestionEnabled = carRouteSearchOptions.isAvoidCongestionEnabled();
            highway = carRouteSearchOptions.isHighway();
            shortTime = carRouteSearchOptions.isShortTime();
            isBigRoad = carRouteSearchOptions.isBigRoad();
            currentAngle = carRouteSearchOptions.getAngle();
            preLocations = carRouteSearchOptions.getPreLocations();
            attachedPoint = carRouteSearchOptions.getAttachedPoint();
            startRoadType = carRouteSearchOptions.getStartRoadType();
            truckRouteReqParam = carRouteSearchOptions.getTruckRouteSearchParams();
            avoidAreaList = carRouteSearchOptions.getAvoidAreaList();
            naviScene = carRouteSearchOptions.getNaviScene();
            licenseNumber = carRouteSearchOptions.getLicenseNumber();
            initialRouteID = carRouteSearchOptions.getInitialRouteID();
            initialNaviSessionID = carRouteSearchOptions.getInitialNaviSessionID();
        } else {
            // Any other options type gets congestion avoidance on, every other flag off, angle -1,
            // scene 0 and empty ids.
            avoidCongestionEnabled = true;
        }

        // Null waypoints are dropped from the search list: [A, null, B] yields two search
        // waypoints, while the full three-element list is stored as the original waypoints. A null
        // or empty list leaves searchWayPoints null.
        if (tempWayKpi != null) {
            int size = tempWayKpi.size();
            if (size > 0) {
                searchWayPoints = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    NaviPoi temp = tempWayKpi.get(i);
                    if (temp != null) {
                        Poi wpPoi = new Poi();
                        wpPoi.point = PoiUtils.toGeoPoint(temp);
                        wpPoi.uid = temp.getPoiId();
                        wpPoi.name = temp.getPoiName();
                        wpPoi.locationType = temp.getSearchNaviPoiType();
                        searchWayPoints.add(new CarRouteSearchWaypointsParam(wpPoi));
                    }
                }

            }
        }

        String userKey = NavUtils.getDevelopKey(context);
        CarRouteReqParam reqParam = new CarRouteReqParam(fromPoi,toPoi,searchWayPoints,avoidHighwayEnabled,avoidTollEnabled,avoidCongestionEnabled,naviScene,userKey,currentAngle,0,0,attachedPoint,preLocations);
        reqParam.setHighway(highway);
        reqParam.setShortTime(shortTime);
        reqParam.setBigRoad(isBigRoad);
        // Storing the unfiltered list keeps its indices aligned with route passes, which
        // parseResponse relies on.
        reqParam.setOriginalWayPoints(tempWayKpi);
        reqParam.setAvoidAreaList(avoidAreaList);
        reqParam.setStartRoadType(startRoadType);
        reqParam.setTruckRouteSearchParams(truckRouteReqParam);
        reqParam.setReason(0);
        reqParam.setLicenseNumber(licenseNumber);
        reqParam.setInitalRouteID(initialRouteID);
        // The current route id starts out equal to the initial one.
        reqParam.setCurrentRouteID(initialRouteID);
        reqParam.setNaviSessionID((initialNaviSessionID));

        // a given initial route id changes the search reason
        if (!TextUtils.isEmpty(initialRouteID)) {
            reqParam.setReason(10);
        }

        if (options instanceof CarRouteSearchOptions) {
            reqParam.setUserID(((CarRouteSearchOptions) options).getUserID());
        }
        reqParam.setJceRequestManager(jceRequestManager);

        return reqParam;
    }

    /**
     * With a null request or an empty URL, nothing is sent and a freshly constructed NetResponse
     * is returned.
     */
    private NetResponse postRequest(RouteRequest st, byte[] reqData) throws Exception {
        NetResponse netResponse = new NetResponse();
        if (st == null) {
            return netResponse;
        }
        String routeUrl = st.getUrl();
        if (StringUtils.isEmpty(routeUrl)) {
            return netResponse;
        }
        // Sends reqData to the request's URL with a tag, 2 retries and a timeout of 8000. The
        // callback only forwards errors to its superclass, and any exception from execute
        // propagates to the caller.
        netResponse = (NetResponse) NetClient.newRequest(routeUrl, reqData, new NetCallback() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
        }).setTag("Android_NaviSDK").setRetryTimes(2).setTimeout(8000).build().execute();
        return netResponse;
    }

    /**
     * With no response or no data, it logs and returns errcode 200102. Otherwise it deserializes
     * the data and stamps each route with the request's from and to, the session id, the formatted
     * distance and filled passes.
     */
    private RouteSearchResult parseResponse(NetResponse netResponse, int routeScene, CarRouteReqParam reqParam) {
        if (netResponse != null && netResponse.data != null) {
            ArrayList<NaviPoi> wayPoints = reqParam.getOriginalWayPoints();
            RouteSearchResult routeResult = new RouteSerializerApi().routeRspDeserializer(netResponse.data);
            /*Set route from,to and format rspData*/
            ArrayList<Route> routes = routeResult.routes;
            if (routes != null) {
                for (Route route : routes) {
                    route.from = reqParam.getFrom();
                    route.to = reqParam.getTo();
                    route.navSessionId = routeResult.navSessionId;
                    route.distanceInfo = DistanceFormatter.format(route.distance);
                    NavUtils.fillRoutePasses(route, route.passes);
                    ArrayList<TNKNaviToWayPointInfo> toWayPointInfos = route.toWayPointInfos;
                    // Original waypoint details are copied only when the info list, the original
                    // list and the passes are all present and equally long. For example, two
                    // original waypoints but one pass skips this route, leaving its passes as
                    // filled above.
                    if (toWayPointInfos == null || wayPoints == null || route.passes == null
                            || toWayPointInfos.size() != wayPoints.size() || route.passes.size() != wayPoints.size()) {
                        continue;
                    }
                    int index = 0;
                    for (TNKNaviToWayPointInfo tempInfoData : route.toWayPointInfos) {
                        // A null original waypoint is skipped, but index still advances, keeping
                        // the info, waypoint and pass positions aligned.
                        if (wayPoints.get(index) == null || wayPoints.get(index) == null) {
                            index++;
                            continue;
                        }
                        NaviPoi wayPoint = wayPoints.get(index);
                        // Overwrites the response values with the caller's POI id and the
                        // coordinates the caller supplied.
                        tempInfoData.setMid(wayPoint.getPoiId());
                        tempInfoData.setOriginalLat(wayPoint.getLatitude());
                        tempInfoData.setOriginalLng(wayPoint.getLongitude());

                        // The pass at the same index gets the caller's uid, and its original point
                        // gets the caller's coordinates when both are present.
                        RoutePassPlace place = route.passes.get(index);
                        if (place != null) {
                            place.uid = wayPoint.getPoiId();
                            GeoPoint placeGeoPoint = place.originalPoint;
                            if (placeGeoPoint != null) {
                                placeGeoPoint.setLatitude(wayPoint.getLatitude());
                                placeGeoPoint.setLongitude(wayPoint.getLongitude());
                            }
                        }
                        index++;
                    }
                }
            }
            return routeResult;
        } else {
            RouteSearchResult errRsp = new RouteSearchResult();
            errRsp.errcode = 200102;
            errRsp.errmsg = "响应为空";
            TLog.e("[navisdk_search]", 1, "响应为空!");
            return errRsp;
        }
    }

}
