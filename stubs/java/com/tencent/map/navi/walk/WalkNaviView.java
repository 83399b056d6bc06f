// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// the walking navigation map View.
package com.tencent.map.navi.walk;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.map.navi.NaviMapView;
import com.tencent.map.navi.TencentWalkNaviListener;

public class WalkNaviView extends NaviMapView implements TencentWalkNaviListener {
    public WalkNaviView(Context context) {
        super(context);
    }

    public WalkNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
