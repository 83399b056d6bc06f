/*
 * Provides Long extensions for epoch-millisecond timestamps and for durations counted in seconds.
 * Most rounding helpers forward to TimeUtil, and the current-period checks compare a rounded value
 * with the same rounding of System.currentTimeMillis(). Text formatting goes through toDataString,
 * which uses SimpleDateFormat in the default format locale. The second-count formatters split the
 * value with integer division and remainder and zero-pad each field to two digits.
 */
package com.brinotor.smlibrary.browser.lib.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @description 时间相关
 *  默认是时间戳。毫秒
 */


/**
 * 是否是今年
 */
fun Long.isCurrentYear() = cleanYear() == System.currentTimeMillis().cleanYear()

/**
 * 是否是今月
 */
fun Long.isCurrentMonth() = cleanMonth() == System.currentTimeMillis().cleanMonth()

/**
 * 是否是今天
 */
fun Long.isCurrentDay() = cleanDay() == System.currentTimeMillis().cleanDay()


/**
 * 是否是昨天
 */
fun Long.isYesterdayDay() =
    cleanDay() == System.currentTimeMillis().cleanDay() - (24 * 60 * 60 * 1000)

/**
 * 整点时间戳, 10:00,11:00
 */
fun Long.cleanHour() = TimeUtil.cleanHour(this)



fun Long.cleanHalfHour() = TimeUtil.cleanHalfHour(this)

/**
 * 分钟戳
 * 10:12,10:31
 */
fun Long.cleanMinute() = TimeUtil.cleanMinute(this)

/**
 * 整5分钟
 */
fun Long.clean5Minute() = TimeUtil.clean5Minute(this)

/**
 * 整10分钟
 */
fun Long.clean10Minute() = TimeUtil.clean10Minute(this)

/**
 * 今天0点时间戳
 */
fun Long.cleanDay() = TimeUtil.cleanDay(this)

/**
 * 今天结束时间戳
 */
fun Long.endDay() = TimeUtil.cleanDay(this) + (24 * 60 * 60 * 1000) - 1


/**
 * 今天对应的小时整点时间戳
 */
fun Long.dayOfHour(hourOfDay: Int) = TimeUtil.dayOfHour(this, hourOfDay)

/**
 * 返回 MONDAY
 */
fun Long.cleanWeek() = TimeUtil.cleanWeek(this)

/**
 * 这个星期第一天星期天00:00:00.000时间戳
 */
fun Long.cleanWeekStart() = TimeUtil.cleanWeekStart(this)

/**
 * 这个星期最后一天星期天23:59:59.999时间戳
 */
fun Long.cleanWeekEnd() = TimeUtil.cleanWeekEnd(this)


/**
 * The window runs from the start of the current week, as given by cleanWeekStart, to 604,800,000
 * ms (seven days) later, and both ends count as inside.
 */
fun Long.isCurrentWeek(): Boolean {
    val currentTime = System.currentTimeMillis()
    val start = currentTime.cleanWeekStart()
    val end = start + (24 * 60 * 60 * 1000 * 7L)
    return start <= this && this <= end
}

/**
 * 星期零点
 */
fun Long.endWeek() = TimeUtil.endWeek(this)

/**
 * 这个月第一天时间戳
 */
fun Long.cleanMonth() = TimeUtil.cleanMonth(this)

/**
 * 这个月最后一天时间戳
 */
fun Long.endMonth() = TimeUtil.endMonth(this)

/**
 * 这年第一天时间戳
 */
fun Long.cleanYear() = TimeUtil.cleanYear(this)


/**
 * Gives the minutes since local midnight, read from the formatted hour and minute; for 14:35 it
 * returns 14 * 60 + 35 = 875.
 */
fun Long.getMinusOfDay() = this.toDataString("HH").toInt() * 60 + this.toDataString("mm").toInt()

/**
 * 这年最后一天时间戳
 */
fun Long.endYear() = TimeUtil.endYear(this)

/**
 * 返回天 -> yyyyMMdd
 */
fun Long.dayNum() = TimeUtil.dayNum(this.cleanDay())




