package com.lanremex.mtwear.bean;

import com.lanremex.mtwear.sharedpreferences.DeviceBean;

import java.util.List;

/**
 * AI pictures made on another watch: that watch and the picture URLs.
 */
public class PaintOhterHisBean {

    private DeviceBean deviceBean;
    private List<String> urlList;

    public PaintOhterHisBean(DeviceBean deviceBean, List<String> urlList) {
        this.deviceBean = deviceBean;
        this.urlList = urlList;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public List<String> getUrlList() {
        return urlList;
    }
}
