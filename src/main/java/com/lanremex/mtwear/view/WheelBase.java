/*
 * Shared base for scroll wheels that turns drags into a scroll position, lets it glide after
 * release, then settles it on the nearest whole item. position is in pixels along the scroll axis
 * and index is the item nearest to it; during a gesture moveTo is where both change, so
 * onIndexChanged fires there whenever the centred item changes. Subclasses supply count and label;
 * the default drawing and measuring serve the vertical text list, while horizontal subclasses draw
 * themselves.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

/**
 * 滚轮/刻度尺的公共部分：拖动、惯性滑动、停下后对齐到最近的一项。
 * 竖直时按文字列表绘制（中间一项放大高亮），横向的刻度尺由子类绘制
 */
abstract class WheelBase extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final boolean horizontal;
    /**
     * Item spacing in pixels, converted from dp once in the constructor.
     */
    protected final float itemSize;
    protected int textColor = Color.GRAY;
    protected int selectedColor = Color.BLACK;
    /**
     * Rows shown by the vertical list; it sets the measured height and how fast labels fade.
     */
    protected int showCount = 5;
    /** 当前滚动位置（像素），第 i 项居中时为 i * itemSize */
    protected float position;
    private int index;
    private float lastTouch;
    /**
     * Set on release so computeScroll reports the end of the settle animation exactly once.
     */
    private boolean flinging;
    private VelocityTracker velocityTracker;
    private final OverScroller scroller;

    WheelBase(Context context, AttributeSet attrs, boolean horizontal, float itemSizeDp) {
        super(context, attrs);
        this.horizontal = horizontal;
        this.itemSize = itemSizeDp * getResources().getDisplayMetrics().density;
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** 项数 */
    protected abstract int count();

    /** 第 i 项的文字 */
    protected abstract String label(int i);

    /** 居中的项变了 */
    protected void onIndexChanged(int oldIndex, int newIndex) {
    }

    protected void onScrollStarted() {
    }

    protected void onScrollFinished() {
    }

    public int getIndex() {
        return index;
    }

    /**
     * 直接定位到第 i 项（超出范围时取边界），不回调
     */
    protected void setIndexSilently(int i) {
        scroller.forceFinished(true);
        // Clamped to 0..count-1 and, unlike moveTo, never calls onIndexChanged.
        index = Math.max(0, Math.min(i, count() - 1));
        position = index * itemSize;
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        float pos = horizontal ? event.getX() : event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouch = pos;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                onScrollStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger toward larger coordinates lowers position, so the content
                // follows the finger.
                moveTo(position - (pos - lastTouch));
                lastTouch = pos;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                flinging = true;
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // The fling only predicts where the glide would stop, bounded to 0..(count-1) ×
                // itemSize; the y value carries position in both orientations.
                scroller.fling(0, (int) position, 0, (int) -velocity, 0, 0, 0, (int) ((count() - 1) * itemSize));
                // 惯性停下的位置对齐到整项，再滚过去
                int target = (int) (Math.round(scroller.getFinalY() / itemSize) * itemSize);
                scroller.forceFinished(true);
                // Duration is 200 ms plus one per pixel, capped at 600; going from 100 to 120
                // takes 220 ms.
                scroller.startScroll(0, (int) position, 0, target - (int) position, Math.min(600, 200 + Math.abs(target - (int) position)));
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            // Lands exactly on the item's offset, removing rounding left by the integer scroller,
            // then reports the end once.
            moveTo(index * itemSize);
            onScrollFinished();
        }
    }

    private void moveTo(float newPosition) {
        // Clamps to the first and last item, then rounds: with itemSize 40, position 59 centres
        // item 1 and 61 centres item 2.
        position = Math.max(0, Math.min(newPosition, (count() - 1) * itemSize));
        int newIndex = Math.round(position / itemSize);
        if (newIndex != index) {
            int old = index;
            index = newIndex;
            onIndexChanged(old, newIndex);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 竖直文字列表：中间一项用选中色放大，越远越淡
        float center = getHeight() / 2f;
        // Only items whose centre lies within half the view height of position are drawn.
        int first = (int) Math.floor((position - center) / itemSize);
        int last = (int) Math.ceil((position + center) / itemSize);
        for (int i = Math.max(first, 0); i <= Math.min(last, count() - 1); i++) {
            float y = center + i * itemSize - position;
            // Fade is measured against showCount/2 + 0.5 rows; with showCount 5 an item two rows
            // away gets 2/3 and alpha about 136.
            float distance = Math.min(1f, Math.abs(y - center) / (itemSize * (showCount / 2f + 0.5f)));
            boolean selected = i == index;
            paint.setColor(selected ? selectedColor : textColor);
            paint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            paint.setTextSize(dp(selected ? 20 : 16));
            canvas.drawText(label(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        // Restores full alpha so later drawing with this shared paint starts opaque.
        paint.setAlpha(255);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (horizontal) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Vertical wheels ask for showCount rows of height, e.g. 5 × 40 px = 200 px, within the
        // parent's spec.
        int height = resolveSize((int) (itemSize * showCount), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
