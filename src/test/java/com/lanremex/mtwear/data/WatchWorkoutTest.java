/*
 * Checks watch-recorded workouts from the raw record to the details screen. One test syncs with a
 * StubWatch, sends a hand-built 04/0B workout record, and checks that the workout is stored for
 * today, uploaded with its start time and shown in the record list and details. Two other tests
 * put a workout only on the test server and open it from the list. workout() and put() pack the
 * record's fields into bytes.
 */
package com.lanremex.mtwear.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.WorkoutEntity;
import com.brirolor.database.manager.DataManagerFactory;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.DeviceSportRecordActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.SportDetailsActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;

/** Workouts recorded on the watch, listed by day with their details. */
public class WatchWorkoutTest extends DataJobBase {

    /** 08:30 of today, as seconds of the day (the watch's start time). */
    private static final int START = 8 * 3600 + 30 * 60;

    @Test
    public void watchWorkoutIsListedWithItsDetails() throws Exception {
        login();
        StubWatch watch = boundWatch();
        start(MainActivity.class);
        // Waits up to 60 s for the 01/00 frame that marks the app's sync with the watch.
        assertTrue(StubWatch.runUntil(() -> !watch.frames(0x01, 0x00).isEmpty(), 60000));
        StubWatch.pump(2000);
        // A 30-minute mode-1 workout at 08:30 with heart rates from 90 to 130, 150000 calories,
        // 3000 m and 4000 steps.
        watch.send(0x04, 0x0B, workout(day(0), START, 1800, 1, new int[]{90, 100, 110, 120, 130}, 150000, 3000, 4000));
        // Waits up to 10 s for the workout to reach the server before reading the database.
        assertTrue(StubWatch.runUntil(() -> !uploaded("sport").isEmpty(), 10000));
        List<WorkoutEntity> stored = DataManagerFactory.getInstance().getWorkoutEntityManager().listWorkListByDesc(uid, day(0));
        assertEquals(1, stored.size());
        JsonObject sent = JsonParser.parseString(uploaded("sport").get(0)).getAsJsonObject();
        assertEquals("uploaded at the workout's start", epoch(day(0)) + START, sent.get("insert_time").getAsLong());
        assertEquals(3000, sent.get("distance").getAsInt());

        Activity list = start(DeviceSportRecordActivity.class);
        assertEquals(day(0), text(list, R.id.calendar_date_tv));
        Activity details = openFirstWorkout(list);
        // The start time is shown with seconds and an AM/PM marker.
        assertEquals(day(0) + " 08:30:00 AM", text(details, R.id.sport_record_time_tv));
        assertEquals("00:30:00", text(details, R.id.sport_duration_tv));
        // 3000 m shows as "3.0" km, and 150000 calories shows as "150.0".
        assertEquals("3.0", text(details, R.id.sport_distance_value_tv));
        assertEquals("150.0", text(details, R.id.sport_calorie_value_tv));
        assertEquals("130", text(details, R.id.max_hr_tv));
        // 110 is the mean of the five rates 90, 100, 110, 120 and 130.
        assertEquals("110", text(details, R.id.avg_hr_tv));
        assertEquals("90", text(details, R.id.min_hr_tv));
    }

    @Test
    public void workoutKeptOnlyInTheCloudIsListedFromTheServer() throws Exception {
        Activity details = openCloudWorkout("[80,92]");
        assertEquals(day(0) + " 08:30:00 AM", text(details, R.id.sport_record_time_tv));
        assertEquals("00:20:00", text(details, R.id.sport_duration_tv));
        assertEquals("2.5", text(details, R.id.sport_distance_value_tv));
        assertEquals("92", text(details, R.id.max_hr_tv));
    }

    @Test
    public void workoutWithoutHeartRateShowsItsDetails() throws Exception {
        Activity details = openCloudWorkout("[]");
        assertEquals("00:20:00", text(details, R.id.sport_duration_tv));
        // With an empty bpm_list, the chart is given no data.
        assertNull(((LineChart) details.findViewById(R.id.history_workout_line_chart)).getData());
    }

    /** A 20-minute run of 2.5 km kept only on the server, opened from the record list. */
    private Activity openCloudWorkout(String bpmList) throws Exception {
        login();
        boundWatch();
        // bpm_list is a JSON array carried inside a string; 1200 s and 2500 m should show as
        // 00:20:00 and "2.5".
        server.addRecord(uid, "sport", "{\"sport_type\":1,\"duration\":1200,\"calorie\":90000,\"distance\":2500,\"step\":3000,"
                + "\"bpm_list\":\"" + bpmList + "\",\"insert_time\":" + (epoch(day(0)) + START) + ",\"device_mac\":\"" + MAC + "\"}");
        Activity list = start(DeviceSportRecordActivity.class);
        // Gives the list a second to load from the server.
        StubWatch.pump(1000);
        return openFirstWorkout(list);
    }

    private Activity openFirstWorkout(Activity list) {
        RecyclerView workouts = list.findViewById(R.id.sport_recycler);
        // Waits up to 3 s for exactly one workout in the list.
        assertTrue(StubWatch.runUntil(() -> workouts.getAdapter().getItemCount() == 1, 3000));
        // Laying out the list creates its first row so that it can be clicked.
        workouts.measure(0, 0);
        workouts.layout(0, 0, 1080, 1920);
        workouts.getChildAt(0).findViewById(R.id.item_sport_rl).performClick();
        return open(list, SportDetailsActivity.class);
    }

    private static long epoch(String date) throws Exception {
        // Local midnight of the date, in epoch seconds.
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
    }

    /** Workout record (04/0B): date, start second of the day, duration, mode, 5 heart rates, calories, metres, steps. */
    private static byte[] workout(String date, int start, int duration, int mode, int[] hr, int calories, int metres, int steps) {
        String[] ymd = date.split("-");
        // The year is kept as an offset from 2000; for example, 2024 becomes 24.
        int year = Integer.parseInt(ymd[0]) - 2000, month = Integer.parseInt(ymd[1]), dayOfMonth = Integer.parseInt(ymd[2]);
        // 29 bytes in all; byte 11 is never written and stays zero.
        byte[] v = new byte[29];
        // The year takes the top 7 bits of byte 0, and the month's high bit takes its lowest; for
        // 2024-03-05, (24<<1)|(3>>3) gives 0x30.
        v[0] = (byte) ((year << 1) | (month >> 3));
        // The month's low 3 bits go at the top of byte 1 and the day in its low 5 bits; 03-05
        // gives (3<<5)|5, which is 0x65.
        v[1] = (byte) (((month & 7) << 5) | dayOfMonth);
        put(v, 2, start);
        put(v, 6, duration);
        v[10] = (byte) mode;
        for (int i = 0; i < 5; i++) {
            // Each rate takes one byte; 130 is stored with the same bits, which Java reads back as
            // -126 in a signed byte.
            v[12 + i] = (byte) hr[i];
        }
        put(v, 17, calories);
        put(v, 21, metres);
        put(v, 25, steps);
        return v;
    }

    private static void put(byte[] v, int at, int value) {
        for (int i = 0; i < 4; i++) {
            // Most significant byte first; START, 30600 or 0x7788, becomes 00 00 77 88.
            v[at + i] = (byte) (value >> (8 * (3 - i)));
        }
    }
}
