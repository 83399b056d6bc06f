/*
 * Turns day-of-week bit masks into localized day lists joined with "、" for display, and checks a
 * new alarm against stored ones for a time clash. The two formatters differ only in bit layout:
 * alarms use bits 0 to 6 and reminders use bits 1 to 7, so the same days give different ints in
 * each. Both read strings from the passed Context and keep no state.
 */
package com.lanremex.mtwear.function.device.utils;

import android.content.Context;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.bean.AlarmBean;

import java.util.Map;

public class AlarmRepeatUtils {

    // Alarm repeat mask: bit 0 = Monday ... bit 6 = Sunday
    public static String getRepeatStr(Context context, int repeat) {
        // Zero gets its own string resource instead of an empty day list.
        if (repeat == 0) {
            return context.getString(R.string.only_one_text);
        } else if (repeat == 127) {
            return context.getString(R.string.every_day_text);
        } else {
            // Each set bit appends its day name plus a separator, in Monday-to-Sunday order; e.g.
            // 0x15 (21) sets bits 0, 2 and 4 and yields Monday、Wednesday、Friday after the trim
            // below.
            StringBuilder repeatStr = new StringBuilder();
            if ((repeat & 0x01) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_monday)).append("、");
            }
            if ((repeat & 0x02) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_tuesday)).append("、");
            }
            if ((repeat & 0x04) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_wednesday)).append("、");
            }
            if ((repeat & 0x08) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_thursday)).append("、");
            }
            if ((repeat & 0x10) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_friday)).append("、");
            }
            if ((repeat & 0x20) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_saturday)).append("、");
            }
            if ((repeat & 0x40) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_sunday)).append("、");
            }
            // Reached when only bits above 6 are set, e.g. 128, since none of the seven checks
            // match; without this the substring below would get end index -1 and throw.
            if (repeatStr.length() == 0) {
                return "";
            }
            // The separator is a single char, so cutting one char removes only the trailing 、.
            return repeatStr.substring(0, repeatStr.length() - 1);
        }
    }

    // Reminder repeat mask: bit 1 = Monday ... bit 7 = Sunday
    public static String getReminderRepeatStr(Context context, int repeat) {
        if (repeat == 0) {
            return context.getString(R.string.only_one_text);
        } else if (repeat == 254) {
            return context.getString(R.string.every_day_text);
        } else {
            // Same build as the alarm version shifted up one bit; e.g. 0x0A (10) sets bits 1 and 3
            // and yields Monday、Wednesday.
            StringBuilder repeatStr = new StringBuilder();
            if ((repeat & 0x02) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_monday)).append("、");
            }
            if ((repeat & 0x04) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_tuesday)).append("、");
            }
            if ((repeat & 0x08) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_wednesday)).append("、");
            }
            if ((repeat & 0x10) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_thursday)).append("、");
            }
            if ((repeat & 0x20) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_friday)).append("、");
            }
            if ((repeat & 0x40) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_saturday)).append("、");
            }
            if ((repeat & 0x80) != 0) {
                repeatStr.append(context.getString(R.string.tv_time_sunday)).append("、");
            }
            // Reached when only bit 0 or bits above 7 are set, e.g. repeat 1, which would
            // otherwise make the substring end index -1.
            if (repeatStr.length() == 0) {
                return "";
            }
            return repeatStr.substring(0, repeatStr.length() - 1);
        }
    }

    /**
     * Reports a clash when any stored alarm has the same hour and minute, whatever its other
     * fields; map keys are not read. Returns on the first match, and false for an empty map.
     */
    public static boolean isRepeat(AlarmBean.Alarm newOne, Map<Integer, AlarmBean.Alarm> alarmMap) {
        for (AlarmBean.Alarm alarm : alarmMap.values()) {
            if (newOne.getHour() == alarm.getHour() && newOne.getMinute() == alarm.getMinute()) {
                return true;
            }
        }
        return false;
    }

}
