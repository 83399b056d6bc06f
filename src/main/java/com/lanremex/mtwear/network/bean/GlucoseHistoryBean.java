package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Blood glucose records of a period.
 */
public class GlucoseHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * period: the meal period code the value was taken in; glu in mmol/L.
     */
    public static class DataBean {
        private long id;
        @SerializedName("insert_time")
        private long insertTime;
        private int period;
        private float glu;

        public long getId() {
            return id;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public int getPeriod() {
            return period;
        }

        public float getGlu() {
            return glu;
        }
    }
}
