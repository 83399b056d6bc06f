/*
 * Maps the data list of an SpO2 query; in each DataBean, @SerializedName maps insert_time onto the
 * long insertTime, and spo is matched by name.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SpO2 records of a period, newest first.
 */
public class OxygenHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("insert_time")
        private long insertTime;
        private int spo;

        public long getInsertTime() {
            return insertTime;
        }

        public int getSpo() {
            return spo;
        }
    }
}
