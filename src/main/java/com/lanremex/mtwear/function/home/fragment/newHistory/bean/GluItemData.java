package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;

import java.util.List;

/**
 * One day of locally stored blood glucose records for the expandable history list; starts collapsed.
 */
public class GluItemData {
    private String date;
    private List<BloodGlucoseDataBean> dataBeans;
    private boolean expand;

    public GluItemData(String date, List<BloodGlucoseDataBean> dataBeans) {
        this.date = date;
        this.dataBeans = dataBeans;
    }

    public String getDate() {
        return date;
    }

    public List<BloodGlucoseDataBean> getDataBeans() {
        return dataBeans;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
