/*
 * Exercises the device tab's settings screens against the connected stub watch and checks each
 * change in the value bytes of the last frame the watch got under a pair of ids and, where the app
 * keeps one, in AppConfig's stored setting. Most tests start from startMainConnected and tap tiles
 * of the function grid by their name; screens come from openNext and are closed with close so the
 * one below resumes. Watch-side state is set before connecting: feature sets bits of the feature
 * frame and watch.alarms seeds the alarms the app reads. clickView and editTheAlarm cover bottom
 * sheets and opening the seeded alarm.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.function.device.AlarmActivity;
import com.lanremex.mtwear.function.device.AlarmSettingActivity;
import com.lanremex.mtwear.function.device.DNDRaiseActivity;
import com.lanremex.mtwear.function.device.DrinkWaterSettingActivity;
import com.lanremex.mtwear.function.device.HealthSettingActivity;
import com.lanremex.mtwear.function.device.NewPowerSavingActivity;
import com.weigan.loopview.LoopView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The device tab's settings, each checked in the frames the watch gets. */
public class DeviceSettingsTest extends DeviceTestBase {

    @Test
    public void gridTilesSendFindTimeLanguageAndReset() {
        startMainConnected();
        deviceTab();

        clickTile(R.string.tv_setting_find_device);
        assertNotNull("find watch", watch.last(0x06, 0x00));

        clickTile(R.string.text_sync_time);
        StubWatch.pump(200);
        // The time bytes are bit-packed: year minus 2000 in the top six bits of byte 0, the month
        // over the low two bits of byte 0 and the top two of byte 1, the day in bits 1 to 5 of
        // byte 1. For month 7, binary 0111, byte 0 ends in 01 and byte 1 starts with 11.
        byte[] time = StubWatch.value(watch.last(0x02, 0x08));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) - 2000, (time[0] & 0xFF) >> 2);
        assertEquals(now.get(Calendar.MONTH) + 1, ((time[0] & 0x03) << 2) | ((time[1] & 0xFF) >> 6));
        assertEquals(now.get(Calendar.DAY_OF_MONTH), (time[1] >> 1) & 0x1F);

        clickTile(R.string.text_device_language);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        List<String> languages = Arrays.asList(main.getResources().getStringArray(R.array.language_arr));
        // The dialog lists the languages the watch offers, which may be fewer than the app's full
        // array.
        List<String> shown = AppConfig.getInstance().getDeviceSettingInfo().getLanguageList();
        int pick = shown.size() - 1;
        shadowOf(chooser).clickOnItem(pick + 1); // the first row is "follow the system"
        StubWatch.pump(200);
        // The byte sent is the picked language's position in the full language array, not in the
        // shown list, and AppConfig keeps the same index.
        assertEquals(languages.indexOf(shown.get(pick)), StubWatch.value(watch.last(0x02, 0x01))[0]);
        assertEquals(languages.indexOf(shown.get(pick)), AppConfig.getInstance().getDeviceSettingInfo().getLanguage());

        clickTile(R.string.tv_setting_restore_factory);
        // Restore factory asks for confirmation; the frame is looked for only after confirming.
        clickInDialog(main.getString(R.string.text_confirm));
        StubWatch.pump(200);
        assertNotNull("restore factory", watch.last(0x02, 0x09));
    }

    @Test
    public void alarmAddedOnTheWatchAndListed() {
        startMainConnected();
        deviceTab();
        clickTile(R.string.text_alarm_setting);
        AlarmActivity alarms = openNext(AlarmActivity.class);
        // Opening the alarm screen asks the watch for its alarms; none are seeded here, so the
        // list must start empty.
        assertNotNull("alarms asked", watch.last(0x06, 0x08));
        RecyclerView list = alarms.findViewById(R.id.alarm_recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());

        alarms.findViewById(R.id.alarm_add_img).performClick();
        // Peeked so the request can be answered after the setting screen closes.
        Intent request = shadowOf(alarms).peekNextStartedActivityForResult().intent;
        AlarmSettingActivity setting = openNext(AlarmSettingActivity.class);
        ((LoopView) setting.findViewById(R.id.alarm_setting_hour_loop)).setCurrentPosition(7);
        ((LoopView) setting.findViewById(R.id.alarm_setting_minute_loop)).setCurrentPosition(30);
        // The repeat row opens a bottom sheet; clickView ticks two days in it and confirms.
        setting.findViewById(R.id.alarm_setting_repetition_rl).performClick();
        clickView(R.id.select_repeat_monday_cb);
        clickView(R.id.select_repeat_friday_cb);
        clickView(R.id.select_repeat_confirm_tv);
        setting.findViewById(R.id.right_btn).performClick();
        assertTrue("saved", StubWatch.runUntil(setting::isFinishing, 3000));

        byte[] value = StubWatch.value(watch.last(0x02, 0x10));
        assertEquals(0x51, value[0] & 0xFF); // up to 5 alarms, 1 set
        assertEquals(7, value[2]);
        assertEquals(30, value[3]);
        assertEquals(0x01 | 0x10, value[4]); // Monday and Friday
        // The switch sits in the top two bits of byte 6; the seeded value 0x50 used below gives 1
        // there as well.
        assertEquals(1, (value[6] >> 6) & 0x03); // switched on

        // Once the alarm screen gets OK back, its list must show the new alarm.
        shadowOf(alarms).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue("listed", StubWatch.runUntil(() -> list.getAdapter().getItemCount() == 1, 3000));
    }

    @Test
    public void alarmEditedKeepsItsRingAndMode() {
        // one of up to 5 alarms, 2 ring modes and 2 rings: 7:30 on Monday, mode 2, ring 1, on
        watch.alarms = new byte[]{0x51, 0x22, 7, 30, 0x01, 0x21, 0x50};
        // editTheAlarm connects, opens the alarm list and taps its one seeded alarm.
        AlarmSettingActivity setting = editTheAlarm();
        ((LoopView) setting.findViewById(R.id.alarm_setting_hour_loop)).setCurrentPosition(8);
        setting.findViewById(R.id.right_btn).performClick();
        assertTrue("saved", StubWatch.runUntil(setting::isFinishing, 3000));

        byte[] value = StubWatch.value(watch.last(0x02, 0x10));
        // The count byte is unchanged: still one alarm, edited in place.
        assertEquals(0x51, value[0] & 0xFF);
        assertEquals(8, value[2]);
        assertEquals(30, value[3]);
        assertEquals(0x21, value[5]); // ring mode 2 and ring 1 kept
    }

    @Test
    public void alarmPromptTypeSavedAsTheModePicked() {
        // Frame index 37 maps to features[28]; feature grows the array to 29 bytes when it is
        // shorter.
        feature(37, 0x04); // ring modes offered as a bitmask
        // modes 1 (vibrate) and 2 (ring and vibrate) offered, 2 rings; 7:30 on Monday, mode 1, ring 1, on
        watch.alarms = new byte[]{0x51, 0x62, 7, 30, 0x01, 0x11, 0x50};
        AlarmSettingActivity setting = editTheAlarm();
        setting.findViewById(R.id.alarm_setting_prompt_type_rl).performClick();
        // the wheel lists vibrate, then ring and vibrate: turned one item on from the alarm's mode
        LoopView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.select_ring_type_loop);
        // One wheel item is 32 dp high; dragging up by that many pixels moves the selection one
        // item on.
        float item = 32 * wheel.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 300 - item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, 300 - item, 0));
        clickView(R.id.select_ring_type_confirm_tv);
        // The label must show the mode picked before the alarm is saved.
        assertEquals(setting.getString(R.string.text_ring_and_vibrate),
                ((TextView) setting.findViewById(R.id.alarm_setting_prompt_type_tv)).getText().toString());
        setting.findViewById(R.id.right_btn).performClick();
        assertTrue("saved", StubWatch.runUntil(setting::isFinishing, 3000));
        assertEquals(0x21, StubWatch.value(watch.last(0x02, 0x10))[5]); // ring mode 2, ring 1
    }

    @Test
    public void dndRaiseToWakeAndDrinkWaterReminder() {
        // Index 16 is features[7] and index 25 is features[16].
        feature(16, 0x08); // raise to wake with a time window
        feature(25, 0x10); // drink water reminder
        startMainConnected();
        deviceTab();

        clickTile(R.string.disturb_mode_text);
        DNDRaiseActivity dnd = openNext(DNDRaiseActivity.class);
        dnd.findViewById(R.id.dnd_raise_switch_cb).performClick();
        StubWatch.pump(200);
        // The switch sends 1 under 0x02,0x11, and AppConfig's DND bean keeps power switch 1.
        assertEquals(1, StubWatch.value(watch.last(0x02, 0x11))[0]);
        assertEquals(1, AppConfig.getInstance().getDeviceSettingInfo().getDndBean().getPowerSwitch());
        close(dnd);

        clickTile(R.string.set_basic_hand_bright);
        DNDRaiseActivity raise = openNext(DNDRaiseActivity.class);
        // Raise to wake starts in whatever state the settings hold, so the expected value is the
        // opposite of it.
        boolean on = ((CheckBox) raise.findViewById(R.id.dnd_raise_switch_cb)).isChecked();
        raise.findViewById(R.id.dnd_raise_switch_cb).performClick();
        StubWatch.pump(200);
        byte[] wake = StubWatch.value(watch.last(0x02, 0x00));
        assertEquals(5, wake.length); // switch, start and end minute of the window
        assertEquals(on ? 0 : 1, wake[0]);
        assertEquals(on ? 0 : 1, AppConfig.getInstance().getDeviceSettingInfo().getHandBright());
        close(raise);

        clickTile(R.string.tv_drink_water_remind);
        DrinkWaterSettingActivity drink = openNext(DrinkWaterSettingActivity.class);
        drink.findViewById(R.id.rl_sedentary_time).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // every 60 minutes
        StubWatch.pump(50);
        drink.findViewById(R.id.cb_sedentary_switch).performClick();
        // The screen finishes once the switch is toggled; that finish is the save step waited for
        // here.
        assertTrue("saved", StubWatch.runUntil(drink::isFinishing, 3000));
        byte[] water = StubWatch.value(watch.last(0x02, 0x21));
        assertEquals(1, water[1]);
        // The interval is sent in 15-minute steps: 60 minutes becomes 4, while AppConfig keeps the
        // minutes.
        assertEquals(60 / 15, water[2]);
        assertEquals(60, AppConfig.getInstance().getWaterBean().getTime());
    }

    @Test
    public void healthSettingsAndPowerSaving() {
        // Index 35 is features[26].
        feature(35, 0x01); // the watch's own power saving mode
        startMainConnected();
        deviceTab();

        main.findViewById(R.id.fragment_device_health_setting_rl).performClick();
        HealthSettingActivity health = openNext(HealthSettingActivity.class);
        CheckBox hr = health.findViewById(R.id.health_setting_hr_switch_cb);
        boolean hrOn = hr.isChecked();
        hr.setPressed(true); // a touch, as the screen ignores programmatic changes
        hr.performClick();
        StubWatch.pump(200);
        // Each switch sends its toggled state: the heart-rate one in byte 0 of its frame, the
        // sedentary one in byte 1 of its frame.
        assertEquals(hrOn ? 0 : 1, StubWatch.value(watch.last(0x02, 0x0B))[0]);
        CheckBox sedentary = health.findViewById(R.id.health_setting_sedentary_switch_cb);
        boolean sedentaryOn = sedentary.isChecked();
        sedentary.setPressed(true);
        sedentary.performClick();
        StubWatch.pump(200);
        assertEquals(sedentaryOn ? 0 : 1, StubWatch.value(watch.last(0x02, 0x0C))[1]);
        close(health);

        clickTile(R.string.text_power_saving);
        NewPowerSavingActivity saving = openNext(NewPowerSavingActivity.class);
        ((CheckBox) saving.findViewById(R.id.power_switch_cb)).setChecked(true);
        saving.findViewById(R.id.right_btn).performClick();
        StubWatch.pump(200);
        assertEquals(1, StubWatch.value(watch.last(0x11, 0x04))[0]);
        watch.send(0x11, 0x03, (byte) 1); // the watch reports the mode it switched to
        StubWatch.pump(100);
        // The mode AppConfig keeps is checked only after the watch's report.
        assertEquals(1, AppConfig.getInstance().getPowerSavingMode());
        close(saving);

        // in power saving mode the grid's functions are refused
        watch.clearWritten();
        // In power saving mode the sync-time tile only shows the toast.
        clickTile(R.string.text_sync_time);
        assertEquals(main.getString(R.string.in_power_saving_mode), ShadowToast.getTextOfLatestToast());
        // The frames were cleared above, so any 0x02,0x08 frame here would come from this click.
        assertTrue(watch.frames(0x02, 0x08).isEmpty());
    }

    /** Clicks a view of the latest dialog (a bottom sheet) by id. */
    private static void clickView(int id) {
        // The short pump lets the click take effect before the next step.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        StubWatch.pump(20);
    }

    /** The device tab's alarm list, its one alarm tapped: the alarm's setting screen. */
    private AlarmSettingActivity editTheAlarm() {
        startMainConnected();
        deviceTab();
        clickTile(R.string.text_alarm_setting);
        AlarmActivity alarms = openNext(AlarmActivity.class);
        RecyclerView list = alarms.findViewById(R.id.alarm_recycler_view);
        assertTrue("listed", StubWatch.runUntil(() -> list.getAdapter().getItemCount() == 1, 3000));
        // The click listener may sit on an ancestor of the time text, so the loop climbs parents
        // until it reaches one that has a listener.
        View row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_alarm_time_tv);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The tap starts the alarm's setting screen, which is opened here and returned.
        return openNext(AlarmSettingActivity.class);
    }
}
