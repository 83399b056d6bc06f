// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// the result of a route search.
package com.tencent.map.navi;

import com.tencent.map.navi.data.CalcRouteResult;
import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

public interface TencentRouteSearchCallback {
    void onRouteSearchFailure(int code, String msg);

    void onRouteSearchSuccess(ArrayList<RouteData> routes);

    default void onCalcRouteSuccess(CalcRouteResult result) {
    }

    default void onCalcRouteFailure(CalcRouteResult result) {
    }
}
