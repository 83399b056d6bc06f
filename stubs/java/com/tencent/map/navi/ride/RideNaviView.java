// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// the riding navigation map View.
package com.tencent.map.navi.ride;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.map.navi.NaviMapView;
import com.tencent.map.navi.TencentRideNaviListener;

public class RideNaviView extends NaviMapView implements TencentRideNaviListener {
    public RideNaviView(Context context) {
        super(context);
    }

    public RideNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
