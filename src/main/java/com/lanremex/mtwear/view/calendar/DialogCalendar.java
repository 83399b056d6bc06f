/*
 * Draws one month in a grid seven cells wide: a header row with back and forward arrows and the
 * month, a Sunday-first weekday row, then up to six rows of days. month always holds day 1 of the
 * shown month, and both drawing and touch use it to find the weekday offset. Dates are compared as
 * DateUtil.yyyy_MM_dd strings against today, so later days are grey and cannot be picked. Only a
 * touch release acts: arrows change the month, and a tap on today or an earlier day selects it and
 * notifies the listener.
 */
package com.lanremex.mtwear.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanremex.mtwear.utils.DateUtil;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 月历：第一行“‹ yyyy-MM ›”切换月份（不超过本月），第二行星期（周日开始），下面是日期；
 * 点今天及以前的日期回调 yyyy-MM-dd。type 0 为深色背景用白字，其他用黑字
 */
public class DialogCalendar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept on day 1 of the shown month by setDate; the arrow taps change only the month.
     */
    private final Calendar month = Calendar.getInstance();
    private String selected = "";
    private int type = 1;
    private OnDateSelected onDateSelected;

    public interface OnDateSelected {
        void selected(String date);
    }

    public DialogCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setDate(DateUtil.yyyy_MM_dd.format(new Date()));
    }

    /**
     * 选中日期（yyyy-MM-dd），并显示它所在的月
     */
    public void setDate(String date) {
        selected = date;
        try {
            // An unparsable string falls back to the current month, while selected keeps the raw
            // string, so no day is highlighted.
            month.setTime(DateUtil.yyyy_MM_dd.parse(date));
        } catch (ParseException e) {
            month.setTime(new Date());
        }
        month.set(Calendar.DAY_OF_MONTH, 1);
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setOnDateSelected(OnDateSelected listener) {
        this.onDateSelected = listener;
    }

    /**
     * A seventh of the width, capped at 44 dp; onMeasure repeats this with the measured width
     * because getWidth is not set yet.
     */
    private float rowHeight() {
        return Math.min(getWidth() / 7f, 44 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        float row = Math.min(width / 7f, 44 * getResources().getDisplayMetrics().density);
        // Eight rows: header, weekday names and six weeks, enough for any month.
        setMeasuredDimension(width, resolveSize((int) (row * 8), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float cell = getWidth() / 7f;
        int textColor = type == 0 ? Color.WHITE : Color.BLACK;
        paint.setTextSize(row * 0.38f);
        paint.setColor(textColor);
        drawCenter(canvas, "‹", cell / 2, row / 2);
        drawCenter(canvas, DateUtil.yyyyMMSmp.format(month.getTime()), getWidth() / 2f, row / 2);
        // The forward arrow is greyed in the current month, where onTouchEvent also ignores it.
        paint.setColor(isCurrentMonth() ? Color.GRAY : textColor);
        drawCenter(canvas, "›", getWidth() - cell / 2, row / 2);
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed from Calendar.SUNDAY, so this walks Sunday to Saturday.
            drawCenter(canvas, weekdays[Calendar.SUNDAY + i], cell * (i + 0.5f), row * 1.5f);
        }
        String today = DateUtil.yyyy_MM_dd.format(new Date());
        // Empty cells before day 1: 0 when it is a Sunday up to 6 for a Saturday.
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        Calendar day = (Calendar) month.clone();
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            String date = DateUtil.yyyy_MM_dd.format(day.getTime());
            int pos = offset + d - 1;
            float cx = cell * (pos % 7 + 0.5f);
            // Cell pos goes to column pos % 7 and grid row 2 + pos / 7; if day 1 is a Wednesday
            // (offset 3), day 10 has pos 12, column 5 and row 3.
            float cy = row * (2.5f + pos / 7);
            if (date.equals(selected)) {
                paint.setColor(Color.parseColor("#2DBE60"));
                canvas.drawCircle(cx, cy, row * 0.42f, paint);
            }
            // These dates are compared as strings, and a greater one counts as after today.
            paint.setColor(date.compareTo(today) > 0 ? Color.GRAY : (date.equals(selected) ? Color.WHITE : textColor));
            drawCenter(canvas, String.valueOf(d), cx, cy);
        }
    }

    private void drawCenter(Canvas canvas, String text, float x, float y) {
        canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private boolean isCurrentMonth() {
        Calendar now = Calendar.getInstance();
        return month.get(Calendar.YEAR) == now.get(Calendar.YEAR) && month.get(Calendar.MONTH) == now.get(Calendar.MONTH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            // True is returned for every other action so the release is still delivered here.
            return true;
        }
        float row = rowHeight();
        float cell = getWidth() / 7f;
        // Converts the touch to a cell; row 1, the weekday names, does nothing.
        int column = (int) (event.getX() / cell);
        int line = (int) (event.getY() / row);
        if (line == 0) {
            if (column == 0) {
                month.add(Calendar.MONTH, -1);
            } else if (column == 6 && !isCurrentMonth()) {
                month.add(Calendar.MONTH, 1);
            }
            invalidate();
        } else if (line >= 2 && column < 7) {
            // Reverses the drawing layout: in the Wednesday example, row 3 and column 5 give 7 + 5
            // − 3 + 1 = 10. Cells before day 1 or past the last day fall outside the range and are
            // ignored.
            int d = (line - 2) * 7 + column - (month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
            if (d >= 1 && d <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                Calendar day = (Calendar) month.clone();
                day.set(Calendar.DAY_OF_MONTH, d);
                String date = DateUtil.yyyy_MM_dd.format(day.getTime());
                // Days after today are ignored.
                if (date.compareTo(DateUtil.yyyy_MM_dd.format(new Date())) <= 0) {
                    selected = date;
                    invalidate();
                    if (onDateSelected != null) {
                        onDateSelected.selected(date);
                    }
                }
            }
        }
        return true;
    }
}
