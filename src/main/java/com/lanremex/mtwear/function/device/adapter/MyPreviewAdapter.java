/*
 * Shows dial preview thumbnails, drawn as circles when the device function settings report shape
 * 2.
 */
package com.lanremex.mtwear.function.device.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

/**
 * 预览
 */
public class MyPreviewAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> {

    /**
     * Placeholder shown while Glide loads each thumbnail.
     */
    private RequestOptions options = RequestOptions.placeholderOf(R.mipmap.default_dial_loading);

    public MyPreviewAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MyPreviewAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyDialListBean.DataBean dataBean) {
        QMUIRadiusImageView2 imageView = baseViewHolder.getView(R.id.dial_mall_preview_img);
        // Shape 2 turns the circle flag on; other shapes leave the view's flag as it was.
        if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
            imageView.setCircle(true);
            // Requests a redraw so the new circle clipping shows.
            imageView.postInvalidate();
        }
        // Glide.with(imageView) ties the load to the view's lifecycle, and into() replaces any
        // earlier load into the same recycled view.
        Glide.with(imageView).setDefaultRequestOptions(options).load(dataBean.getThumb()).into(imageView);
    }
}
