/*
 * Vertical wheel over a string array. Its listener fires on every change of the selected index
 * during scrolling and receives the old and new indexes rather than the strings. WheelBase reads
 * the stored array through count() and label().
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖直数字滚轮（时、分），滚动中选中项变化即回调
 */
public class PlanPickerView extends WheelBase {
    private String[] values = new String[0];
    private OnValueChangeListener onValueChangeListener;

    public interface OnValueChangeListener {
        void onValueChange(PlanPickerView picker, int oldVal, int newVal);
    }

    public PlanPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, false, 40);
    }

    public void setDisplayedValuesAndPickedIndex(String[] values, int pickedIndex, boolean needRefresh) {
        this.values = values;
        // Applied through setIndexSilently, the same path used by setPickedIndexRelativeToRaw.
        setIndexSilently(pickedIndex);
        if (needRefresh) {
            // Relayout happens only when the caller asks for it.
            requestLayout();
        }
    }

    public void setShowCount(int showCount) {
        // Writes WheelBase's showCount and requests layout so the new count takes effect.
        this.showCount = showCount;
        requestLayout();
    }

    public void setPickedIndexRelativeToRaw(int index) {
        setIndexSilently(index);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    @Override
    protected int count() {
        return values.length;
    }

    @Override
    protected String label(int i) {
        return values[i];
    }

    @Override
    protected void onIndexChanged(int oldIndex, int newIndex) {
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldIndex, newIndex);
        }
    }
}
