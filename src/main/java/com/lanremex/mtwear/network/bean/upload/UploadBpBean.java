/*
 * Holds BpBean items together with the device_name and device_mac fields inherited from
 * UploadBean.
 */
package com.lanremex.mtwear.network.bean.upload;

import java.util.ArrayList;
import java.util.List;

public class UploadBpBean extends UploadBean {
    private List<BpBean> bpBeanList = new ArrayList<>();

    public UploadBpBean() {
    }

    public UploadBpBean(String device_name, String device_mac, List<BpBean> bpBeans) {
        this.device_name = device_name;
        this.device_mac = device_mac;
        if (bpBeans != null && bpBeans.size() > 0) {
            bpBeanList.addAll(bpBeans);
        }
    }

    /**
     * Returns the live internal list, so adding to it changes what this object holds.
     */
    public List<BpBean> getBpBeanList() {
        return bpBeanList;
    }

    /**
     * Clears the list first, so the call replaces rather than appends. Null or empty input leaves
     * the list empty.
     */
    public void setBpBeanList(List<BpBean> bpBeanList) {
        this.bpBeanList.clear();
        if (bpBeanList != null && bpBeanList.size() > 0) {
            this.bpBeanList.addAll(bpBeanList);
        }
    }
}
