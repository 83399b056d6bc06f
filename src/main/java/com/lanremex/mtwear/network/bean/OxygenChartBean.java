/*
 * Gson model pairing one OxygenGeneralBean summary with a list of nested ChartBean points; each
 * point holds min, max, total, count and average for one category.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OxygenChartBean {
    @SerializedName("general")
    private OxygenGeneralBean general;


    /**
     * This list is null when chart is absent from the JSON and empty when the array has no points.
     */
    @SerializedName("chart")
    private List<ChartBean> chart;

    public OxygenGeneralBean getGeneral() {
        return general;
    }

    public void setGeneral(OxygenGeneralBean general) {
        this.general = general;
    }

    public List<ChartBean> getChart() {
        return chart;
    }

    public void setChart(List<ChartBean> chart) {
        this.chart = chart;
    }


    /**
     * This is a separate type from the ChartBean nested in ClucoseChartBean and SomnusChartBean,
     * so code that uses both must qualify them by their outer class.
     */
    public static class ChartBean {

        @SerializedName("categories")
        private String categories;
        @SerializedName("spo_min")
        private int spoMin;
        @SerializedName("spo_max")
        private int spoMax;
        /**
         * spoTotal is a String here, while OxygenGeneralBean holds spo_total as an int; Gson
         * accepts a number or a string, so summing it means parsing it first.
         */
        @SerializedName("spo_total")
        private String spoTotal;
        @SerializedName("spo_count")
        private int spoCount;
        /**
         * spoAvg is an int, so a fractional average such as 97.5 makes Gson parsing fail instead
         * of being rounded.
         */
        @SerializedName("spo_avg")
        private int spoAvg;

        public String getCategories() {
            return categories;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public int getSpoMin() {
            return spoMin;
        }

        public void setSpoMin(int spoMin) {
            this.spoMin = spoMin;
        }

        public int getSpoMax() {
            return spoMax;
        }

        public void setSpoMax(int spoMax) {
            this.spoMax = spoMax;
        }

        public String getSpoTotal() {
            return spoTotal;
        }

        public void setSpoTotal(String spoTotal) {
            this.spoTotal = spoTotal;
        }

        public int getSpoCount() {
            return spoCount;
        }

        public void setSpoCount(int spoCount) {
            this.spoCount = spoCount;
        }

        public int getSpoAvg() {
            return spoAvg;
        }

        public void setSpoAvg(int spoAvg) {
            this.spoAvg = spoAvg;
        }
    }
}
