/*
 * Sends navigation telemetry events through the Beacon reporting SDK. init must run first: it
 * stores the context, configures the Qimei SDK and BeaconReport with the same key, and passes
 * shared parameters to TMSBeaconReport. Every public send method builds a map of event-specific
 * strings, either from its arguments or from a BeaconRouteSearchData. Each map then goes through
 * sentEventRealTime, which merges in the base parameters from getBaseParam, reports the event
 * under its code and logs the result.
 */
package com.tencent.map.navi.beacon;

import sdk.navi.core.util.AppUtil;

import android.content.Context;

import com.tencent.map.navi.TencentNavi;
import com.tencent.map.navi.beacon.model.BeaconRouteSearchData;
import com.tencent.map.navi.support.logutil.TLog;
import com.tencent.mapsdk.beacon.TMSBeaconReport;
import com.tencent.tnk.qimei.sdk.QimeiSDK;
import com.tencent.tnkbeacon.event.open.BeaconConfig;
import com.tencent.tnkbeacon.event.open.BeaconEvent;
import com.tencent.tnkbeacon.event.open.BeaconReport;
import com.tencent.tnkbeacon.event.open.EventResult;

import java.util.HashMap;
import java.util.Map;

public class BeaconHelper {

  public static String BEA_AUTHENT = "naviKeyChecking";
  public static String BEA_SEARCH_ROUTE = "naviRouteSearch";
  public static String BEA_ETA = "naviRemainingTime";
  public static String BEA_TRAFFIC = "naviTrafficStatus";

  public static String NAV_INIT = "naviInit";
  public static String NAV_FINISH_INDEX = "naviFinish";
    
  // 上报key
  private static final String BEACON_KEY = "YOUR_BEACON_APP_KEY";
  private static final String TAG = "BeaconHelper";
  /**
   * Set before any SDK call in init, so a second init returns at once, even if the first one threw
   * partway through.
   */
  private static boolean initialized = false;
  /**
   * Only init assigns this, and getBaseParam reads it, so events sent before init get a null
   * context for the API key and device id.
   */
  public static Context mContext;

  public static void init(Context context) {
    // A null context returns without setting initialized, so a later call with a real context can
    // still initialize.
    if(context == null) {
        return;
    }
    if(initialized) {
        return;
    }
    initialized = true;
    mContext = context;
    // qimei index
    QimeiSDK.getInstance(BEACON_KEY)
            .getStrategy()
            .enableAndroidId(false)
            .enableMAC(false)
            .setBuildModel("")
            .setAndroidId(TencentNavi.getDeviceId(context))
            .setMAC("");

    // The strategy above is set on the same keyed instance before init is called on it with the
    // application context.
    QimeiSDK.getInstance(BEACON_KEY).init(context.getApplicationContext());

    BeaconConfig config =
            BeaconConfig.builder()
                    .setNeedInitQimei(false)
                    .auditEnable(false)
                    .setAndroidID(TencentNavi.getDeviceId(context))
                    .setModel("")
                    .setMac("")
                    .build();

    BeaconReport beaconReport = BeaconReport.getInstance();
    beaconReport.setCollectProcessInfo(false);
    beaconReport.setAppVersion("5.3.9.3");
    beaconReport.start(context, BEACON_KEY, config);
    beaconReport.setChannelID("navi_sdk");

      // Hands the cm key, the SDK version string and the device id to a new TMSBeaconReport as
      // additional parameters.
      HashMap<String, String> params = new HashMap<>();
      params.put("nav_cm_key", TencentNavi.getCmKey());
      params.put("nav_cm_ver", "5.3.9.3");
      params.put("nav_uid", TencentNavi.getDeviceId(context));
      new TMSBeaconReport().onAdditionalParams(params);

  }

  /**
   * Logs at info level with the event code, message and error code when a result exists, and at
   * error level otherwise.
   */
  private static void printEventResult(EventResult eve, String indexCode) {
      if (eve != null)
          TLog.i(TAG,1, "id:"+indexCode+",msg:" + eve.errMsg + ",code:" + eve.errorCode);
        else
          TLog.e(TAG,1, "event result null!");
  }

  /**
   * Holds four entries: the API key, the platform code, the current time in milliseconds as a
   * decimal string, and the device id.
   */
  private static Map<String, String> getBaseParam() {
    Map<String, String> baseParam = new HashMap<>(7);
    baseParam.put("apiKey", AppUtil.getApiKey(mContext));
    // osPlatform android
    baseParam.put("osPlatform", "2");
    baseParam.put("timeStamp", System.currentTimeMillis() + "");
    baseParam.put("deviceID", TencentNavi.getDeviceId(mContext));
    return baseParam;
  }


  /**
   * The privacy choice is sent as "1" for agreed and "0" otherwise.
   */
  public static void sendInitEvent(boolean isAgree) {
    HashMap<String, String> params = new HashMap<>();
    params.put("agreedPrivacy", isAgree ? "1" : "0");
    sentEventRealTime(NAV_INIT, params);
  }

  /**
   * The caller's map is reused and gains the base parameters; null is allowed and becomes an empty
   * map.
   */
  public static void sendNaviFinishEvent(HashMap<String, String> params) {
    sentEventRealTime(NAV_FINISH_INDEX, params);
  }

  /**
   * Numbers become decimal strings, so success 1 is sent as "1"; ext goes into the map as given,
   * even when it is null.
   */
  public static void sentCommonNetEvent(String indexCode, int success, int errorCode, int timeOut, int statusCode, long timeCost, String ext) {
        HashMap<String, String> params = new HashMap<>(9);
        params.put("success", success + "");
        params.put("errorCode", errorCode + "");
        params.put("timeOut", timeOut + "");
        params.put("statusCode", statusCode + "");
        params.put("timeCost", timeCost + "");
        params.put("ext", ext);
        sentEventRealTime(indexCode, params);
  }

  /**
   * putAll writes into the caller's own map, and base keys replace keys of the same name, so a
   * caller's "timeStamp" is overwritten by the current time.
   */
  private static void sentEventRealTime(String index, Map<String, String> params) {
    if (params == null) {
      params = new HashMap<>();
    }
    Map<String, String> baseParam = getBaseParam();
    params.putAll(baseParam);
    BeaconEvent event = BeaconEvent.builder()
            .withCode(index)
            .withParams(params)
            .build();
    EventResult eve = BeaconReport.getInstance().report(event);
    printEventResult(eve, index);

  }

  /**
   * data must be non-null because it is dereferenced directly. success, errorCode, timeOut,
   * statusCode, timeCost and extInfo come from getters not declared in BeaconRouteSearchData
   * itself.
   */
  public static void sentRouteSearchEvent(int type, BeaconRouteSearchData data) {
    HashMap<String, String> params = new HashMap<>(15);
    params.put("success", data.getSuccess() + "");
    params.put("errorCode", data.getErrorCode() + "");
    params.put("timeOut", data.getTimeOut() + "");
    params.put("statusCode", data.getStatusCode() + "");
    params.put("timeCost", data.getTimeCost() + "");
    params.put("ext", data.getExtInfo());
    params.put("netCost", data.getNetCost() + "");
    params.put("parserCost", data.getParserCost() + "");
    params.put("distance", data.getDistance()+ "");
    params.put("searchType", type + "");
    params.put("naviScene", data.getNaviScene() + "");
    params.put("sessionId", data.getSessionId());
    sentEventRealTime(BEA_SEARCH_ROUTE, params);
  }
}
