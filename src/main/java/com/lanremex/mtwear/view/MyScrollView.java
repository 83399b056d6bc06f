/*
 * ScrollView whose scrolling can be switched off with setScrollable. While it is off, the view
 * neither intercepts nor handles touches.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可临时禁止滚动的 ScrollView（拖动子视图时用）
 */
public class MyScrollView extends ScrollView {
    private boolean scrollable = true;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short circuit skips the superclass entirely while scrolling is disabled.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
