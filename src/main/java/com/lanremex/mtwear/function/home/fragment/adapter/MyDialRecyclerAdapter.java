/*
 * Shows the user's dial thumbnails with load-more support, loading each image through Glide and
 * passing taps on a thumbnail to a listener the caller sets.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.MyDialListBean;

import java.util.List;

/**
 * My Dial List Adapter
 **/
public class MyDialRecyclerAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    private boolean isEdit = false;
    /**
     * Placeholder image shown while a thumbnail is still loading.
     */
    private RequestOptions options = RequestOptions.placeholderOf(R.mipmap.default_dial_loading);

    public MyDialRecyclerAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDialListBean.DataBean item) {
        ImageView imgBg = helper.getView(R.id.dial_mall_preview_img);
        Glide.with(imgBg).setDefaultRequestOptions(options).load(item.getThumb()).into(imgBg);
        // A new listener replaces the old one on every bind, so a recycled view always reports the
        // item it now shows; nothing happens if no listener was set.
        helper.getView(R.id.dial_mall_preview_img).setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onItemClick(view, item);
            }
        });
    }
    
    /**
     * Replaces the whole list: clears the current data, appends the new entries and rebinds all
     * rows.
     */
    public void updateData(List<MyDialListBean.DataBean> mData){
        getData().clear();
        addData(mData);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row after changing the flag.
     */
    public void setEdit(boolean edit) {
        this.isEdit = edit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }


    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onItemClick(View view, MyDialListBean.DataBean data);
    }
}
