/*
 * Plain holder for one order: id, status id, fee, subject and buy type, each with a getter and
 * setter.
 */
package com.lanremex.mtwear.network.bean;

public class OrderBean {

    /**
     * order_id is a String, so an id keeps any leading zeros and can exceed the range of long.
     */
    private String order_id;
    private int order_status_id;
    /**
     * pay_fee is a float, so a fee such as 0.1 is held as the nearest binary value, not exactly
     * 0.1.
     */
    private float pay_fee;
    private String order_subject;
    private int buy_type;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_status_id() {
        return order_status_id;
    }

    public void setOrder_status_id(int order_status_id) {
        this.order_status_id = order_status_id;
    }

    public float getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(float pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getOrder_subject() {
        return order_subject;
    }

    public void setOrder_subject(String order_subject) {
        this.order_subject = order_subject;
    }

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }
}
