/*
 * Binds game order records to rows: order number, a fixed game name string, amount, insert time
 * and status text. The status text decides its own color, and the game type decides which bundled
 * cover icon is loaded.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.TmGameOrderBean;
import com.lanremex.mtwear.utils.GlideEngine;

public class TmOrderAdapter extends BaseQuickAdapter<TmGameOrderBean.GameOrder, BaseViewHolder> {


    public TmOrderAdapter() {
        super(R.layout.item_tm_order);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TmGameOrderBean.GameOrder orderItem) {
        baseViewHolder.setText(R.id.tv_orderNo, getContext().getString(R.string.order_number) + orderItem.getId());
        // Shows the same localized game name string on every row, whatever the order's game.
        baseViewHolder.setText(R.id.tv_name, getContext().getString(R.string.game_name));
        baseViewHolder.setText(R.id.tv_price, getContext().getString(R.string.order_amount) + orderItem.getAmount());
        baseViewHolder.setText(R.id.tv_time, orderItem.getInsert_time());
        baseViewHolder.setText(R.id.tv_orderStatus, orderItem.getStatus());
        // Only a status exactly equal to this literal gets the green color, and every other status
        // gets red. A null status throws here.
        if (orderItem.getStatus().equals("已支付")) {
            baseViewHolder.setTextColor(R.id.tv_orderStatus, getContext().getResources().getColor(R.color.color_05C95B));
        } else {
            baseViewHolder.setTextColor(R.id.tv_orderStatus, getContext().getResources().getColor(R.color.color_F85454));
        }

        // Type "vip" picks the VIP icon; any other type gets the default order icon.
        if (orderItem.getGame().getType().equals("vip")) {
            GlideEngine.createGlideEngine().loadImage(getContext(), R.mipmap.icon_game_vip, (ImageView) baseViewHolder.getView(R.id.iv_cover));
        } else {
            GlideEngine.createGlideEngine().loadImage(getContext(), R.mipmap.icon_default_order, (ImageView) baseViewHolder.getView(R.id.iv_cover));
        }
    }
}
