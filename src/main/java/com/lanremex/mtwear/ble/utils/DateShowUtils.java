package com.lanremex.mtwear.ble.utils;

public class DateShowUtils {


    /**
     * Pads single digits to two, e.g. (9, 5) gives "09:05".
     */
    public static String show24Time(int hour, int minute) {
        StringBuilder sb = new StringBuilder();
        sb.append((hour >= 10) ? (hour + "") : ("0" + hour)).append(":")
                .append((minute >= 10) ? (minute + "") : ("0" + minute));

        return sb.toString();
    }

    /**
     * 根据分钟，返回时间 12小时制
     * @param minutes 一天24控的分钟
     * @return 时间字符串（12小时）
     */
    public static String format12Hour(int minutes) {
        // minutes counts from midnight, 0..1439. E.g. 0 gives "AM 12:00", 750 gives "PM 12:30",
        // 810 gives "PM 01:30". AM/PM comes from the total; the fold only turns 0 into 12 and
        // 13..23 into 1..11.
        int hours = minutes / 60;
        int remainingMinutes = minutes % 60;
        String amPm = "AM";

        // 判断是 AM 还是 PM
        if (minutes >= 12 * 60) {
            amPm = "PM";
        }

        // 将时间转换为 12 小时制
        if (hours > 12) {
            hours -= 12;
        } else if (hours < 1) {
            hours += 12;
        }

        // 使用 String.format 设置前导零
        return String.format("%s %02d:%02d", amPm, hours, remainingMinutes);
    }


    public static String show12TimeH(int hour, int minute, int pm) {
        // pm is not used; AM/PM follows from hour, so hour must be 0..23.
        int minutes = hour * 60 + minute;
        return format12Hour(minutes);
    }


    /**
     * 12小时制
     */
    public static String show12Time(int hour, int minute, int pm) {
        // Here pm alone decides the marker (1 = PM, anything else AM), and hour is only reduced
        // modulo 12.
        StringBuilder sb = new StringBuilder();
        sb.append((pm == 1) ? "PM" : "AM").append(" ")
                .append(hourValue(hour)).append(":")
                .append((minute >= 10) ? (minute + "") : ("0" + minute));
        return sb.toString();
    }

    public static String hourValue(int hour) {
        // Hours 0 and 12 both show as "12"; others are padded, e.g. 15 gives "03".
        if (hour % 12 == 0) {
            return "12";
        } else if (hour % 12 >= 10) {
            return "" + hour % 12;
        } else {
            return "0" + hour % 12;
        }
    }


    /**
     * 将24小时制的整点转换为12小时制的时间字符串
     * @param hour24 24小时制的时间（小时数，0-23）
     * @return 12小时制的时间（如 "12:00 AM"）
     */
    public static String convert24To12(int hour24) {
        // Whole hours only: 0 gives "12:00 AM", 12 gives "12:00 PM", 13 gives "01:00 PM".
        StringBuilder s = new StringBuilder();
        if (hour24 == 0) {
            // 如果是 0 点，表示为 12:00 AM
            s.append(hour24 + 12).append(":00").append(" AM");
        } else if (hour24 < 12) {
            // 上午时间
            s.append((hour24 < 10 ? "0" + hour24 : hour24)).append(":00").append(" AM");
        } else if (hour24 == 12) {
            // 中午 12 点
            s.append(hour24).append(":00").append(" PM");
        } else {
            // 下午时间
            s.append(hour24 - 12 < 10 ? "0" + (hour24 - 12) : (hour24 - 12)).append(":00").append(" PM");
        }
        return s.toString();
    }


    /**
     * 12小时制
     */
    public static String show12TimeEnd(int hour, int minute, int pm) {
        // Same as show12TimeH with the marker at the end; pm is ignored.
        int minutes = hour * 60 + minute;
        return format12HourEnd(minutes);
    }

    /**
     * 根据分钟，返回时间 12小时制,时间在后面
     * @param minutes 一天24控的分钟
     * @return 时间字符串（12小时）
     */
    public static String format12HourEnd(int minutes) {
        // Same folding as format12Hour, e.g. 810 gives "01:30 PM".
        int hours = minutes / 60;
        int remainingMinutes = minutes % 60;
        String amPm = "AM";

        // 根据分钟数判断是上午还是下午
        if (minutes >= 12 * 60) {
            amPm = "PM";
        }

        // 将时间转换为 12 小时制
        if (hours > 12) {
            hours -= 12; // 超过12，减去12
        } else if (hours < 1) {
            hours += 12; // 小于1，加上12，处理午夜和早上的情况
        }

        // 使用 String.format 设置前导零
        return String.format("%02d:%02d %s", hours, remainingMinutes, amPm);
    }

}
