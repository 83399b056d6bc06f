/*
 * Pairs one spo reading with its insert_time. An instance is built either empty and filled through
 * the setters, or in one step through the two-argument constructor.
 */
package com.lanremex.mtwear.network.bean.upload;

public class BoBean {
    private int spo;
    private long insert_time;

    public BoBean() {
    }

    public BoBean(int spo, long insert_time) {
        this.spo = spo;
        this.insert_time = insert_time;
    }

    public int getSpo() {
        return spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }
}
