// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// riding navigation events.
package com.tencent.map.navi;

public interface TencentRideNaviListener extends TencentNaviListener {
}
