/*
 * Builds a localized list of repeat weekdays from a device bitmask for display, reading names from
 * Android string resources and joining them with the "、" mark. The two methods read the mask in
 * opposite bit orders: getReport takes bit 0 as Monday, while getSedentaryReport takes bit 7 as
 * Monday and bit 1 as Sunday. Both return the only-once text for 0 and an every-day text for their
 * own all-days values.
 */
package com.lanremex.mtwear.ble.utils;

import android.content.Context;

import com.lanremex.mtwear.R;

public class ReportUtils {



    /**
     * description：根据计数器 返回重复的星期
     */
    public static String getReport(Context context, int music) {

        if (music == 0) {
            return context.getString(R.string.only_one_text);
        }

        StringBuilder sb = new StringBuilder();

        // 0x7F sets all seven weekday bits and 255 also counts as every day; other values with bit
        // 7 set go to the per-day tests, which ignore that bit.
        if (music == 0x7F || music == 255) {
            sb.append(context.getString(R.string.every_day_text));
            sb.append("、");
        } else {
            if ((music & 0x01) != 0x00) {
                sb.append(context.getString(R.string.tv_time_monday));
                sb.append("、");
            }

            if ((music & 0x02) != 0x00) {
                sb.append(context.getString(R.string.tv_time_tuesday));
                sb.append("、");
            }
            if ((music & 0x04) != 0x00) {
                sb.append(context.getString(R.string.tv_time_wednesday));
                sb.append("、");
            }

            if ((music & 0x08) != 0x00) {
                sb.append(context.getString(R.string.tv_time_thursday));
                sb.append("、");
            }
            if ((music & 0x10) != 0x00) {
                sb.append(context.getString(R.string.tv_time_friday));
                sb.append("、");
            }

            if ((music & 0x20) != 0x00) {
                sb.append(context.getString(R.string.tv_time_saturday));
                sb.append("、");
            }
            if ((music & 0x40) != 0x00) {
                sb.append(context.getString(R.string.tv_time_sunday));
                sb.append("、");
            }
        }

        // Drops the trailing one-character separator: for 0x05 the builder holds Monday、Wednesday、
        // and the result ends after Wednesday. At least one of the low seven bits must be set, or
        // the builder is empty and substring(0, -1) throws.
        return sb.substring(0, sb.length() - 1);

    }

    /**
     * description：根据计数器 返回重复的星期
     */
    public static String getSedentaryReport(Context context, int music) {

        if (music == 0) {
            return context.getString(R.string.only_one_text);
        }

        StringBuilder sb = new StringBuilder();

        // Here 1 means every day, so bit 0 is not a weekday; a mask such as 0x03 still goes to the
        // per-day tests and lists only Sunday.
        if (music == 1 || music == 255) {
            sb.append(context.getString(R.string.every_day_text));
            sb.append("、");
        } else {
            // Weekdays run from the high bit down, 0x80 for Monday through 0x02 for Sunday; for
            // example 0x82 yields Monday、Sunday.
            if ((music & 0x80) != 0x00) {
                sb.append(context.getString(R.string.tv_time_monday));
                sb.append("、");
            }

            if ((music & 0x40) != 0x00) {
                sb.append(context.getString(R.string.tv_time_tuesday));
                sb.append("、");
            }
            if ((music & 0x20) != 0x00) {
                sb.append(context.getString(R.string.tv_time_wednesday));
                sb.append("、");
            }

            if ((music & 0x10) != 0x00) {
                sb.append(context.getString(R.string.tv_time_thursday));
                sb.append("、");
            }
            if ((music & 0x08) != 0x00) {
                sb.append(context.getString(R.string.tv_time_friday));
                sb.append("、");
            }

            if ((music & 0x04) != 0x00) {
                sb.append(context.getString(R.string.tv_time_saturday));
                sb.append("、");
            }
            if ((music & 0x02) != 0x00) {
                sb.append(context.getString(R.string.tv_time_sunday));
                sb.append("、");
            }
        }

        // Same trailing-separator trim; a value other than 0, 1 or 255 must set at least one of
        // bits 0x02 to 0x80, or substring(0, -1) throws on the empty builder.
        return sb.substring(0, sb.length() - 1);

    }
}
