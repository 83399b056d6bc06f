/*
 * Fetches the 7-day forecast for the phone's last known position through NetWorkManager and
 * spreads the result out. update signs the query after all other fields are set. On success it
 * stores the forecast in AppConfig and SpUtils, sets the city name and today's weather from the
 * first list entry, then posts the object on EventBus. Errors are only logged.
 */
package com.lanremex.mtwear.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Weather of the phone's place ("event_get_weather_info", "event_get_location"): the 7-day forecast
 * is kept in AppConfig (today is its first day, the city its place name), where the watch's weather
 * request (cmd 0x05) and the push-weather tile read it, and posted for the home card.
 */
public class WeatherUtils {

    public static void update(Context context) {
        Map<String, String> param = Constants.getQueryMap("YOUR_WEATHER_APP_ID");
        param.put("decode_type", "dict");
        Location location = lastLocation(context);
        // Without permission or a cached fix, the request goes out with no lat and lon parameters.
        if (location != null) {
            param.put("lat", String.valueOf(location.getLatitude()));
            param.put("lon", String.valueOf(location.getLongitude()));
        }
        param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign covers every parameter already in the map, including timestamp, so any field
        // added after this line would not be signed.
        param.put("sign", SignUtils.getSign(param, false, "YOUR_WEATHER_APP_SECRET"));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().get7DayWeather(param), weather -> {
            AppConfig.getInstance().setNetWeatherBean(weather);
            SpUtils.saveJsonData("key_7_days_weather", weather);
            AppConfig.getInstance().setCityName(weather.getCity_name());
            // An empty or missing forecast list still updates the stored forecast and the city
            // name but leaves the previous day weather in place.
            if (weather.getList() != null && !weather.getList().isEmpty()) {
                AppConfig.getInstance().setDayWeatherBean(weather.getList().get(0));
            }
            EventBus.getDefault().post(weather);
        }, error -> LogUtils.e("weather: " + error));
    }

    private static Location lastLocation(Context context) {
        // Without fine location permission, no position is read and null is returned.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // getLastKnownLocation returns only a cached fix, which may be stale; GPS is preferred,
        // and network is the fallback.
        return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
