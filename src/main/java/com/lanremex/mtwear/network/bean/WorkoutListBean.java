/*
 * Wraps the data list of an answer, with each entry read as a WorkoutBean.
 */
package com.lanremex.mtwear.network.bean;

import java.util.List;

public class WorkoutListBean {
    private List<WorkoutBean> data;

    public List<WorkoutBean> getData() {
        return data;
    }
}
