/*
 * Maps the data list of a step query; insert_time reaches an int field through @SerializedName,
 * and step, calorie and distance match by name.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Hourly step records of a period.
 */
public class StepHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * distance is text with two decimals, such as "120.00".
     */
    public static class DataBean {
        @SerializedName("insert_time")
        private int insertTime;
        private int step;
        private int calorie;
        /**
         * Text, unlike the int distance of upload.StepBean, so it must be parsed before any
         * arithmetic.
         */
        private String distance;

        public int getInsertTime() {
            return insertTime;
        }

        public int getStep() {
            return step;
        }

        public int getCalorie() {
            return calorie;
        }

        public String getDistance() {
            return distance;
        }
    }
}
