/*
 * Builds the blood-oxygen day summary. It fetches the date's record through DataBoModel and
 * derives the max, the min and an integer average from its readings. It reads the last measured
 * value from shared preferences, but only if that value was saved today. Every figure stays 0 when
 * there is no data, and the raw record, which may be null, goes to the view in one setDayData
 * call.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp.datasport;

import com.lanremex.mtwear.base.basepresenter.BasePresenter;
import com.lanremex.mtwear.bean.BoLastBean;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataBoContract;
import com.lanremex.mtwear.greendao.bean.BloodOxygenData;
import com.lanremex.mtwear.greendao.bean.BloodOxygenDataBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataBoPresenter extends BasePresenter<DataBoContract.View> implements DataBoContract.Presenter {
    private DataBoContract.Model model;

    public DataBoPresenter() {
        model = new DataBoModel();
    }

    @Override
    public void getDayData(String date) {
        BloodOxygenDataBean bloodOxygenDataBean = model.getBoData(date);
        int max = 0;
        int min = 0;
        int average = 0;

        // Guards against both a null list and an empty list, because Collections.max and min throw
        // on an empty list and the average would divide by zero.
        if (bloodOxygenDataBean != null && bloodOxygenDataBean.getBoDataList()!=null && bloodOxygenDataBean.getBoDataList().size()>0){
            List<Integer> boList = new ArrayList<>();

            int sum = 0;
            for (BloodOxygenData bloodOxygenData : bloodOxygenDataBean.getBoDataList()) {
                int boValue = bloodOxygenData.getBloodOxygen();
                boList.add(boValue);
                sum += boValue;
            }

            max =  Collections.max(boList) ;
            min =  Collections.min(boList) ;

            int size = bloodOxygenDataBean.getBoDataList().size();
            // Integer division truncates: readings 97, 98 and 98 sum to 293 and give 97.
            average = sum / size;
        }

        int last = 0;
        BoLastBean shareData = SpUtils.getShareData("last_blood_oxygen", BoLastBean.class);
        if (shareData!=null && DateUtil.isToday(shareData.getDate())){
            last = shareData.getBo();
        }

        if (mView != null) {
            mView.setDayData(bloodOxygenDataBean, max, min, average, last);
        }
    }
}
