/*
 * Builds the heart-rate day summary. It fetches the date's record and computes the max, the min
 * and an integer average of its readings. Each reading becomes a DayHrBean labelled with the date
 * and the hour:minute. The latest value comes from shared preferences only if it was saved today.
 * setDayList is sent before setDayData.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp.datasport;

import com.lanremex.mtwear.base.basepresenter.BasePresenter;
import com.lanremex.mtwear.bean.HeartRateLastBean;
import com.lanremex.mtwear.function.home.fragment.data.bean.DayHrBean;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataHrContract;
import com.lanremex.mtwear.greendao.bean.HeartRateData;
import com.lanremex.mtwear.greendao.bean.HeartRateDataBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataHrPresenter extends BasePresenter<DataHrContract.View> implements DataHrContract.Presenter {
    private DataHrContract.Model model;

    public DataHrPresenter() {
        model = new DataHrModel();
    }

    @Override
    public void getDayData(String date) {
        HeartRateDataBean heartRateDataBean = model.getHrData(date);
        List<DayHrBean> dayHrList = new ArrayList<>();
        int max = 0,min = 0,average = 0;

        // A null record still sends an empty list to the view, while a non-null record with no
        // readings sends no list at all.
        if (heartRateDataBean != null){
            if (heartRateDataBean.getHrDataList() != null && heartRateDataBean.getHrDataList().size()>0){
                List<Integer> hrList = new ArrayList<>();
                int sum = 0;
                for (HeartRateData heartRateData : heartRateDataBean.getHrDataList()) {
                    int hrValue = heartRateData.getHeartRate();
                    hrList.add(hrValue);
                    // Hours and minutes come from timeSeconds: 45240 gives 12 and 34, labelled
                    // "<date> 12:34".
                    String time = StringUtils.formatStr("%s %02d:%02d", heartRateDataBean.getDate(),
                            heartRateData.getTimeSeconds() / (60 * 60), heartRateData.getTimeSeconds() % (60 * 60) / 60);

                    DayHrBean dayHrBean = new DayHrBean(time,heartRateData.getHeartRate());
                    dayHrList.add(dayHrBean);
                    sum += hrValue;
                }

                max =  Collections.max(hrList) ;
                min =  Collections.min(hrList) ;
                int size = heartRateDataBean.getHrDataList().size();
                // Integer average: readings 60, 72 and 75 sum to 207 and give 69.
                average = sum / size;

                if (mView != null)
                    mView.setDayList(dayHrList);
            }
        } else {
            if (mView != null)
                mView.setDayList(dayHrList);
        }





        int lastHr = 0;
        HeartRateLastBean shareData = SpUtils.getShareData("last_heart_rate", HeartRateLastBean.class);
        if (shareData != null && DateUtil.isToday(shareData.getDate())) {
            lastHr = shareData.getHr();

        }


        if (mView != null) {
            // heartRateDataBean may be null here; max, min and average then stay 0.
            mView.setDayData(heartRateDataBean, max, min, average, lastHr);
        }
    }
}
