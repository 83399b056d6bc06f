/*
 * Carries a city's weather answer for Gson: the top-level fields describe today, and list holds
 * DayWeatherBean entries for the coming days, each with its own air pollution level.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The weather of a city: today's code and range, list the coming days.
 */
public class NetWeatherBean {
    /**
     * The top-level keys city_name, temp_min and temp_max match field names directly; only
     * weather_code is renamed.
     */
    private String city_name;
    @SerializedName("weather_code")
    private int weatherCode;
    private double temp_min;
    private double temp_max;
    /**
     * Null when the answer has no list key.
     */
    private List<DayWeatherBean> list;

    public String getCity_name() {
        return city_name;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public double getTemp_min() {
        return temp_min;
    }

    public double getTemp_max() {
        return temp_max;
    }

    public List<DayWeatherBean> getList() {
        return list;
    }

    /**
     * The weather of a day ("yyyy-MM-dd"): temperatures in degrees Celsius, humidity in percent,
     * wind speed in m/s and direction in degrees, ground pressure in hPa, visibility in m, rain
     * probability 0..1.
     */
    public static class DayWeatherBean {
        /**
         * Gson leaves any field whose key is absent at 0 or null, so a 0 reading may mean the
         * server sent nothing.
         */
        private String date;
        @SerializedName("weather_code")
        private int weatherCode;
        private int temperature;
        /**
         * Here the same temp_max and temp_min keys map onto camel-case fields through
         * SerializedName, unlike the outer class, which keeps the snake-case names.
         */
        @SerializedName("temp_max")
        private double tempMax;
        @SerializedName("temp_min")
        private double tempMin;
        private double humidity;
        @SerializedName("wind_speed")
        private double windSpeed;
        @SerializedName("wind_deg")
        private double windDeg;
        @SerializedName("grnd_level")
        private double grndLevel;
        private int visibility;
        @SerializedName("rain_pop")
        private double rainPop;
        /**
         * Null when a day comes without air_pollution, so getAir must be reached through a null
         * check.
         */
        @SerializedName("air_pollution")
        private AirPollutionBean airPollution;

        public String getDate() {
            return date;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public int getTemperature() {
            return temperature;
        }

        public double getTempMax() {
            return tempMax;
        }

        public double getTempMin() {
            return tempMin;
        }

        public double getHumidity() {
            return humidity;
        }

        public double getWindSpeed() {
            return windSpeed;
        }

        public double getWindDeg() {
            return windDeg;
        }

        public double getGrndLevel() {
            return grndLevel;
        }

        public int getVisibility() {
            return visibility;
        }

        public double getRainPop() {
            return rainPop;
        }

        public AirPollutionBean getAirPollution() {
            return airPollution;
        }
    }

    /**
     * air: the air quality level sent to the watch.
     */
    public static class AirPollutionBean {
        /**
         * Stored as a byte, so the level has to fit in -128..127.
         */
        private byte air;

        public byte getAir() {
            return air;
        }
    }
}
