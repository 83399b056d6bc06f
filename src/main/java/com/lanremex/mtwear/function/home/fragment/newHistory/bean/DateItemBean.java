/*
 * Mutable per-date entry that holds a date string, a long insertTime and three flags saying
 * whether the date has data, lies in the current month and is selected.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

public class DateItemBean {
    private String date;
    private long insertTime;
    private boolean isData;//是否有数据
    private boolean isNowMonth;//是否是当前月份
    private boolean isSelect = false;//是否被选中了

    /**
     * Only the flags are assigned here, so date stays null, insertTime stays 0 and isData stays
     * false by Java defaults.
     */
    public DateItemBean() {
        isNowMonth = false;
        isSelect = false;
    }

    /**
     * isData and isSelect are not parameters, so both start false until setData or setSelect is
     * called.
     */
    public DateItemBean(String date, long insertTime, boolean isNowMonth) {
        this.date = date;
        this.insertTime = insertTime;
        this.isNowMonth = isNowMonth;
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

    public boolean isData() {
        return isData;
    }

    public void setData(boolean data) {
        isData = data;
    }

    public boolean isNowMonth() {
        return isNowMonth;
    }

    public void setNowMonth(boolean nowMonth) {
        isNowMonth = nowMonth;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
