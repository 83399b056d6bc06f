/*
 * Shows history thumbnails loaded with Glide at 8-pixel rounded corners, each with a delete
 * overlay.
 */
package com.lanremex.mtwear.function.aidial.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.CreateTypeBean;

import java.util.List;

public class CreateHistoryAdapter extends BaseQuickAdapter<CreateTypeBean, BaseViewHolder> {

    public CreateHistoryAdapter(int layoutResId, List<CreateTypeBean> data) {
        super(layoutResId, data);
        // Registering rlDelete lets the adapter's child-click listener receive taps on the delete
        // overlay.
        addChildClickViewIds(R.id.rlDelete);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateTypeBean item) {
        Glide.with(MyApp.getApplication())
                .load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                .into((ImageView) helper.getView(R.id.iv));
        // The overlay follows the item's select flag, so delete controls appear only on items
        // marked selected.
        helper.setVisible(R.id.rlDelete,item.isSelect());
    }
}
