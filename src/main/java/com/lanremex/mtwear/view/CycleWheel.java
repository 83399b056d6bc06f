/*
 * Horizontal ruler wheel over the integers min..max, with one tick per unit and a longer labeled
 * tick at each multiple of ten. It shows the current value with a kg or lb suffix above the ticks
 * and a fixed marker at the center. WheelBase handles scrolling and supplies position, itemSize,
 * paint and the colors, and its index maps to a value as min + index. The listener fires only when
 * a scroll finishes.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 体重刻度尺：min 到 max 每 1 一格，每 10 标数字；中间显示当前值和单位（kg / lb）
 */
public class CycleWheel extends WheelBase {
    private int min;
    private int max;
    private boolean metric = true;
    private OnValueSelectedListener onValueSelectedListener;

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    public CycleWheel(Context context, AttributeSet attrs) {
        super(context, attrs, true, 10);
        selectedColor = Color.parseColor("#2DBE60");
    }

    public void setSkinType(int skinType) {
        // Skin type 0 draws white text; any other value draws black.
        textColor = skinType == 0 ? Color.WHITE : Color.BLACK;
        invalidate();
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
        invalidate();
    }

    public void setValue(int min, int max, int current) {
        this.min = min;
        this.max = max;
        // Converts the value to an index; for example, min 30 and current 65 give index 35.
        setIndexSilently(current - min);
    }

    public int getCurrValue() {
        return min + getIndex();
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.onValueSelectedListener = listener;
    }

    @Override
    protected int count() {
        // The range is inclusive: min 30 and max 200 give 171 items.
        return max - min + 1;
    }

    @Override
    protected String label(int i) {
        return String.valueOf(min + i);
    }

    @Override
    protected void onScrollFinished() {
        if (onValueSelectedListener != null) {
            onValueSelectedListener.onValueSelected(getCurrValue());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float h = getHeight();
        paint.setColor(textColor);
        paint.setTextSize(dp(24));
        canvas.drawText(getCurrValue() + (metric ? " kg" : " lb"), center, h * 0.3f, paint);
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(12));
        // first and last are the item indexes at the left and right edges. Only ticks within half
        // a view width on either side of the center are drawn.
        int first = (int) Math.floor((position - center) / itemSize);
        int last = (int) Math.ceil((position + center) / itemSize);
        for (int i = Math.max(first, 0); i <= Math.min(last, count() - 1); i++) {
            // Item i sits i * itemSize along the strip. Subtracting position puts the selected
            // item at the center.
            float x = center + i * itemSize - position;
            // Major ticks follow the value, not the index. With min 35, the first labeled tick is
            // index 5 (value 40).
            boolean major = (min + i) % 10 == 0;
            canvas.drawLine(x, h * 0.4f, x, h * (major ? 0.7f : 0.55f), paint);
            if (major) {
                canvas.drawText(label(i), x, h * 0.9f, paint);
            }
        }
        paint.setColor(selectedColor);
        paint.setStrokeWidth(dp(3));
        canvas.drawLine(center, h * 0.38f, center, h * 0.75f, paint);
    }
}
