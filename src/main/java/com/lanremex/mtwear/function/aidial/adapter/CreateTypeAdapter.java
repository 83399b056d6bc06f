/*
 * Binds creation-type tiles: a Glide-loaded image, the type name and a selection rectangle shown
 * only for the selected item.
 */
package com.lanremex.mtwear.function.aidial.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.CreateTypeBean;

import java.util.List;

public class CreateTypeAdapter  extends BaseQuickAdapter<CreateTypeBean, BaseViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_MORE = 1;

    public CreateTypeAdapter(int layoutResId, List<CreateTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateTypeBean item) {
        Glide.with(MyApp.getApplication())
                .load(item.getResourceId() == 0 ? R.mipmap.bg_create_type_default :item.getResourceId())
                .into((ImageView) helper.getView(R.id.ivType));
        helper.setText(R.id.tvName, item.getName());
        helper.setVisible(R.id.viewRect,item.isSelect());
    }

}
