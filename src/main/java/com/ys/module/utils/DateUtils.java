/*
 * Date helpers that work in the default time zone. They parse yyyy-MM-dd text to epoch millis,
 * build millis from one-based fields, compare calendars by day or by month, and compute age in
 * whole years. Comparisons pack the fields into single integers so that a plain >= orders them.
 * getAge relies on strTransTimeInMinlls and treats its 0 result as a parse failure.
 */
package com.ys.module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    public static final SimpleDateFormat YYYY_MM_DD_DATA = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static final SimpleDateFormat MM_DD_DATA = new SimpleDateFormat("MM-dd", Locale.ENGLISH);

    /**
     * "yyyy-MM-dd" 当天 0 点的毫秒数，解析不了返回 0
     */
    public static long strTransTimeInMinlls(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * month 从 1 开始；返回当天 0 点的毫秒数
     */
    public static long DateTransTimeInMills(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Subtracting 1 converts to Calendar's zero-based months: month 3 becomes index 2, which
        // is March. clear() beforehand zeroes the time fields, so the result is local midnight.
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /**
     * 第一个日期（按天）不早于第二个
     */
    public static boolean isAfterOrSame(Calendar c1, Calendar c2) {
        return dayKey(c1) >= dayKey(c2);
    }

    /**
     * 第一个日期（按月）不早于第二个
     */
    public static boolean isAfterOrSameMonth(Calendar c1, Calendar c2) {
        // Counts months since year 0. For example, year 2 month index 0 gives 24, which is after
        // year 1 month index 11 at 23.
        return c1.get(Calendar.YEAR) * 12 + c1.get(Calendar.MONTH) >= c2.get(Calendar.YEAR) * 12 + c2.get(Calendar.MONTH);
    }

    /**
     * 生日（yyyy-MM-dd）到今天的周岁，文本形式；解析不了返回 "0"
     */
    public static String getAge(String birthday) {
        long time = strTransTimeInMinlls(birthday);
        if (time == 0) {
            return "0";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month*100+day orders dates within a year because a day is always under 100. For example,
        // a birthday at month index 5, day 10 gives 510, and today at month index 5, day 9 gives
        // 509; since 509 < 510 the birthday has not come yet, so one year is taken off.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return String.valueOf(Math.max(age, 0));
    }

    private static int dayKey(Calendar c) {
        // Packs the date into a year*10000 + month*100 + day integer with a zero-based month. For
        // example, month index 11, day 31 contributes 1131, and ordering holds because neither
        // part reaches 100.
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }
}
