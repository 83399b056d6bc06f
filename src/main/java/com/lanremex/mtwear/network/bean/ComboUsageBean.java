/*
 * Plain holder for two int counters, a total and a used count, each with a getter and setter;
 * nothing is derived from them here.
 */
package com.lanremex.mtwear.network.bean;

public class ComboUsageBean {

    private int freq_total;
    private int freq_used;

    public int getFreq_total() {
        return freq_total;
    }

    public void setFreq_total(int freq_total) {
        this.freq_total = freq_total;
    }

    public int getFreq_used() {
        return freq_used;
    }

    public void setFreq_used(int freq_used) {
        this.freq_used = freq_used;
    }
}
