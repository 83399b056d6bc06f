/*
 * Lists dial-store categories, each row with a localized name, a "more" link and a horizontal
 * strip of the category's dials shown through a nested MallCategoryAdapter. Both events leave
 * through one listener: onMoreClick with the category's position, and onDialClick with the tapped
 * DialDetailBean. Text, background and arrow colours follow the skin type, which is read on each
 * bind.
 */
package com.lanremex.mtwear.function.home.fragment.dial.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.DialCategoryBean;
import com.lanremex.mtwear.network.bean.DialDetailBean;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;

public class DialMallAdapter extends BaseQuickAdapter<DialCategoryBean, BaseViewHolder> {

    public DialMallAdapter(int layoutId) {
        super(layoutId);
    }

    private String dialId = "";
    private int skinType = 0;

    @Override
    protected void convert(BaseViewHolder helper, final DialCategoryBean item) {
        skinType = AppConfig.getInstance().getSkinType();
        LinearLayout categoryLl = helper.getView(R.id.item_dial_category_ll);
        TextView nameTv = helper.getView(R.id.item_dial_category_name_tv);
        TextView moreTv = helper.getView(R.id.item_dial_category_more_tv);
        ImageView arrowImage = helper.getView(R.id.more_arrow_img);
        // Set on every bind, because rows are recycled.
        moreTv.setVisibility(View.VISIBLE);
        moreTv.setOnClickListener(v -> {

            // The position comes from indexOf at click time, so it follows the category's current
            // place, or is -1 once the category has left the list.
            if (onClickListener != null)
                onClickListener.onMoreClick(getData().indexOf(item));
        });
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            nameTv.setText(item.getcName());
        } else {
            nameTv.setText(item.getcNameEn());
        }
        // Skin type 0 picks white text, color_black_7 and icon_tab_next; any other value picks
        // black or gray text, color_bg_page and the _light arrow.
        categoryLl.setBackgroundResource(skinType == 0 ? R.color.color_black_7 : R.color.color_bg_page);
        nameTv.setTextColor(skinType == 0 ? ContextCompat.getColor(getContext(), R.color.white) :
                ContextCompat.getColor(getContext(), com.ys.module.R.color.black));
        moreTv.setTextColor(skinType == 0 ? ContextCompat.getColor(getContext(), R.color.white) :
                ContextCompat.getColor(getContext(), com.ys.module.R.color.gray));
        arrowImage.setImageResource(skinType == 0 ? R.mipmap.icon_tab_next : R.mipmap.icon_tab_next_light);
        // Rebuilt on every bind from the category's dial list; that adapter hides every dial whose
        // price is not "0.00".
        MallCategoryAdapter adapter = new MallCategoryAdapter(R.layout.item_dial_mall_preview, item.getDialList());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (onClickListener != null)
                onClickListener.onDialClick((DialDetailBean) adapter1.getData().get(position));
        });
        RecyclerView recyclerView = helper.getView(R.id.item_dial_category_img_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onMoreClick(int pos);

        void onDialClick(DialDetailBean dialBean);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
