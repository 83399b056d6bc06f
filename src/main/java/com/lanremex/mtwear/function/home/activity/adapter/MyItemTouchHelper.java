/*
 * Turns item drags in a RecyclerView into pairs of old and new positions for an
 * OnItemTouchListener, which decides whether each move is accepted. Long-press dragging can be
 * switched off through setSort, and swiping is disabled.
 */
package com.lanremex.mtwear.function.home.activity.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.function.home.activity.listener.OnItemTouchListener;

public class MyItemTouchHelper extends ItemTouchHelper.Callback {

    private OnItemTouchListener mListener;
    /**
     * When this is false, a long press no longer starts a drag. It starts out true.
     */
    private boolean sort = true;

    public MyItemTouchHelper(OnItemTouchListener mOnItemTouchListener) {
        mListener = mOnItemTouchListener;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return sort;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 当用户拖动一个item，并且想把这个item拖动到另一个位置时，这个方法就会被调用
     *
     * @param mRecyclerView RecycleView
     * @param viewHolder    拖动的ViewHolder
     * @param target        目标位置的ViewHolder
     * @return true表示消耗了事件
     */
    @Override
    public boolean onMove(RecyclerView mRecyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Returns the listener's result, and true makes ItemTouchHelper treat the dragged item as
        // now sitting at the target position.
        return mListener.onMove(fromPosition, toPosition);

    }

    /**
     * 当用户想删除某个item时，这个方法会被调用
     *
     * @param viewHolder 要删除的ViewHolder
     * @param direction  方向
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mListener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView mRecyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        // Dragging is allowed in all four directions, so items can move across a grid as well as
        // along a list.
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // A START swipe flag is declared, but isItemViewSwipeEnabled returns false, so swipes
        // cannot begin from touch.
        swipeFlags = ItemTouchHelper.START;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    public void setSort(boolean sort) {
        this.sort = sort;
    }
}
