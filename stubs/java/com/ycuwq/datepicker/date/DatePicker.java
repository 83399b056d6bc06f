// Stand-in for ycuwq DatePicker (com.ycuwq.datepicker, not served here): year, month and day
// wheels (LoopView stand-ins) side by side, starting at today; the days follow the month, dates
// after the maximum are pulled back to it, and each settled change is reported (month 1..12).
// The curtain flags are kept; this stand-in draws no curtain.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePicker extends LinearLayout {
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private static final int MIN_YEAR = 1900;
    private final LoopView yearView, monthView, dayView;
    private Calendar max;
    private int year, month, day;
    private boolean showCurtain = true;
    private boolean showCurtainBorder = true;
    private OnDateSelectedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        yearView = wheel(context);
        monthView = wheel(context);
        dayView = wheel(context);
        yearView.setListener(i -> select(MIN_YEAR + i, month, day));
        monthView.setListener(i -> select(year, i + 1, day));
        dayView.setListener(i -> select(year, month, i + 1));
        refresh();
    }

    private LoopView wheel(Context context) {
        LoopView v = new LoopView(context);
        addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return v;
    }

    private static List<String> numbers(int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) out.add(String.valueOf(i));
        return out;
    }

    private void select(int y, int m, int d) {
        year = y;
        month = m;
        day = d;
        refresh();
        if (listener != null) listener.onDateSelected(year, month, day);
    }

    /** Clamps the date to a real day not after the maximum and rebuilds the wheels. */
    private void refresh() {
        int maxYear = max == null ? Calendar.getInstance().get(Calendar.YEAR) + 100 : max.get(Calendar.YEAR);
        year = Math.max(MIN_YEAR, Math.min(maxYear, year));
        int maxMonth = max != null && year == maxYear ? max.get(Calendar.MONTH) + 1 : 12;
        month = Math.min(month, maxMonth);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (max != null && year == maxYear && month == maxMonth) maxDay = Math.min(maxDay, max.get(Calendar.DAY_OF_MONTH));
        day = Math.min(day, maxDay);
        yearView.setItems(numbers(MIN_YEAR, maxYear));
        yearView.setCurrentPosition(year - MIN_YEAR);
        monthView.setItems(numbers(1, maxMonth));
        monthView.setCurrentPosition(month - 1);
        dayView.setItems(numbers(1, maxDay));
        dayView.setCurrentPosition(day - 1);
    }

    public void setMaxDate(long millis) {
        max = Calendar.getInstance();
        max.setTimeInMillis(millis);
        refresh();
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        refresh();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int color) {
        yearView.setOuterTextColor(color);
        monthView.setOuterTextColor(color);
        dayView.setOuterTextColor(color);
    }

    public void setSelectedItemTextColor(int color) {
        yearView.setCenterTextColor(color);
        monthView.setCenterTextColor(color);
        dayView.setCenterTextColor(color);
    }

    public void setShowCurtain(boolean show) {
        showCurtain = show;
    }

    public void setShowCurtainBorder(boolean show) {
        showCurtainBorder = show;
    }
}
