package com.lanremex.mtwear.function.sport.bean;

import java.util.List;

/**
 * A month (or period) header of the sport history: its date, total duration (s), number of
 * workouts and the workouts themselves. expand is the header's open/closed state in the list.
 */
public class SportHistoryTitleBean {
    private String date;
    private long totalDuration;
    private int totalCount;
    private List<SportHistoryDayBean> sportDataBeanList;
    private boolean expand;

    public SportHistoryTitleBean(String date, long totalDuration, int totalCount,
            List<SportHistoryDayBean> sportDataBeanList) {
        this.date = date;
        this.totalDuration = totalDuration;
        this.totalCount = totalCount;
        this.sportDataBeanList = sportDataBeanList;
    }

    public String getDate() {
        return date;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<SportHistoryDayBean> getSportDataBeanList() {
        return sportDataBeanList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
