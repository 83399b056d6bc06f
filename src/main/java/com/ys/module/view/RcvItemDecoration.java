/*
 * Item decoration that reserves space pixels between RecyclerView items and fills the gaps with
 * one colour. getItemOffsets sets each item's gaps according to type. onDraw calls it again for
 * each visible child and paints that child's bottom and right gaps, so drawing follows the same
 * rules. The last item, row or column gets no trailing gap unless showLastRaw is set.
 */
package com.ys.module.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带颜色的间隔线。type: 0 竖向列表（条目下方），1 横向列表（条目右侧），2 网格（右侧和下方，最后一列/行除外）
 */
public class RcvItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int space;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showLastRaw;

    public RcvItemDecoration(int type, int space, int color) {
        this.type = type;
        this.space = space;
        paint.setColor(color);
    }

    /**
     * 最后一行（列）后面也留间隔
     */
    public void setShowLastRaw(boolean showLastRaw) {
        this.showLastRaw = showLastRaw;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A view with no adapter position, such as one being removed, gets no offsets set here.
        if (position < 0) {
            return;
        }
        if (type == 0) {
            outRect.bottom = showLastRaw || position < count - 1 ? space : 0;
        } else if (type == 1) {
            outRect.right = showLastRaw || position < count - 1 ? space : 0;
        } else {
            // Layout managers other than GridLayoutManager are treated as a single column.
            int span = parent.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
            int column = position % span;
            // 每列分到相同的宽度，列间距为 space
            outRect.left = column * space / span;
            // For example, with span 3 and space 30: column 0 gets left 0 and right 20, column 1
            // gets 10 and 10, and column 2 gets 20 and 0. Each item loses 20 in total, and each
            // gap between columns adds up to 30.
            outRect.right = space - (column + 1) * space / span;
            // Rows are counted as position / span. With 7 items and span 3, the last row is (7 -
            // 1) / 3 = 2, so only position 6 gets no bottom gap.
            outRect.bottom = showLastRaw || position / span < (count - 1) / span ? space : 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour draws nothing, so the loop is skipped.
        if (paint.getAlpha() == 0) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            if (offsets.bottom > 0) {
                // The bottom strip is as wide as the child only, so in a grid the corners where
                // gaps cross are left unpainted. Left gaps are never painted.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, paint);
            }
            if (offsets.right > 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom(), paint);
            }
        }
    }
}
