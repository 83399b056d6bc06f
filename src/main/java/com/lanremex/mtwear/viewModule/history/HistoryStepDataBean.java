/*
 * Holds one label with step, distance and calorie totals and a recordIndex count, all fixed at
 * construction; values are stored as given, with no totals or range checks here.
 */
package com.lanremex.mtwear.viewModule.history;

/**
 * 一段时间（一天或一个月）的步数合计；recordIndex 为其中有步数的天数
 */
public class HistoryStepDataBean {
    private final String label;
    private final int step;
    private final int distance;
    private final int calorie;
    private final int recordIndex;

    public HistoryStepDataBean(String label, int step, int distance, int calorie, int recordIndex) {
        this.label = label;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.recordIndex = recordIndex;
    }

    public String getLabel() {
        return label;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getRecordIndex() {
        return recordIndex;
    }
}
