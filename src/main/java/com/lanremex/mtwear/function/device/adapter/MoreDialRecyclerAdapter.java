/*
 * Shows a page of dial thumbnails with a localized name, and optionally a delete strip on every
 * row. updateData replaces the whole list, and setOpen switches the delete strip for all rows and
 * rebinds them. Each bind reads the skin type and system language fresh. A click on the thumbnail
 * reports the item and its index to the listener registered with setOnClickListener.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;

import java.util.List;

public class MoreDialRecyclerAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {


    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(View view, MyDialListBean.DataBean dataBean, int i);
    }

    /**
     * Shared by all rows: true shows the delete_ll strip on each of them.
     */
    private boolean isOpen = false;
    private int skinType = 0;
    /**
     * Placeholder shown while Glide fetches a thumbnail.
     */
    private final RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_dial_loading);

    public MoreDialRecyclerAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);

    }

    public void updateData(List<MyDialListBean.DataBean> list) {
        // Clearing the backing list before addData makes the call a full replace rather than an
        // append; an empty list leaves the adapter empty.
        getData().clear();
        addData(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyDialListBean.DataBean data) {
        skinType = AppConfig.getInstance().getSkinType();
        Glide.with(getContext()).setDefaultRequestOptions(options).load(data.getThumb()).into((ImageView) baseViewHolder.getView(R.id.item_see_more_img));
        TextView textView = baseViewHolder.getView(R.id.item_face_list_name_tv);
        // Any language code containing "zh" picks the alias; all others pick alias_en.
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            textView.setText(data.getAlias());
        } else {
            textView.setText(data.getAlias_en());
        }

        // Skin type 0 gives white text, any other value black.
        textView.setTextColor(skinType == 0 ? Color.WHITE : Color.BLACK);

        LinearLayout linearLayout = baseViewHolder.getView(R.id.delete_ll);

        if (isOpen) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        // With no listener set at bind time the thumbnail gets no click handler, so a listener
        // must be set before rows bind, or rows must rebind, for clicks to arrive.
        if (onClickListener != null) {
            if (linearLayout.getVisibility() == View.VISIBLE) {
                baseViewHolder.getView(R.id.item_see_more_img).setOnClickListener(view -> {
                    // The index is looked up in the current data at click time, not at bind time.
                    onClickListener.onItemClick(view, data, getData().indexOf(data));

                });
            } else {
                baseViewHolder.getView(R.id.item_see_more_img).setOnClickListener(view -> {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(view, data, getData().indexOf(data));

                    }
                });
            }
        }

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
        notifyDataSetChanged();
    }
}
