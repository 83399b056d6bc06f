/*
 * Horizontal ruler wheel over a list of strings, with one tick per item, a longer tick with the
 * item's text every ten indexes, and a fixed center marker at the selected item. WheelBase handles
 * scrolling and exposes position, itemSize, paint and the colors. This class maps WheelBase's
 * index-change, scroll-start and scroll-finish hooks onto a three-method listener that passes
 * labels instead of indexes.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向刻度尺：每项一格，每 10 格一根长刻度并标出该项文字，中线处为选中值
 */
public class RulerWheel extends WheelBase {
    private List<String> data = new ArrayList<>();
    private OnWheelScrollListener scrollListener;

    public interface OnWheelScrollListener {
        void onChanged(RulerWheel wheel, Object oldValue, Object newValue);

        void onScrollingStarted(RulerWheel wheel);

        void onScrollingFinished(RulerWheel wheel);
    }

    public RulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs, true, 10);
        selectedColor = Color.parseColor("#2DBE60");
    }

    public void setData(List<String> data) {
        this.data = data;
        // Re-applies the current index against the new list through setIndexSilently.
        setIndexSilently(getIndex());
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * @param index    选中项（超出范围时取边界）
     * @param maxIndex 最后一项的下标
     */
    public void setValue(int index, int maxIndex) {
        // Caps index at maxIndex; for example, index 120 with maxIndex 99 selects 99. This method
        // caps only the upper end.
        setIndexSilently(Math.min(index, maxIndex));
    }

    public void setScrollingListener(OnWheelScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected int count() {
        return data.size();
    }

    @Override
    protected String label(int i) {
        return data.get(i);
    }

    @Override
    protected void onIndexChanged(int oldIndex, int newIndex) {
        if (scrollListener != null) {
            // The old index can be past the end after the list shrank, so null is sent instead of
            // reading out of range.
            scrollListener.onChanged(this, oldIndex < count() ? label(oldIndex) : null, label(newIndex));
        }
    }

    @Override
    protected void onScrollStarted() {
        if (scrollListener != null) {
            scrollListener.onScrollingStarted(this);
        }
    }

    @Override
    protected void onScrollFinished() {
        if (scrollListener != null) {
            scrollListener.onScrollingFinished(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float bottom = getHeight();
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(12));
        // The range of indexes visible within half a view width on either side of the center.
        int first = (int) Math.floor((position - center) / itemSize);
        int last = (int) Math.ceil((position + center) / itemSize);
        for (int i = Math.max(first, 0); i <= Math.min(last, count() - 1); i++) {
            float x = center + i * itemSize - position;
            // Major ticks follow the index, so the first item and every tenth one after it are
            // labeled, whatever their text.
            boolean major = i % 10 == 0;
            paint.setColor(textColor);
            canvas.drawLine(x, 0, x, bottom * (major ? 0.45f : 0.25f), paint);
            if (major) {
                canvas.drawText(label(i), x, bottom * 0.8f, paint);
            }
        }
        paint.setColor(selectedColor);
        paint.setStrokeWidth(dp(3));
        // The center marker is drawn last so it sits on top of the ticks.
        canvas.drawLine(center, 0, center, bottom * 0.55f, paint);
    }
}
