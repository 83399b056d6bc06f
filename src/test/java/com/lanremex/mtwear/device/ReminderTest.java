package com.lanremex.mtwear.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.EventReminderActivity;
import com.lanremex.mtwear.function.device.EventReminderSettingActivity;
import com.lanremex.mtwear.function.device.healthsetting.MedicineReminderActivity;
import com.lanremex.mtwear.function.device.healthsetting.MedicineSetActivity;
import com.lanremex.mtwear.stub.StubWatch;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J23: the event reminder and the medicine reminder, set through their screens, as the watch gets them. */
public class ReminderTest extends DeviceTestBase {

    @Test
    public void eventReminderSetThenDeletedByType() {
        startMainConnected();
        AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(1);
        EventReminderActivity reminders = open(new Intent(main, EventReminderActivity.class));
        assertNotNull("supported types asked", watch.last(0x13, 0x00));
        watch.send(0x13, 0x00, (byte) 0x10, (byte) 0, (byte) 0, (byte) 0); // the watch supports the sports reminder
        StubWatch.pump(200);

        reminders.findViewById(R.id.event_reminder_empty_add_sports_rl).performClick();
        EventReminderSettingActivity setting = openNext(EventReminderSettingActivity.class);
        setting.findViewById(R.id.reminder_setting_add_time_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_above_loop)).setCurrentPosition(19);
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_below_loop)).setCurrentPosition(30);
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        setting.findViewById(R.id.right_btn).performClick();
        assertTrue("saved", StubWatch.runUntil(setting::isFinishing, 3000));
        byte[] sent = StubWatch.value(watch.last(0x13, 0x02));
        // sports (0x10000000), no repeat + enabled, 19:30, two unused slots
        assertArrayEquals(new byte[]{0x10, 0, 0, 0, 1, 19, 30, -1, -1, -1, -1}, sent);
        close(setting);

        watch.send(0x13, 0x01, sent); // the watch lists it
        RecyclerView list = reminders.findViewById(R.id.event_reminder_recycler);
        assertTrue("listed", StubWatch.runUntil(() -> list.getAdapter().getItemCount() == 1, 3000));
        reminders.findViewById(R.id.event_reminder_edit_btn).performClick();
        StubWatch.pump(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event_reminder_delete_img).performClick();
        StubWatch.pump(200);
        assertArrayEquals(new byte[]{0x10, 0, 0, 0}, StubWatch.value(watch.last(0x13, 0x03)));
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
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LoopView) sheet.findViewById(R.id.hour_loop_view)).setCurrentPosition(7); // "08"
        ((LoopView) sheet.findViewById(R.id.min_loop_view)).setCurrentPosition(15);
        ((LoopView) sheet.findViewById(R.id.morning_afternoon)).setCurrentPosition(1); // PM
        sheet.findViewById(R.id.confirm_btn).performClick();
        StubWatch.pump(100);
        set.findViewById(R.id.right_btn).performClick();
        assertTrue("saved", set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        shadowOf(medicines).receiveResult(request, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        StubWatch.pump(200);

        byte[] value = StubWatch.value(watch.last(0x02, 0x32));
        assertEquals(1, value[1] & 0x0F); // one medicine
        assertEquals(1, value[2] & 0x07); // with one time, index 0
        assertEquals(0, (value[2] >> 3) & 0x0F);
        assertEquals(20, value[4]); // 8:15 PM
        assertEquals(15, value[5]);
    }
}
