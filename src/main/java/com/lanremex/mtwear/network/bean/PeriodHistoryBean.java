/*
 * Maps one period record: the three snake_case keys reach camelCase fields through
 * @SerializedName, while id and history match by name.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;
import com.lanremex.mtwear.network.bean.upload.PeriodDayBean;

import java.util.List;

/**
 * One recorded period: start and end day (Unix seconds), cycle length in days, its days.
 */
public class PeriodHistoryBean {
    private int id;
    /**
     * An int, unlike the long insert_time of OxygenHistoryBean, so it holds Unix seconds only up
     * to Integer.MAX_VALUE.
     */
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("end_time")
    private int endTime;
    @SerializedName("cycle_days")
    private int cycleDays;
    private List<PeriodDayBean> history;

    public int getId() {
        return id;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public List<PeriodDayBean> getHistory() {
        return history;
    }
}
