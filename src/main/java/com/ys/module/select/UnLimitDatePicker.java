/*
 * Wraps the platform DatePickerDialog with no minimum or maximum date. The constructor parses the
 * initial yyyy-MM-dd text into a Calendar, picks the dark or light device theme, and builds the
 * dialog; show() only displays it. The picked date reaches the listener as a Date at local
 * midnight, together with the picker view.
 */
package com.ys.module.select;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 不限范围的日期选择框，初始日期为 yyyy-MM-dd 文本（解析不了时为今天）；skinType 0 为深色
 */
public class UnLimitDatePicker {
    private final DatePickerDialog dialog;

    public interface OnDateSelectListener {
        void onDateSelect(Date date, View view);
    }

    public UnLimitDatePicker(Context context, String selectDate, int skinType, OnDateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A null or unparsable text leaves the calendar at the current date. Parsing is
            // lenient, so out-of-range fields roll over: month 13 becomes January of the next
            // year.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(selectDate));
        } catch (ParseException | NullPointerException ignored) {
        }
        dialog = new DatePickerDialog(context,
                skinType == 0 ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                (view, year, month, dayOfMonth) -> {
                    Calendar selected = Calendar.getInstance();
                    // clear() zeroes the time fields so the Date falls at 00:00:00.000 of the
                    // picked day. The month stays zero-based, as the dialog reports it.
                    selected.clear();
                    selected.set(year, month, dayOfMonth);
                    listener.onDateSelect(selected.getTime(), view);
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }
}
