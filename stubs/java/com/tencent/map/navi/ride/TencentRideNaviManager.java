// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// riding navigation (straight-line routes at 15 km/h, see BaseNaviManager).
package com.tencent.map.navi.ride;

import android.content.Context;

import com.tencent.map.navi.BaseNaviManager;
import com.tencent.map.navi.TencentRideNaviListener;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.data.NaviPoi;

public class TencentRideNaviManager extends BaseNaviManager {
    public TencentRideNaviManager(Context context) {
        super(context, 15f);
    }

    public void addTencentNaviListener(TencentRideNaviListener listener) {
        addListener(listener);
    }

    public void removeTencentNaviListener(TencentRideNaviListener listener) {
        removeListener(listener);
    }

    public void searchRoute(NaviPoi from, NaviPoi to, RideRouteSearchOptions options, TencentRouteSearchCallback callback) {
        search(from, to, callback);
    }
}
