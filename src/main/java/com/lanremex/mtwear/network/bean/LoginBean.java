package com.lanremex.mtwear.network.bean;

/**
 * A renewed login: new authcode and its lifetime in seconds.
 */
public class LoginBean {
    private String uid;
    private String authcode;
    private int expires_in;

    public String getUid() {
        return uid;
    }

    public String getAuthcode() {
        return authcode;
    }

    public int getExpires_in() {
        return expires_in;
    }
}
