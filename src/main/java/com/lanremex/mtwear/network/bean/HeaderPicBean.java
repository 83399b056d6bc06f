package com.lanremex.mtwear.network.bean;

/**
 * One of the bundled avatar pictures offered to choose from.
 */
public class HeaderPicBean {
    private boolean select;
    private int resId;

    public HeaderPicBean(boolean select, int resId) {
        this.select = select;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
