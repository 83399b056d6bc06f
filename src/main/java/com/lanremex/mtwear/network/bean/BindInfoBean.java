package com.lanremex.mtwear.network.bean;

/**
 * The accounts bound to the member; an empty value means not bound.
 */
public class BindInfoBean {
    private String email;
    private String qq;
    private String wechat;

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }
}
