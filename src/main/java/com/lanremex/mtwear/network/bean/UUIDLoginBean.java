package com.lanremex.mtwear.network.bean;

/**
 * The login of a member: uid, authcode (signs the requests) and its lifetime in seconds.
 * An anonymous (uuid) login also hands out the generated account and password.
 */
public class UUIDLoginBean {
    private String uid;
    private String account;
    private String password;
    private String authcode;
    private int expires_in;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
