/*
 * Base quick adapter that always has a data list, either the one given or a new empty ArrayList,
 * and reports its last index.
 */
package com.lanremex.mtwear.function.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public CommonAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<>());
    }

    /**
     * Returns size minus 1, or 0 for a null or empty list, so a single-item list and an empty list
     * both give 0.
     */
    public int getLastPosition() {
        return getData() != null && getData().size() > 0 ? getData().size() - 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected abstract void convert(BaseViewHolder baseViewHolder, T t);
}
