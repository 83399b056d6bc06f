/*
 * Pairs a list of StepBean entries with the device_name and device_mac inherited from UploadBean.
 */
package com.lanremex.mtwear.network.bean.upload;

import java.util.ArrayList;
import java.util.List;

public class UploadStepBean extends UploadBean {
    private List<StepBean> stepBeanList = new ArrayList<>();

    public UploadStepBean() {
    }

    public UploadStepBean(String device_name, String device_mac, List<StepBean> stepBeans) {
        // This explicit super() call runs the same no-argument UploadBean constructor that the
        // other wrappers invoke implicitly.
        super();
        this.device_name = device_name;
        this.device_mac = device_mac;
        if (stepBeans != null && stepBeans.size() > 0) {
            stepBeanList.addAll(stepBeans);
        }
    }

    public List<StepBean> getStepBeanList() {
        return stepBeanList;
    }

    /**
     * Because clear() and addAll keep the field bound to one ArrayList, a reference obtained
     * earlier from getStepBeanList sees the new contents.
     */
    public void setStepBeanList(List<StepBean> stepBeanList) {
        this.stepBeanList.clear();
        if (stepBeanList != null && stepBeanList.size() > 0) {
            this.stepBeanList.addAll(stepBeanList);
        }
    }
}
