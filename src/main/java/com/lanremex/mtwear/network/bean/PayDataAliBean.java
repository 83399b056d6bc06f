/*
 * Holds one pay_data String with a getter and setter; nothing here parses it.
 */
package com.lanremex.mtwear.network.bean;

public class PayDataAliBean {
    private String pay_data;

    public String getPay_data() {
        return pay_data;
    }

    public void setPay_data(String pay_data) {
        this.pay_data = pay_data;
    }
}
