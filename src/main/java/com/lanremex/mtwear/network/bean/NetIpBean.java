/*
 * Holds one server entry, made of an ip, its id and an API address, as package-private Strings
 * that code in the same package can reach without the getters.
 */
package com.lanremex.mtwear.network.bean;

public class NetIpBean {
    String ip;  //ip地址
    String api_url;
    String ipid; //ip id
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
