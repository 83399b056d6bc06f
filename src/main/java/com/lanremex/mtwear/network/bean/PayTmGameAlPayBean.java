/*
 * The same single pay_data String holder as PayDataAliBean, but as a separate type.
 */
package com.lanremex.mtwear.network.bean;

public class PayTmGameAlPayBean {
    private String pay_data;

    public String getPay_data() {
        return pay_data;
    }

    public void setPay_data(String pay_data) {
        this.pay_data = pay_data;
    }
}
