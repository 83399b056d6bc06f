/*
 * Collects statistics for one navigation session by listening to navigation callbacks. It
 * timestamps start and stop, counts off-route events and enlarge attempts, and keeps the latest
 * valid attached location, the latest navigation data and the last point of the current route. The
 * fields are package-private, so a subclass in this package reads them directly when a session
 * ends and then calls reset before the next session. Callbacks that statistics do not need are
 * left empty.
 */
package com.tencent.map.navi.events.stats;

import com.tencent.map.navi.TencentNaviListener;
import com.tencent.map.navi.events.NavEventBase;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public abstract class NavStatsBase extends NavEventBase implements TencentNaviListener {

  long startTime;
  long stopTime;

  int offRouteCount;
  int enlargeTotalCount;
  int enlargeSuccCount;

  AttachedLocation attachedLocation;
  NavigationData navigationData;
  LatLng destination;

  int naviScene = 0;
  int originalEta = -1;
  String sessionId = "";

  /**
   * Every call counts an attempt, and only successful ones add to the success count, so
   * enlargeSuccCount never exceeds enlargeTotalCount.
   */
  public void countEnlarge(boolean succ) {
    ++enlargeTotalCount;
    if (succ) {
      ++enlargeSuccCount;
    }

  }

  /**
   * Restores the declared defaults. stopTime is not cleared because onStopNavi overwrites it
   * before the subclass reads it.
   */
  public void reset() {
    startTime = 0;
    offRouteCount = 0;
    destination = null;
    attachedLocation = null;
    navigationData = null;
    enlargeTotalCount = 0;
    enlargeSuccCount = 0;
    naviScene = 0;
    originalEta = -1;
    sessionId = "";
  }

  @Override
  public int onVoiceBroadcast(NaviTts tts) {
    return 0;
  }

  @Override
  public void onOffRoute() {
    offRouteCount++;
  }

  @Override
  public void onArrivedDestination() {
  }

  @Override
  public void onStartNavi() {
    startTime = System.currentTimeMillis();
  }

  @Override
  public void onStopNavi() {
    stopTime = System.currentTimeMillis();
  }

  @Override
  public void onChangeRes(boolean isAutoRresMode) {
  }

  @Override
  public void onGpsStrongNotify() {
  }

  @Override
  public void onGpsWeakNotify() {
  }

  @Override
  public void onGpsStatusChanged(boolean valid) {
  }

  @Override
  public void onGpsRssiChanged(int rssi) {
  }

  @Override
  public void onUpdateAttachedLocation(AttachedLocation attachedLocation) {
    // Null or invalid updates are ignored, so the last valid fix is kept.
    if (attachedLocation != null && attachedLocation.isValid()) {
      this.attachedLocation = attachedLocation;
    }
  }

  @Override
  public void onUpdateCurrentRoute(RouteData routeData) {
    // The destination is taken as the last route point; a null route or an empty point list keeps
    // the previous destination.
    if(routeData != null){
      List<LatLng> routeLatlngList = routeData.getRoutePoints();
      if(routeLatlngList != null && !routeLatlngList.isEmpty()){
        destination = routeLatlngList.get(routeLatlngList.size() - 1);
      }
    }
  }

  @Override
  public void onUpdateNavigationData(NavigationData navigationData) {
    if (navigationData != null) {
      this.navigationData = navigationData;
    }
  }

  /**
   * All three values are overwritten together; sessionId is stored as given, including null.
   */
  public void setNaviState(int naviScene, int originalEta, String sessionId){
    this.naviScene = naviScene;
    this.originalEta = originalEta;
    this.sessionId = sessionId;
  }
}
