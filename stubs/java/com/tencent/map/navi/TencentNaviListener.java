// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// navigation events (all optional: this stand-in sends start/stop, navigation data and arrival).
package com.tencent.map.navi;

import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * Navigation callbacks, each a default doing nothing (onVoiceBroadcast gives 0), so a listener
 * overrides only the events it wants.
 */
public interface TencentNaviListener {
    default void onStartNavi() {
    }

    default void onStopNavi() {
    }

    default void onArrivedDestination() {
    }

    default void onOffRoute() {
    }

    default void onRecalculateRouteSuccess(ArrayList<RouteData> routes) {
    }

    default void onUpdateNavigationData(NavigationData data) {
    }

    default void onUpdateCurrentRoute(RouteData route) {
    }

    default void onUpdateAttachedLocation(AttachedLocation location) {
    }

    default int onVoiceBroadcast(NaviTts tts) {
        return 0;
    }

    default void onDirectionUpdateBySensor(float direction) {
    }

    default void onGpsRssiChanged(int rssi) {
    }

    default void onGpsStatusChanged(boolean on) {
    }

    default void onGpsWeakNotify() {
    }

    default void onGpsStrongNotify() {
    }

    default void onChangeRes(boolean b) {
    }
}
