/*
 * Carries one pay_code string with plain get and set access and no @SerializedName mapping.
 */
package com.lanremex.mtwear.network.bean;

/**
 * 微信激活
 */
public class WeChatActiveBean {

    private String pay_code;

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }
}
