/*
 * Checks the home tab of the main screen. It covers today's totals built from step records that a
 * bound watch stub returns, the weather fetched for a simulated phone location, the step target
 * picked in a sheet and written to the watch, and which screen each grid card opens. Helpers find
 * the HomeFragment among the activity's fragments and read its text views. The second test covers
 * the cases where no watch is bound and where the data storage setting makes health care ask
 * first.
 */
package com.lanremex.mtwear.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.DataStorageActivity;
import com.lanremex.mtwear.function.home.activity.HrMeasureActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.fragment.HomeFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.mtwear.function.sport.SportRecordActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The home tab: today's steps, distance and calories from the watch's records, the weather, the step target, the cards. */
public class HomeJobTest extends AppTestBase {

    /**
     * Searches all of the activity's fragments for the home tab rather than relying on an index,
     * and fails the test outright if it is not there.
     */
    private static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /**
     * Reads a text view inside the fragment's view, so the fragment must already have created its
     * view.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Taps the card at this place of the home grid. */
    private static void card(HomeFragment home, int position) {
        // Grid positions map to screens in the order the first test checks: 0 opens
        // HrMeasureActivity, 1 opens HistoryOfSleepActivity and 2 opens SportRecordActivity.
        RecyclerView cards = home.getView().findViewById(R.id.home_bottom_tab_recycler);
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        StubWatch.pump(50);
    }

    @Test
    public void todayFromTheWatch_targetSentToIt_cardsOpenTheirScreens() {
        member("Walker");
        StubWatch watch = boundWatch();
        // The records are queued under today's date in yyyy-MM-dd form. The totals asserted below
        // are sums of matching values from the two records: 1200+800 = 2000 steps, 900+600 = 1500
        // shown as 1.50, and 45000+30000 = 75000 shown as 75.00.
        watch.queueSteps(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 0, 0, 0, 1200, 900, 45000, 800, 600, 30000);
        MainActivity main = start(MainActivity.class);
        HomeFragment home = home(main);
        await("today's steps shown", () -> text(home, R.id.home_today_step_tv).equals("2000"));
        assertEquals("1.50", text(home, R.id.home_today_distance_tv));
        assertEquals("75.00", text(home, R.id.home_today_burned_tv));
        // The progress shows steps over the target, which is 5000 until one is chosen.
        assertEquals("2000/5000", text(home, R.id.home_today_step_progress_tv));
        assertEquals("Walker", text(home, R.id.home_username_tv));
        // Waiting for IDLE and then pumping lets the sync traffic end before the written frames
        // are cleared further down.
        await("the sync done", () -> NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);
        StubWatch.pump(500);

        // the phone's place; the minute tick makes the app fetch the weather there while the watch is connected
        shadowOf(MyApp.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.405);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The minute tick is broadcast directly, so the weather fetch starts now instead of at the
        // next minute change.
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The city part shows the coordinates as they were set, 52.52,13.405, followed by the low
        // and high temperatures.
        await("the weather", () -> text(home, R.id.home_weather_city_temp_tv).equals("52.52,13.405 14℃~24℃"));

        // Cleared here so that only frames caused by the target change are seen below.
        watch.clearWritten();
        clickIn(home, R.id.home_set_target_img);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LoopView) sheet.findViewById(R.id.select_ring_type_loop)).setCurrentPosition(7);
        // Picker position 7 yields a target of 8000, as the stored step_target value and the
        // 2000/8000 progress both confirm.
        sheet.findViewById(R.id.select_ring_type_confirm_tv).performClick();
        StubWatch.pump(300);
        assertEquals(8000, (int) SpUtils.getData("step_target", 5000));
        assertEquals("2000/8000", text(home, R.id.home_today_step_progress_tv));
        assertFalse("the target goes to the watch", watch.frames(0x02, 0x05).isEmpty());

        // The progress ring opens the step history; the cards are then tapped in grid order.
        clickIn(home, R.id.home_progress_view);
        started(HistoryOfStepActivity.class);
        card(home, 0);
        started(HrMeasureActivity.class);
        card(home, 1);
        started(HistoryOfSleepActivity.class);
        card(home, 2);
        started(SportRecordActivity.class);
    }

    @Test
    public void healthCareNeedsCloudStorage_measuringNeedsTheWatch() {
        member("Walker");
        MainActivity main = start(MainActivity.class);
        HomeFragment home = home(main);
        await("the profile loaded", () -> text(home, R.id.home_username_tv).equals("Walker"));
        // Drains every activity start queued during launch, so the check after the card tap sees
        // only what the tap started.
        while (shadowOf(MyApp.getApplication()).getNextStartedActivity() != null) {
            // what the start asked for (permissions)
        }
        card(home, 0);
        // With no watch bound, card 0 starts no activity at all.
        assertNull("no watch, no measuring", shadowOf(MyApp.getApplication()).getNextStartedActivity());

        // With storage type 1, tapping health care first shows a dialog whose data storage message
        // is visible; its go set button opens the storage settings screen.
        AppConfig.getInstance().setDataStorageType(1);
        clickIn(home, R.id.home_health_care_rl);
        Dialog ask = ShadowDialog.getLatestDialog();
        View message = find(ask, str(R.string.msg_health_care_data_storage));
        assertEquals(View.VISIBLE, message.getVisibility());
        clickText(ask, str(R.string.go_set));
        started(DataStorageActivity.class);
    }
}
