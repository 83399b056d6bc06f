/*
 * Feeds the sport view its step, distance and calorie totals for one day, computed from the hourly
 * entries SportModel returns for that date.
 */
package com.lanremex.mtwear.function.home.fragment.mvp.sport;

import com.lanremex.mtwear.base.basepresenter.BasePresenter;
import com.lanremex.mtwear.function.home.fragment.mvp.SportContract;
import com.lanremex.mtwear.greendao.bean.StepDataBean;
import com.lanremex.mtwear.greendao.bean.StepHourData;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class SportPresenter extends BasePresenter<SportContract.View> implements SportContract.Presenter {

    private SportContract.Model model;

    public SportPresenter() {
        this.model = new SportModel();
    }

    @Override
    public void getStepData(int type) {
        // Passes -type with today's date to DateUtil.getTheDayAfter to pick the date. type travels
        // back to the view so it can match the answer to its request.
        StepDataBean stepDataBean = model.getStepData(StringUtils.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), -type)));
        int step = 0, dis = 0, cal = 0;
        // A null record, a null hour list or an empty one each sends zeros, so the view is always
        // updated when mView is set.
        if (stepDataBean != null && stepDataBean.getHourData() != null && stepDataBean.getHourData().size() > 0) {
            List<StepHourData> hourDataList = stepDataBean.getHourData();
            for (int i = 0; i < hourDataList.size(); i++) {
                step += hourDataList.get(i).getStep();
                dis += hourDataList.get(i).getDistance();
                cal += hourDataList.get(i).getCalorie();
            }
            if (mView != null) {
                mView.setStepData(step, dis, cal, type);
            }
        } else {
            if (mView != null) {
                mView.setStepData(0, 0, 0, type);
            }
        }
    }


}
