/*
 * Binds each NfcCardBean into a BaseQuickAdapter row by setting the name text and cover image
 * resource on views found by id, so the layout id passed to the constructor must contain both the
 * name TextView and the cover ImageView.
 */
package com.lanremex.mtwear.function.device.nfc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.bean.NfcCardBean;

public class NfcCardAdapter extends BaseQuickAdapter<NfcCardBean, BaseViewHolder> {
    public NfcCardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, NfcCardBean data) {
        TextView nameTv = holder.getView(R.id.item_nfc_card_name_tv);
        ImageView coverImg = holder.getView(R.id.item_nfc_card_cover_img);
        nameTv.setText(data.getCardName());
        coverImg.setImageResource(data.getCoverImg());
    }
}
