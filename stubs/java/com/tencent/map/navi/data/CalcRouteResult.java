// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// the result of a route calculation (not made by this stand-in).
package com.tencent.map.navi.data;

public class CalcRouteResult {
}
