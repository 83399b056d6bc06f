/*
 * Declares the blood-pressure day screen contract: the model fetches one stored record per date,
 * and the presenter gives the view averaged and latest high/low values plus a list of readings.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp;

import com.lanremex.mtwear.base.baseview.BaseView;
import com.lanremex.mtwear.function.home.fragment.data.bean.DayBpBean;
import com.lanremex.mtwear.greendao.bean.BloodPressureDataBean;

import java.util.List;

public interface DataBpContract {
    interface Model {
        BloodPressureDataBean getBpData(String date);
    }

    interface View extends BaseView {
        void setDayData(BloodPressureDataBean model, int averageH, int averageL, int lastH, int lastL);

        /**
         * DataBpPresenter calls this only when the day has at least one reading.
         */
        void setDayList(List<DayBpBean> list);
    }

    interface Presenter {
        void getDayData(String date);
    }
}
