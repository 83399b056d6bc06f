/*
 * Blood pressure reading for upload, set through the constructor and read through getters; the
 * empty constructor leaves all three fields at zero.
 */
package com.lanremex.mtwear.network.bean.upload;

public class BpBean {
    private int diastolic;
    private int systolic;
    private long insert_time;

    public BpBean() {
    }

    /**
     * Diastolic comes before systolic here, so swapped arguments swap the stored values.
     */
    public BpBean(int diastolic, int systolic, long insert_time) {
        this.diastolic = diastolic;
        this.systolic = systolic;
        this.insert_time = insert_time;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getSystolic() {
        return systolic;
    }

    public long getInsert_time() {
        return insert_time;
    }
}
