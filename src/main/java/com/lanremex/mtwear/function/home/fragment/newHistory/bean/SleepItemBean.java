/*
 * Mutable Serializable pair of an int type and a list of SleepPartData entries, the element type
 * held by SleepDetailNode's list.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

import com.brirolor.database.bean.health.SleepPartData;

import java.io.Serializable;
import java.util.List;

public class SleepItemBean implements Serializable {

    private int  type;
    private List<SleepPartData> entityList;

    /**
     * The list is kept by reference, so later changes to the caller's list also change what
     * getEntityList returns.
     */
    public SleepItemBean(int  type, List<SleepPartData> entityList ) {
        this.type = type;
        this.entityList = entityList;
    }

    public int  getType() {
        return type;
    }

    public void setType(int  type) {
        this.type = type;
    }

    public List<SleepPartData> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<SleepPartData> entityList) {
        this.entityList = entityList;
    }
}
