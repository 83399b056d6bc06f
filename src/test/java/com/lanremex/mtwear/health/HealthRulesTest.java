/*
 * Checks the rules and error paths behind the health screens, with each test driving real
 * activities under Robolectric and advancing the looper through StubWatch.pump or await. Every
 * test first sets the member's profile and storage type, where 1 keeps data on the phone and 2
 * keeps it in the cloud; some also connect the watch through the main screen. Assertions read
 * shown texts, toasts, charts, the local database, shared preferences and what the server
 * received. They cover a heart rate measurement with no watch or no reading, history that follows
 * the storage type, cloud history with the server down, refused inputs, uric acid status bands,
 * the glucose default and incomplete period settings.
 */
package com.lanremex.mtwear.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.activity.HrMeasureActivity;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.PeriodSetActivity;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.PeriodTimeSetBean;
import com.lanremex.mtwear.function.home.fragment.newBloodFat.BFInputActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.GluInputActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HealthHistoryActivity;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.UAInputActivity;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.UARecordActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The rules and error paths the health jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HealthRulesTest extends HealthTestBase {

    /**
     * Casts the found view to TextView, so it throws if the id is missing from the layout or names
     * another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives today's local time at hour:minute as Unix seconds. Seconds are zeroed, and the
     * millisecond part is dropped by the integer division, so todayAt(1, 0) is exactly 01:00:00
     * today.
     */
    private static long todayAt(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        return at.getTimeInMillis() / 1000;
    }

    /** No measurement without a watch; a reading the watch cannot give ends the wait after 30 s. */
    @Test
    public void measuringNeedsTheWatchAndGivesUpAfter30Seconds() {
        // Storage 1 keeps data on the phone, and no watch has been installed yet. The click must
        // toast the "not connected" text and leave the button clickable.
        storage(1);
        HrMeasureActivity alone = start(HrMeasureActivity.class, null);
        alone.findViewById(R.id.toggle_hr).performClick();
        assertEquals(alone.getString(R.string.device_unconnect_text), ShadowToast.getTextOfLatestToast());
        assertTrue(alone.findViewById(R.id.toggle_hr).isClickable());

        // A second screen is opened after connecting, so the first screen's state does not affect
        // the case with a watch.
        StubWatch watch = connectWatch();
        watch.heartRate = 20; // below 30: no reading
        HrMeasureActivity measure = start(HrMeasureActivity.class, null);
        View button = measure.findViewById(R.id.toggle_hr);
        button.performClick();
        // frames(0x06, 0x04) counts the heart rate requests the watch received. While that request
        // is pending the button stays disabled and the result keeps showing "--".
        await("the request to the watch", () -> watch.frames(0x06, 0x04).size() == 1);
        assertFalse(button.isClickable());
        assertEquals("--", text(measure, R.id.home_hr_measure_result_tv));
        // Advancing the looper by 30 000 ms lets the wait time out with no reading. The button
        // must be enabled again, and a new click must send a second request.
        StubWatch.pump(30000);
        assertTrue(button.isClickable());
        button.performClick();
        await("a second request", () -> watch.frames(0x06, 0x04).size() == 2);
    }

    /** The history shows the phone's records with phone storage and the cloud's with cloud storage. */
    @Test
    public void historyFollowsTheChosenStorage() {
        // The phone holds 66 from the watch sync, and the server holds a different value, 91,
        // recorded at 01:00 today. The value the screen shows therefore tells which source it
        // read.
        storage(1);
        StubWatch watch = installWatch(WATCH);
        watch.queueHeartRate(today(), 30 * 60, 66);
        connect(watch);
        server.addRecord(login.getUid(), "hr", "{\"bpm\":91,\"insert_time\":" + todayAt(1, 0) + ",\"device_mac\":\"" + MAC + "\"}");
        HealthHistoryActivity local = start(HealthHistoryActivity.class, null);
        assertEquals("66", text(local, R.id.hr_measure_data_tv));

        // With cloud storage the history loads from the server, so the test waits until both the
        // latest and the maximum value show 91.
        storage(2);
        HealthHistoryActivity cloud = start(HealthHistoryActivity.class, null);
        await("the cloud history", () -> "91".equals(text(cloud, R.id.hr_measure_data_tv)) && "91".equals(text(cloud, R.id.hr_max_tv)));
    }

    /** With the server out of reach the cloud history says so and shows no values. */
    @Test
    public void cloudHistoryWithoutServerShowsNetworkError() {
        // The server is stopped before the screen opens. The "value" extra picks the blood
        // pressure history, so the request that fails is the cloud one.
        storage(2);
        server.stop();
        Intent intent = new Intent(MyApp.getApplication(), HealthHistoryActivity.class);
        intent.putExtra("value", HealthHistoryActivity.HISTORY_OF_BP);
        HealthHistoryActivity history = start(HealthHistoryActivity.class, intent);
        await("the error", () -> history.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        // The chart keeps no data at all, rather than an empty or stale set.
        assertNull(((com.github.mikephil.charting.charts.LineChart) history.findViewById(R.id.history_bp_line_chart)).getData());
    }

    /** Out-of-range or missing values are refused with a hint; nothing is kept or uploaded. */
    @Test
    public void inputsOutOfRangeAreRefused() {
        // Each pair is an input and the name of the hint string it must raise. An empty field and
        // a lone point get the value hint, while 900 and 40 fall outside the range and get the max
        // hint. The input doubles as the assertion message, so a failure names the case.
        profile(1, "1990-05-01", 2);
        UAInputActivity ua = start(UAInputActivity.class, null);
        for (String[] c : new String[][]{{"", "hint_ua_value_text"}, {".", "hint_ua_value_text"}, {"900", "hint_ua_max_text"}, {"40", "hint_ua_max_text"}}) {
            ((EditText) ua.findViewById(R.id.ua_input_et)).setText(c[0]);
            ua.findViewById(R.id.confirm_tv).performClick();
            // The hint is looked up by name at run time, so a renamed string resource fails here
            // rather than at compile time.
            assertEquals(c[0], ua.getString(ua.getResources().getIdentifier(c[1], "string", ua.getPackageName())), ShadowToast.getTextOfLatestToast());
            assertFalse(ua.isFinishing());
        }
        // The other three blood fat fields hold valid values, so only the total cholesterol field
        // can cause the refusal.
        BFInputActivity bf = start(BFInputActivity.class, null);
        ((EditText) bf.findViewById(R.id.blood_fat_tg_edit)).setText("1.5");
        ((EditText) bf.findViewById(R.id.blood_fat_hdl_edit)).setText("1.3");
        ((EditText) bf.findViewById(R.id.blood_fat_ldl_edit)).setText("2.8");
        for (String tc : new String[]{"16", "."}) { // a lone point is refused too, not a crash
            ((EditText) bf.findViewById(R.id.blood_fat_tc_edit)).setText(tc);
            bf.findViewById(R.id.confirm_tv).performClick();
            assertEquals(tc, bf.getString(R.string.hint_bf_tc_max_text), ShadowToast.getTextOfLatestToast());
            assertFalse(bf.isFinishing());
        }
        // Pending saves or uploads get time to run before the checks. After that, neither the
        // database nor the server may hold any uric acid or blood fat record.
        StubWatch.pump(500);
        assertEquals(0, DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryAll().size());
        assertEquals(0, DataManagerFactory.getInstance().getBloodFatDataBeanManager().queryAll().size());
        assertTrue(uploaded("uric").isEmpty());
        assertTrue(uploaded("bloodfat").isEmpty());
    }

    /** The uric acid status bands depend on sex and age (female up to 60: 89-357; male over 60: 240-480). */
    @Test
    public void uricAcidStatusFollowsSexAndAge() {
        // Sex 2 is a female born 1995, so she is under 60 and her band is 89-357; 380 is above it
        // and shows as high. Storage 1 keeps the reading on the phone.
        profile(2, "1995-05-01", 1);
        UAInputActivity input = start(UAInputActivity.class, null);
        ((EditText) input.findViewById(R.id.ua_input_et)).setText("380");
        input.findViewById(R.id.confirm_tv).performClick();
        assertEquals(input.getString(R.string.high_text), status(start(UARecordActivity.class, null)));

        // The profile becomes a male born 1950, so he is over 60 and his band is 240-480. A newly
        // opened record screen must now rate the same stored 380 as normal, so the status is
        // worked out from the current profile when the record is shown.
        profile(1, "1950-05-01", 1);
        assertEquals(input.getString(R.string.normal_text), status(start(UARecordActivity.class, null)));
    }

    /**
     * Reads the status of the first reading in the first month row. It needs both lists already
     * laid out, since getChildAt(0) gives null for an empty list.
     */
    private static String status(UARecordActivity record) {
        RecyclerView months = record.findViewById(R.id.rv_history);
        RecyclerView readings = months.getChildAt(0).findViewById(R.id.rv_ua_month);
        return text(readings.getChildAt(0), R.id.tv_ua_status);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Confirming the glucose input without moving the ruler keeps its starting value, 5.0. */
    @Test
    public void glucoseConfirmedAtTheStartingValue() {
        // The ruler is never touched, so only its starting value can be saved.
        storage(1);
        connectWatch();
        GluInputActivity input = start(GluInputActivity.class, null);
        input.findViewById(R.id.confirm_button).performClick();
        // Waits 2.1 s so the save can finish before the database is read. Exactly one record must
        // exist, and its value must be within 1e-6 of 5.0.
        StubWatch.pump(2100);
        List<BloodGlucoseDataBean> kept = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryAll();
        assertEquals(1, kept.size());
        assertEquals(5.0f, kept.get(0).getGluValues(), 1e-6);
    }

    /** Until the last period, its length and the cycle are all set, confirming saves nothing. */
    @Test
    public void incompletePeriodSettingsAreNotSaved() {
        // Only the cycle is picked, by turning the wheel three items with 16 dp text. The last
        // period date and the period length stay unset.
        profile(2, "1992-03-01", 2);
        PeriodSetActivity set = start(PeriodSetActivity.class, null);
        set.findViewById(R.id.menstrual_set_cycle_ll).performClick();
        View sheet = dialog();
        turn((LoopView) sheet.findViewById(R.id.dial_fun_select_above_loop), 3, 16);
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        set.findViewById(R.id.confirm_button).performClick();
        // Nothing may be stored under "last_period_info", the screen must stay open and no other
        // screen may be started.
        assertNull(SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class));
        assertFalse(set.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(MyApp.getApplication()).peekNextStartedActivity());
    }
}
