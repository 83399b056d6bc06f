/*
 * Serializable holder for a count, a current code string, an array of code strings and two long
 * size values, each reached through a plain getter and setter that neither checks nor converts its
 * value.
 */
package com.lanremex.mtwear.ble.bean;

import java.io.Serializable;

public class WatchFaceBean implements Serializable {
    /**
     * 当前表盘数（市场上）
     */
    private int num;
    /**
     * 当前设备表盘（设备）
     */
    private String currentCode;
    /**
     * 代码列表
     */
    private String[] watchFaceCodeArr;
    /**
     * 默认图片大小
     */
    private long defaultPaperSize;
    /**
     * 默认表盘大小
     */
    private long defaultDialSize;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCurrentCode() {
        return currentCode;
    }

    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    public String[] getWatchFaceCodeArr() {
        return watchFaceCodeArr;
    }

    /**
     * The array reference is stored as passed, so later changes to the caller's array show through
     * getWatchFaceCodeArr, and null is kept as is.
     */
    public void setWatchFaceCodeArr(String[] watchFaceCodeArr) {
        this.watchFaceCodeArr = watchFaceCodeArr;
    }

    public long getDefaultPaperSize() {
        return defaultPaperSize;
    }

    public void setDefaultPaperSize(long defaultPaperSize) {
        this.defaultPaperSize = defaultPaperSize;
    }

    public long getDefaultDialSize() {
        return defaultDialSize;
    }

    public void setDefaultDialSize(long defaultDialSize) {
        this.defaultDialSize = defaultDialSize;
    }
}
