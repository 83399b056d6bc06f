/*
 * One type of card the user can add, with its display text and icon. Being Serializable lets it
 * travel as an Intent or Bundle extra.
 */
package com.lanremex.mtwear.function.nfc.bean;

import java.io.Serializable;

/**
 * 可添加的卡片类型：1 门禁卡（模拟），2 空白卡
 */
public class NfcCardType implements Serializable {
    /**
     * The kind of card, such as 1 or 2, that callers branch on.
     */
    private int type;
    private String name;
    private String des;
    private int iconRes;

    public NfcCardType(int type, String name, String des, int iconRes) {
        this.type = type;
        this.name = name;
        this.des = des;
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public int getIconRes() {
        return iconRes;
    }
}
