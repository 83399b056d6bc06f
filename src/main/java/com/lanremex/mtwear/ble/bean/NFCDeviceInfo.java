/*
 * Describes a device's card data: two int counters, a list of card ids with a default card id, and
 * a style count with a list of style ids. The empty constructor leaves the ints at zero and the
 * lists and string at null.
 */
package com.lanremex.mtwear.ble.bean;

import java.util.List;

public class NFCDeviceInfo {

    private int num;
    private int scnumber;
    /**
     * The setter stores the caller's list reference without copying it.
     */
    private List<String> cardIds;
    private String defCardId;

    /**
     * 样式数量
     */
    private int styleCount;
    /**
     * 样式id
     */
    private List<String> styleIds;

    public NFCDeviceInfo() {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getScnumber() {
        return scnumber;
    }

    public void setScnumber(int scnumber) {
        this.scnumber = scnumber;
    }

    public List<String> getCardIds() {
        return cardIds;
    }

    public void setCardIds(List<String> cardIds) {
        this.cardIds = cardIds;
    }

    public String getDefCardId() {
        return defCardId;
    }

    public void setDefCardId(String defCardId) {
        this.defCardId = defCardId;
    }

    public int getStyleCount() {
        return styleCount;
    }

    public void setStyleCount(int styleCount) {
        this.styleCount = styleCount;
    }

    public List<String> getStyleIds() {
        return styleIds;
    }

    public void setStyleIds(List<String> styleIds) {
        this.styleIds = styleIds;
    }
}
