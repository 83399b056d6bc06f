package com.lanremex.mtwear.network.bean;

/**
 * The newest app version: its version code, release notes and download URL.
 */
public class UpdateBean {
    private int version_code;
    private String content;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
