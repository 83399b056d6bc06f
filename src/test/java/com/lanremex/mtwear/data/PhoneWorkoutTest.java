/*
 * Drives the phone-recorded workout screen from start to finish under Robolectric. Each test logs
 * in, taps through the sport tab into the workout screen, then feeds it simulated GPS fixes or
 * step-counter events while idle() advances the clock. It then checks the shown distance and
 * duration, the end-of-workout flow, and what the sport data manager stored. Setup grants the
 * permissions and turns GPS on before each test, and teardown clears the service-binding property
 * that setup set. move() keeps a running offset to the north, so successive fixes trace a straight
 * track.
 */
package com.lanremex.mtwear.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.HistoryActivity;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.SportSummaryActivity;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.activity.SportStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/** A workout on the phone's GPS, from the sport tab to its summary. */
public class PhoneWorkoutTest extends DataJobBase {

    /**
     * The shadowed location manager that move() feeds fixes into; it is fetched again before each
     * test.
     */
    private LocationManager locations;
    /**
     * Metres moved north of the start point so far; each move() adds to it, and JUnit's fresh
     * instance per test starts it at zero.
     */
    private double north;

    @Before
    public void gpsOn() {
        // The workout screen binds SportDataService; the host creates bound services only when asked to.
        System.setProperty("robolectric.bindRealServices", "true");
        // Fine and coarse location serve the GPS runs; activity recognition serves the step
        // counter used by the indoor run.
        shadowOf(MyApp.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        locations = MyApp.getApplication().getSystemService(LocationManager.class);
        // Both the global location switch and the GPS provider are on, and every simulated fix is
        // sent as a GPS fix.
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void servicesAsBefore() {
        // Cleared so that the property does not carry over to later tests in the same JVM.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void runFromSportTabIsRecordedAndSummed() {
        login();
        Activity sport = startRun();
        for (int i = 0; i < 60; i++) { // 6 m every 2 s: 360 m in 2 minutes
            move(6);
            idle(2000);
        }
        // 60 fixes 6 m apart make 360 m, shown in kilometres to two places as "0.36".
        assertEquals("0.36", text(sport, R.id.sport_distance_tv));
        holdEnd(sport);

        // After the end hold, the workout screen goes on to its summary, which must repeat the
        // same distance.
        Activity summary = open(sport, SportSummaryActivity.class);
        assertEquals("0.36", text(summary, R.id.sport_summary_distance_tv));
        // The prefix accepts any duration from 2:00 to 2:09, which covers the 120 s of fixes plus
        // the first fix's second and the hold.
        assertTrue(text(summary, R.id.sport_summary_duration_tv).startsWith("00:02:0"));
        List<SportDataBean> saved = DataManagerFactory.getInstance().getSportDataManager().queryAllMode(uid);
        assertEquals(1, saved.size());
        assertTrue("the run's two minutes and the hold", saved.get(0).getDuration() >= 120 && saved.get(0).getDuration() <= 127);
        assertEquals("outdoor run", 1, saved.get(0).getSportMode());
        // The stored distance is in metres, with 2 m allowed either way.
        assertEquals(360, saved.get(0).getDistance(), 2);
        // The start screen for mode 1 shows the mode's running total; with one saved run, that
        // equals the run.
        Activity start = start(new Intent(MyApp.getApplication(), SportStartActivity.class).putExtra("sportMode", 1));
        assertEquals("the run's distance adds to the mode's total", "0.36", text(start, R.id.sport_start_distance_tv));
    }

    @Test
    public void gpsJumpsAndPausedTimeAreNotCounted() {
        login();
        Activity sport = startRun();
        for (int i = 0; i < 10; i++) {
            move(6);
            idle(1000);
        }
        move(300); // one fix far off the track
        idle(1000);
        // The track resumes 6 m past where the jump left it, so north ends at 66 m.
        move(-300 + 6);
        idle(1000);
        // 66 m shows as "0.07", so neither the 300 m out nor the 294 m back was counted.
        assertEquals("0.07", text(sport, R.id.sport_distance_tv));

        sport.findViewById(R.id.sport_pause_img).performClick();
        // This is the duration right after pausing; 30 s of further fixes and idling must leave it
        // unchanged.
        String paused = text(sport, R.id.sport_duration_tv);
        for (int i = 0; i < 10; i++) {
            move(6);
            idle(3000);
        }
        assertEquals(paused, text(sport, R.id.sport_duration_tv));
        // The 60 m moved while paused is not added either.
        assertEquals("0.07", text(sport, R.id.sport_distance_tv));
    }

    @Test
    public void tooShortWorkoutIsNotKept() {
        login();
        Activity sport = startRun();
        move(6);
        // Ten seconds is the whole workout, which is too short to keep.
        idle(10000);
        holdEnd(sport);
        // Ending a workout this short asks for confirmation, and the dialog's end button is
        // clicked.
        clickInDialog(sport.getString(com.brirolor.sportmodule.R.string.text_end));
        idle(500);
        assertTrue(sport.isFinishing());
        assertTrue(DataManagerFactory.getInstance().getSportDataManager().queryAllMode(uid).isEmpty());
        Intent next;
        // Drains every activity the workout screen started and checks that none of them is the
        // summary.
        while ((next = shadowOf(sport).getNextStartedActivity()) != null) {
            assertNotEquals("no summary", SportSummaryActivity.class.getName(), next.getComponent() == null ? "" : next.getComponent().getClassName());
        }
    }

    @Test
    public void stopAndSaveKeepsAnInterruptedRun() {
        login();
        Activity sport = startRun();
        for (int i = 0; i < 20; i++) { // 120 m in 20 s: past the periodic save's 50 m and 15 s
            move(6);
            idle(1000);
        }
        sport.findViewById(R.id.sport_pause_img).performClick();
        // The restore id is read right after pausing; -1 is the default and means no restore
        // point.
        long restoreId = (Long) SportSpUtils.getData("share_name_restore_sport_id", -1L);
        assertNotEquals("a restore point was saved", -1L, restoreId);

        start(HistoryActivity.class); // asks whether to restore the last workout
        // Picks the dialog's stop-and-save choice by its label.
        clickInDialog("停止并保存");
        assertEquals("the restore point is gone", -1L, SportSpUtils.getData("share_name_restore_sport_id", -1L));
        List<SportDataBean> saved = DataManagerFactory.getInstance().getSportDataManager().queryAllMode(uid);
        assertEquals(1, saved.size());
        // The saved record keeps the restore point's id, so the run was saved from that point.
        assertEquals(restoreId, (long) saved.get(0).getId());
    }

    @Test
    public void indoorRunInMilesStoresMetres() {
        login();
        AppConfig.getInstance().setMetric(false); // as the unit setting leaves it for imperial
        SensorManager sensors = MyApp.getApplication().getSystemService(SensorManager.class);
        // The step counter is registered so that the indoor run has a sensor to listen to.
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        Activity sport = startWorkout(R.id.sport_indoor_run_rl);
        for (float total : new float[]{5000, 5000, 6000}) { // the first two set the baseline: 1000 steps
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{total}).build());
            idle(1000);
        }
        // 1000 steps of 170 cm × 0.45 = 765 m, shown as 0.765 × 0.621 miles
        assertEquals("0.48", text(sport, R.id.sport_distance_tv));
        // Ending the workout saves it, and the stored row is read back below.
        holdEnd(sport);

        List<SportDataBean> saved = DataManagerFactory.getInstance().getSportDataManager().queryAllMode(uid);
        assertEquals(1, saved.size());
        assertEquals("indoor run", 2, saved.get(0).getSportMode());
        assertEquals("kept in metres", 765, saved.get(0).getDistance(), 1);
    }

