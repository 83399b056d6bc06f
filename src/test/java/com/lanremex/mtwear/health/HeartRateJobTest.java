/*
 * Measures heart rate, blood pressure and SpO2 through the watch, then opens their history from
 * the measuring screen's title button and checks the values and chart points. Phone storage tests
 * queue synced readings on the watch before connecting, while the blood pressure test puts its
 * reading on the server and waits for the cloud load. The chart's x axis is the half hour of the
 * day, which halfHourNow gives for the current time. Further cases open the history directly for
 * week and month views: a week view in a locale whose weeks start on Monday, a move to an earlier
 * month with no readings, and a month holding only a failed measurement.
 */
package com.lanremex.mtwear.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.activity.BoMeasureActivity;
import com.lanremex.mtwear.function.home.activity.BpMeasureActivity;
import com.lanremex.mtwear.function.home.activity.HrMeasureActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HealthHistoryActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Heart rate, blood pressure and SpO2 measured on the watch, then their history (phone or cloud). */
@RunWith(RobolectricTestRunner.class)
public class HeartRateJobTest extends HealthTestBase {

    /**
     * Index of the current half hour of the day, from 0 to 47. At 14:45 it is (14 * 60 + 45) / 30
     * = 29.
     */
    private static int halfHourNow() {
        Calendar now = Calendar.getInstance();
        return (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 30;
    }

    /**
     * Casts the found view to TextView, so it throws if the id is missing or names another kind of
     * view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Heart rate: the watch's reading shows at once and in the history kept on the phone, beside the day's synced ones. */
    @Test
    public void heartRateMeasuredThenLocalHistory() {
        // The watch returns 77 when measured, and the synced readings of the day are queued before
        // connecting.
        storage(1);
        StubWatch watch = connect(installWatch(WATCH).queueHeartRate(today(), 1, 66, 2, 81, 3, 74));
        watch.heartRate = 77;
        HrMeasureActivity measure = start(HrMeasureActivity.class, null);
        measure.findViewById(R.id.toggle_hr).performClick();
        await("the measured heart rate", () -> "77".equals(text(measure, R.id.home_hr_measure_result_tv)));
        // Exactly one heart rate request frame may reach the watch for the one click.
        assertEquals(1, watch.frames(0x06, 0x04).size());

        // The title bar's right button opens the history. next() starts the screen the app
        // requested and checks that it is the history screen.
        measure.findViewById(com.ys.module.R.id.rl_title_right).performClick();
        HealthHistoryActivity history = next(HealthHistoryActivity.class);
        assertEquals("77", text(history, R.id.hr_measure_data_tv));
        // The measured 77 lies between the synced 66 and 81, so the maximum and minimum shown are
        // the synced extremes.
        assertEquals("81 66 74", text(history, R.id.hr_max_tv) + " " + text(history, R.id.hr_min_tv) + " " + text(history, R.id.hr_avg_tv));
        // Data set 1 of the chart carries the readings. Its last point must sit in the current
        // half hour.
        LineDataSet line = (LineDataSet) ((LineChart) history.findViewById(R.id.history_hr_line_chart)).getData().getDataSetByIndex(1);
        Entry point = line.getEntryForIndex(line.getEntryCount() - 1);
        assertEquals(halfHourNow(), (int) point.getX());
        // Between 00:00 and 00:29 the last point is expected to be the synced 74 rather than the
        // measured 77.
        assertEquals(halfHourNow() == 0 ? 74 : 77, (int) point.getY());
    }

    /** Blood pressure: the watch's reading shows at once; the history comes from the cloud. */
    @Test
    public void bloodPressureMeasuredThenCloudHistory() {
        // Storage 2 is the cloud. The server record at 00:40 today, 128/83, differs from the
        // measured 131/84, so the history must come from the server.
        storage(2);
        StubWatch watch = connectWatch();
        watch.systolic = 131;
        watch.diastolic = 84;
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 40);
        server.addRecord(login.getUid(), "bp", "{\"systolic\":128,\"diastolic\":83,\"insert_time\":" + at.getTimeInMillis() / 1000
                + ",\"device_mac\":\"" + MAC + "\"}");
        BpMeasureActivity measure = start(BpMeasureActivity.class, null);
        measure.findViewById(R.id.toggle_bp).performClick();
        await("the measured blood pressure", () -> "131".equals(text(measure, R.id.home_bp_measure_high_tv)));
        assertEquals("84", text(measure, R.id.home_bp_measure_low_tv));
        // Exactly one blood pressure request frame, 0x06 0x05, was sent.
        assertEquals(1, watch.frames(0x06, 0x05).size());

        measure.findViewById(com.ys.module.R.id.rl_title_right).performClick();
        HealthHistoryActivity history = next(HealthHistoryActivity.class);
        // The cloud history loads asynchronously, so the test waits for both the maximum and the
        // latest reading.
        await("the cloud chart and readings", () -> "128/83".equals(text(history, R.id.max_bp_tv))
                && "128/83".equals(text(history, R.id.last_bp_tv)));
        LineChart chart = history.findViewById(R.id.history_bp_line_chart);
        // The record at 00:40 falls in half hour (0 * 60 + 40) / 30 = 1. Data set 1 carries the
        // systolic value and data set 2 the diastolic one.
        assertEquals(1, (int) chart.getData().getDataSetByIndex(1).getEntryForIndex(0).getX());
        assertEquals(128, (int) chart.getData().getDataSetByIndex(1).getEntryForIndex(0).getY());
        assertEquals(83, (int) chart.getData().getDataSetByIndex(2).getEntryForIndex(0).getY());
    }

