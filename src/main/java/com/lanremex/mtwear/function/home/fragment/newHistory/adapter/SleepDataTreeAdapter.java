/*
 * Shows sleep records as a two-level tree: the class of each node picks its row type, and the two
 * providers registered in the constructor draw those types.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepDateNode;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepDetailNode;

import java.util.List;

/**
 * Sleep record tree: month headers (SleepDateProvider, type 1) over one row per night
 * (SleepDetailProvider, type 2).
 */
public class SleepDataTreeAdapter extends BaseNodeAdapter {

    public SleepDataTreeAdapter() {
        super();
        // The codes returned by getItemType (1 for month headers, 2 for nights) must match the
        // item types these two providers declare, or rows find no provider.
        addNodeProvider(new SleepDateProvider());
        addNodeProvider(new SleepDetailProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof SleepDateNode) {
            return 1;
        } else if (node instanceof SleepDetailNode) {
            return 2;
        }
        // A node of any other class gets -1, which matches neither provider above.
        return -1;
    }
}
