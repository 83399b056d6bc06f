/*
 * Single-choice list of card styles. The selection is stored as one style code rather than a
 * position, so it survives list reordering. convert marks a row only when its code equals that
 * value. Both setters redraw every row.
 */
package com.lanremex.mtwear.function.nfc.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.nfc.bean.NFCStyle;

/**
 * 卡面样式选择（单选）
 */
public class NFCCardStyleAdapter extends BaseQuickAdapter<NFCStyle, BaseViewHolder> {

    /**
     * null means nothing is selected. TextUtils.equals treats two nulls as equal and null against
     * a code as unequal.
     */
    private String checkHexCode;

    public NFCCardStyleAdapter() {
        super(R.layout.item_nfc_card_style);
    }

    /**
     * 选中（check 为 false 时取消选中）position 处的样式，其余取消
     */
    public void setCheckSingleItem(int position, boolean check) {
        // Positions outside the data are ignored and cause no redraw.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        String hexCode = getData().get(position).getHexCode();
        if (check) {
            checkHexCode = hexCode;
        } else if (TextUtils.equals(checkHexCode, hexCode)) {
            checkHexCode = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 按样式 id 选中
     */
    public void setCheckItems(String hexCode) {
        // The code need not be in the list. If none matches, no row shows the mark, and null
        // clears the selection.
        checkHexCode = hexCode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, NFCStyle item) {
        holder.setImageResource(R.id.nfc_style_iv, item.getResId());
        holder.setImageResource(R.id.nfc_style_check_iv, R.mipmap.nfc_check_card_style_icon);
        // The check icon is set on every bind, and only its visibility depends on the selection.
        holder.setVisible(R.id.nfc_style_check_iv, TextUtils.equals(checkHexCode, item.getHexCode()));
    }
}
