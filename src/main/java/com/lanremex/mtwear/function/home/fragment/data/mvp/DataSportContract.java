/*
 * Declares the step-activity screen contract: the model fetches one stored step record per date,
 * and the presenter turns one day into hourly chart bars with totals, or a week of dates into
 * daily bars with week totals.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp;

import com.github.mikephil.charting.data.BarEntry;
import com.lanremex.mtwear.base.baseview.BaseView;
import com.lanremex.mtwear.bean.BarChartBean;
import com.lanremex.mtwear.greendao.bean.StepDataBean;
import com.lanremex.mtwear.greendao.bean.StepHourData;

import java.util.List;

public interface DataSportContract {
    interface Model {
        StepDataBean getStepData(String date);
    }

    interface View extends BaseView {

        /**
         * When a record exists, entries holds one bar per hour; list holds only the hourly rows
         * with no negative field.
         */
        void setDayData(List<StepHourData> list, List<BarEntry> entries, int step, int distance, int calorie);

        void setWeekData(List<BarChartBean> list, int maxStep, int totalStep, int totalDistance, int totalCalorie, int selectPosition);
    }

    interface Presenter {
        void getWeekData(List<String> list, String selectedDate);

        void getDayData(String date);
    }
}
