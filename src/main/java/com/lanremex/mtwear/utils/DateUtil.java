/*
 * Static date helpers built on local-time Calendar and the shared SimpleDateFormat constants
 * below. They parse and format strings, snap a millisecond time to midnight, week start (Sunday),
 * month start or year start, and build day lists. long2NoHMS is the base step: the week, month and
 * year start helpers first snap to midnight through it, then move by calendar fields. Every result
 * depends on the device's default time zone.
 */
package com.lanremex.mtwear.utils;

import android.content.Context;

import com.lanremex.mtwear.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具。一周从周日开始
 */
public class DateUtil {
    /**
     * Shared formatters are fixed to Locale.ENGLISH so digits and the am/pm marker stay ASCII
     * whatever the device language; yyyy_MM_dd is also what Utils uses to build its day-key lists.
     */
    public static final SimpleDateFormat yyyySmp = new SimpleDateFormat("yyyy", Locale.ENGLISH);
    public static final SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
    public static final SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
    public static final SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat HHmmAMSmp = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    public static final SimpleDateFormat yyyyMMddHHmmSmp = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);

    public static String formatLongTime(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /**
     * "yyyyMMddHHmmss" 转为 Date
     */
    public static Date getDateTime(String time) throws ParseException {
        // A new formatter is made per call, and a string that does not match the 14-digit pattern
        // throws ParseException instead of giving a fallback value.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).parse(time);
    }

    /**
     * "yyyy/MM/dd HH:mm" 转为毫秒，解析不了返回 0
     */
    public static long dateToLong(String time) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH).parse(time).getTime();
        } catch (ParseException e) {
            // Unparsable text gives 0, which is the same value as the epoch instant, so callers
            // cannot tell the two apart.
            return 0;
        }
    }

    /**
     * month 从 0 开始，返回当天 0 点毫秒数
     */
    public static long getCustomLongTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond taken from now, so the result is
        // local midnight; without it the current time of day would leak into the result.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * 当前时区相对 UTC 的小时数，西区为负
     */
    public static int getCurrentTimeZone() {
        // Integer division drops partial hours, so a +5:30 offset gives 5 and -3:30 gives -3;
        // getOffset at the current instant includes any daylight saving now in effect.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    /**
     * 日期（yyyy-MM-dd 或 yyyy/MM/dd）是否今天
     */
    public static boolean isToday(String date) {
        // Slashes are turned into dashes so both yyyy/MM/dd and yyyy-MM-dd compare against today's
        // yyyy-MM-dd text; null gives false.
        return date != null && date.replace("/", "-").equals(yyyy_MM_dd.format(new Date()));
    }

    public static boolean isToday(long time) {
        // Two instants fall on the same day when their local midnights are equal.
        return long2NoHMS(time) == long2NoHMS(System.currentTimeMillis());
    }

    /**
     * 去掉时分秒，得到当天 0 点
     */
    public static long long2NoHMS(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 所在周的周日 0 点
     */
    public static long long2WeekStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(long2NoHMS(time));
        // SUNDAY is 1 and DAY_OF_WEEK runs 1..7, so the shift is 0 on Sunday and -6 on Saturday; a
        // Wednesday (4) moves back 3 days.
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.getTimeInMillis();
    }

    /**
     * 日期（yyyy-MM-dd）所在周的周日，解析不了返回 null
     */
    public static Date getWeekSunday(String date) {
        try {
            // Parses with the shared yyyy-MM-dd formatter, so slashed dates are not accepted here,
            // unlike isToday.
            return new Date(long2WeekStart(yyyy_MM_dd.parse(date).getTime()));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 本周（周日到周六）每天的 yyyy-MM-dd
     */
    public static List<String> getThisWeekDate() {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Adding calendar days rather than 24 hours of milliseconds keeps each entry on its own
        // day across daylight-saving changes.
        calendar.setTimeInMillis(long2WeekStart(System.currentTimeMillis()));
        for (int i = 0; i < 7; i++) {
            list.add(yyyy_MM_dd.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }
        return list;
    }

    /**
     * 从 start 到 end 相隔的天数（end 在前为负）
     */
    public static int getDiffDays(Date start, Date end) {
        // Both ends are snapped to midnight first, so times of day are ignored; rounding the
        // millisecond gap absorbs 23- or 25-hour days at daylight-saving changes, so a 23-hour gap
        // still counts as 1.
        return (int) Math.round((long2NoHMS(end.getTime()) - long2NoHMS(start.getTime())) / (24 * 60 * 60 * 1000d));
    }

    /**
     * date 之后 day 天（负数为之前）
     */
    public static Date getTheDayAfter(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year ends, so 2 days after the last day of a month
        // lands on the 2nd of the next month.
        calendar.add(Calendar.DATE, day);
        return calendar.getTime();
    }

    /**
     * date 之后 month 个月（负数为之前）
     */
    public static Date getTheMonthAfterDate(Date date, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day of month, so a 31st plus one month becomes the last day of a
        // 30-day month.
        calendar.add(Calendar.MONTH, month);
        return calendar.getTime();
    }

    /**
     * month 从 1 开始
     */
    public static int getDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Converts the 1-based month to Calendar's 0-based field, so month 2 maps to February and
        // getActualMaximum gives 28 or 29 depending on the year.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Unlike getDays, this reads the month of a timestamp, so the time of day does not matter.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 所在月 1 号 0 点
     */
    public static long getCurMonthTime(long time) {
        return monthStart(time, 0);
    }

    public static long getLastMonthTime(long time) {
        return monthStart(time, -1);
    }

    public static long getNextMonthTime(long time) {
        return monthStart(time, 1);
    }

    /**
     * 所在年 1 月 1 日 0 点
     */
    public static long getCurrentYearTime(long time) {
        return yearStart(time, 0);
    }

    public static long getLastYearTime(long time) {
        return yearStart(time, -1);
    }

    public static long getNextYearTime(long time) {
        return yearStart(time, 1);
    }

    /**
     * 12 小时制 "hh:mm am/pm"
     */
    public static String convertTo12(int hour, int minute) {
        // Expects hour 0..23; hour % 12 maps 0 to 12, so midnight reads 12:xx am, noon reads 12:xx
        // pm, and 13 gives 01 pm.
        return String.format(Locale.ENGLISH, "%02d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, minute, hour < 12 ? "am" : "pm");
    }

    /**
     * "HH:mm" 转 12 小时制，上午/下午用本地化文字
     */
    public static String convertTo12(Context context, String time) {
        // Splits on ':' and trims each part, so " 8 : 05 " gives 08:05 plus the localized morning
        // text; text without a colon throws ArrayIndexOutOfBoundsException and non-digits throw
        // NumberFormatException.
        String[] parts = time.split(":");
        return HourMinTo12(context, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }

    public static String HourMinTo12(Context context, int hour, int minute) {
        // Numbers are formatted with Locale.ENGLISH, and the trailing space separates them from
        // the am/pm string resource.
        return String.format(Locale.ENGLISH, "%02d:%02d ", hour % 12 == 0 ? 12 : hour % 12, minute)
                + context.getString(hour < 12 ? R.string.am_text : R.string.pm_text);
    }

    private static long monthStart(long time, int add) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(long2NoHMS(time));
        // The day is set to 1 before months are added, so a 31st can't be clamped or rolled; the
        // result is the 1st, at midnight, of the shifted month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, add);
        return calendar.getTimeInMillis();
    }

    private static long yearStart(long time, int add) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(long2NoHMS(time));
        // DAY_OF_YEAR 1 puts the calendar on 1 January before the year shift, giving midnight of 1
        // January in year + add.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.add(Calendar.YEAR, add);
        return calendar.getTimeInMillis();
    }
}
