// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// the map View of a navigation screen, with its information panel that shows the distance left.
package com.tencent.map.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.ui.car.CarNaviInfoPanel;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class NaviMapView extends MapView implements TencentNaviListener {
    private CarNaviInfoPanel panel;
    private boolean panelEnabled;

    public NaviMapView(Context context) {
        super(context);
    }

    public NaviMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNaviPanelEnabled(boolean enabled) {
        panelEnabled = enabled;
        if (!enabled) hideNaviInfoPanel();
    }

    public CarNaviInfoPanel showNaviInfoPanel() {
        if (panel == null) {
            panel = new CarNaviInfoPanel(getContext());
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        panel.setVisibility(panelEnabled ? VISIBLE : GONE);
        return panel;
    }

    public void hideNaviInfoPanel() {
        if (panel != null) panel.setVisibility(GONE);
    }

    /** The route lines are the app's own overlays here, so this clears the panel text only. */
    public void clearAllRouteUI() {
        if (panel != null) panel.setInfo("");
    }

    @Override
    public void onUpdateNavigationData(NavigationData data) {
        if (panel != null) panel.setInfo(data.getDistanceToNextRoad() + " m");
    }
}
