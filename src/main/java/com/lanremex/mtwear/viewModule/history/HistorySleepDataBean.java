/*
 * Holds one label with deep, light and awake sleep amounts, fixed at construction; it only stores
 * values and does no totals or checks.
 */
package com.lanremex.mtwear.viewModule.history;

/**
 * 一天的深睡、浅睡、清醒分钟数
 */
public class HistorySleepDataBean {
    private final String label;
    private final int deep;
    private final int light;
    private final int awake;

    public HistorySleepDataBean(String label, int deep, int light, int awake) {
        this.label = label;
        this.deep = deep;
        this.light = light;
        this.awake = awake;
    }

    public String getLabel() {
        return label;
    }

    public int getDeep() {
        return deep;
    }

    public int getLight() {
        return light;
    }

    public int getAwake() {
        return awake;
    }
}
