package com.lanremex.mtwear.network.bean;

/**
 * A DIY dial background: thumb its preview picture URL.
 */
public class BgImageBean {
    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
