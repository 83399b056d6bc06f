/*
 * Groups one year's period records under a year label, with a flag for whether the year row starts
 * expanded.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth.bean;

import java.util.List;

public class MenstrualHistoryBean {
    private String year;
    /**
     * The no-arg constructor leaves this null.
     */
    private List<MenstrualItemBean> itemBeans;
    /**
     * Only read by MenstrualYearAdapter as a starting point; user toggles there never write it
     * back.
     */
    private boolean isExpand = false;

    public MenstrualHistoryBean() {
    }

    public MenstrualHistoryBean(String year, List<MenstrualItemBean> itemBeans) {
        this.year = year;
        this.itemBeans = itemBeans;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<MenstrualItemBean> getItemBeans() {
        return itemBeans;
    }

    public void setItemBeans(List<MenstrualItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
