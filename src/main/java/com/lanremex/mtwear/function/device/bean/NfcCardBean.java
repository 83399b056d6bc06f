/*
 * Describes one NFC card by a name, an optional tag id and an int cover code. The two getCoverImg
 * methods turn the cover code into a drawable resource for display at normal or small size. Codes
 * 1–11 map to fixed images, and any other code falls back to the house icon.
 */
package com.lanremex.mtwear.function.device.bean;

import com.lanremex.mtwear.R;

/**
 *     desc   : 卡片类
 */
public class NfcCardBean {
    private String cardName;
    private int cover;
    private String tagId;

    /**
     * Leaves cover at 0, which both image getters map to the house icon.
     */
    public NfcCardBean() {
    }

    public NfcCardBean(String cardName, int cover) {
        this.cardName = cardName;
        this.cover = cover;
    }

    public NfcCardBean(String cardName, int cover, String tagId) {
        this.cardName = cardName;
        this.cover = cover;
        this.tagId = tagId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Codes 1–5 give shared icons, and codes 6–11 give the six full-size creative covers. For
     * example, cover 7 returns img_nfc_cover_creative2. Zero, negatives and values above 11 all
     * give icon_nfc_house.
     */
    public int getCoverImg() {
        switch (cover) {
            case 1:
                return R.mipmap.icon_nfc_flamingo;
            case 2:
                return R.mipmap.icon_nfc_mountain;
            case 3:
                return R.mipmap.icon_nfc_suburbs;
            case 4:
                return R.mipmap.icon_nfc_desert;
            case 5:
                return R.mipmap.icon_nfc_snowfield;
            case 6:
                return R.mipmap.img_nfc_cover_creative1;
            case 7:
                return R.mipmap.img_nfc_cover_creative2;
            case 8:
                return R.mipmap.img_nfc_cover_creative3;
            case 9:
                return R.mipmap.img_nfc_cover_creative4;
            case 10:
                return R.mipmap.img_nfc_cover_creative5;
            case 11:
                return R.mipmap.img_nfc_cover_creative6;
            default:
                return R.mipmap.icon_nfc_house;
        }
    }

    /**
     * Uses the same mapping as getCoverImg, except that codes 6–11 return the _tiny variants. For
     * example, cover 7 gives img_nfc_cover_creative2_tiny, while codes 1–5 and the default return
     * exactly the same resources as the full-size method.
     */
    public int getCoverImgTiny() {
        switch (cover) {
            case 1:
                return R.mipmap.icon_nfc_flamingo;
            case 2:
                return R.mipmap.icon_nfc_mountain;
            case 3:
                return R.mipmap.icon_nfc_suburbs;
            case 4:
                return R.mipmap.icon_nfc_desert;
            case 5:
                return R.mipmap.icon_nfc_snowfield;
            case 6:
                return R.mipmap.img_nfc_cover_creative1_tiny;
            case 7:
                return R.mipmap.img_nfc_cover_creative2_tiny;
            case 8:
                return R.mipmap.img_nfc_cover_creative3_tiny;
            case 9:
                return R.mipmap.img_nfc_cover_creative4_tiny;
            case 10:
                return R.mipmap.img_nfc_cover_creative5_tiny;
            case 11:
                return R.mipmap.img_nfc_cover_creative6_tiny;
            default:
                return R.mipmap.icon_nfc_house;
        }
    }
}
