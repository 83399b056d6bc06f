/*
 * Turns HomeModel data and saved readings into values for the home view. Step and sleep totals are
 * summed from records in the local store, and weather arrives asynchronously through
 * NetWorkManager.toSubscribe. The last heart rate, blood oxygen and blood pressure are read from
 * SpUtils and shown only when dated today. Every method ends in a View setter guarded by a null
 * check on mView, so calls made with no view attached update nothing.
 */
package com.lanremex.mtwear.function.home.fragment.mvp.sport;

import com.lanremex.mtwear.base.basepresenter.BasePresenter;
import com.lanremex.mtwear.bean.BoLastBean;
import com.lanremex.mtwear.bean.BpLastBean;
import com.lanremex.mtwear.bean.HeartRateLastBean;
import com.lanremex.mtwear.function.home.fragment.mvp.HomeContract;
import com.lanremex.mtwear.greendao.bean.SleepResultDataBean;
import com.lanremex.mtwear.greendao.bean.StepDataBean;
import com.lanremex.mtwear.greendao.bean.StepHourData;
import com.lanremex.mtwear.network.Exception.ApiException;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    private HomeContract.Model model;

    public HomePresenter() {
        this.model = new HomeModel();
    }

    @Override
    public void getStepData(int type) {
        // The date looked up is DateUtil.getTheDayAfter applied to now with offset -type,
        // formatted with yyyy_MM_dd. type itself is handed back to the view unchanged.
        StepDataBean stepDataBean = model.getStepData(StringUtils.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), -type)));
        int step = 0, dis = 0, cal = 0;
        if (stepDataBean != null && stepDataBean.getHourData() != null && stepDataBean.getHourData().size() > 0) {
            List<StepHourData> hourDataList = stepDataBean.getHourData();
            // Adds up every hourly entry: hours of 100 and 250 steps give step 350, and distance
            // and calorie sum the same way.
            for (int i = 0; i < hourDataList.size(); i++) {
                step += hourDataList.get(i).getStep();
                dis += hourDataList.get(i).getDistance();
                cal += hourDataList.get(i).getCalorie();
            }
            if (mView != null) {
                mView.setStepData(step, dis, cal, type);
            }
        } else {
            // A missing record or an empty hour list reports zeros rather than skipping the view
            // update.
            if (mView != null) {
                mView.setStepData(0, 0, 0, type);
            }
        }
    }

    @Override
    public void getWeather(String lon, String lat, String ip) {
        NetWorkManager.toSubscribe(model.getWeather(lon, lat, ip),
                bean -> {
                    if (mView != null) {
                        mView.setWeatherInfo(bean);
                    }
                },
                throwable -> {
                    // The cast to ApiException sits inside the try, so a ClassCastException, or
                    // anything onError throws, is caught and printed instead of escaping the error
                    // callback.
                    try {
                        if (mView != null) {
                            mView.onError((ApiException) throwable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void getTodaySleep() {
        List<SleepResultDataBean> dataList = model.getTodaySleep(StringUtils.yyyy_MM_dd.format(
                new Date()));
        // Sums getSleepTime over all of today's sleep records; with no records the view gets 0.
        int sleepTime = 0;
        if (dataList != null && dataList.size() > 0) {
            for (SleepResultDataBean bean : dataList) {
                sleepTime = sleepTime + bean.getSleepTime();
            }
        }
        if (mView != null) {
            mView.setTodaySleep(sleepTime);
        }
    }

    @Override
    public void getLastHeartRate() {
        HeartRateLastBean bean = SpUtils.getShareData("last_heart_rate", HeartRateLastBean.class);
        int hr = 0;
        if (bean != null) {
            // A stored reading from another day is ignored, and 0 is shown instead.
            if (DateUtil.isToday(bean.getDate())) {
                hr = bean.getHr();
            }
        }
        if (mView != null) {
            mView.setLastHeartRate(hr);
        }
    }

    @Override
    public void getLastBo() {
        BoLastBean bean = SpUtils.getShareData("last_blood_oxygen", BoLastBean.class);
        int bo = 0;
        if (bean != null) {
            if (DateUtil.isToday(bean.getDate())) {
                bo = bean.getBo();
            }
        }
        if (mView != null) {
            mView.setLastBo(bo);
        }
    }

    @Override
    public void getLastBp() {
        BpLastBean bean = SpUtils.getShareData("last_blood_pressure", BpLastBean.class);
        int h = 0;
        int l = 0;
        if (bean != null) {
            if (DateUtil.isToday(bean.getDate())) {
                h = bean.getBpH();
                l = bean.getBpL();
            }
        }
        if (mView != null) {
            mView.setLastBp(h, l);
        }
    }
}
