/*
 * Declares the sleep screen contract: the model returns every stored sleep result for a date, and
 * the presenter sums them into per-day stage totals or into a week of bar values.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp;

import com.lanremex.mtwear.base.baseview.BaseView;
import com.lanremex.mtwear.bean.BarChartBean;
import com.lanremex.mtwear.greendao.bean.SleepResultDataBean;

import java.util.List;

public interface DataSleepContract {
    interface Model {
        List<SleepResultDataBean> getSleepData(String date);
    }

    interface View extends BaseView {

        void setDayData(int deep, int light, int awake, int sleep);

        /**
         * selectPosition is the index in the week list of the bar to highlight.
         */
        void setWeekData(List<BarChartBean> list, int maxValue, int selectPosition);
    }

    interface Presenter {
        void getWeekData(List<String> list, String date);

        void getDayData(String date);
    }
}
