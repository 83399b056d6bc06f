// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// what the ride and walk managers share. With no routing service here, a "route" is the straight
// line from start to end, its time taken at the mode's speed. While navigating, fixes from
// Android's LocationManager give the distance left (as NavigationData) until the end is within
// 20 m (arrival). No voice prompts are made.
package com.tencent.map.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNaviManager {
    private static final float ARRIVED_METRES = 20f;
    protected final Context context;
    private final float metresPerMinute;
    private final List<TencentNaviListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ArrayList<RouteData> routes;
    private NaviPoi destination;
    private boolean internalTts;
    private boolean navigating;
    /** One listener per provider: registering a listener again moves it to the new provider. */
    private final LocationListener[] fixes = {this::onFix, this::onFix};

    protected BaseNaviManager(Context context, float kmPerHour) {
        this.context = context.getApplicationContext();
        metresPerMinute = kmPerHour * 1000f / 60f;
    }

    protected void addListener(TencentNaviListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    protected void removeListener(TencentNaviListener l) {
        listeners.remove(l);
    }

    public void setInternalTtsEnabled(boolean enabled) {
        internalTts = enabled;
    }

    public boolean isInternalTtsEnabled() {
        return internalTts;
    }

    protected void search(NaviPoi from, NaviPoi to, TencentRouteSearchCallback callback) {
        if (from == null || to == null) {
            main.post(() -> callback.onRouteSearchFailure(-1, "start or end missing"));
            return;
        }
        float[] d = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), d);
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(new LatLng(from.getLatitude(), from.getLongitude()));
        points.add(new LatLng(to.getLatitude(), to.getLongitude()));
        ArrayList<RouteData> found = new ArrayList<>();
        found.add(new RouteData(points, Math.round(d[0]), (int) Math.ceil(d[0] / metresPerMinute)));
        routes = found;
        destination = to;
        main.post(() -> callback.onRouteSearchSuccess(found));
    }

    /** Starts navigating the searched route; nothing happens before a route was found. */
    public void startNavi(int routeIndex) {
        if (routes == null || routeIndex < 0 || routeIndex >= routes.size() || navigating) return;
        navigating = true;
        for (TencentNaviListener l : new ArrayList<>(listeners)) l.onStartNavi();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (int i = 0; i < providers.length; i++) {
            try {
                if (lm.getAllProviders().contains(providers[i])) lm.requestLocationUpdates(providers[i], 1000L, 0f, fixes[i], Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or provider: no progress updates from it
            }
        }
    }

    public void stopNavi() {
        if (!navigating) return;
        navigating = false;
        stopFixes();
        for (TencentNaviListener l : new ArrayList<>(listeners)) l.onStopNavi();
    }

    private void stopFixes() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationListener l : fixes) lm.removeUpdates(l);
    }

    private void onFix(Location fix) {
        if (!navigating || destination == null) return;
        float[] d = new float[1];
        Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), destination.getLatitude(), destination.getLongitude(), d);
        if (d[0] <= ARRIVED_METRES) {
            stopFixes();
            for (TencentNaviListener l : new ArrayList<>(listeners)) l.onArrivedDestination();
            return;
        }
        NavigationData data = new NavigationData(Math.round(d[0]), "");
        for (TencentNaviListener l : new ArrayList<>(listeners)) l.onUpdateNavigationData(data);
    }
}
