/*
 * Wraps a list of BoBean readings together with the device_name and device_mac fields inherited
 * from UploadBean.
 */
package com.lanremex.mtwear.network.bean.upload;

import java.util.ArrayList;
import java.util.List;

public class UploadBoBean extends UploadBean {
    private List<BoBean> boBeanList= new ArrayList<>();

    public UploadBoBean() {
    }

    public UploadBoBean(String device_name, String device_mac, List<BoBean> boBeans) {
        this.device_name = device_name;
        this.device_mac = device_mac;
        // Elements are copied into this object's own ArrayList, so later changes to the caller's
        // list do not reach it. A null argument leaves the list empty.
        if (boBeans != null && boBeans.size() >0 ){
            boBeanList.addAll(boBeans);
        }
    }

    public List<BoBean> getBoBeanList() {
        return boBeanList;
    }

    public void setBoBeanList(List<BoBean> boBeanList) {
        this.boBeanList.clear();
        if (boBeanList != null && boBeanList.size() > 0) {
            this.boBeanList.addAll(boBeanList);
        }
    }
}
