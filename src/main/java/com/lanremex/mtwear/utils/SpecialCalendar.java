/*
 * Calendar helpers for month layouts and date arithmetic. The instance methods compute leap years,
 * month lengths and the weekday of a month's first day, and store the last result in fields. The
 * static methods parse "yyyy-MM-dd" strings to find weekdays, or shift and convert Date values in
 * the default time zone.
 */
package com.lanremex.mtwear.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 与日历有关的日期操作
 */

public class SpecialCalendar {
    private int daysOfMonth = 0; // 某月的天数
    private int dayOfWeek = 0; // 某月第一天是星期几

    /**
     * A year divisible by 400 is leap; one divisible by 100 but not 400 is not; otherwise
     * divisibility by 4 decides: 400 gives true, 300 false, 8 true.
     */
    public boolean isLeapYear(int year) {
        if (year % 100 == 0 && year % 400 == 0) {
            return true;
        } else {
            return year % 100 != 0 && year % 4 == 0;
        }
    }

    /**
     * month is 1-based; a value outside 1 to 12 matches no case and returns the previous
     * daysOfMonth, which is 0 on a new instance.
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                if (isLeapyear) {
                    daysOfMonth = 29;
                } else {
                    daysOfMonth = 28;
                }
        }
        return daysOfMonth;
    }

    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1; DAY_OF_WEEK runs from Sunday=1 to
        // Saturday=7, so the result is 0 for Sunday through 6 for Saturday.
        cal.set(year, month - 1, 1);
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }

    public static void checkLastDayOfYear(Calendar calendar) {
        if (calendar.get(Calendar.DAY_OF_YEAR) == calendar
                .getActualMaximum(Calendar.DAY_OF_YEAR)) {
            calendar.add(Calendar.YEAR, 0);
        }
    }

    /**
     * Uses the same 0 (Sunday) to 6 (Saturday) scale as getWeekdayOfMonth; an unparsable string
     * also returns 0, so Sunday and a parse failure look alike.
     */
    public static int getWeekDays(String sdate) {
        int day = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            //将给定的日期字符串转化为日期对象
            Date date = sdf.parse(sdate);
            //new一个日历类对象并将当前日期放入对象中
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            //获取当前对象中的星期数，为int型 周日值为1
            day = cal.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return day - 1;
    }

    /**
     * Both this and isSunday return false when sdate does not parse.
     */
    public static boolean isSaturday(String sdate) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            //将给定的日期字符串转化为日期对象
            Date date = sdf.parse(sdate);
            //new一个日历类对象并将当前日期放入对象中
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            //获取当前对象中的星期数，为int型 周日值为1
            int day = cal.get(Calendar.DAY_OF_WEEK);
            if (day == 7) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isSunday(String sdate) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            //将给定的日期字符串转化为日期对象
            Date date = sdf.parse(sdate);
            //new一个日历类对象并将当前日期放入对象中
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            //获取当前对象中的星期数，为int型 周日值为1
            int day = cal.get(Calendar.DAY_OF_WEEK);
            if (day == 1) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Date stringToDate(String time, String style) throws ParseException {
        // Uses the default locale, and any ParseException goes to the caller.
        SimpleDateFormat format = new SimpleDateFormat(style);
        return format.parse(time);
    }

    public static long dateToSeconds(Date currentDate) {
        return currentDate.getTime() / 1000;
    }

    /**
     * Each date is truncated to whole seconds before subtracting, and the result is positive when
     * lastData is the later one.
     */
    public static long dateToSeconds(Date currentDate, Date lastData) {
        long curSeconds = currentDate.getTime() / 1000;
        long lastSeconds = lastData.getTime() / 1000;
        return lastSeconds - curSeconds;
    }

    public static long fiveDateToSeconds(Date curDate, int addDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // Adds calendar days in the default time zone, so across a daylight-saving change the span
        // can differ from addDay times 86400 seconds.
        calendar.add(Calendar.DATE, addDay);
        return calendar.getTimeInMillis() / 1000;
    }

    public static Date getAroundDate(Date curDate, int around) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // A negative around moves the date back by that many days.
        calendar.add(Calendar.DATE, around);
        return calendar.getTime();
    }

    public static Date getLastMonth15thDate(Date curDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // The month moves first, then the day is set to 15, so a date on the 31st still lands on
        // the 15th of the previous month; the time of day is kept.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        return calendar.getTime();
    }

    public static Date getNextMonth15thDate(Date curDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // Same order as above, landing on the 15th of the next month.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        return calendar.getTime();
    }
}
