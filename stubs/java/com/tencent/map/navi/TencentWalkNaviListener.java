// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// walking navigation events.
package com.tencent.map.navi;

public interface TencentWalkNaviListener extends TencentNaviListener {
}
