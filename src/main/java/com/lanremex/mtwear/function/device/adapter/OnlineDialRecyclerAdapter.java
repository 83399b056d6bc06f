/*
 * Shows online dials as thumbnails with a name in Chinese or English, with text colored by the app
 * skin. updateData replaces the whole list. A click anywhere on a row passes its item to the
 * listener set with setOnItemClickListener. The second constructor stores the showOwner flag, and
 * the owner label is hidden on every bind.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.DialListBean;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.ys.module.log.LogUtils;

import java.util.List;

public class OnlineDialRecyclerAdapter extends BaseQuickAdapter<DialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    private OnItemClickListener onItemClickListener;
    private int skinType = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, DialListBean.DataBean dataBean);
    }

    private RequestOptions options;

    private boolean isShowOwner;

    public OnlineDialRecyclerAdapter(int layoutResId, List<DialListBean.DataBean> data) {
        super(layoutResId, data);
        // Both constructors build the same placeholder options.
        options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);
    }

    public OnlineDialRecyclerAdapter(int layoutResId, boolean showOwner, List<DialListBean.DataBean> data) {
        super(layoutResId, data);
        isShowOwner = showOwner;
        options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);
    }

    public void updateData(List<DialListBean.DataBean> list) {
        // Clears before adding, so each call replaces the list rather than appending to it.
        getData().clear();
        addData(list);
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, DialListBean.DataBean dataBean) {
        // Read on each bind, so a skin change shows once rows rebind.
        skinType = AppConfig.getInstance().getSkinType();
        LogUtils.i("OnlineDialRecyclerAdapter convert: " + dataBean.getThumb());
        Glide.with(getContext()).setDefaultRequestOptions(options).load(dataBean.getThumb()).into((ImageView) baseViewHolder.getView(R.id.item_face_list_img));
        TextView textView = baseViewHolder.getView(R.id.item_face_list_name_tv);
        // Any language code containing "zh" selects alias; all others use alias_en.
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            textView.setText(dataBean.getAlias());
        } else {
            textView.setText(dataBean.getAlias_en());
        }
        // Skin 0 gives white text, any other value black.
        textView.setTextColor(ContextCompat.getColor(getContext(), skinType == 0 ? R.color.white : com.ys.module.R.color.black));

        baseViewHolder.getView(R.id.item_face_list_owner_tv).setVisibility(View.GONE);

        // Without a listener at bind time the row gets no click handler, so set the listener
        // before rows bind.
        if (onItemClickListener != null) {
            baseViewHolder.itemView.setOnClickListener(view -> {
                onItemClickListener.onItemClick(view, dataBean);
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
