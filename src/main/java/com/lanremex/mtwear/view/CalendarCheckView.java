/*
 * Vertical wheel that shows a list of strings and reports the chosen string when a scroll settles.
 * WheelBase drives scrolling and drawing through count() and label(), and this class supplies both
 * from the list. It also turns WheelBase's scroll-finished hook into onSelect.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择（年、月、日）。列表按引用保存，调用方改动列表后 invalidate 即可
 */
public class CalendarCheckView extends WheelBase {
    private List<String> data = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public CalendarCheckView(Context context, AttributeSet attrs) {
        super(context, attrs, false, 40);
    }

    public void setData(List<String> data) {
        this.data = data;
        // Re-applies the current index against the new list through setIndexSilently.
        setIndexSilently(getIndex());
    }

    public void setSelected(int index) {
        setIndexSilently(index);
    }

    public String getText() {
        if (data.isEmpty()) {
            return "";
        }
        // Clamps to the last item in case the list shrank after the index was set. An empty list
        // has already returned "" above.
        return data.get(Math.min(getIndex(), data.size() - 1));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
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
    protected void onScrollFinished() {
        // No callback for an empty list, since there is no item to report.
        if (onSelectListener != null && !data.isEmpty()) {
            onSelectListener.onSelect(getText());
        }
    }
}
