/*
 * Holds GluBean readings together with the device_name and device_mac fields inherited from
 * UploadBean.
 */
package com.lanremex.mtwear.network.bean.upload;

import java.util.ArrayList;
import java.util.List;

public class UploadGluBean extends UploadBean {
    private List<GluBean> gluBeanList = new ArrayList<>();

    public UploadGluBean() {
    }

    public UploadGluBean(String device_name, String device_mac, List<GluBean> gluBeans) {
        this.device_name = device_name;
        this.device_mac = device_mac;
        if (gluBeans != null && gluBeans.size() > 0) {
            gluBeanList.addAll(gluBeans);
        }
    }

    /**
     * Copies the readings but, unlike the three-argument constructor, does not assign device_name
     * or device_mac.
     */
    public UploadGluBean(List<GluBean> gluBeans) {
        if (gluBeans != null && gluBeans.size() > 0) {
            gluBeanList.addAll(gluBeans);
        }
    }

    public List<GluBean> getGluBeanList() {
        return gluBeanList;
    }

    /**
     * Replaces the contents: the list is cleared, then refilled only from a non-null, non-empty
     * argument, so passing null empties it.
     */
    public void setGluBeanList(List<GluBean> gluBeanList) {
        this.gluBeanList.clear();
        if (gluBeanList != null && gluBeanList.size() > 0) {
            this.gluBeanList.addAll(gluBeanList);
        }
    }
}
