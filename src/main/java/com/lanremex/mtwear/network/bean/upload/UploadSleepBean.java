/*
 * Collects SleepBean records with the inherited device_name and device_mac into one upload object.
 */
package com.lanremex.mtwear.network.bean.upload;

import java.util.ArrayList;
import java.util.List;

public class UploadSleepBean extends UploadBean {
    private List<SleepBean> sleepBeanList = new ArrayList<>();

    public UploadSleepBean() {
    }

    public UploadSleepBean(String device_name, String device_mac, List<SleepBean> sleepBeans) {
        this.device_name = device_name;
        this.device_mac = device_mac;
        // The size check is only a shortcut, since addAll of an empty list would change nothing.
        // The null check is what prevents a NullPointerException.
        if (sleepBeans != null && sleepBeans.size() > 0) {
            sleepBeanList.addAll(sleepBeans);
        }
    }

    public List<SleepBean> getSleepBeanList() {
        return sleepBeanList;
    }

    public void setSleepBeanList(List<SleepBean> sleepBeanList) {
        this.sleepBeanList.clear();
        if (sleepBeanList != null && sleepBeanList.size() > 0) {
            this.sleepBeanList.addAll(sleepBeanList);
        }
    }
}
