/*
 * Vertical layout, inflated from view_date_set, with one row for a start text and one for an end
 * text. The caller sets each row's text and supplies a click listener for each row. The view keeps
 * only the two TextViews and passes the listeners on to the row containers.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanremex.mtwear.R;

/**
 * 开始时间、结束时间两行，点击行由调用方弹出选择
 */
public class DateSetView extends LinearLayout {
    private final TextView startTv;
    private final TextView endTv;

    public DateSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attach set to true makes the layout's children children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_date_set, this, true);
        startTv = findViewById(R.id.date_set_start_tv);
        endTv = findViewById(R.id.date_set_end_tv);
    }

    public void setStartText(String text) {
        startTv.setText(text);
    }

    public void setEndText(String text) {
        endTv.setText(text);
    }

    public void setStartListener(OnClickListener listener) {
        // Looked up on each call, because the row containers are not cached.
        findViewById(R.id.date_set_start_rl).setOnClickListener(listener);
    }

    public void setEndListener(OnClickListener listener) {
        findViewById(R.id.date_set_end_rl).setOnClickListener(listener);
    }
}
