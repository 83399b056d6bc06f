/*
 * Holds one uric acid reading for the monthly list: an id, a time string, and value and difference
 * kept as text. It also holds integer codes for period, trend and status level, which
 * UAItemAdapter maps to labels, images and colours. The six-argument constructor leaves period at
 * 0, which renders as an empty period label.
 */
package com.lanremex.mtwear.function.home.fragment.newUricAcid.bean;

public class UAItemBean {
    private long id;
    /**
     * Must contain a date and an hour:minute time separated by a space, since UAItemAdapter splits
     * on both the space and the colon.
     */
    private String time;
    private String uaValue;
    /**
     * May carry a minus sign, which UAItemAdapter strips before display.
     */
    private String uaDiffer;
    private int period;
    /**
     * Codes 1 to 6 select a trend image; any other value hides both the image and the difference
     * text.
     */
    private int differStatus;
    /**
     * 1 displays as normal, 2 as low, and any other value as high.
     */
    private int uaStatus;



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

    public UAItemBean(long id, String time, String uaValue, String uaDiffer, int period, int differStatus, int uaStatus) {
        this.id = id;
        this.time = time;
        this.uaValue = uaValue;
        this.uaDiffer = uaDiffer;
        this.period = period;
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

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
