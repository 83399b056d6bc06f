// Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform; the served 7.2.8 lacks the listener methods the app overrides):
// gets fixes from Android's own LocationManager (GPS when allowed, and network) and hands them
// to the listeners as TencentLocation. Coordinates stay as Android reports them (WGS-84).
// Address and city are empty: they need the SDK's online service (as at REQUEST_LEVEL_GEO).
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, List<LocationListener>> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager(context);
        return instance;
    }

    public static TencentLocationManager getInstance(Context context, Pair<String, String> userKey) {
        return getInstance(context);
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, 0);
    }

    /** 0 when updates started; 1 when no provider can be used (none present, or no location permission). */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, int mode) {
        removeUpdates(listener);
        List<LocationListener> registered = new ArrayList<>();
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (provider.equals(LocationManager.GPS_PROVIDER) && !request.isAllowGPS()) continue;
            // one Android listener per provider: registering a listener again moves it to the new provider
            LocationListener l = location -> listener.onLocationChanged(new Fix(location), TencentLocation.ERROR_OK, "OK");
            try {
                if (!locationManager.getAllProviders().contains(provider)) continue;
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, l, Looper.getMainLooper());
                registered.add(l);
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next one
            }
        }
        if (registered.isEmpty()) return 1;
        listeners.put(listener, registered);
        if (last != null) listener.onLocationChanged(new Fix(last), TencentLocation.ERROR_OK, "OK");
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        List<LocationListener> ls = listeners.remove(listener);
        if (ls != null) for (LocationListener l : ls) locationManager.removeUpdates(l);
    }

    private static class Fix implements TencentLocation {
        private final Location location;

        Fix(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public double getAltitude() {
            return location.getAltitude();
        }

        @Override
        public float getAccuracy() {
            return location.getAccuracy();
        }

        @Override
        public float getSpeed() {
            return location.getSpeed();
        }

        @Override
        public String getProvider() {
            return location.getProvider();
        }

        /** From the satellites in the fix when Android gives them, otherwise from its accuracy. */
        @Override
        public int getGPSRssi() {
            if (!LocationManager.GPS_PROVIDER.equals(location.getProvider())) return 0;
            int sats = location.getExtras() == null ? -1 : location.getExtras().getInt("satellites", -1);
            if (sats >= 0) return sats >= 7 ? 3 : sats >= 4 ? 2 : sats > 0 ? 1 : 0;
            float acc = location.hasAccuracy() ? location.getAccuracy() : 100f;
            return acc <= 10 ? 3 : acc <= 30 ? 2 : 1;
        }

        @Override
        public String getAddress() {
            return "";
        }

        @Override
        public String getCity() {
            return "";
        }
    }
}
