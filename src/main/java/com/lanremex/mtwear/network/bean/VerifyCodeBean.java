package com.lanremex.mtwear.network.bean;

/**
 * client_id goes back with the mailed code to register or reset the password.
 */
public class VerifyCodeBean {
    private String client_id;

    public String getClient_id() {
        return client_id;
    }
}
