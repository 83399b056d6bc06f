/*
 * Holds the state of the watch-face management page: the list of face entries, the selected and
 * custom indexes, and the clock overlay settings (position, text colour, background update rate,
 * upper and lower time limits, base-colour and last-push flags). Callers read and write these
 * through plain getters and setters. Only the list has special handling: the object owns it, and
 * setDataList copies into it rather than replacing it.
 */
package com.lanremex.mtwear.function.device.bean;

import java.util.ArrayList;
import java.util.List;

/**
 *     desc   : 盘面管理当前页面数据信息
 */
public class FaceManagementBean {
    //标定表盘列表
    private List<String> dataList = new ArrayList<>();
    //当前所选下标
    private int selectPosition;
    //自定义表盘所选下标
    private int customPosition;
    //时钟x
    private int timeX;
    //时钟y
    private int timeY;
    //字体颜色
    private int timeTextColor;
    //背景变化频率
    private int bgUpdate;
    //上限时间
    private int aboveTime;
    //下限时间
    private int belowTime;
    //字体颜色是否使用底色
    private boolean isBaseColor;
    //是否为最后一个表盘
    private boolean isLastPush;
    /**
     * The defaults are a selection of 0, customPosition -1 (outside any valid list index), the
     * clock at (20, 20) and text colour 0xFFFFFFFF (opaque white as an ARGB int). They also set
     * bgUpdate 2, aboveTime 1, belowTime 4, base colour on and last push off.
     */
    public FaceManagementBean() {
        selectPosition = 0;
        customPosition = -1;
        timeX = 20;
        timeY = 20;
        timeTextColor = 0xFFFFFFFF;
        bgUpdate = 2;
        aboveTime = 1;
        belowTime = 4;
        isBaseColor = true;
        isLastPush = false;
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Clears the owned list and copies the argument into it, so references already obtained from
     * getDataList see the new contents. A null argument throws inside addAll after the list is
     * already cleared. Passing getDataList() itself leaves the list empty, because it is cleared
     * before it is copied.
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
