/*
 * Holds one uric-acid reading as display-ready strings plus two status codes. UAItemAdapter maps
 * those codes to text, colours and arrow icons.
 */
package com.lanremex.mtwear.function.home.fragment.uricAcidHistory.bean;

public class UAItemBean {
    private long id;
    /**
     * UAItemAdapter relies on a single space between the date part and the clock part when it
     * formats for 12-hour display.
     */
    private String time;
    private String uaValue;
    /**
     * May carry a leading minus sign; UAItemAdapter strips every '-' before showing it.
     */
    private String uaDiffer;
    /**
     * UAItemAdapter hides both the arrow and the difference text for 0 and for any value outside
     * 1–6.
     */
    private int differStatus;//0正常，1正常范围上升，2正常范围下降，3偏低上升，4偏低下降，5偏高上升，6偏高下降
    private int uaStatus;//1-正常 2-偏低 3-偏高

    public UAItemBean() {
    }

    public UAItemBean(long id, String time, String uaValue, String uaDiffer, int differStatus, int uaStatus) {
        this.id = id;
        this.time = time;
        this.uaValue = uaValue;
        this.uaDiffer = uaDiffer;
        this.differStatus = differStatus;
        this.uaStatus = uaStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUaValue() {
        return uaValue;
    }

    public void setUaValue(String uaValue) {
        this.uaValue = uaValue;
    }

    public String getUaDiffer() {
        return uaDiffer;
    }

    public void setUaDiffer(String uaDiffer) {
        this.uaDiffer = uaDiffer;
    }

    public int getUaStatus() {
        return uaStatus;
    }

    public void setUaStatus(int uaStatus) {
        this.uaStatus = uaStatus;
    }

    public int getDifferStatus() {
        return differStatus;
    }

    public void setDifferStatus(int differStatus) {
        this.differStatus = differStatus;
    }
}
