/*
 * Mutable holder of three string values (ip, ipid, api_url) with plain getters and setters; the
 * fields are package-private and start as null.
 */
package com.lanremex.mtwear.bean;

public class NetIpBean {

    String ip;
    String ipid;
    String api_url;

    public String getIpid() {
        return ipid;
    }

    public void setIpid(String ipid) {
        this.ipid = ipid;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
