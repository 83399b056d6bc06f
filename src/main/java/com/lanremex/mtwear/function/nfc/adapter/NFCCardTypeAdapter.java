/*
 * Binds each card type the user can add to a row with its icon, name and description. No selection
 * or click state is kept here.
 */
package com.lanremex.mtwear.function.nfc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.nfc.bean.NfcCardType;

/**
 * 可添加的卡片类型列表
 */
public class NFCCardTypeAdapter extends BaseQuickAdapter<NfcCardType, BaseViewHolder> {

    public NFCCardTypeAdapter() {
        super(R.layout.item_nfc_card_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, NfcCardType item) {
        // The icon is a resource id stored on the type and used directly.
        holder.setImageResource(R.id.nfc_type_icon_iv, item.getIconRes());
        holder.setText(R.id.nfc_type_name_tv, item.getName());
        holder.setText(R.id.nfc_type_des_tv, item.getDes());
    }
}
