/*
 * Exercises the glucose history host activity, always opened with the glucose extra. Its two
 * phone-storage paths enter a value, chart, list and delete it, one through the plain screens and
 * one through the GT9 screens. Other tests seed a reading directly into the database or onto the
 * stub server, then check the chart's half-hour or weekday x values and the 12-hour time label.
 * Status 0 is fasting and 5 is the GT9 after-meal choice. StubWatch.pump gives the screens time to
 * finish their work before values are read.
 */
package com.lanremex.mtwear.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.GT9Glu.GluInputGT9Activity;
import com.lanremex.mtwear.function.home.fragment.GT9Glu.GluRecordGT9Activity;
import com.lanremex.mtwear.function.home.fragment.newHistory.GluInputActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.GluRecordActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HealthHistoryActivity;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;
import com.lanremex.mtwear.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlucoseJobTest extends HealthTestBase {

    /**
     * Each test opens the same history activity; the "value" extra picks its glucose view.
     */
    private HealthHistoryActivity openGlucoseHistory() {
        Intent intent = new Intent(MyApp.getApplication(), HealthHistoryActivity.class);
        intent.putExtra("value", HealthHistoryActivity.HISTORY_OF_GLU);
        return start(HealthHistoryActivity.class, intent);
    }

    /** A fasting glucose value entered with the watch connected is kept on the phone, charted, listed and deleted. */
    @Test
    public void inputChartRecordAndDeleteOnPhone() {
        // Storage 1 is phone storage, so saves and deletes can be checked straight against the
        // local database.
        storage(1);
        connectWatch();
        HealthHistoryActivity history = openGlucoseHistory();
        TextView fastingAvg = history.findViewById(R.id.fasting_avg_data_tv);
        // With no readings the fasting average shows "--".
        assertEquals("--", fastingAvg.getText().toString());

        history.findViewById(R.id.glu_data_edit).performClick();
        GluInputActivity input = next(GluInputActivity.class);
        // the ruler moved 12 steps of 0.1 up from 5.0
        View ruler = input.findViewById(R.id.select_glu_ruler_view);
        // One ruler step is taken as 10 dp in pixels. Dragging left by 12 steps from x = 200
        // raises the value by 12 × 0.1, so 5.0 + 1.2 = 6.2.
        float step = 10 * input.getResources().getDisplayMetrics().density, x = 200;
        // All three touch events share the same down time. Move and up follow at 1 s and 2 s, so
        // the gesture reads as one drag.
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - 12 * step, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - 12 * step, 10, 0));
        // The ruler is given 700 ms to settle before its label is read.
        StubWatch.pump(700);
        assertEquals("6.2", ((TextView) input.findViewById(R.id.glu_data_tv)).getText().toString());
        input.findViewById(R.id.fasting_tv).performClick();
        input.findViewById(R.id.confirm_button).performClick();
        // Saving finishes later, so 2100 ms pass before the screen's finishing state and the
        // database are checked.
        StubWatch.pump(2100);
        assertTrue(input.isFinishing());
        List<BloodGlucoseDataBean> kept = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryAll();
        assertEquals(1, kept.size());
        assertEquals(6.2f, kept.get(0).getGluValues(), 1e-6);
        // The fasting choice is stored as status 0, and the date as today in the yyyyMMdd format.
        assertEquals(0, kept.get(0).getStatus());
        assertEquals(DateUtil.yyyyMMddSmp.format(new Date()), kept.get(0).getDate());

        back(history);
        assertEquals("6.2", fastingAvg.getText().toString());
        Entry point = ((LineChart) history.findViewById(R.id.fasting_line_chart)).getData().getDataSetByIndex(1).getEntryForIndex(0);
        Calendar now = Calendar.getInstance();
        // The x value is the half-hour slot of the day: minutes since midnight divided by 30. At
        // 14:45 that is 885 / 30 = 29.
        assertEquals((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 30, (int) point.getX());
        assertEquals(6.2f, point.getY(), 1e-6);

        history.findViewById(R.id.health_history_record_img).performClick();
        GluRecordActivity record = next(GluRecordActivity.class);
        RecyclerView days = record.findViewById(R.id.history_glu_recycler);
        await("the month's records", () -> days.getChildCount() == 1);
        // the latest day is open
        RecyclerView[] readings = new RecyclerView[1];
        await("the day's readings", () -> {
            for (int i = 0; i < days.getChildCount(); i++) {
                RecyclerView r = days.getChildAt(i).findViewById(R.id.item_sport_history_recycler);
                if (r.getVisibility() == View.VISIBLE && r.getChildCount() == 1) {
                    readings[0] = r;
                    return true;
                }
            }
            return false;
        });
        readings[0].getChildAt(0).performClick();
        clickText(dialog(), record.getString(R.string.text_confirm));
        // The delete is checked at once against the local database, since phone storage needs no
        // server reply.
        assertEquals(0, DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryAll().size());
    }

    /** GT9 watch: the glucose history is the GT9 one and shows the cloud's fasting readings. */
    @Test
    public void gt9WatchShowsCloudHistory() {
        // Storage 2 makes the history load from the cloud. The GT9 device info is saved without
        // connecting a watch.
        storage(2);
        SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(MAC, "GT9 Stub", true));
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 10);
        // A fasting reading of 6.4 at 00:10 today goes onto the stub server, with insert_time in
        // seconds. At 10 minutes past midnight its chart slot is 10 / 30 = 0.
        server.addRecord(login.getUid(), "glu", "{\"glu\":6.4,\"period\":0,\"insert_time\":" + at.getTimeInMillis() / 1000
                + ",\"device_mac\":\"" + MAC + "\"}");
        HealthHistoryActivity history = openGlucoseHistory();
        TextView fastingAvg = history.findViewById(R.id.fasting_avg_data_tv);
        await("the cloud chart", () -> "6.4".equals(fastingAvg.getText().toString()));
        // A GT9 device makes the host show the GT9 history fragment.
        assertTrue(history.getSupportFragmentManager().findFragmentById(R.id.health_history_container_ll)
                instanceof com.lanremex.mtwear.function.home.fragment.GT9Glu.HistoryGluGT9Fragment);
        Entry point = ((LineChart) history.findViewById(R.id.fasting_line_chart)).getData().getDataSetByIndex(1).getEntryForIndex(0);
        assertEquals(0, (int) point.getX());
        assertEquals(6.4f, point.getY(), 1e-6);
    }

    /** GT9 watch: an after-meal value entered on the GT9 screen is charted after meals, listed and deleted. */
    @Test
    public void gt9InputAfterMealRecordAndDelete() {
        storage(1);
        connect(installWatch("GT9 Stub"));
        HealthHistoryActivity history = openGlucoseHistory();
        history.findViewById(R.id.glu_after_meal_edit).performClick();
        GluInputGT9Activity input = next(GluInputGT9Activity.class);
        // The value is left at the screen's starting 5.0; the after-meal choice picked here is
        // stored as status 5.
        input.findViewById(R.id.after_meal_2_tv).performClick();
        input.findViewById(R.id.confirm_button).performClick();
        StubWatch.pump(2100);
        assertTrue(input.isFinishing());
        List<BloodGlucoseDataBean> kept = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryAll();
        assertEquals(1, kept.size());
        assertEquals(5, kept.get(0).getStatus());
        assertEquals(5.0f, kept.get(0).getGluValues(), 1e-6);

        back(history);
        assertEquals("5.0", ((TextView) history.findViewById(R.id.after_meal_avg_data_tv)).getText().toString());
        // The after-meal reading counts only toward the after-meal average, so the fasting average
        // stays "--".
        assertEquals("--", ((TextView) history.findViewById(R.id.fasting_avg_data_tv)).getText().toString());

        history.findViewById(R.id.health_history_record_img).performClick();
        GluRecordGT9Activity record = next(GluRecordGT9Activity.class);
        RecyclerView days = record.findViewById(R.id.history_glu_recycler);
        await("the day's reading", () -> days.getChildCount() == 1
                && ((RecyclerView) days.getChildAt(0).findViewById(R.id.item_sport_history_recycler)).getChildCount() == 1);
        ((RecyclerView) days.getChildAt(0).findViewById(R.id.item_sport_history_recycler)).getChildAt(0).performClick();
        clickText(dialog(), record.getString(R.string.text_confirm));
        assertEquals(0, DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryAll().size());
    }

    /** GT9 watch, phone storage: the fasting chart of the week before shows that week's reading. */
    @Test
    public void gt9WeekBeforeChartsItsReading() {
        storage(1);
        SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(MAC, "GT9 Stub", true));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -7);
        keepReading("GT9 Stub", day.getTime(), 8 * 3600);
        HealthHistoryActivity history = openGlucoseHistory();
        // In week view the left arrow steps back one week, where the reading from seven days ago
        // lies.
        history.findViewById(R.id.history_glu_indicator_week_rb).performClick();
        history.findViewById(R.id.left_data_iv).performClick();
        StubWatch.pump(100);
        ILineDataSet points = ((LineChart) history.findViewById(R.id.fasting_line_chart)).getData().getDataSetByIndex(1);
        assertEquals(1, points.getEntryCount());
        // Weekdays map to x = DAY_OF_WEEK - 1, so Sunday is 0. On a Wednesday the reading from
        // seven days ago is also a Wednesday and sits at x = 3.
        assertEquals(day.get(Calendar.DAY_OF_WEEK) - 1, (int) points.getEntryForIndex(0).getX());
        assertEquals(6.4f, points.getEntryForIndex(0).getY(), 1e-6);
    }

    /** 12-hour time on the watch: a glucose value of half past noon is listed as afternoon. */
    @Test
    public void noonReadingListedAsAfternoon() {
        storage(1);
        // A 24-hour setting of 0 selects 12-hour time for the labels.
        AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(0);
        // 12 * 3600 + 30 * 60 = 45000 seconds after midnight, i.e. 12:30.
        keepReading(WATCH, new Date(), 12 * 3600 + 30 * 60);
        HealthHistoryActivity history = openGlucoseHistory();
        history.findViewById(R.id.health_history_record_img).performClick();
        GluRecordActivity record = next(GluRecordActivity.class);
        RecyclerView days = record.findViewById(R.id.history_glu_recycler);
        await("the day's reading", () -> days.getChildCount() == 1
                && ((RecyclerView) days.getChildAt(0).findViewById(R.id.item_sport_history_recycler)).getChildCount() == 1);
        View item = ((RecyclerView) days.getChildAt(0).findViewById(R.id.item_sport_history_recycler)).getChildAt(0);
        // Half past noon is labelled with the PM prefix and keeps hour 12, not 0.
        assertEquals("PM 12:30", ((TextView) item.findViewById(R.id.measure_time_tv)).getText().toString());
    }

    /** A fasting glucose value of 6.4 kept on the phone, as the watch's sync stores it. */
    private void keepReading(String deviceName, Date day, int timeSeconds) {
        // The reading is written straight into the local database, so no screen or watch is
        // involved. It is tied to the logged-in user's id and to MAC so the history query finds
        // it.
        BloodGlucoseDataBean reading = new BloodGlucoseDataBean();
        reading.setUserId(login.getUid());
        reading.setMac(MAC);
        reading.setDeviceName(deviceName);
        reading.setDate(DateUtil.yyyyMMddSmp.format(day));
        reading.setTimeSeconds(timeSeconds);
        // Status 0 files the reading as fasting, which is the chart the tests read.
        reading.setStatus(0);
        reading.setStorageType(2);
        reading.setGluValues(6.4f);
        DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().saveOrUpdate(reading);
    }
}
