/*
 * Declares the MVP contract for the home screen. The Presenter loads steps, sleep, weather and the
 * latest heart rate, blood oxygen and blood pressure. The Model supplies step and sleep records by
 * date string plus a weather Observable, and the View receives each result through its own setter.
 */
package com.lanremex.mtwear.function.home.fragment.mvp;

import com.lanremex.mtwear.base.baseview.BaseView;
import com.lanremex.mtwear.bean.NetWeatherBean;
import com.lanremex.mtwear.greendao.bean.SleepResultDataBean;
import com.lanremex.mtwear.greendao.bean.StepDataBean;
import com.lanremex.mtwear.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView {
        /**
         * Both presenters pass type back unchanged, so the view can tell which day's totals
         * arrived.
         */
        void setStepData(int step, int distance, int calorie, int type);

        void setWeatherInfo(NetWeatherBean weatherBean);

        void setTodaySleep(int sleepTime);

        void setLastHeartRate(int heartRate);

        void setLastBo(int bo);

        void setLastBp(int bph, int bpl);
    }

    interface Model {


        StepDataBean getStepData(String date);

        List<SleepResultDataBean> getTodaySleep(String date);

        Observable<Response<NetWeatherBean>> getWeather(String lon, String lat, String ip);

    }

    interface Presenter {

        void getWeather(String lon, String lat, String ip);

        void getTodaySleep();

        void getStepData(int type);

        void getLastHeartRate();

        void getLastBo();

        void getLastBp();

    }
}
