/*
 * Builds the blood-pressure day summary. It fetches the date's record, averages the high and low
 * values, and formats each reading into a timestamped DayBpBean for the list. The last reading
 * comes from shared preferences and counts only if its date is today. The view gets setDayList
 * first, and only when readings exist. It then always gets setDayData, with zeros for absent
 * values.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp.datasport;

import com.lanremex.mtwear.base.basepresenter.BasePresenter;
import com.lanremex.mtwear.bean.BpLastBean;
import com.lanremex.mtwear.function.home.fragment.data.bean.DayBpBean;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataBpContract;
import com.lanremex.mtwear.greendao.bean.BloodPressureData;
import com.lanremex.mtwear.greendao.bean.BloodPressureDataBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataBpPresenter extends BasePresenter<DataBpContract.View> implements DataBpContract.Presenter {
    private DataBpContract.Model model;

    public DataBpPresenter() {
        model = new DataBpModel();
    }

    @Override
    public void getDayData(String date) {
        BloodPressureDataBean bloodPressureDataBean = model.getBpData(date);
        int bpH = 0;
        int bpL = 0;
        // An empty list would make both averages divide by zero, so the whole block is skipped and
        // no list is sent.
        if (bloodPressureDataBean != null && bloodPressureDataBean.getBpDataList()!=null && bloodPressureDataBean.getBpDataList().size()>0){
            int bhSum = 0;
            int blSum = 0;

            List<DayBpBean> bpBeanList = new ArrayList<>();
            for (BloodPressureData bloodPressureData : bloodPressureDataBean.getBpDataList()) {
                bhSum += bloodPressureData.getBpH();
                blSum += bloodPressureData.getBpL();

                long timeSeconds = bloodPressureData.getTimeSeconds();
                // Splits timeSeconds into hours and minutes: 30600 gives 30600/3600 = 8 and
                // 30600%3600/60 = 30, so the label is "<date> 08:30".
                String time = StringUtils.formatStr("%s %02d:%02d",bloodPressureDataBean.getDate(),timeSeconds/(60*60),timeSeconds%(60 * 60)/60);
                DayBpBean dayBpBean = new DayBpBean(time, bloodPressureData.getBpH(), bloodPressureData.getBpL());
                bpBeanList.add(dayBpBean);
            }

            bpH = bhSum / bloodPressureDataBean.getBpDataList().size();
            bpL = blSum / bloodPressureDataBean.getBpDataList().size();

            if (mView != null) {
                mView.setDayList(bpBeanList);
            }
        }


        int last_h = 0, last_l = 0;
        BpLastBean shareData = SpUtils.getShareData("last_blood_pressure", BpLastBean.class);
        if (shareData!=null && DateUtil.isToday(shareData.getDate())){
            last_h = shareData.getBpH();
            last_l = shareData.getBpL();

        }


        if (mView != null) {
            mView.setDayData(bloodPressureDataBean, bpH, bpL, last_h, last_l);
        }
    }
}
