package com.lanremex.mtwear.network.bean;

import java.util.List;

/**
 * Uric acid records of a period.
 */
public class UricAcidBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A record as the server keeps it (nothing reads its fields yet): uric in umol/L, period the
     * meal period code.
     */
    public static class DataBean {
        private long id;
        private long insert_time;
        private double uric;
        private int period;
    }
}
