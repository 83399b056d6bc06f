package com.lanremex.mtwear.skin;

/**
 * The skins the app offers. attrType is the value stored under "skin_type"; the skin chooser
 * offers the two card skins, dark (0, the default) and light (1).
 */
public enum SkinType {
    SKIN_CARD_DARK(0),
    SKIN_CARD_LIGHT(1),
    SKIN_LIST_DARK(2),
    SKIN_LIST_LIGHT(3);

    private final int attrType;

    SkinType(int attrType) {
        this.attrType = attrType;
    }

    public int getAttrType() {
        return attrType;
    }

    /**
     * Unknown values give the default dark card skin.
     */
    public static SkinType valueOf(int attrType) {
        for (SkinType type : values()) {
            if (type.attrType == attrType) {
                return type;
            }
        }
        return SKIN_CARD_DARK;
    }
}
