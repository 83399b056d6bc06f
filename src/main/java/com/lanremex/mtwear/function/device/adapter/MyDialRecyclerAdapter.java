/*
 * Shows the user's dials as rounded thumbnails sized to the screen, with a delete icon that
 * appears when edit mode is on. updateData replaces the whole list, and setEdit switches the icon
 * for all rows and rebinds them. A click on the thumbnail passes the item to the registered
 * listener.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class MyDialRecyclerAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    private boolean isEdit = false;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(View view, MyDialListBean.DataBean dataBean);
    }

    /**
     * Glide applies corner radius 45 to each loaded bitmap and shows the loading placeholder until
     * it arrives.
     */
    private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(45))
            .placeholder(R.mipmap.default_dial_loading);

    public MyDialRecyclerAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyDialListBean.DataBean data) {
        // A scale factor from Utils is applied to base sizes of 160 dp for the frame and 150 dp
        // for the image. With a ratio of 1.2 the frame is 192 dp and the image 180 dp, and the int
        // casts drop any fraction.
        float ratio = Utils.fitWithScreenHeight(getContext());
        int llDp = (int) (160 * ratio);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(getContext(), llDp), QMUIDisplayHelper.dp2px(getContext(), llDp));
        baseViewHolder.getView(R.id.item_my_dial_rl).setLayoutParams(layoutParams);

        int imgDp = (int) (150 * ratio);
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(getContext(), imgDp), QMUIDisplayHelper.dp2px(getContext(), imgDp));
        imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A top margin of 10 dp shifts the centered image down inside its frame.
        imgLayoutParams.setMargins(0, QMUIDisplayHelper.dp2px(getContext(), 10), 0, 0);
        baseViewHolder.getView(R.id.item_my_dial_img).setLayoutParams(imgLayoutParams);

        Glide.with(getContext()).setDefaultRequestOptions(options).load(data.getThumb()).into((ImageView) baseViewHolder.getView(R.id.item_my_dial_img));
        // The listener is checked at click time, so one set after binding still receives clicks.
        baseViewHolder.getView(R.id.item_my_dial_img).setOnClickListener((view) -> {
            if (onClickListener != null) {
                onClickListener.onItemClick(view, data);
            }
        });
        baseViewHolder.getView(R.id.item_my_dial_delete_img).setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    public void updateData(List<MyDialListBean.DataBean> list) {
        getData().clear();
        addData(list);
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebind every item so the delete icons follow the edit state
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
