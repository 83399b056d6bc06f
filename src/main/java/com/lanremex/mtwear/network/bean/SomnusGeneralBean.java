/*
 * Holds four integer totals (rem, light, deep and subtotal_total), which Gson fills from the JSON
 * keys given in each @SerializedName.
 */
package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

public class SomnusGeneralBean {

    /**
     * A key missing from the JSON leaves its field at the int default 0, so a 0 here cannot be
     * told apart from an absent value.
     */
    @SerializedName("rem_total")
    private int remTotal;

    @SerializedName("light_total")
    private int lightTotal;

    @SerializedName("deep_total")
    private int deepTotal;

    @SerializedName("subtotal_total")
    private int subtotalTotal;

    public int getRemTotal() {
        return remTotal;
    }

    public void setRemTotal(int remTotal) {
        this.remTotal = remTotal;
    }

    public int getLightTotal() {
        return lightTotal;
    }

    public void setLightTotal(int lightTotal) {
        this.lightTotal = lightTotal;
    }

    public int getDeepTotal() {
        return deepTotal;
    }

    public void setDeepTotal(int deepTotal) {
        this.deepTotal = deepTotal;
    }

    public int getSubtotalTotal() {
        return subtotalTotal;
    }

    public void setSubtotalTotal(int subtotalTotal) {
        this.subtotalTotal = subtotalTotal;
    }
}
