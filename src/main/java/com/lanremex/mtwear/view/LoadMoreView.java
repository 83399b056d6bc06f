/*
 * Load-more footer for BRVAH adapters that reuses the library's own layout and view ids and only
 * recolors the text. The skin type is fixed at construction and read from AppConfig by default.
 * getRootView applies the matching color to every TextView in the inflated tree. The four getters
 * give the library its state views by their ids.
 */
package com.lanremex.mtwear.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;

/**
 * 列表底部加载更多，用 BRVAH 自带布局，文字颜色跟皮肤（0 深色皮肤用白字）
 */
public class LoadMoreView extends BaseLoadMoreView {
    private final int skinType;

    public LoadMoreView() {
        this(AppConfig.getInstance().getSkinType());
    }

    public LoadMoreView(int skinType) {
        this.skinType = skinType;
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // Inflated without attaching to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.chad.library.R.layout.brvah_quick_view_load_more, parent, false);
        // Skin 0 uses white; any other value uses dark grey.
        int color = skinType == 0 ? Color.WHITE : Color.DKGRAY;
        tint(view, color);
        return view;
    }

    /**
     * Walks the view tree depth-first and sets the color on every TextView it finds, at any depth.
     */
    private static void tint(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tint(((ViewGroup) view).getChildAt(i), color);
            }
        }
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(com.chad.library.R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(com.chad.library.R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(com.chad.library.R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(com.chad.library.R.id.load_more_load_fail_view);
    }
}
