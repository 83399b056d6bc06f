/*
 * Holds heart rate readings parsed by Gson, each a time and a beats-per-minute value.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Heart rate records of a period, newest first.
 */
public class HeartrateHistoryBean {
    /**
     * Null when the answer has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Maps the JSON key insert_time onto the camel-case field.
         */
        @SerializedName("insert_time")
        private long insertTime;
        private int bpm;

        public long getInsertTime() {
            return insertTime;
        }

        public int getBpm() {
            return bpm;
        }
    }
}
