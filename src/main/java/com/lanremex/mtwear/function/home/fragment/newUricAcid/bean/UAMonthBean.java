package com.lanremex.mtwear.function.home.fragment.newUricAcid.bean;

import java.util.List;
import java.util.Objects;

/**
 * One month of the record list: its readings and whether the month is expanded. Two beans of the
 * same year and month are equal, so a set of them holds each month once.
 */
public class UAMonthBean {
    private String year;
    private String month;
    private boolean enabled;
    private List<UAItemBean> dataList;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<UAItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<UAItemBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UAMonthBean)) return false;
        UAMonthBean that = (UAMonthBean) o;
        return Objects.equals(year, that.year) && Objects.equals(month, that.month);
    }

    @Override
    public int hashCode() {
        return Objects.hash(year, month);
    }
}
