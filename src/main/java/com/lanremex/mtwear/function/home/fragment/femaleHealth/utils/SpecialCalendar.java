/*
 * Date helpers for the female-health calendar. They give month lengths and the weekday of the 1st
 * for drawing a month, lists of consecutive days as DateItemBean rows, the next period date and a
 * ten-day ovulation window. They also check weekdays on "yyyy-MM-dd" strings and convert dates to
 * epoch seconds. The two instance methods store their results in the fields daysOfMonth and
 * dayOfWeek, so an instance carries the last value it computed. Every static method builds a fresh
 * Calendar per call in the default time zone and locale. addList is private and is called only
 * from calculateOvulationPeriod, which tags each day with a type code.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth.utils;

import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.DateItemBean;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpecialCalendar {

    private int daysOfMonth = 0;      //某月的天数
    private int dayOfWeek = 0;       //具体某一天是星期几

    //判断是否为闰年
    public boolean isLeapYear(int year) {
        // Gregorian rule: a century year is leap only when divisible by 400 (2000 yes, 1900 no),
        // and any other year is leap when divisible by 4.
        if (year % 100 == 0 && year % 400 == 0) {
            return true;
        } else if (year % 100 != 0 && year % 4 == 0) {
            return true;
        } else {
            return false;
        }
    }

    //返回当月天数
    public int getDaysOfMonth(boolean leapyear, int month) {
        // Month is 1-based here (1 = January). A value outside 1..12 matches no case, so the
        // method returns whatever daysOfMonth held from the previous call on this instance, or 0
        // on a fresh one.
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
                if (leapyear) {
                    daysOfMonth = 29;
                } else {
                    daysOfMonth = 28;
                }
        }
        return daysOfMonth;
    }

    // 返回当月第一天是星期几
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so the 1-based month is shifted down by one. The day is
        // pinned to the 1st, and the time of day stays at the current instant.
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for Sunday
        // through 6 for Saturday.
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }

    /**
     * Builds period consecutive days starting on startDate's own day, each with the formatted date
     * and its millisecond time; startDate's time of day is carried into every item. A zero or
     * negative period gives an empty list.
     */
    public static List<DateItemBean> getDateList(Date startDate, int period) {
        List<DateItemBean> dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        for (int i = 0; i < period; i++) {
            DateItemBean dateItemBean = new DateItemBean();
            dateItemBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()));
            dateItemBean.setInsertTime(calendar.getTimeInMillis());
            dateList.add(dateItemBean);
            // Stepping after the add keeps startDate itself as the first entry. For example,
            // period 3 from the 30th of a 31-day month yields the 30th, the 31st and the 1st of
            // the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return dateList;
    }

    // 日历显示的时候 判断 是否是一年中的最后一天
    public static void checkLastDayOfYear(Calendar calendar) {
        // getActualMaximum gives 365 or 366 depending on the calendar's year, so the comparison
        // matches the last day of both kinds of year.
        if (calendar.get(Calendar.DAY_OF_YEAR) == calendar.getActualMaximum(Calendar.DAY_OF_YEAR)) {
            calendar.add(Calendar.YEAR, 0);
        }
    }

    // 下次生理期日期
    public static Date calculatePeriodDate(Date date, int needNextDays) {
        // Adds needNextDays to the day of month by hand, allowing one step into the next month;
        // December rolls over to January of the following year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int newDay = calendar.get(Calendar.DAY_OF_MONTH);
        int newMonth = calendar.get(Calendar.MONTH);
        int newYear = calendar.get(Calendar.YEAR);

        int maxDayInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Example: the 30th of a 31-day month plus 5 days gives 35 > 31, so remainStart = 1 and
        // newDay = 4 in the following month. If needNextDays is more than the rest of this month
        // plus the whole next month, newDay exceeds that month's length, and the lenient default
        // Calendar carries the excess forward when it is set.
        if (newDay + needNextDays > maxDayInMonth) {
            int remainStart = maxDayInMonth - newDay;
            newDay = needNextDays - remainStart;

            if (newMonth == 11) {
                newMonth = 0;
                newYear += 1;
            } else {
                newMonth += 1;
            }
        } else {
            newDay = newDay + needNextDays;
        }

        // The time of day from date is kept, and the three fields are resolved together when
        // getTime is called.
        calendar.set(Calendar.YEAR,newYear);
        calendar.set(Calendar.MONTH,newMonth);
        calendar.set(Calendar.DAY_OF_MONTH,newDay);
        return calendar.getTime();
    }

    /**
     * Returns ten days around an ovulation day: first the ovulation day itself with type 3, then
     * the five days before it and the four days after it, each with type 4.
     */
    public static List<DateItemBean> calculateOvulationPeriod(Date startDate, int period, boolean isDefault) {

        List<DateItemBean> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Calendar nextCalendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // With a custom cycle, the ovulation day is period − 14 days after startDate, so period 28
        // puts it 14 days later. In the default case it is 14 days before startDate.
        if (!isDefault) {
            calendar.add(Calendar.DAY_OF_MONTH, period - 14);  //  排卵
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -14);  //  排卵
        }

        result.addAll(addList(calendar,3));
        // nextCalendar must copy the ovulation day before calendar is stepped back, so that the
        // two cursors start on either side of it.
        nextCalendar.setTime(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        nextCalendar.add(Calendar.DAY_OF_MONTH, 1);

        // Walks backwards from day −1 to day −5, nearest day first.
        for(int i=0;i<5;i++) {
            result.addAll(addList(calendar,4));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // Then walks forwards from day +1 to day +4, so the result holds 1 + 5 + 4 = 10 items in
        // that order.
        for(int i=0;i<4;i++) {
            result.addAll(addList(nextCalendar,4));
            nextCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return result;
    }

    /**
     * Wraps one DateItemBean for the calendar's current day, with the given type, in a new list;
     * the Calendar itself is not moved.
     */
    private static List<DateItemBean> addList(Calendar c, int type) {
        List<DateItemBean> mList = new ArrayList<>();
        mList.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(c.getTime()), c.getTimeInMillis(), type));
        return mList;
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday. A string that does not parse with yyyy-MM-dd
     * also returns 0, the same value as Sunday.
     */
    public static int getWeekDays(String time){
        //格式化的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        int mWeekDay;
        try {
            Date date= sdf.parse(time);
            Calendar cal=Calendar.getInstance();
            cal.setTime(date);
            mWeekDay = cal.get(Calendar.DAY_OF_WEEK);
            return mWeekDay-1;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Returns false both for days other than Saturday and for strings that fail to parse.
     */
    public static boolean isSaturday(String time){
        //格式化的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date= sdf.parse(time);
            Calendar cal=Calendar.getInstance();
            cal.setTime(date);

            if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Uses the same parsing and fallback as isSaturday, but tests for Sunday.
     */
    public static boolean isSunday(String time){
        //格式化的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date= sdf.parse(time);
            Calendar cal=Calendar.getInstance();
            cal.setTime(date);

            if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Parses with the given pattern and the default locale. A parse failure is thrown to the
     * caller rather than caught, unlike in the weekday checks.
     */
    public static Date stringToDate(String time, String pattern) throws ParseException {
        //格式化的时间
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        Date date= sdf.parse(time);

        return date;
    }



    public static long dateToSeconds(Date date){

        // Integer division drops the milliseconds, so 1999 ms becomes 1 s.
        return date.getTime()/1000;

    }

    /**
     * Each instant is truncated to whole seconds before subtracting, so 1500 ms to 3400 ms gives 3
     * − 1 = 2. The result is negative when endDate is earlier than date.
     */
    public static long dateToSeconds(Date date, Date endDate){

        long startSecond = date.getTime()/1000;
        long endSecond = endDate.getTime()/1000;
        return endSecond - startSecond;

    }



    public static long fiveDateToSeconds(Date date, int index){

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Shifts date by index whole days (a negative index goes back) while keeping the time of
        // day, then returns epoch seconds.
        calendar.add(Calendar.DATE, index);
        return calendar.getTimeInMillis() / 1000;

    }

    public static Date getAroundDate(Date date, int count){

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // count may be negative; Calendar.add handles month and year boundaries.
        c.add(Calendar.DAY_OF_MONTH, count);

        return c.getTime();
    }


    public static Date getLastMonth15thDate(Date date){

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The month moves first and day 15 is set afterwards, so the result is valid even when
        // starting from the 31st. The time of day is kept.
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, 15);

        return c.getTime();
    }

    public static Date getNextMonth15thDate(Date date){

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Same as getLastMonth15thDate but one month forward, so December moves to the 15th of
        // January of the next year.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 15);

        return c.getTime();
    }


}
