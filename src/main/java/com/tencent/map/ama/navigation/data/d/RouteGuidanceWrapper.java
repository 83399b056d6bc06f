/*
 * Builds one CarNavigationApi in the constructor, registers the given event and statistics
 * handlers on it and turns guidance logging off, then passes route, match-point, mode and setting
 * calls straight through to it. The wrapper keeps no state beyond that one api reference. Each
 * forwarding method reads navigationApi, so it needs a live instance and must not be called after
 * release().
 */
package com.tencent.map.ama.navigation.data.d;

import com.tencent.map.navi.support.logutil.TLog;
import com.tencent.map.navigation.guidance.LoggerConfig;
import com.tencent.map.navigation.guidance.car.CarNavigationApi;
import com.tencent.map.navigation.guidance.car.GuidanceEventListener;
import com.tencent.map.navigation.guidance.car.GuidanceStatisticsListener;
import com.tencent.map.navigation.guidance.param.SetRouteParam;
import com.tencent.pangu.mapbase.RoutePlanVisitor;
import com.tencent.pangu.mapbase.RouteUpdateVisitor;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;

public class RouteGuidanceWrapper {
    private CarNavigationApi navigationApi;

    public RouteGuidanceWrapper(GuidanceEventHandler handler, GuidanceStatsHandler statsHandler) {
        navigationApi = new CarNavigationApi();
        navigationApi.setListener(handler);
        navigationApi.setStatistics(statsHandler);
        LoggerConfig.getLoggerConfig().setLogOn(false);
    }

    public boolean isAvailable() {
        return false;
    }

    public void handleBytes(byte[] payload) {
    }

    /**
     * The api receives autoNavi first and playOn second, the reverse of this method's parameter
     * order.
     */
    public void setMode(Boolean playOn, Boolean autoNavi) {
        navigationApi.setMode(autoNavi, playOn);
    }

    public void release() {
        // Once the field is null, each forwarding method below throws NullPointerException;
        // nothing in this class creates a new api afterwards.
        navigationApi = null;
    }

    public void forceReflux() {
        navigationApi.forceReflux();
    }

    public void setEstrella(int estrella) {
        navigationApi.setEstrella(estrella);
    }

    public void setTtsMode(int mode) {
        // setTTSMode reports success as a boolean; a false result is only logged with the rejected
        // mode and is neither thrown nor returned.
        if (!navigationApi.setTTSMode(mode)) {
            TLog.e("[RouteGuidanceWrapper]", 1, "set tts mode fail:" + mode);
        }
    }

    public void setMatchService(long pref) {
        navigationApi.setMatchService(pref);
    }

    public void setRoute(RoutePlanVisitor routePlanVisitor, SetRouteParam param) {
        navigationApi.setRoute(routePlanVisitor, param);
        // The navigation mode is set to 0 after every route, so whatever mode was set before is
        // replaced whenever a new route is loaded.
        navigationApi.setNaviMode(0);
    }

    public void clearCompanionRoutes() {
        navigationApi.clearCompanionRoutes();
    }

    public void setMainRoute(String routeId) {
        // The second setMainRoute argument is fixed at false for every call made through this
        // wrapper.
        navigationApi.setMainRoute(routeId, false);
    }

    public void setMatchPoint(MatchLocationInfo matchLocationInfo, int type) {
        navigationApi.setMatchPoint(matchLocationInfo, type);
    }

    public void updateGuidance(RouteUpdateVisitor routeUpdateVisitor) {
        navigationApi.updateGuidance(routeUpdateVisitor);
    }

    /**
     * Empty subclasses of the library listeners; instances of these two types are what the
     * constructor registers on the api.
     */
    public static class GuidanceEventHandler extends GuidanceEventListener {
    }

    public static class GuidanceStatsHandler extends GuidanceStatisticsListener {
    }
}
