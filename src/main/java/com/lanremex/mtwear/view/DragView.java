/*
 * Relative layout that the user can drag within a bounding area. The area is the size given by
 * setScreen, or the parent's size when a dimension is zero. While dragging is enabled it takes
 * every touch away from its children and moves itself by calling layout directly. It reports each
 * step with onMove and the release or cancel with onMoveEnd.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可在表盘预览范围（setScreen）内拖动的时间区域；拖动中回调 onMove，松手回调 onMoveEnd，
 * 之后调用方按 getLeft/getTop 重新设置位置
 */
public class DragView extends RelativeLayout {
    private int screenWidth;
    private int screenHeight;
    private boolean dragAble = true;
    private float lastX;
    private float lastY;
    private OnMoveListener onMoveListener;

    public interface OnMoveListener {
        void onMove();

        void onMoveEnd();
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreen(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setDragAble(boolean dragAble) {
        this.dragAble = dragAble;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.onMoveListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When dragging is enabled every gesture is intercepted, so children get no touches.
        return dragAble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragAble) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because local coordinates shift as the view
                // itself moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Stops ancestors such as a scroll view from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Room left for movement. A zero screen width falls back to the parent's width.
                int maxLeft = (screenWidth > 0 ? screenWidth : ((android.view.View) getParent()).getWidth()) - getWidth();
                int maxTop = (screenHeight > 0 ? screenHeight : ((android.view.View) getParent()).getHeight()) - getHeight();
                // Clamps to [0, maxLeft]. For example, with a parent 400 wide, a view 100 wide,
                // left 290 and a move of 30, min(320, 300) gives 300.
                int left = Math.max(0, Math.min(getLeft() + (int) (event.getRawX() - lastX), maxLeft));
                int top = Math.max(0, Math.min(getTop() + (int) (event.getRawY() - lastY), maxTop));
                layout(left, top, left + getWidth(), top + getHeight());
                // The anchor is updated on every step, so each move applies only the new delta.
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (onMoveListener != null) {
                    onMoveListener.onMove();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onMoveListener != null) {
                    onMoveListener.onMoveEnd();
                }
                break;
        }
        return true;
    }
}
