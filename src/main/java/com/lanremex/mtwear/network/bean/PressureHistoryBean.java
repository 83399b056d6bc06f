/*
 * Maps the data list of a blood pressure query; each DataBean reads insert_time as a long through
 * @SerializedName, with systolic and diastolic matched by name.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Blood pressure records of a period, newest first.
 */
public class PressureHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("insert_time")
        private long insertTime;
        /**
         * The same pair as PressureGeneralBean.ValueBean, here stored flat in each record.
         */
        private int systolic;
        private int diastolic;

        public long getInsertTime() {
            return insertTime;
        }

        public int getSystolic() {
            return systolic;
        }

        public int getDiastolic() {
            return diastolic;
        }
    }
}
