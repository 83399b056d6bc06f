/*
 * Renders dial categories as rows, each with a localized name and its own horizontal thumbnail
 * strip fed by a nested PreviewAdapter. A thumbnail click reaches the one registered listener as
 * the category's index in this adapter plus the thumbnail's position in its strip. Colours follow
 * the skin type, which is read again on every bind.
 */
package com.lanremex.mtwear.function.home.fragment.dial.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.DialPreviewBean;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;

public class CategoryAdapter extends BaseQuickAdapter<DialPreviewBean, BaseViewHolder> {

    public CategoryAdapter(int layoutId) {
        super(layoutId);
    }

    private int skinType = 0;

    @Override
    protected void convert(BaseViewHolder helper, final DialPreviewBean item) {
        skinType = AppConfig.getInstance().getSkinType();
        TextView nameTv = helper.getView(R.id.item_dial_category_name_tv);
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            nameTv.setText(item.getName());
        } else {
            nameTv.setText(item.getNameEn());
        }
        LinearLayout categoryLl = helper.getView(R.id.item_dial_category_ll);
        // Skin type 0 gives white text on color_black_7; any other value gives black text on
        // color_bg_page.
        categoryLl.setBackgroundResource(skinType == 0 ? R.color.color_black_7 : R.color.color_bg_page);
        nameTv.setTextColor(skinType == 0 ? ContextCompat.getColor(getContext(), R.color.white) :
                ContextCompat.getColor(getContext(), com.ys.module.R.color.black));
        // A new nested adapter and layout manager are made on every bind, replacing whatever a
        // recycled row held.
        PreviewAdapter adapter = new PreviewAdapter(R.layout.item_dial_mall_preview, item.getDialList());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // indexOf runs at click time and returns the first equal item's index, or -1 if the
            // category has left the list.
            if (onClickListener != null)
                onClickListener.onClick(CategoryAdapter.this.getData().indexOf(item), position);
        });
        RecyclerView recyclerView = helper.getView(R.id.item_dial_category_img_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(int categoryIndex, int index);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
