/*
 * Transparent spacing: each enabled side of every item gets space pixels, and nothing is drawn.
 * Adapter position 0 gets firstSpace extra on top, or on the left when top is off.
 */
package com.ys.module.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 透明间距：勾选的各边留 space，第一个条目在上方（或左侧）再多留 firstSpace
 */
public class SimpleSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int firstSpace;
    private final int space;
    private final boolean top, bottom, left, right;

    public SimpleSpacesItemDecoration(int firstSpace, int space, boolean top, boolean bottom, boolean left, boolean right) {
        this.firstSpace = firstSpace;
        this.space = space;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only adapter position 0 counts as first. A view with no position is treated as not
        // first.
        boolean first = parent.getChildAdapterPosition(view) == 0;
        outRect.top = top ? space + (first ? firstSpace : 0) : 0;
        outRect.bottom = bottom ? space : 0;
        // For example, with firstSpace 20, space 8, top off and left on, the first item gets left
        // 28 and every other item gets 8.
        outRect.left = left ? space + (first && !top ? firstSpace : 0) : 0;
        outRect.right = right ? space : 0;
    }
}
