package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

import java.util.List;

/**
 * One day of blood glucose readings from the server for the expandable history list; starts
 * collapsed.
 */
public class GluCloudItemData {
    private String date;
    private List<ChildGluItem> dataBeans;
    private boolean expand;

    public GluCloudItemData(String date, List<ChildGluItem> dataBeans) {
        this.date = date;
        this.dataBeans = dataBeans;
    }

    public String getDate() {
        return date;
    }

    public List<ChildGluItem> getDataBeans() {
        return dataBeans;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
