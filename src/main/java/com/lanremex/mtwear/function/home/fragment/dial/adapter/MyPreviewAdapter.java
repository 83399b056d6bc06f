/*
 * Shows each of the user's dials as a Glide thumbnail, with a loading placeholder until the image
 * arrives. It has no click handling of its own; MyDialPreviewActivity fills its data and attaches
 * the item click listener.
 */
package com.lanremex.mtwear.function.home.fragment.dial.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.MyDialListBean;

import java.util.List;

/**
 * @Description: 预览adapter
 */
public class MyPreviewAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> {
    /**
     * Created with the adapter and reused for every bind.
     */
    private RequestOptions options = RequestOptions.placeholderOf(R.mipmap.default_dial_loading);

    public MyPreviewAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MyPreviewAdapter(int layoutResId, @Nullable List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyDialListBean.DataBean dialBean) {
        ImageView mPreviewIV = baseViewHolder.getView(R.id.dial_mall_preview_img);
        // Each bind starts a new load into the view, which replaces any earlier request on that
        // recycled view.
        Glide.with(mPreviewIV).setDefaultRequestOptions(options).load(dialBean.getThumb()).into(mPreviewIV);
    }
}
