/*
 * A full-size dimmed overlay holding a DialogCalendar at its top, hidden until showView is called.
 * Picking a date hides the overlay before the listener runs; tapping the dimmed area outside the
 * calendar hides it with no callback.
 */
package com.lanremex.mtwear.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.utils.DateUtil;

import java.util.Date;

/**
 * 页面上的日历浮层：平时隐藏，showView 后显示月历，选中日期后回调并隐藏，点空白处隐藏
 */
public class MyCalendarView extends FrameLayout {
    private final DialogCalendar calendar;
    private OnDateSelectListener onDateSelectListener;

    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skin type 0 selects the dark calendar text and background; any other value selects the
        // light ones.
        int skinType = AppConfig.getInstance().getSkinType();
        setBackgroundColor(Color.parseColor("#80000000"));
        calendar = new DialogCalendar(context, null);
        calendar.setType(skinType == 0 ? 0 : 1);
        calendar.setBackgroundColor(skinType == 0 ? Color.parseColor("#222222") : Color.WHITE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addView(calendar, params);
        calendar.setOnDateSelected(date -> {
            setVisibility(GONE);
            if (onDateSelectListener != null) {
                onDateSelectListener.onDateSelect(date);
            }
        });
        // Taps on the calendar itself never reach this listener because DialogCalendar consumes
        // its own touches.
        setOnClickListener(v -> setVisibility(GONE));
        setVisibility(GONE);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.onDateSelectListener = listener;
    }

    public void showView() {
        // Each showing resets the selection and the shown month to today.
        calendar.setDate(DateUtil.yyyy_MM_dd.format(new Date()));
        setVisibility(VISIBLE);
        bringToFront();
    }
}
