package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

/**
 * Summary of one chart point: average, "min—max" range, max and min as display strings. Blood
 * pressure uses only max and min, each as "systolic/diastolic".
 */
public class HistoryDataBean {
    private String avg;
    private String range;
    private String max;
    private String min;

    public HistoryDataBean(String avg, String range, String max, String min) {
        this.avg = avg;
        this.range = range;
        this.max = max;
        this.min = min;
    }

    public HistoryDataBean(String max, String min) {
        this.max = max;
        this.min = min;
    }

    public String getAvg() {
        return avg;
    }

    public String getRange() {
        return range;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }
}
