/*
 * ViewPager that does not intercept a gesture while it moves more vertically than horizontally,
 * leaving those gestures to child views.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 横向滑动时才拦截事件的 ViewPager，竖直滑动交给页面里的列表
 */
public class CustomScrollViewPager extends ViewPager {
    private float downX;
    private float downY;

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Remembers where the gesture started. Each MOVE compares the total displacement from
            // this point.
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
            // For a mostly vertical move the children keep the touch. Otherwise normal ViewPager
            // interception decides.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
