/*
 * Binds a list of HeaderPicBean items to rows of a BaseQuickAdapter list and loads each item's
 * image into a rounded image view with Glide.
 */
package com.lanremex.mtwear.function.userinfo.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.HeaderPicBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class HeaderPicListAdapter extends BaseQuickAdapter<HeaderPicBean, BaseViewHolder> {
    public HeaderPicListAdapter(int layoutResId, List<HeaderPicBean> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds. The layout passed to the constructor must
     * contain item_face_list_img, and Glide replaces any earlier image request on that reused
     * view.
     */
    @Override
    protected void convert(BaseViewHolder helper, HeaderPicBean headerPicBean) {
        QMUIRadiusImageView2 view = helper.getView(R.id.item_face_list_img);
        Glide.with(getContext()).load(headerPicBean.getResId()).into(view);
    }
}
