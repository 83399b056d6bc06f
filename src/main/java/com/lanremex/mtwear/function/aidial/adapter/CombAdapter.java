/*
 * Renders recharge package cards with a struck-through market price, the actual price and a
 * paint-count line, recolouring the card and its texts when the package is selected.
 */
package com.lanremex.mtwear.function.aidial.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.AiCombBean;

import java.util.List;

public class CombAdapter extends BaseQuickAdapter<AiCombBean, BaseViewHolder> {

    public CombAdapter(int layoutResId, List<AiCombBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AiCombBean item) {
        // Prices arrive as strings and go through Double.parseDouble, so a null or non-numeric
        // value throws while binding; "%.1f" rounds to one decimal, e.g. "19.99" shows as 20.0.
        holder.setText(R.id.tvMarketPrice, MyApp.getApplication().getString(R.string.yuan_num,String.format("%.1f", Double.parseDouble(item.getMarket_price()))));
        TextView tvMarketPrice = holder.getView(R.id.tvMarketPrice);
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // switched back on afterwards.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
        tvMarketPrice.getPaint().setAntiAlias(true); // 设置抗锯齿
        holder.setText(R.id.tvActualPrice,String.format("%.1f", Double.parseDouble(item.getPrice())));
        holder.setText(R.id.tvTotal,MyApp.getApplication().getString(R.string.num_times_paint,item.getTotal()));
        // The background and all four text colours are set for both states on every bind, because
        // recycled holders keep whatever a previous item left.
        holder.setBackgroundResource(R.id.rlRoot,
                item.isSelect() ? R.mipmap.bg_ai_recharge_package_sel :
                        R.mipmap.bg_ai_recharge_package_normal);
        holder.setTextColor(R.id.tvMarketPrice,
                MyApp.getApplication().getColor(item.isSelect() ? R.color.color_9B7242 : R.color.white));
        holder.setTextColor(R.id.tvActualPrice,
                MyApp.getApplication().getColor(item.isSelect() ? R.color.color_3D3D3D : R.color.white));
        holder.setTextColor(R.id.tvYuan,
                MyApp.getApplication().getColor(item.isSelect() ? R.color.color_3D3D3D : R.color.white));
        holder.setTextColor(R.id.tvTotal,
                MyApp.getApplication().getColor(item.isSelect() ? R.color.color_9B7242 : R.color.white));
    }
}
