/*
 * Maps style codes to cover drawables. A code is parsed as hexadecimal, and a value from 1 to 11
 * picks an entry of STYLE_RES. Any other value, or text that fails to parse, gets the house cover.
 * getByHexCodeStyle applies the same mapping to a list of codes.
 */
package com.lanremex.mtwear.function.nfc.utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.nfc.bean.NFCStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片样式 id 与卡面图片的对应：样式 id 1~11 与 NfcCardBean 的封面编号一致，其余用默认封面
 */
public class NFCResUtil {

    /**
     * A style id is its index plus one, so adding an entry at the end makes one more id valid.
     */
    private static final int[] STYLE_RES = {
            R.mipmap.icon_nfc_flamingo,
            R.mipmap.icon_nfc_mountain,
            R.mipmap.icon_nfc_suburbs,
            R.mipmap.icon_nfc_desert,
            R.mipmap.icon_nfc_snowfield,
            R.mipmap.img_nfc_cover_creative1,
            R.mipmap.img_nfc_cover_creative2,
            R.mipmap.img_nfc_cover_creative3,
            R.mipmap.img_nfc_cover_creative4,
            R.mipmap.img_nfc_cover_creative5,
            R.mipmap.img_nfc_cover_creative6,
    };

    public static int getResByHexCode(String hexCode) {
        long id;
        try {
            // For example, "0000000A" parses to 10 and gives img_nfc_cover_creative5. Null, empty
            // or non-hex text, or a value too large for a long, throws and gets the default.
            id = Long.parseLong(hexCode, 16);
        } catch (Exception e) {
            return R.mipmap.icon_nfc_house;
        }
        // Zero, negative values such as "-1", and anything above 11 fall through to the default.
        if (id >= 1 && id <= STYLE_RES.length) {
            return STYLE_RES[(int) id - 1];
        }
        return R.mipmap.icon_nfc_house;
    }

    /**
     * 设备支持的样式 id 列表转成样式列表（顺序不变）
     */
    public static List<NFCStyle> getByHexCodeStyle(List<String> hexCodes) {
        // A null input gives an empty list, never null.
        List<NFCStyle> styles = new ArrayList<>();
        if (hexCodes == null) {
            return styles;
        }
        for (String hexCode : hexCodes) {
            // A null or bad code in the list still yields a style, with the default cover.
            styles.add(new NFCStyle(hexCode, getResByHexCode(hexCode)));
        }
        return styles;
    }
}
