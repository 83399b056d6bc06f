/*
 * Models a JSON response made of one summary object and a list of chart entries. Gson fills
 * general from the "general" key and chart from the "chart" key, and each entry becomes a nested
 * ChartBean. The summary uses StepGeneralBean, so its field types differ from the entries' types
 * for the same keys.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StepChartBean {

    @SerializedName("general")
    private StepGeneralBean general;

    public StepGeneralBean getGeneral() {
        return general;
    }

    public void setGeneral(StepGeneralBean general) {
        this.general = general;
    }

    /**
     * Stays null when the JSON has no "chart" key, so callers must check it before iterating.
     */
    @SerializedName("chart")
    private List<ChartBean> chart;

    public List<ChartBean> getChart() {
        return chart;
    }

    public void setChart(List<ChartBean> chart) {
        this.chart = chart;
    }

    /**
     * One chart point. Only step_avg is an int here, while step_count, distance_total,
     * calorie_total and step_total are kept as strings, unlike the int fields of the same names in
     * StepGeneralBean, so callers must parse them before any arithmetic.
     */
    public static class ChartBean {

        @SerializedName("step_avg")
        private int stepAvg;

        @SerializedName("step_count")
        private String stepCount;

        /**
         * Holds the raw "categories" string; nothing in this class parses or validates it.
         */
        @SerializedName("categories")
        private String categories;

        @SerializedName("distance_total")
        private String distanceTotal;

        @SerializedName("calorie_total")
        private String calorieTotal;

        @SerializedName("step_total")
        private String stepTotal;

        public int getStepAvg() {
            return stepAvg;
        }

        public void setStepAvg(int stepAvg) {
            this.stepAvg = stepAvg;
        }

        public String getStepCount() {
            return stepCount;
        }

        public void setStepCount(String stepCount) {
            this.stepCount = stepCount;
        }



        public String getCategories() {
            return categories;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public String getDistanceTotal() {
            return distanceTotal;
        }

        public void setDistanceTotal(String distanceTotal) {
            this.distanceTotal = distanceTotal;
        }

        public String getCalorieTotal() {
            return calorieTotal;
        }

        public void setCalorieTotal(String calorieTotal) {
            this.calorieTotal = calorieTotal;
        }

        public String getStepTotal() {
            return stepTotal;
        }

        public void setStepTotal(String stepTotal) {
            this.stepTotal = stepTotal;
        }
    }
}