fun Long.toDataString(
    formatStr: String = "yyyy-MM-dd HH:mm:ss",
    local: Locale = Locale.getDefault(Locale.Category.FORMAT)
): String {
    // An invalid pattern or any other formatting exception yields an empty string instead of
    // propagating.
    return try {
        SimpleDateFormat(formatStr, local).format(Date(this))
    } catch (e: Exception) {
        ""
    }
}

/**
 * There is no hour field, so minutes can go past 59; 125 gives "02 m 05 s".
 */
fun Long.secondTo2MS(): String {
    val minutes = this / 60
    val seconds = this % 60

    val formattedMinutes = String.format("%02d", minutes)
    val formattedSeconds = String.format("%02d", seconds)

    return "$formattedMinutes m $formattedSeconds s"
}

/**
 * Uses the same split as a pace mark; 330 gives 05'30".
 */
fun Long.secondTo2Pace(): String {
    val mSeconds = 60
    val minutes = this / mSeconds
    val seconds = this % mSeconds

    val formattedMinutes = String.format("%02d", minutes)
    val formattedSeconds = String.format("%02d", seconds)

    return "$formattedMinutes'$formattedSeconds\""
}



/**
 * A zero duration returns " 0"; otherwise 3725 gives hours 1, minutes 2 and seconds 5, each padded
 * to two digits.
 */
fun Long.secondToHourMS(): String {
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    val seconds = this % 60

    val formattedHours = String.format("%02d", hours)
    val formattedMinutes = String.format("%02d", minutes)
    val formattedSeconds = String.format("%02d", seconds)

    if (hours == 0L && seconds == 0L && minutes == 0L) {
        return " 0"
    }

    return " $formattedHours 小时  $formattedMinutes 分  $formattedSeconds 秒"
}

/**
 * Minutes are not capped at 59; 3725 gives "62分  05秒".
 */
fun Long.secondToMS(): String {
    val minutes = this / 60
    val seconds = this % 60

    val formattedMinutes = String.format("%02d", minutes)
    val formattedSeconds = String.format("%02d", seconds)

    if (seconds == 0L && minutes == 0L) {
        return " 0"
    }

    return "${formattedMinutes}分  ${formattedSeconds}秒"
}

/**
 * Colon form of the minute and second split; 90 gives "01:30", and zero returns " 0".
 */
fun Long.secondToMSDetail(): String {
    val minutes = this / 60
    val seconds = this % 60

    val formattedMinutes = String.format("%02d", minutes)
    val formattedSeconds = String.format("%02d", seconds)

    if (seconds == 0L && minutes == 0L) {
        return " 0"
    }

    return "$formattedMinutes" + ":" + formattedSeconds
}

fun Long.secondToTime(): String {
    // 计算天数、小时、分钟和剩余秒数
    val days = this / (60 * 60 * 24)
    // Whole days are removed first, so only the remainder within one day feeds the fields; 90061
    // gives 1 day and then "01:01:01".
    val remainingSeconds = this % (60 * 60 * 24)

    val hours = remainingSeconds / (60 * 60)
    val remainingSeconds1 = remainingSeconds % (60 * 60)

    val minutes = remainingSeconds1 / 60
    val remainingSeconds2 = remainingSeconds1 % 60

    // 将小时、分钟和秒数格式化为字符串
    val formattedDays = String.format("%02d", days)
    val formattedHours = String.format("%02d", hours)
    val formattedMinutes = String.format("%02d", minutes)
    val formattedSeconds = String.format("%02d", remainingSeconds2)

    // 返回组合后的时间字符串
    return "$formattedHours:$formattedMinutes:$formattedSeconds"
}


/**
 * Integer division drops the sub-second part, so 1999 ms is formatted as 1 second.
 */
fun Long.millToTime() = ((this / 1000).secondToTime())

fun Long.secondToDayHour(): String {
    val days = this / (60 * 60 * 24)
    val remainingSeconds = this % (60 * 60 * 24)

    val hours = remainingSeconds / (60 * 60)
    // 将天数和小时格式化为字符串
    val formattedDays = String.format("%d", days)
    val formattedHours = String.format("%d", hours)
    // The fallback text covers any value under 3600 seconds; 93600 gives 1 day and 2 hours, so the
    // result is "1 days 2 hours".
    if (days == 0L && hours == 0L) {
        return "Less than 1 hour"
    }
    return "$formattedDays days $formattedHours hours"
}
