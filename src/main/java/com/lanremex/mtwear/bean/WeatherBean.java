/*
 * Pairs one day's weather from NetWeatherBean with a city name and a millisecond time. Fields are
 * plain values with no validation.
 */
package com.lanremex.mtwear.bean;

import com.lanremex.mtwear.network.bean.NetWeatherBean;

public class WeatherBean {

    private long timeMillis;
    private String cityName;
    private NetWeatherBean.DayWeatherBean weatherBean;

    /**
     * Leaves timeMillis at 0 and both the city and the weather null until the setters are called.
     */
    public WeatherBean() {
    }

    /**
     * Stores the three values as given; the weather object is kept by reference.
     */
    public WeatherBean(long timeMillis, String cityName, NetWeatherBean.DayWeatherBean weatherBean) {
        this.timeMillis = timeMillis;
        this.cityName = cityName;
        this.weatherBean = weatherBean;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public NetWeatherBean.DayWeatherBean getWeatherBean() {
        return weatherBean;
    }

    public void setWeatherBean(NetWeatherBean.DayWeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }
}
