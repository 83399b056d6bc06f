package com.lanremex.mtwear.function.home.activity.listener;

/**
 * 监听上下滑动
 */

public interface OnItemTouchListener {

    /**
     * 拖动
     */
    public boolean onMove(int oldPosition, int newPosition);

    /**
     * 侧滑删除数据
     */
    public void onSwiped(int position);
}
