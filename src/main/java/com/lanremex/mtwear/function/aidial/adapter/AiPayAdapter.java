/*
 * Binds each payment option row: its type picks the method icon, its name fills the label and its
 * check flag picks the checked or unchecked box image.
 */
package com.lanremex.mtwear.function.aidial.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.AiPayItemBean;

import java.util.List;

public class AiPayAdapter extends BaseQuickAdapter<AiPayItemBean, BaseViewHolder> {

    public AiPayAdapter(int layoutResId, List<AiPayItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiPayItemBean item) {
        // Type 2 selects the ic_pay_zfb icon; every other type, unknown values included, falls
        // back to the other icon.
        helper.setImageResource(R.id.ivType,item.getType() == 2 ? R.mipmap.ic_pay_zfb : R.mipmap.ic_pay_wechat);
        helper.setText(R.id.tvName, item.getName());
        helper.setImageResource(R.id.ivCheck,item.isCheck() ? R.mipmap.bg_pay_cb_check :R.mipmap.bg_pay_cb_normal);
    }
}
