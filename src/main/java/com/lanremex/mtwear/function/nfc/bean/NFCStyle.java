/*
 * Pairs a style code with the drawable shown for it. NFCResUtil builds these, and the style
 * adapter tracks selection by the code.
 */
package com.lanremex.mtwear.function.nfc.bean;

/**
 * 卡片样式：设备上的样式 id（8 位十六进制）和对应的卡面图片
 */
public class NFCStyle {
    private String hexCode;
    private int resId;

    public NFCStyle(String hexCode, int resId) {
        this.hexCode = hexCode;
        this.resId = resId;
    }

    public String getHexCode() {
        return hexCode;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
