// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// walking navigation (straight-line routes at 5 km/h, see BaseNaviManager).
package com.tencent.map.navi.walk;

import android.content.Context;

import com.tencent.map.navi.BaseNaviManager;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.NaviPoi;

public class TencentWalkNaviManager extends BaseNaviManager {
    public TencentWalkNaviManager(Context context) {
        super(context, 5f);
    }

    public void addTencentNaviListener(TencentWalkNaviListener listener) {
        addListener(listener);
    }

    public void removeTencentNaviListener(TencentWalkNaviListener listener) {
        removeListener(listener);
    }

    public void searchRoute(NaviPoi from, NaviPoi to, TencentRouteSearchCallback callback) {
        search(from, to, callback);
    }
}
