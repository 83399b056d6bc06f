/*
 * Holds one bpm value with its insert_time and is the element type of UploadHeartRateBean's list.
 * The no-argument constructor leaves both fields at zero until the setters run.
 */
package com.lanremex.mtwear.network.bean.upload;

public class HrBean {
    private int bpm;
    private long insert_time;

    public HrBean() {
    }

    public HrBean(int bpm, long insert_time) {
        this.bpm = bpm;
        this.insert_time = insert_time;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }
}
