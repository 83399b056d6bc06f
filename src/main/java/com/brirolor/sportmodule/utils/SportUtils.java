package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Formatting and small helpers shared by the sport screens.
 */
public class SportUtils {

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 → "01:02:05". Hours are not wrapped, so long workouts show
     * "25:00:00".
     */
    public static String formatDuration(long seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Seconds of the day on a 12-hour clock, e.g. 50709 → "02:05:09 PM".
     */
    public static String formatDuration12(long seconds) {
        long hour = seconds / 3600 % 24;
        long hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d %s",
                hour12, seconds / 60 % 60, seconds % 60, hour >= 12 ? "PM" : "AM");
    }

    /**
     * Minutes as minutes and seconds in pace style, e.g. 5.5 → 5'30". Values that are not finite
     * (no distance yet) show 0'00".
     */
    public static String formatMinuteSecond(float minutes) {
        if (Float.isNaN(minutes) || Float.isInfinite(minutes) || minutes < 0) {
            minutes = 0;
        }
        int totalSeconds = Math.round(minutes * 60);
        return String.format(Locale.ENGLISH, "%d'%02d\"", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * Always uses "." as the decimal separator, so the text can be parsed back as a double.
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    public static boolean isLocationOn(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Length of a track in metres, point to point.
     */
    public static double getDistance(List<LatLng> path) {
        double distance = 0;
        float[] result = new float[1];
        for (int i = 1; i < path.size(); i++) {
            LatLng from = path.get(i - 1);
            LatLng to = path.get(i);
            Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
            distance += result[0];
        }
        return distance;
    }

    /**
     * A marker with the bitmap anchored at its bottom centre, like a pin.
     */
    public static MarkerOptions getMarkerOptions(LatLng latLng, Bitmap bitmap) {
        return getMarkerOptions(latLng, bitmap, 0.5f, 1.0f);
    }

    public static MarkerOptions getMarkerOptions(LatLng latLng, Bitmap bitmap, float anchorX, float anchorY) {
        return new MarkerOptions(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(anchorX, anchorY);
    }
}
