/*
 * Keeps the state of a watch-face list screen: the face entries, the selected and custom
 * positions, and the time layout and colour. It also holds three int display options and two
 * flags. The list instance is created once and then refilled in place, so references obtained from
 * getDataList stay valid across setDataList calls.
 */
package com.lanremex.mtwear.ble.bean;

import java.util.ArrayList;
import java.util.List;

public class FaceManagementBean {

    private List<String> dataList;
    private int selectPosition;
    private int customPosition;
    private int timeX;
    private int timeY;
    private int timeTextColor;
    private int bgUpdate;
    private int aboveTime;
    private int belowTime;
    private boolean isBaseColor;
    private boolean isLastPush;

    public FaceManagementBean() {
        this.dataList = new ArrayList<>();
        // -1 lies outside every index of dataList, so both positions start with no entry chosen.
        this.selectPosition = -1;// 默认
        this.customPosition = -1;
        this.timeX = 20;
        this.timeY = 20;
        // The literal 0xffffffff does not fit a positive int, so the stored value is -1.
        this.timeTextColor = 0xffffffff;

        this.bgUpdate = 2;
        this.aboveTime = 1;
        this.belowTime = 4;

        this.isBaseColor = true;
        this.isLastPush = false;

    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Clears the owned list and copies the argument's elements into it instead of keeping the
     * argument. A null argument throws NullPointerException in addAll. Passing the list returned
     * by getDataList leaves it empty, because clear runs first on that same object.
     */
    public void setDataList(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getCustomPosition() {
        return customPosition;
    }

    public void setCustomPosition(int customPosition) {
        this.customPosition = customPosition;
    }

    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getTimeTextColor() {
        return timeTextColor;
    }

    public void setTimeTextColor(int timeTextColor) {
        this.timeTextColor = timeTextColor;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
    }

    public int getAboveTime() {
        return aboveTime;
    }

    public void setAboveTime(int aboveTime) {
        this.aboveTime = aboveTime;
    }

    public int getBelowTime() {
        return belowTime;
    }

    public void setBelowTime(int belowTime) {
        this.belowTime = belowTime;
    }

    public boolean isBaseColor() {
        return isBaseColor;
    }

    public void setBaseColor(boolean baseColor) {
        isBaseColor = baseColor;
    }

    public boolean isLastPush() {
        return isLastPush;
    }

    public void setLastPush(boolean lastPush) {
        isLastPush = lastPush;
    }
}
