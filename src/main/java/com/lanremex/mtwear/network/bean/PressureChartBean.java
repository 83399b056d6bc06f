package com.lanremex.mtwear.network.bean;

import java.util.List;

/**
 * Blood pressure of a day, week, month or year: general the whole period, chart one entry a
 * slot (as in HeartrateChartBean).
 */
public class PressureChartBean {
    private PressureGeneralBean general;
    private List<ChartBean> chart;

    public PressureGeneralBean getGeneral() {
        return general;
    }

    public List<ChartBean> getChart() {
        return chart;
    }

    public static class ChartBean {
        private String categories;
        private PressureGeneralBean.ValueBean max;
        private PressureGeneralBean.ValueBean min;

        public String getCategories() {
            return categories;
        }

        public PressureGeneralBean.ValueBean getMax() {
            return max;
        }

        public PressureGeneralBean.ValueBean getMin() {
            return min;
        }
    }
}
