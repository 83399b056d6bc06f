/*
 * Bundles HrBean readings with the inherited device_name and device_mac into one upload object.
 */
package com.lanremex.mtwear.network.bean.upload;

import java.util.ArrayList;
import java.util.List;

public class UploadHeartRateBean extends UploadBean {
    /**
     * The list is created eagerly and this field is never reassigned, so the getter never returns
     * null for an instance built by either constructor here.
     */
    private List<HrBean> hrBeanList = new ArrayList<>();

    public UploadHeartRateBean() {
    }

    public UploadHeartRateBean(String device_name, String device_mac, List<HrBean> hrBeans) {
        this.device_name = device_name;
        this.device_mac = device_mac;
        if (hrBeans != null && hrBeans.size() > 0) {
            hrBeanList.addAll(hrBeans);
        }
    }

    public List<HrBean> getHrBeanList() {
        return hrBeanList;
    }

    /**
     * Setting a null list empties this one instead of storing null.
     */
    public void setHrBeanList(List<HrBean> hrBeanList) {
        this.hrBeanList.clear();
        if (hrBeanList != null && hrBeanList.size() > 0) {
            this.hrBeanList.addAll(hrBeanList);
        }
    }
}