    /** Sport tab, "running", start: the workout screen after its countdown, with a first fix. */
    private Activity startRun() {
        Activity sport = startWorkout(R.id.sport_running_rl);
        // A fix at the start point, with north still zero, gives the track its origin before any
        // distance is counted.
        move(0);
        idle(1000);
        return sport;
    }

    /** Sport tab, the given workout's tile, start: the workout screen after its countdown. */
    private Activity startWorkout(int tile) {
        Activity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_sport_rbtn).performClick();
        idle(500);
        main.findViewById(tile).performClick();
        Activity start = open(main, SportStartActivity.class);
        start.findViewById(R.id.sport_start_go_tv).performClick();
        Activity sport = open(start, SportActivity.class);
        idle(3500);
        return sport;
    }

    /** The end button must be held until its ring is full. */
    private static void holdEnd(Activity sport) {
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the press stays held while idle(2000)
        // lets the ring fill.
        sport.findViewById(R.id.sport_end_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(2000);
    }

    private void move(double metres) {
        north += metres;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Dividing by 111195, about the metres in one degree of latitude, turns the offset into
        // degrees; 6 m adds about 0.000054°.
        fix.setLatitude(31.2304 + north / 111195.0);
        fix.setLongitude(121.4737);
        fix.setAccuracy(5);
        // 3 m/s matches the pace of 6 m every 2 s in the first test.
        fix.setSpeed(3);
        fix.setTime(System.currentTimeMillis());
        // Both the wall time and the elapsed time come from the current clocks, so each fix
        // carries the moment it was sent.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
    }
}
