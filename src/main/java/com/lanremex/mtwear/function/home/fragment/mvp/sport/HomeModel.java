/*
 * Supplies the home presenter's data. Step and sleep records come from the local store through
 * ManagerFactory, filtered by the user id and device MAC address saved in SpUtils. Weather comes
 * from a signed network request, returned as an Observable that is not yet subscribed.
 */
package com.lanremex.mtwear.function.home.fragment.mvp.sport;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.bean.NetWeatherBean;
import com.lanremex.mtwear.function.home.fragment.mvp.HomeContract;
import com.lanremex.mtwear.greendao.bean.SleepResultDataBean;
import com.lanremex.mtwear.greendao.bean.StepDataBean;
import com.lanremex.mtwear.greendao.manager.ManagerFactory;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.response.Response;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.SpUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class HomeModel implements HomeContract.Model {
    @Override
    public StepDataBean getStepData(String date) {
        return ManagerFactory.getInstance().getStepManager().queryByDate(
                (String) SpUtils.getData("user_id", ""),
                date,
                (String) SpUtils.getData("device_mac_add", ""));
    }

    @Override
    public List<SleepResultDataBean> getTodaySleep(String date) {
        return ManagerFactory.getInstance().getSleepResultManager().queryByDate(
                (String) SpUtils.getData("user_id", ""),
                date,
                (String) SpUtils.getData("device_mac_add", ""));
    }

    @Override
    public Observable<Response<NetWeatherBean>> getWeather(String lon, String lat, String ip) {
        // Seconds since the epoch, with the fraction dropped: for example, 12,345,678 ms divided
        // by 1000 gives 12345.
        long timeStamp = System.currentTimeMillis() / 1000;
        Map<String, String> map = Constants.getQueryMap("YOUR_WEATHER_APP_ID");
        map.put("decode_type", "dict");
        map.put("lat", lat);
        map.put("lon", lon);
        // The ip argument is sent under the city key.
        map.put("city", ip);
        map.put("timestamp", String.valueOf(timeStamp));
        // The sign is computed last, from the map as filled so far, so any entry put after this
        // line is not covered by it.
        map.put("sign", SignUtils.getSign(map, false, "YOUR_WEATHER_APP_SECRET"));
        return NetWorkManager.getRequest().getWeatherByCoor(map);
    }
}
