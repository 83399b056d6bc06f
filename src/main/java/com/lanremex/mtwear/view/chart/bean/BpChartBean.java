/*
 * Value for one bar of a range chart: high and low values, an axis label and a time in seconds;
 * all fields are fixed at construction except index, which can be reassigned to renumber a bar.
 */
package com.lanremex.mtwear.view.chart.bean;

/**
 * 柱状区间图的一根柱子：下标、最大值、最小值、横轴文字和时间（秒，用于排序）
 */
public class BpChartBean {
    private int index;
    private final int maxValue;
    private final int minValue;
    private final String date;
    private final int time;

    public BpChartBean(int index, int maxValue, int minValue, String date, int time) {
        this.index = index;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.date = date;
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public String getDate() {
        return date;
    }

    public int getTime() {
        return time;
    }
}
