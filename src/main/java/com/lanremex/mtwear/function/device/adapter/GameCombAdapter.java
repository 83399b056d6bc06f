/*
 * Binds one game recharge package card: market price with strike-through, actual price, package
 * name, and a background and text colors that switch with the package's selected flag. Prices
 * arrive as strings and are parsed as doubles, so a non-numeric price throws NumberFormatException
 * and a null one throws NullPointerException.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.TmGamePriceBean;

public class GameCombAdapter extends BaseQuickAdapter<TmGamePriceBean.GamePackage, BaseViewHolder> {
    public GameCombAdapter() {
        super(R.layout.game_recharge_package);
    }

    @Override
    protected void convert(BaseViewHolder holder, TmGamePriceBean.GamePackage data) {
        // The market price is formatted to two decimals and placed into the yuan_num string; for
        // example, "12.5" becomes "12.50".
        holder.setText(R.id.tvMarketPrice, MyApp.getApplication().getString(R.string.yuan_num, String.format("%.2f", Double.parseDouble(data.getMarket_price()))));
        // setFlags replaces the paint's entire flag set, which is why anti-aliasing has to be
        // switched back on after the strike-through.
        TextView tvMarketPrice = holder.getView(R.id.tvMarketPrice);
        //中划线
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        tvMarketPrice.getPaint().setAntiAlias(true);
        holder.setText(R.id.tvActualPrice, String.format("%.2f", Double.parseDouble(data.getPrice())));
        holder.setText(R.id.tvTotal, data.getName());
        // Selected packages get the selected background and darker text colors; unselected
        // packages use the normal background and white text.
        holder.setBackgroundResource(R.id.rlRoot, data.isSelect() ? R.mipmap.bg_ai_recharge_package_sel : R.mipmap.bg_ai_recharge_package_normal);
        holder.setTextColor(R.id.tvMarketPrice, MyApp.getApplication().getResources().getColor(data.isSelect() ? R.color.color_9B7242 : R.color.white));
        holder.setTextColor(R.id.tvActualPrice, MyApp.getApplication().getResources().getColor(data.isSelect() ? R.color.color_3D3D3D : R.color.white));
        holder.setTextColor(R.id.tvYuan, MyApp.getApplication().getResources().getColor(data.isSelect() ? R.color.color_3D3D3D : R.color.white));
        holder.setTextColor(R.id.tvTotal, MyApp.getApplication().getResources().getColor(data.isSelect() ? R.color.color_9B7242 : R.color.white));
    }
}
