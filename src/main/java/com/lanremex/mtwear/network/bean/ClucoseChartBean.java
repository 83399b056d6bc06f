/*
 * Gson model holding three summary blocks and three chart series, each summary a
 * GlucoseGeneralBean and each series a list of nested ChartBean points. The class only stores what
 * Gson fills in; nothing here computes or checks values.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClucoseChartBean {
    @SerializedName("general1")
    private GlucoseGeneralBean general1;
    @SerializedName("general2")
    private GlucoseGeneralBean general2;
    private GlucoseGeneralBean general3;

    /**
     * A missing key leaves the list null rather than empty, so check for null before iterating.
     */
    @SerializedName("chart1")
    private List<ChartBean> chart1;

    @SerializedName("chart2")
    private List<ChartBean> chart2;
    private List<ChartBean> chart3;

    public GlucoseGeneralBean getGeneral1() {
        return general1;
    }

    public void setGeneral1(GlucoseGeneralBean general1) {
        this.general1 = general1;
    }

    public GlucoseGeneralBean getGeneral2() {
        return general2;
    }

    public void setGeneral2(GlucoseGeneralBean general2) {
        this.general2 = general2;
    }

    public GlucoseGeneralBean getGeneral3() {
        return general3;
    }

    public void setGeneral3(GlucoseGeneralBean general3) {
        this.general3 = general3;
    }


    public List<ChartBean> getChart1() {
        return chart1;
    }

    public void setChart1(List<ChartBean> chart1) {
        this.chart1 = chart1;
    }

    public List<ChartBean> getChart2() {
        return chart2;
    }

    public void setChart2(List<ChartBean> chart2) {
        this.chart2 = chart2;
    }

    public List<ChartBean> getChart3() {
        return chart3;
    }

    public void setChart3(List<ChartBean> chart3) {
        this.chart3 = chart3;
    }


    /**
     * One point of a series; Gson fills each field from the snake_case key in its annotation.
     */
    public static class ChartBean {

        @SerializedName("categories")
        private String categories;
        /**
         * gluTotal is a String here, while GlucoseGeneralBean stores the same key as a float; Gson
         * accepts a JSON number or a string for a String field.
         */
        @SerializedName("glu_total")
        private String gluTotal;
        /**
         * A missing key leaves gluCount and gluAvg at 0, which looks the same as a real zero. A
         * fractional glu_count such as 2.5 makes Gson parsing fail for this int field.
         */
        @SerializedName("glu_count")
        private int gluCount;
        @SerializedName("glu_avg")
        private float gluAvg;

        public String getCategories() {
            return categories;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public String getGluTotal() {
            return gluTotal;
        }

        public void setGluTotal(String gluTotal) {
            this.gluTotal = gluTotal;
        }

        public int getGluCount() {
            return gluCount;
        }

        public void setGluCount(int gluCount) {
            this.gluCount = gluCount;
        }

        public float getGluAvg() {
            return gluAvg;
        }

        public void setGluAvg(float gluAvg) {
            this.gluAvg = gluAvg;
        }
    }
}