    /** SpO2: the watch's reading shows at once and in the history kept on the phone. */
    @Test
    public void spo2MeasuredThenLocalHistory() {
        storage(1);
        // The synced readings are 98 and 94 and the measured one is 96, so latest, maximum and
        // minimum are all different values.
        StubWatch watch = connect(installWatch(WATCH).queueSpo2(today(), 1, 98, 2, 94));
        watch.spo2 = 96;
        BoMeasureActivity measure = start(BoMeasureActivity.class, null);
        measure.findViewById(R.id.measure_bo_start_btn).performClick();
        await("the measured SpO2", () -> "96".equals(text(measure, R.id.home_bo_measure_result_tv)));
        assertEquals(1, watch.frames(0x06, 0x06).size());

        measure.findViewById(com.ys.module.R.id.rl_title_right).performClick();
        HealthHistoryActivity history = next(HealthHistoryActivity.class);
        assertEquals("96 98 94", text(history, R.id.bo_measure_data_tv) + " " + text(history, R.id.bo_max_tv) + " " + text(history, R.id.bo_min_tv));
        LineDataSet line = (LineDataSet) ((LineChart) history.findViewById(R.id.history_bo_line_chart)).getData().getDataSetByIndex(1);
        Entry point = line.getEntryForIndex(line.getEntryCount() - 1);
        // The measured SpO2 is expected as the last point in the current half hour, with no
        // special case around midnight.
        assertEquals(halfHourNow(), (int) point.getX());
        assertEquals(96, (int) point.getY());
    }

    /**
     * Opens the history directly, with the "value" extra choosing which metric it shows.
     */
    private HealthHistoryActivity history(int type) {
        Intent intent = new Intent(MyApp.getApplication(), HealthHistoryActivity.class);
        intent.putExtra("value", type);
        return start(HealthHistoryActivity.class, intent);
    }

    /** Heart rate: the week on the phone shows its readings also where weeks start on Monday. */
    @Test
    @Config(qualifiers = "en-rGB")
    public void heartRateWeekWhereWeeksStartOnMonday() {
        // The test runs in the en-GB locale, where Calendar weeks start on Monday; the week view
        // must still include today's readings.
        storage(1);
        connect(installWatch(WATCH).queueHeartRate(today(), 1, 66, 2, 81));
        HealthHistoryActivity history = history(HealthHistoryActivity.HISTORY_OF_HR);
        history.findViewById(R.id.history_hr_indicator_week_rb).performClick();
        assertEquals("81 66", text(history, R.id.hr_max_tv) + " " + text(history, R.id.hr_min_tv));
    }

    /** SpO2: from a month with readings to one without, the old chart and values go. */
    @Test
    public void spo2MonthWithoutReadingsShowsNoChart() {
        // The month view shows today's readings first. The left arrow then moves to the previous
        // month, which has none.
        storage(1);
        connect(installWatch(WATCH).queueSpo2(today(), 1, 98, 2, 94));
        HealthHistoryActivity history = history(HealthHistoryActivity.HISTORY_OF_BO);
        history.findViewById(R.id.history_bo_indicator_month_rb).performClick();
        assertEquals("98", text(history, R.id.bo_max_tv));
        history.findViewById(R.id.left_data_iv).performClick();
        // The old chart data must be cleared to null, and the labels must fall back to "--".
        assertNull(((LineChart) history.findViewById(R.id.history_bo_line_chart)).getData());
        assertEquals("-- --", text(history, R.id.bo_max_tv) + " " + text(history, R.id.bo_min_tv));
    }

    /** Blood pressure: a month whose only record kept no reading (a failed measurement) shows as empty. */
    @Test
    public void bloodPressureMonthOfFailedMeasurementShowsEmpty() {
        // The only queued record has 0 for both values, so it counts as a failed measurement.
        storage(1);
        connect(installWatch(WATCH).queueBloodPressure(today(), 60, 0, 0));
        HealthHistoryActivity history = history(HealthHistoryActivity.HISTORY_OF_BP);
        history.findViewById(R.id.history_bp_indicator_month_rb).performClick();
        assertNull(((LineChart) history.findViewById(R.id.history_bp_line_chart)).getData());
        // An empty month shows "--/--" and no chart data.
        assertEquals("--/--", text(history, R.id.max_bp_tv));
    }
}
