/*
 * Turns the accumulated statistics into a finish event when navigation stops. onStopNavi stamps
 * the stop time, copies the counters and last-known state into a SessionStats and sends its string
 * map through BeaconHelper.sendNaviFinishEvent. It then releases and resets, so the next session
 * starts from the defaults.
 */
package com.tencent.map.navi.events.stats;

import sdk.navi.core.util.DistanceUtil;

import android.content.Context;

import com.tencent.map.navi.beacon.BeaconHelper;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NavigationData;

import java.util.HashMap;

public class NavStatsCollector extends NavStatsBase {

  public NavStatsCollector(Context context) {
    init(context);
  }

  @Override
  public void onStopNavi() {
    super.onStopNavi();
    sendFinishEvent(buildSessionStats());
    release();
    reset();
  }

  /**
   * Only a SessionStats is sent; any other argument, including null, is ignored without a report.
   */
  public <T> void sendFinishEvent(T sessionInfo) {
    if (sessionInfo instanceof SessionStats) {
      SessionStats sessionStats = (SessionStats) sessionInfo;
      BeaconHelper.sendNaviFinishEvent(sessionStats.toMap());
    }
  }

  private SessionStats buildSessionStats() {
    SessionStats sessionStats = new SessionStats();
    sessionStats.yawCount = offRouteCount;
    // Milliseconds are converted to whole seconds by truncation, so 125,900 ms gives 125.
    sessionStats.usedTime = (stopTime - startTime) / 1000;

    if (navigationData != null) {
      // leftTime是分钟
      sessionStats.timeLeft = navigationData.getLeftTime() * 60;
      sessionStats.routeDistanceLeft = navigationData.getLeftDistance();
    }
    // Needs both the last attached location and the route end; otherwise the value stays -1. The
    // cast drops any fractional part.
    if (attachedLocation != null && destination != null) {
      sessionStats.beelineDistanceLeft = (int) DistanceUtil.distance(
              attachedLocation.getAttachedLatitude(),
              attachedLocation.getAttachedLongitude(),
              destination.getLatitude(),
              destination.getLongitude());
    }

    sessionStats.enlargeSuccCount = enlargeSuccCount;
    sessionStats.enlargeTotalCount = enlargeTotalCount;

    sessionStats.naviScene = naviScene;
    sessionStats.originalEta = originalEta;
    sessionStats.sessionId = sessionId;

    return sessionStats;
  }


  static class SessionStats {

    int yawCount;
    long usedTime;
    /**
     * -1 marks a value that could not be computed because its source data was missing.
     */
    int timeLeft = -1;
    int routeDistanceLeft = -1;
    int beelineDistanceLeft = -1;
    int enlargeTotalCount = 0;
    int enlargeSuccCount = 0;
    int naviScene = 0;
    int originalEta = -1;
    String sessionId;

    HashMap<String, String> toMap() {
      HashMap<String, String> map = new HashMap<>();
      map.put("yaw_count", yawCount + "");
      map.put("used_time", usedTime + "");
      map.put("time_left", timeLeft + "");
      map.put("beeline_distance_left", beelineDistanceLeft + "");
      map.put("route_distance_left", routeDistanceLeft + "");
      map.put("enlarge_total_count", enlargeTotalCount + "");
      map.put("enlarge_succ_count", enlargeSuccCount + "");
      map.put("naviScene", naviScene + "");
      map.put("originalEta", originalEta + "");
      // The concatenation turns a null sessionId into the text "null".
      map.put("sessionId", sessionId + "");
      // ext is always sent as an empty string for finish events.
      map.put("ext", "");

      return map;
    }
  }

}
