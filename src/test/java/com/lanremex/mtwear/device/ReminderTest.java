/*
 * Sets each reminder through its own screen and checks the frames the stub watch records. Event
 * reminders use command 0x13, with key 0x01 to query, 0x02 to set and 0x03 to delete. Their type
 * is a 4-byte big-endian mask, followed by an enable byte and hour/minute pairs padded with -1.
 * Reading, fitness and travel reminders use command 0x02 with keys 0x3F, 0x3D and 0x41 and a
 * six-byte value; medicines use key 0x32. pick12 drives the 12-hour wheel sheet, and the 24-hour
 * setting is forced wherever a test depends on the wheel layout.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.EventReminderActivity;
import com.lanremex.mtwear.function.device.EventReminderSettingActivity;
import com.lanremex.mtwear.function.device.healthsetting.FitnessReminderActivity;
import com.lanremex.mtwear.function.device.healthsetting.MedicineReminderActivity;
import com.lanremex.mtwear.function.device.healthsetting.MedicineSetActivity;
import com.lanremex.mtwear.function.device.healthsetting.ReadingReminderActivity;
import com.lanremex.mtwear.function.device.healthsetting.TravelReminderActivity;
import com.lanremex.mtwear.stub.StubWatch;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The event, medicine, reading, fitness and travel reminders, set through their screens, as the watch holds them. */
public class ReminderTest extends DeviceTestBase {

