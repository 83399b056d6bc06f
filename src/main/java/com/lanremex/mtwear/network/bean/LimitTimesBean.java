/*
 * Gson model with the same five int fields as LimitListBean. Here each field is tied to its JSON
 * key with @SerializedName, so a field could be renamed without changing the key that is read.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

public class LimitTimesBean {

    @SerializedName("func_id")
    private int func_id;
    @SerializedName("round_time")
    private int round_time;
    @SerializedName("limit_total")
    private int limit_total;
    @SerializedName("next_time")
    private int next_time;
    /**
     * Every field is a primitive int, so a key missing from the JSON reads as 0, and no field here
     * is checked against another.
     */
    @SerializedName("total")
    private int total;

    public int getFunc_id() {
        return func_id;
    }

    public void setFunc_id(int func_id) {
        this.func_id = func_id;
    }

    public int getRound_time() {
        return round_time;
    }

    public void setRound_time(int round_time) {
        this.round_time = round_time;
    }

    public int getLimit_total() {
        return limit_total;
    }

    public void setLimit_total(int limit_total) {
        this.limit_total = limit_total;
    }

    public int getNext_time() {
        return next_time;
    }

    public void setNext_time(int next_time) {
        this.next_time = next_time;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
