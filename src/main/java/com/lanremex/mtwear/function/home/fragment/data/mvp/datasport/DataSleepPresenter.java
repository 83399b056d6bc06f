/*
 * Turns stored sleep results into screen data. getWeekData sums total sleep time per date into one
 * bar each and tracks the tallest bar. getDayData sums deep, light, awake and total time over one
 * day's results. Both query DataSleepModel once per date and call the view only when it is
 * attached.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp.datasport;

import android.text.TextUtils;

import com.lanremex.mtwear.base.basepresenter.BasePresenter;
import com.lanremex.mtwear.bean.BarChartBean;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataSleepContract;
import com.lanremex.mtwear.greendao.bean.SleepResultDataBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DataSleepPresenter extends BasePresenter<DataSleepContract.View> implements DataSleepContract.Presenter {
    private DataSleepContract.Model model;

    public DataSleepPresenter() {
        model = new DataSleepModel();
    }

    @Override
    public void getWeekData(List<String> weekDates, String date) {
        int maxValue = 0;
        List<BarChartBean> weekValues = new ArrayList<>();

        // With no selected date, the last bar (index 6) is highlighted, which assumes a seven-day
        // list. Otherwise the index starts at 0 and is replaced by the index whose date matches,
        // staying 0 when none does.
        int selectPosition = TextUtils.isEmpty(date) ? 6 : 0;

        for (int i = 0; i < weekDates.size(); i++) {
            String dateStr = weekDates.get(i);
            // weekDates must not contain null elements, since equals is called on each entry.
            if (dateStr.equals(date)) {
                selectPosition = i;
            }

            List<SleepResultDataBean> sleepResultDataBeans = model.getSleepData(dateStr);
            int sleepTime = 0;
            if (sleepResultDataBeans != null && sleepResultDataBeans.size() > 0) {


                for (SleepResultDataBean sleepResultDataBean : sleepResultDataBeans) {
                    sleepTime += sleepResultDataBean.getSleepTime();

                }
                LogUtils.e("weekData date sleep == " + sleepTime);
            }

            // maxValue starts at 0, so a week with no sleep gives 0 as the chart ceiling.
            maxValue = Math.max(maxValue, sleepTime);
            String day = DateUtil.getDayOfWeek(dateStr);
            weekValues.add(new BarChartBean(day, dateStr, sleepTime));

        }

        LogUtils.e("weekData maxValue == " + maxValue);
        if (mView != null) {
            mView.setWeekData(weekValues, maxValue, selectPosition);
        }
    }

    @Override
    public void getDayData(String date) {
        int deepSleep=0,lightSleep=0,awakeSleep=0, sleepTime = 0;
        List<SleepResultDataBean> sleepResultDataBeans = model.getSleepData(date);
        if (sleepResultDataBeans != null && sleepResultDataBeans.size() > 0) {

            for (SleepResultDataBean sleepResultDataBean : sleepResultDataBeans) {
                sleepTime += sleepResultDataBean.getSleepTime();

                deepSleep += sleepResultDataBean.getDeepTime();
                lightSleep += sleepResultDataBean.getLightTime();
                awakeSleep += sleepResultDataBean.getAwakeTime();

            }
            LogUtils.e("weekData date sleep == " + sleepTime);

            if (mView != null) {
                mView.setDayData(deepSleep, lightSleep, awakeSleep, sleepTime);
            }
        } else {
            if (mView != null) {
                mView.setDayData(0,0,0, 0);
            }
        }


    }
}
