/*
 * Holds one glu float reading with an int period and an insert_time, and is collected into
 * UploadGluBean lists.
 */
package com.lanremex.mtwear.network.bean.upload;

public class GluBean {
    /**
     * glu is a float, unlike the int readings in the sibling beans, so fractional values are kept
     * without rounding.
     */
    private float glu;
    private int period;
    private long insert_time;

    public GluBean() {
    }

    public GluBean(float glu, int period, long insert_time) {
        this.glu = glu;
        this.period = period;
        this.insert_time = insert_time;
    }

    public float getGlu() {
        return glu;
    }

    public void setGlu(float glu) {
        this.glu = glu;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }
}
