/*
 * Turns stored step records into chart data. getWeekData sums each date's hourly steps, distance
 * and calories into one bar per date and into week totals. getDayData spreads one date's hourly
 * rows over 24 hourly bars and adds up day totals. Each date costs one DataSportModel query, and
 * results reach the view only when it is attached.
 */
package com.lanremex.mtwear.function.home.fragment.data.mvp.datasport;

import android.text.TextUtils;

import com.github.mikephil.charting.data.BarEntry;
import com.lanremex.mtwear.base.basepresenter.BasePresenter;
import com.lanremex.mtwear.bean.BarChartBean;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataSportContract;
import com.lanremex.mtwear.greendao.bean.StepDataBean;
import com.lanremex.mtwear.greendao.bean.StepHourData;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataSportPresenter extends BasePresenter<DataSportContract.View> implements DataSportContract.Presenter {
    private DataSportContract.Model model;

    public DataSportPresenter() {
        model = new DataSportModel();
    }

    @Override
    public void getWeekData(List<String> list, String date) {

        List<BarChartBean> chartData = new ArrayList<>();

        // With no selected date the position is -1, so no bar is picked. A non-empty date that
        // matches no entry leaves the position at 0.
        int selectPosition = TextUtils.isEmpty(date) ? -1 : 0;

        int totalStep = 0;
        int totalDistance = 0;
        int totalCalorie = 0;
        int maxStep = 0;

        for (int i = 0; i < list.size(); i++) {
            String dateStr = list.get(i);
            if (dateStr.equals(date)) {
                selectPosition = i;
            }

            //获取当天数据
            int step = 0, distance = 0, calorie = 0;
            StepDataBean stepDataBean = model.getStepData(dateStr);
            List<StepHourData> hourData;
            // The assignment inside the condition reads hourData once. A null record or an empty
            // list leaves that day at 0, and the day still gets a bar.
            if (stepDataBean != null && (hourData = stepDataBean.getHourData()) != null && hourData.size() != 0) {
                for (int i1 = 0; i1 < hourData.size(); i1++) {
                    step += hourData.get(i1).getStep();
                    distance += hourData.get(i1).getDistance();
                    calorie += hourData.get(i1).getCalorie();
                }
            }

            maxStep = Math.max(maxStep, step);
            String day = DateUtil.getDayOfWeek(dateStr);
            chartData.add(new BarChartBean(day,dateStr, step));

            totalStep += step;
            totalDistance += distance;
            totalCalorie += calorie;
        }



        if (mView != null) {
            mView.setWeekData(chartData, maxStep, totalStep, totalDistance, totalCalorie, selectPosition);
        }

    }

    @Override
    public void getDayData(String date) {
        int totalStep = 0, totalDistance = 0, totalCalorie = 0;
        StepDataBean stepDataBean = model.getStepData(date);

        List<BarEntry> entries = new ArrayList<>();
        List<StepHourData> hourDataList = new ArrayList<>();
        // A null record yields empty entry and hour lists rather than 24 zero bars.
        if (stepDataBean != null) {
            // Pre-fills hours 0 to 23 with zero-height bars labelled "00:00" to "23:00", so hours
            // without data still show.
            for (int j = 0; j < 24; j++) {
                BarEntry barEntry = new BarEntry(j, 0f, StringUtils.formatStr("%02d:00", j));
                entries.add(barEntry);
            }

            List<StepHourData> hourData = stepDataBean.getHourData();
            if (hourData != null && hourData.size() != 0) {
                for (int i1 = 0; i1 < hourData.size(); i1++) {
                    int step = hourData.get(i1).getStep();
                    int distance = hourData.get(i1).getDistance();
                    int calorie = hourData.get(i1).getCalorie();
                    totalStep += step;
                    totalDistance += distance;
                    totalCalorie += calorie;

                    // getTime() is used as the list index, so it must lie in 0..23 or get throws.
                    // A duplicate hour overwrites the earlier bar height, while both rows still
                    // add to the totals.
                    BarEntry barEntry = entries.get(hourData.get(i1).getTime());
                    barEntry.setY(hourData.get(i1).getStep());

                    // Rows with any negative field are kept out of the detail list, but their
                    // values were already added to the totals and the chart above.
                    if (hourData.get(i1).getCalorie() >= 0
                            && hourData.get(i1).getDistance() >= 0
                            && hourData.get(i1).getStep() >= 0) {

                        hourDataList.add(hourData.get(i1));
                    }

                }
            }
        }

        if (mView != null) {
            mView.setDayData(hourDataList, entries, totalStep, totalDistance, totalCalorie);
        }

    }
}
