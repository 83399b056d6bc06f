/*
 * Holds one day's blood oxygen readings together with a flag the expandable list reads and toggles
 * to show or hide them.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

import com.brirolor.database.bean.health.BloodOxygenData;

import java.util.List;

/**
 * One day of blood oxygen readings for the expandable history list; starts collapsed.
 */
public class BoItemData {
    private String date;
    /**
     * Stored as given, not copied, so later changes to the caller's list show here.
     */
    private List<BloodOxygenData> bloodOxygenData;
    /**
     * Kept on the item rather than on a row view, so a recycled row shows the state of whichever
     * item it is bound to.
     */
    private boolean expand;

    public BoItemData(String date, List<BloodOxygenData> bloodOxygenData) {
        this.date = date;
        this.bloodOxygenData = bloodOxygenData;
    }

    public String getDate() {
        return date;
    }

    public List<BloodOxygenData> getBloodOxygenData() {
        return bloodOxygenData;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