    @Test
    public void eventReminderSetThenDeletedByType() {
        // Only the sports bit is offered, so the held-reminders query carries just that mask, sent
        // as {0x10, 0, 0, 0}.
        watch.eventReminderTypes = 0x10000000; // the watch offers the sports reminder only
        startMainConnected();
        // In 24-hour mode the sheet's two wheels take the hour and minute directly: positions 19
        // and 30 become 19:30 in the frame.
        AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(1);
        EventReminderActivity reminders = open(new Intent(main, EventReminderActivity.class));
        StubWatch.pump(200);
        assertArrayEquals("held reminders asked for the offered types", new byte[]{0x10, 0, 0, 0}, StubWatch.value(watch.last(0x13, 0x01)));
        View empty = reminders.findViewById(R.id.event_reminder_empty_ll);
        // No reminder is held yet, so the empty view with its add shortcuts is showing.
        assertEquals(View.VISIBLE, empty.getVisibility());

        reminders.findViewById(R.id.event_reminder_empty_add_sports_rl).performClick();
        // peek leaves the request queued for openNext; its intent is kept so RESULT_OK can be
        // returned to the list later.
        Intent request = shadowOf(reminders).peekNextStartedActivityForResult().intent;
        EventReminderSettingActivity setting = openNext(EventReminderSettingActivity.class);
        setting.findViewById(R.id.reminder_setting_add_time_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_above_loop)).setCurrentPosition(19);
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_below_loop)).setCurrentPosition(30);
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        setting.findViewById(R.id.right_btn).performClick();
        // Saving writes 0x13/0x02 and then closes the setting screen, so its finishing marks that
        // the save went through.
        assertTrue("saved", StubWatch.runUntil(setting::isFinishing, 3000));
        // sports (0x10000000), no repeat + enabled, 19:30, two unused slots
        assertArrayEquals(new byte[]{0x10, 0, 0, 0, 1, 19, 30, -1, -1, -1, -1}, StubWatch.value(watch.last(0x13, 0x02)));
        close(setting);
        // The OK result makes the list screen query the watch again; that query is where the one
        // listed row comes from.
        shadowOf(reminders).receiveResult(request, Activity.RESULT_OK, null);

        RecyclerView list = reminders.findViewById(R.id.event_reminder_recycler);
        assertTrue("listed from the watch", StubWatch.runUntil(() -> list.getAdapter().getItemCount() == 1, 3000));
        // Edit mode exposes the per-row delete icon that is clicked next.
        reminders.findViewById(R.id.event_reminder_edit_btn).performClick();
        StubWatch.pump(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event_reminder_delete_img).performClick();
        StubWatch.pump(200);
        // Delete sends only the type mask, so a reminder is removed by type and not by time.
        assertArrayEquals(new byte[]{0x10, 0, 0, 0}, StubWatch.value(watch.last(0x13, 0x03)));
        assertTrue("gone from the watch's list", StubWatch.runUntil(() -> empty.getVisibility() == View.VISIBLE, 3000));
    }

    @Test
    public void eventReminderTimeIn12HourMode() {
        startMainConnected();
        // In 12-hour mode the sheet has hour, minute and AM/PM wheels, which pick12 sets.
        AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(0);
        EventReminderSettingActivity setting = open(new Intent(main, EventReminderSettingActivity.class));
        setting.findViewById(R.id.reminder_setting_type_rl).performClick();
        // The reading type is chosen, so the frame's mask becomes 0x40000000 instead of the sports
        // mask.
        ShadowDialog.getLatestDialog().findViewById(R.id.reminder_select_read_tv).performClick();

        setting.findViewById(R.id.reminder_setting_add_time_img).performClick();
        // Hour index 8 on the "01".."12" wheel is 09; with PM this becomes 21:05 internally.
        pick12(8, 5, 1); // 09:05 PM
        RecyclerView times = setting.findViewById(R.id.reminder_setting_time_recycler);
        StubWatch.pump(50);
        TextView chip = times.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_reminder_setting_time_tv);
        assertEquals("PM 09:05", chip.getText().toString());
        // Clicking an existing time chip edits it in place rather than adding one, so the count
        // stays 1.
        chip.performClick(); // changed to 09:30 PM
        pick12(8, 30, 1);
        assertEquals(1, times.getAdapter().getItemCount());

        setting.findViewById(R.id.right_btn).performClick();
        assertTrue("saved", StubWatch.runUntil(setting::isFinishing, 3000));
        // read (0x40000000), enabled, 21:30
        assertArrayEquals(new byte[]{0x40, 0, 0, 0, 1, 21, 30, -1, -1, -1, -1}, StubWatch.value(watch.last(0x13, 0x02)));
    }

    @Test
    public void readingFitnessAndTravelRemindersFromTheDeviceTab() {
        // The three capability bits are ORed into one value, 0x2C, so all three tiles appear.
        feature(41, 0x20 | 0x08 | 0x04); // fitness, reading and travel reminders
        // The watch holds the reading (0x3F) reminder at 07:45 and the fitness (0x3D) reminder at
        // 18:00, both enabled with 0x7F. These values come back unchanged in bytes 2 to 5 of the
        // frames below, except where a test edits them.
        watch.holdReminder(0x3F, 1, 0x7F, 7, 45).holdReminder(0x3D, 1, 0x7F, 18, 0);
        startMainConnected();
        deviceTab();

        clickTile(R.string.reading_reminder);
        ReadingReminderActivity reading = openNext(ReadingReminderActivity.class);
        StubWatch.pump(200);
        TextView time = reading.findViewById(R.id.tv_reminderTime);
        // The screen shows the watch's held time when opened, with no edit made yet.
        assertEquals("the watch's reminder", "07:45 AM", time.getText().toString());
        assertTrue(((CheckBox) reading.findViewById(R.id.switch_cb)).isChecked());
        reading.findViewById(R.id.rl_reminderTime).performClick();
        pick12(8, 30, 1);
        assertEquals("09:30 PM", time.getText().toString());
        reading.findViewById(R.id.right_btn).performClick();
        assertTrue("saved", StubWatch.runUntil(reading::isFinishing, 3000));
        // The first two bytes are 0 and byte 2 is enabled. Byte 3 is the held 0x7F, and the last
        // two are the hour and minute 21:30 from pick12(8, 30, 1).
        assertArrayEquals(new byte[]{0, 0, 1, 0x7F, 21, 30}, StubWatch.value(watch.last(0x02, 0x3F)));
        close(reading);

        // The fitness and travel screens are the same but for their keys, and their switch sends at once.
        clickTile(R.string.fitness_reminder);
        FitnessReminderActivity fitness = openNext(FitnessReminderActivity.class);
        StubWatch.pump(200);
        CheckBox on = fitness.findViewById(R.id.switch_cb);
        assertTrue("the watch's reminder", on.isChecked());
        // Opening the fitness screen sends nothing; only the switch triggers a frame.
        assertNull("nothing sent on opening", watch.last(0x02, 0x3D));
        assertFalse(fitness.isFinishing());
        on.performClick();
        assertTrue("saved", StubWatch.runUntil(fitness::isFinishing, 3000));
        // Switching off clears byte 2 and keeps the held 0x7F and 18:00.
        assertArrayEquals(new byte[]{0, 0, 0, 0x7F, 18, 0}, StubWatch.value(watch.last(0x02, 0x3D)));
        close(fitness);

        clickTile(R.string.travel_reminder);
        TravelReminderActivity travel = openNext(TravelReminderActivity.class);
        StubWatch.pump(200);
        travel.findViewById(R.id.switch_cb).performClick();
        assertTrue("saved", StubWatch.runUntil(travel::isFinishing, 3000));
        // Nothing is held for travel, so every byte except the switched-on enable byte is 0.
        assertArrayEquals(new byte[]{0, 0, 1, 0, 0, 0}, StubWatch.value(watch.last(0x02, 0x41)));
    }

    @Test
    public void readingReminderAtNoonIn12HourMode() {
        watch.holdReminder(0x3F, 1, 0x7F, 7, 45);
        startMainConnected();
        AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(0);
        ReadingReminderActivity reading = open(new Intent(main, ReadingReminderActivity.class));
        StubWatch.pump(200);
        reading.findViewById(R.id.rl_reminderTime).performClick();
        // Index 11 is "12". With PM this is noon, so the frame must carry hour 12 and not 12 + 12
        // = 24.
        pick12(11, 0, 1); // 12:00 PM
        reading.findViewById(R.id.right_btn).performClick();
        assertTrue("saved", StubWatch.runUntil(reading::isFinishing, 3000));
        assertArrayEquals("noon, not hour 24", new byte[]{0, 0, 1, 0x7F, 12, 0}, StubWatch.value(watch.last(0x02, 0x3F)));
    }

    @Test
    public void medicineReminderAddedIsSentToTheWatch() {
        startMainConnected();
        AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(0);
        MedicineReminderActivity medicines = open(new Intent(main, MedicineReminderActivity.class));
        medicines.findViewById(R.id.iv_add).performClick();
        Intent request = shadowOf(medicines).peekNextStartedActivityForResult().intent;
        MedicineSetActivity set = openNext(MedicineSetActivity.class);
        RecyclerView times = set.findViewById(R.id.recyclerView);
        times.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_add).performClick();
        pick12(7, 15, 1); // 08:15 PM
        StubWatch.pump(100);
        set.findViewById(R.id.right_btn).performClick();
        // Saving finishes the medicine screen at once; its result intent is what carries the new
        // medicine back to the list.
        assertTrue("saved", set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // The list screen only sends to the watch once it receives the setting screen's own result
        // intent.
        shadowOf(medicines).receiveResult(request, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        StubWatch.pump(200);

        byte[] value = StubWatch.value(watch.last(0x02, 0x32));
        // The high nibble 5 is the watch's medicine limit and the low nibble 1 is the number of
        // medicines set.
        assertEquals(0x51, value[1] & 0xFF); // up to 5 medicines, as the watch said; one set
        // The low three bits of byte 2 count the times (here 1), and bits 3 to 6 hold the
        // medicine's index (here 0).
        assertEquals(1, value[2] & 0x07); // with one time, index 0
        assertEquals(0, (value[2] >> 3) & 0x0F);
        // pick12(7, 15, 1) picks hour "08" PM, sent as 20 and 15.
        assertEquals(20, value[4]); // 8:15 PM
        assertEquals(15, value[5]);
    }

    /** Picks a time in the 12-hour sheet: hour wheel "01".."12", minute, AM 0 / PM 1; then confirms. */
    private static void pick12(int hourIndex, int minute, int pm) {
        // Taking the latest dialog means this must be called right after the click that opens the
        // time sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LoopView) sheet.findViewById(R.id.hour_loop_view)).setCurrentPosition(hourIndex);
        ((LoopView) sheet.findViewById(R.id.min_loop_view)).setCurrentPosition(minute);
        ((LoopView) sheet.findViewById(R.id.morning_afternoon)).setCurrentPosition(pm);
        sheet.findViewById(R.id.confirm_btn).performClick();
        // The short pump lets the confirmed time reach the screen before the caller reads it back.
        StubWatch.pump(50);
    }
}
