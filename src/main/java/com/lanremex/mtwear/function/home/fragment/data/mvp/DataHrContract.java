/*
 * Declares the heart-rate day screen contract: the model fetches one stored record per date, and
 * the presenter gives the view max, min, average and latest values plus a timed reading list.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp;

import com.lanremex.mtwear.base.baseview.BaseView;
import com.lanremex.mtwear.function.home.fragment.data.bean.DayHrBean;
import com.lanremex.mtwear.greendao.bean.HeartRateDataBean;

import java.util.List;

public interface DataHrContract {
    interface Model {
        HeartRateDataBean getHrData(String date);
    }

    interface View extends BaseView {
        void setDayData(HeartRateDataBean model, int max, int min, int average, int last);

        void setDayList(List<DayHrBean> list);
    }

    interface Presenter {
        void getDayData(String date);
    }
}
