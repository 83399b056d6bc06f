package com.lanremex.mtwear.function.home.fragment.femaleHealth.bean;

import com.lanremex.mtwear.network.bean.upload.PeriodDayBean;

import java.util.List;

/**
 * One period in the history list: its first and last day ("MM-dd"), its length and cycle length in
 * days, the recorded days, and the server id when it came from the cloud history.
 */
public class MenstrualItemBean {
    private String networkId;
    private String startDate;
    private String endDate;
    private String days;
    private String cycle;
    private List<PeriodDayBean> dayBeans;

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public List<PeriodDayBean> getDayBeans() {
        return dayBeans;
    }

    public void setDayBeans(List<PeriodDayBean> dayBeans) {
        this.dayBeans = dayBeans;
    }
}
