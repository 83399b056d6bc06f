/*
 * Holds one calendar day for the calendar grid: its date string, selection flag, type code,
 * whether it falls in the shown month, an insert time and a network id, with constructors for the
 * field combinations callers set.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth.bean;

public class DateItemBean {

    /**
     * HealthDateAdapter reads the day from index 8 on, so the string must put the day number
     * there.
     */
    private String date;
    private boolean isSelect;
    private long insertTime;
    //1 经期  2 易孕期 3 排卵期 4 记录日期
    private int type = 0;
    /**
     * False by default, which HealthDateAdapter shows as grey text.
     */
    private boolean isNowMonth = false;
    private String networkId;

    public DateItemBean() {
    }

    public DateItemBean(String date) {
        this.date = date;
    }

    /*1 经期  2 易孕期 3 排卵期 4 记录日期*/
    public DateItemBean(String date, boolean isSelect, int type) {
        this.date = date;
        this.isSelect = isSelect;
        this.type = type;
    }

    public DateItemBean(String date, long insertTime, int type) {
        this.date = date;
        this.insertTime = insertTime;
        this.type = type;
    }

    /**
     * Leaves type at 0 and isSelect false.
     */
    public DateItemBean(String date, long insertTime, boolean isNowMonth) {
        this.date = date;
        this.insertTime = insertTime;
        this.isNowMonth = isNowMonth;
    }

    public DateItemBean(String date,String networkId, long insertTime, int type) {
        this.date = date;
        this.networkId = networkId;
        this.insertTime = insertTime;
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNowMonth() {
        return isNowMonth;
    }

    public void setNowMonth(boolean nowMonth) {
        isNowMonth = nowMonth;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }
}
