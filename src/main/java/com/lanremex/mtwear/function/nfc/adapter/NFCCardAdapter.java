/*
 * Binds each stored NFC card to a row. The cover comes from its style code, the name is shown as
 * is, and the default-card mark is visible only for the default card.
 */
package com.lanremex.mtwear.function.nfc.adapter;

import com.brirolor.database.bean.NFCCardBeanTb;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.nfc.utils.NFCResUtil;

/**
 * 手表上的 NFC 卡片列表：卡面、名称，默认卡显示标记
 */
public class NFCCardAdapter extends BaseQuickAdapter<NFCCardBeanTb, BaseViewHolder> {

    public NFCCardAdapter() {
        super(R.layout.item_nfc_card);
    }

    @Override
    protected void convert(BaseViewHolder holder, NFCCardBeanTb item) {
        // Style codes that fail to parse or are out of range fall back to the generic cover inside
        // NFCResUtil.
        holder.setImageResource(R.id.nfc_card_bg_iv, NFCResUtil.getResByHexCode(item.getStyle()));
        holder.setText(R.id.nfc_card_name_tv, item.getName());
        holder.setImageResource(R.id.nfc_card_default_iv, R.mipmap.nfc_check_card_def_icon);
        // When hidden, the mark is made invisible rather than gone, so it keeps its space in the
        // row.
        holder.setVisible(R.id.nfc_card_default_iv, item.isDefualtCard());
    }
}
