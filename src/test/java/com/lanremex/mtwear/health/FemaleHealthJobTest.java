/*
 * Sets a period through the set-up screen's wheels and checks the JSON uploaded for the "period"
 * kind. It also checks the bytes sent to a stub watch under command 0x19 and the day types the
 * calendar adapter gives each date. From the calendar it follows the history list into the details
 * screen. Then it turns on the cycle reminder and checks the reminder hour in the cycle frame sent
 * again. The type codes used are 2 recorded, 1 predicted, 3 ovulation, 4 fertile and 0 plain. The
 * helpers at the end find a calendar cell by date.
 */
package com.lanremex.mtwear.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.MenstrualHistoryActivity;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.MenstrualReminderActivity;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.PeriodDetailsActivity;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.PeriodHealthCloudActivity;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.PeriodSetActivity;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.adapter.HealthDateAdapter;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.DateItemBean;
import com.lanremex.mtwear.stub.StubWatch;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Period set-up, the calendar's recorded, predicted and fertile days, history and details, and the reminder sent to the watch. */
@RunWith(RobolectricTestRunner.class)
public class FemaleHealthJobTest extends HealthTestBase {

    /**
     * The last period began on the 1st of this month, lasts 5 days, cycle 28 days: days 1-5 are
     * recorded, the next period is predicted from the 29th day on, ovulation on day 15 with the
     * fertile days 10-19; the cycle and then the reminder go to the watch (cmd 0x19).
     */
    @Test
    public void setPeriodMarksCalendarAndSendsReminder() {
        profile(2, "1992-03-01", 2);
        // The watch must be connected before the set-up is confirmed, so that the switch and cycle
        // frames are sent to it and can be read back by command and key.
        StubWatch watch = connectWatch();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so month is made 1-based here, and each later Calendar.set
        // passes month - 1.
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;

        PeriodSetActivity set = start(PeriodSetActivity.class, null);
        set.findViewById(R.id.last_menstrual_ll).performClick();
        View sheet = dialog();
        turn(sheet.findViewById(R.id.date_month_loop), 0, 20);
        // The day wheel is turned from today's day down to the 1st. On the 17th, for example, it
        // turns 1 - 17 = -16 steps. The assert below confirms the date reached.
        turn(sheet.findViewById(R.id.date_day_loop), 1 - now.get(Calendar.DAY_OF_MONTH), 20);
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        assertEquals(String.format("%04d/%02d/01", year, month), ((TextView) set.findViewById(R.id.last_menstrual_set_tv)).getText().toString());
        pick(set, R.id.menstrual_set_cycle_ll, 3);      // 2 + 3 = 5 days
        pick(set, R.id.menstrual_period_days_ll, 12);   // 16 + 12 = 28 days
        set.findViewById(R.id.confirm_button).performClick();
        // Exactly one 0x19/0x05 frame, the period switch, is expected after confirming.
        await("the period switch on the watch", () -> watch.frames(0x19, 0x05).size() == 1);

        PeriodHealthCloudActivity calendar = next(PeriodHealthCloudActivity.class);
        HealthDateAdapter days = (HealthDateAdapter) ((RecyclerView) calendar.findViewById(R.id.calendar_recycler)).getAdapter();
        // Recorded days, the ovulation day and the cycle frame arrive asynchronously, so all three
        // are awaited together before any byte or type is read.
        await("the recorded and predicted days, and the cycle on the watch", () -> type(days, year, month, 1) == 2
                && type(days, year, month, 15) == 3 && watch.last(0x19, 0x01) != null);
        JsonObject period = JsonParser.parseString(uploaded("period").get(0)).getAsJsonObject();
        assertEquals(5, period.get("stage_days").getAsInt());
        assertEquals(28, period.get("cycle_days").getAsInt());
        byte[] cycle = StubWatch.value(watch.last(0x19, 0x01));
        // Bytes 0 and 1 pack the start date. Byte 0 is (year - 2000) shifted left once, plus the
        // month's top bit. Byte 1 is the month's low three bits in bits 5-7, plus day 1. With a
        // year offset of 25 and month 9: byte 0 = 50 | 1 = 51, byte 1 = (1 << 5) | 1 = 33.
        assertEquals(((year - 2000) << 1) | (month >> 3), cycle[0] & 0xFF);
        assertEquals(((month & 7) << 5) | 1, cycle[1] & 0xFF);
        // Byte 2 is the period length and byte 3 is the cycle length, matching the uploaded
        // stage_days and cycle_days.
        assertEquals(5, cycle[2]);
        assertEquals(28, cycle[3]);

        assertEquals(3, type(days, year, month, 15));
        // Days 10 and 19 bound the fertile span around the ovulation day 15, and day 20 is already
        // plain.
        assertEquals(4, type(days, year, month, 10));
        assertEquals(4, type(days, year, month, 19));
        assertEquals(0, type(days, year, month, 20));
        Calendar next = Calendar.getInstance();
        next.set(year, month - 1, 29);
        // Calendar is lenient, so in a month without a 29th the date rolls into the next month.
        // That date may have no cell, so the predicted-day check runs only when a cell matches.
        if (cell(days, next) != null) {
            assertEquals(1, cell(days, next).getType());
        }
        Calendar day28 = Calendar.getInstance();
        day28.set(year, month - 1, 28);
        // Day 28 is plain, which pins the prediction to start exactly at day 1 + 28 = 29.
        assertEquals(0, cell(days, day28).getType());

        // history and details of the period
        calendar.findViewById(R.id.period_history_ll).performClick();
        MenstrualHistoryActivity history = next(MenstrualHistoryActivity.class);
        RecyclerView years = history.findViewById(R.id.history_mc_recycler_view);
        // One year group holding one month row is expected, since only one period was set.
        await("the period history", () -> years.getChildCount() == 1
                && ((RecyclerView) years.getChildAt(0).findViewById(R.id.data_month_recycle)).getChildCount() == 1);
        View row = ((RecyclerView) years.getChildAt(0).findViewById(R.id.data_month_recycle)).getChildAt(0);
        // The row shows the range from the 1st to the 5th, i.e. 5 days from the chosen start.
        assertEquals(String.format("%02d/01-%02d/05", month, month), ((TextView) row.findViewById(R.id.menstrual_period_tv)).getText().toString());
        row.findViewById(R.id.item_period_rl).performClick();
        PeriodDetailsActivity details = next(PeriodDetailsActivity.class);
        assertEquals("5", ((TextView) details.findViewById(R.id.menstrual_days_tv)).getText().toString());
        assertEquals("28", ((TextView) details.findViewById(R.id.menstrual_cycle_days_tv)).getText().toString());

        // The calendar activity is still alive behind the details screen, so its reminder row can
        // be clicked directly.
        calendar.findViewById(R.id.notice_reminder_ll).performClick();
        MenstrualReminderActivity reminder = next(MenstrualReminderActivity.class);
        tap(reminder.findViewById(R.id.cb_cycle_reminder));
        reminder.findViewById(R.id.rl_cycle_reminder_time).performClick();
        // The hour wheel is turned 9 steps, and the label check below confirms it reads 09:00 with
        // minutes left at 00.
        turn(dialog().findViewById(R.id.dial_fun_select_hour_loop), 9, 20);
        dialog().findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        assertEquals("09:00", ((TextView) reminder.findViewById(R.id.tv_cycle_reminder_time)).getText().toString());
        // Turning on the reminder sends the 0x19/0x01 cycle frame again, so the latest frame is
        // awaited until byte 6 holds the hour.
        await("the reminder on the watch", () -> StubWatch.value(watch.last(0x19, 0x01))[6] == 9);
        cycle = StubWatch.value(watch.last(0x19, 0x01));
        // In the resent frame, byte 4 is 1 once the reminder is on, byte 6 is the hour and byte 7
        // the minute.
        assertEquals(1, cycle[4]);
        assertEquals(9, cycle[6]);
        assertEquals(0, cycle[7]);
    }

    /** Opens a days picker row, turns its wheel and confirms. */
    private static void pick(PeriodSetActivity set, int row, int steps) {
        set.findViewById(row).performClick();
        View sheet = dialog();
        // Steps count from the wheel's first entry, which the callers' notes give as 2 and 16
        // days.
        turn((LoopView) sheet.findViewById(R.id.dial_fun_select_above_loop), steps, 16);
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
    }

    /**
     * Linear search of the adapter's data for the item whose date string equals the day formatted
     * as yyyy-MM-dd; the time of day is ignored. It returns null when no cell matches, which the
     * 29th-day check relies on.
     */
    private static DateItemBean cell(HealthDateAdapter days, Calendar day) {
        String date = String.format("%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        for (DateItemBean item : days.getData()) {
            if (date.equals(item.getDate())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Takes a 1-based month. It fails with the day number when the calendar has no cell for that
     * day, instead of a bare NullPointerException.
     */
    private static int type(HealthDateAdapter days, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        DateItemBean item = cell(days, c);
        assertNotNull("no calendar cell for " + day, item);
        return item.getType();
    }
}
