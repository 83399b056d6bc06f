package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Heart rate of a day, week, month or year: general the whole period, chart one entry a
 * slot ("HH:mm" half hours, days "yyyy-MM-dd", months "yyyy-MM").
 */
public class HeartrateChartBean {
    private HeartrateGeneralBean general;
    private List<ChartBean> chart;

    public HeartrateGeneralBean getGeneral() {
        return general;
    }

    public List<ChartBean> getChart() {
        return chart;
    }

    public static class ChartBean {
        private String categories;
        @SerializedName("bpm_min")
        private int bpmMin;
        @SerializedName("bpm_max")
        private int bpmMax;
        @SerializedName("bpm_avg")
        private int bpmAvg;

        public String getCategories() {
            return categories;
        }

        public int getBpmMin() {
            return bpmMin;
        }

        public int getBpmMax() {
            return bpmMax;
        }

        public int getBpmAvg() {
            return bpmAvg;
        }
    }
}
