/*
 * Binds the dial cards in one store category strip: a Glide thumbnail with a loading placeholder,
 * and a localized name coloured by skin type. Only dials whose price text is exactly "0.00" are
 * shown; the others keep their slot in the data but get a hidden card.
 */
package com.lanremex.mtwear.function.home.fragment.dial.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.DialDetailBean;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;

import java.util.List;

public class MallCategoryAdapter extends BaseQuickAdapter<DialDetailBean, BaseViewHolder> {
    private RequestOptions requestOptions;
    private int skinType = 0;
    public MallCategoryAdapter(int layoutId,@Nullable List<DialDetailBean> data) {
        super(layoutId,data);
        // One placeholder option, shared by every thumbnail load.
        requestOptions = RequestOptions.placeholderOf(R.mipmap.default_dial_loading);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialDetailBean item) {
        skinType = AppConfig.getInstance().getSkinType();
        LinearLayout layout = helper.getView(R.id.dial_mall_preview_ll);
        // The price is compared as text, so "0.0" or "1.99" both hide the card.
        if (!item.getPrice().equals("0.00"))
        {
            layout.setVisibility(View.GONE);
            return;
        }
        // Reset here because a recycled view may have been hidden for a paid dial.
        layout.setVisibility(View.VISIBLE);
        ImageView imageView = helper.getView(R.id.dial_mall_preview_img);
        // A null or empty thumb falls back to the static default image without starting a Glide
        // request.
        if (!TextUtils.isEmpty(item.getThumb())) {
            Glide.with(imageView).setDefaultRequestOptions(requestOptions).load(item.getThumb()).into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.img_default_dial);
        }
        TextView nameTv = helper.getView(R.id.dial_mall_preview_name_tv);
        nameTv.setVisibility(View.VISIBLE);
        nameTv.setText(PhoneDeviceUtil.getSystemLanguage().contains("zh")?item.getAlias():item.getAlias_en());
        nameTv.setTextColor(skinType == 0 ? ContextCompat.getColor(getContext(), R.color.white) :
                ContextCompat.getColor(getContext(), com.ys.module.R.color.black));
    }
}
