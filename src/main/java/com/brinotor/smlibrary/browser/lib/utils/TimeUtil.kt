/*
 * Starts are found by building a Calendar in the default time zone, resetting the smaller fields
 * and reading the stamp back. Ends are a later start minus 1 ms. Larger units build on smaller
 * ones: cleanDay underlies the week and hour-of-day values, and cleanMonth underlies the year.
 */
package com.brinotor.smlibrary.browser.lib.utils

import java.util.Calendar

/**
 * Time stamps (ms) cut to the start or end of an hour, day, week, month or year, local time.
 */
object TimeUtil {
    private fun calendar(time: Long) = Calendar.getInstance().apply { timeInMillis = time }

    /**
     * Sets each given field to its lowest value: 1 for DAY_OF_MONTH, whose days start at 1, and 0
     * for the time fields.
     */
    private fun cut(time: Long, vararg fields: Int) = calendar(time).apply {
        fields.forEach { set(it, if (it == Calendar.DAY_OF_MONTH) 1 else 0) }
    }.timeInMillis

    @JvmStatic
    fun cleanMinute(time: Long) = cut(time, Calendar.SECOND, Calendar.MILLISECOND)

    @JvmStatic
    fun cleanHour(time: Long) = cut(time, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)

    @JvmStatic
    fun cleanHalfHour(time: Long) = cleanMinutes(time, 30)

    @JvmStatic
    fun clean5Minute(time: Long) = cleanMinutes(time, 5)

    @JvmStatic
    fun clean10Minute(time: Long) = cleanMinutes(time, 10)

    /**
     * Floors the minute to a multiple of step after clearing seconds: 10:47:33 with step 5 gives
     * 47/5*5 = 45, so 10:45:00.000.
     */
    private fun cleanMinutes(time: Long, step: Int) = calendar(cleanMinute(time)).apply {
        set(Calendar.MINUTE, get(Calendar.MINUTE) / step * step)
    }.timeInMillis

    @JvmStatic
    fun cleanDay(time: Long) =
        cut(time, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)

    /**
     * Calendar is lenient by default, so an hourOfDay of 24 rolls over to 00:00 of the next day.
     */
    @JvmStatic
    fun dayOfHour(time: Long, hourOfDay: Int) =
        calendar(cleanDay(time)).apply { set(Calendar.HOUR_OF_DAY, hourOfDay) }.timeInMillis

    /**
     * Monday 00:00 of the week.
     */
    @JvmStatic
    fun cleanWeek(time: Long) = calendar(cleanDay(time)).apply {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and (d + 5) % 7 counts days since Monday:
        // Monday 7%7 = 0, Sunday 6%7 = 6, Saturday 12%7 = 5.
        add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
    }.timeInMillis

    /**
     * Sunday 00:00 that starts the week.
     */
    @JvmStatic
    fun cleanWeekStart(time: Long) = calendar(cleanDay(time)).apply {
        // Steps back to Sunday: Wednesday is 4, so 1 - 4 = -3 days.
        add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - get(Calendar.DAY_OF_WEEK))
    }.timeInMillis

    /**
     * Saturday 23:59:59.999 that ends the week started by cleanWeekStart.
     */
    @JvmStatic
    fun cleanWeekEnd(time: Long) = cleanWeekStart(time) + 7 * DAY - 1

    /**
     * Sunday 23:59:59.999 that ends the week started by cleanWeek.
     */
    @JvmStatic
    fun endWeek(time: Long) = cleanWeek(time) + 7 * DAY - 1

    @JvmStatic
    fun cleanMonth(time: Long) = cut(
        time, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND
    )

    /**
     * Adding one month to the 1st gives the next month's 1st, with December rolling into January;
     * minus 1 ms is the month's last instant.
     */
    @JvmStatic
    fun endMonth(time: Long) = calendar(cleanMonth(time)).apply { add(Calendar.MONTH, 1) }.timeInMillis - 1

    @JvmStatic
    fun cleanYear(time: Long) = calendar(cleanMonth(time)).apply { set(Calendar.MONTH, Calendar.JANUARY) }.timeInMillis

    @JvmStatic
    fun endYear(time: Long) = calendar(cleanYear(time)).apply { add(Calendar.YEAR, 1) }.timeInMillis - 1

    /**
     * The day as yyyyMMdd, e.g. 20240131.
     */
    @JvmStatic
    fun dayNum(time: Long) = calendar(time).run {
        get(Calendar.YEAR) * 10000 + (get(Calendar.MONTH) + 1) * 100 + get(Calendar.DAY_OF_MONTH)
    }

    private const val DAY = 24 * 60 * 60 * 1000L
}

/**
 * 00:00 of the day of time.
 */
fun cleanDay(time: Long): Long = TimeUtil.cleanDay(time)
