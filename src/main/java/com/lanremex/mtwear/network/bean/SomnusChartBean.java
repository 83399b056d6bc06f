/*
 * Gson model pairing one SomnusGeneralBean summary with a list of nested ChartBean points; each
 * point holds rem, light, deep and subtotal values for one category.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SomnusChartBean {
    @SerializedName("general")
    private SomnusGeneralBean general;


    /**
     * This list is null when chart is absent; Gson fills it in the order of the JSON array.
     */
    @SerializedName("chart")
    private List<ChartBean> chart;

    public SomnusGeneralBean getGeneral() {
        return general;
    }

    public void setGeneral(SomnusGeneralBean general) {
        this.general = general;
    }

    public List<ChartBean> getChart() {
        return chart;
    }

    public void setChart(List<ChartBean> chart) {
        this.chart = chart;
    }


    /**
     * This is a separate type from the ChartBean classes nested in OxygenChartBean and
     * ClucoseChartBean.
     */
    public static class ChartBean {

        @SerializedName("categories")
        private String categories;
        /**
         * All four totals are Strings, so Gson takes a JSON number or a string alike and keeps its
         * text. Arithmetic means parsing first, for example Float.parseFloat on a value such as
         * 1.5.
         */
        @SerializedName("rem_total")
        private String remTotal;
        @SerializedName("light_total")
        private String lightTotal;
        @SerializedName("deep_total")
        private String deepTotal;
        /**
         * A missing key leaves a total null rather than 0, unlike the int fields in the other
         * chart models.
         */
        @SerializedName("subtotal_total")
        private String subtotalTotal;

        public String getCategories() {
            return categories;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public String getRemTotal() {
            return remTotal;
        }

        public void setRemTotal(String remTotal) {
            this.remTotal = remTotal;
        }

        public String getLightTotal() {
            return lightTotal;
        }

        public void setLightTotal(String lightTotal) {
            this.lightTotal = lightTotal;
        }

        public String getDeepTotal() {
            return deepTotal;
        }

        public void setDeepTotal(String deepTotal) {
            this.deepTotal = deepTotal;
        }

        public String getSubtotalTotal() {
            return subtotalTotal;
        }

        public void setSubtotalTotal(String subtotalTotal) {
            this.subtotalTotal = subtotalTotal;
        }
    }
}
