/*
 * Drives the uric acid screens under Robolectric the way a member would, then checks the upload,
 * the history chart, the monthly record list and the database. Readings either go in through the
 * input screen or are written straight into the database by earlierReading. Each test calls
 * profile first, then opens a screen with start and follows each screen the app asks for with
 * next, so the order of clicks mirrors the app's navigation. The database writes, the screens and
 * the closing queries all go through the uric acid manager that DataManagerFactory returns.
 */
package com.lanremex.mtwear.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.UricAcidDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.NewHistoryOfUAActivity;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.UAInputActivity;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.UARecordActivity;
import com.lanremex.mtwear.utils.DateUtil;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UricAcidJobTest extends HealthTestBase {

    /** Readings typed in are kept, uploaded, charted as the day's range, listed by month with their status, and deleted. */
    @Test
    public void inputChartRecordAndDelete() {
        profile(1, "1990-05-01", 2);
        NewHistoryOfUAActivity history = start(NewHistoryOfUAActivity.class, null);
        // With no reading stored yet, the history shows its no-data text instead of the chart.
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_ua_no_data_tv).getVisibility());

        // a fasting reading of 00:00 today is already on the phone; the member types in 450 after a meal
        earlierReading(380, 1);
        // Picking after_meal_1_tv is what makes the upload carry period 2, as the asserts below
        // show.
        input(history, "450", R.id.after_meal_1_tv);
        // await lets background work run through StubWatch.runUntil for up to 20000 ms before
        // failing.
        await("the upload", () -> uploaded("uric").size() == 1);
        // Exactly one upload exists at this point, so its first entry is the typed reading.
        JsonObject sent = JsonParser.parseString(uploaded("uric").get(0)).getAsJsonObject();
        assertEquals(450, sent.get("uric").getAsInt());
        assertEquals(2, sent.get("period").getAsInt());

        // back on the history, touching the day's bar (the first: 18 dp in, 10 dp wide) shows its range
        View chart = history.findViewById(R.id.history_ua_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.history_ua_no_data_tv).getVisibility());
        // The bar spans 18 to 28 dp, so 23 dp is its middle; multiplying by density turns dp into
        // pixels. At density 2.0 that gives x = 46 px. Half the chart height keeps the touch
        // inside the bar vertically.
        float x = 23 * history.getResources().getDisplayMetrics().density, y = chart.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is sent, and the range text below is expected after that touch
        // alone.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The day's lowest and highest readings form the range: the seeded 380 and the typed 450
        // give "380-450μmol/L".
        assertEquals("380-450μmol/L", ((TextView) history.findViewById(R.id.ua_data_tv)).getText().toString());

        // The title bar's right button leads from the history to the record list.
        history.findViewById(com.ys.module.R.id.rl_title_right).performClick();
        UARecordActivity record = next(UARecordActivity.class);
        RecyclerView months = record.findViewById(R.id.rv_history);
        // The first month row is expected to hold both readings, since both are dated today.
        RecyclerView readings = months.getChildAt(0).findViewById(R.id.rv_ua_month);
        assertEquals(2, readings.getChildCount());
        // Rows show the value as a double, so 450 reads "450.0". Rows are found by their text
        // because their order is not asserted.
        View high = row(readings, "450.0");
        // The same status view reads high for 450 and normal for 380.
        assertEquals(record.getString(R.string.high_text), ((TextView) high.findViewById(R.id.tv_ua_status)).getText().toString());
        assertEquals(record.getString(R.string.normal_text), ((TextView) row(readings, "380.0").findViewById(R.id.tv_ua_status)).getText().toString());

        high.findViewById(R.id.iv_ua_delete).performClick();
        // Deleting asks for confirmation first; clickText clicks the dialog view that shows this
        // text and has a click listener.
        clickText(dialog(), record.getString(R.string.text_confirm));
        List<UricAcidDataBean> left = DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryAll();
        // Only the confirmed 450 row is removed from the database; the seeded 380 stays.
        assertEquals(1, left.size());
        assertEquals(380, (int) left.get(0).getUaValue());
    }

    /** A time later than now is refused for today and can be put right; on an earlier date it is kept. */
    @Test
    public void laterTimeOfDayIsRefusedOnlyForToday() {
        profile(1, "1990-05-01", 2);
        // The 24-hour setting makes the time read "23:59" rather than in a 12-hour form.
        AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(1);
        UAInputActivity input = start(UAInputActivity.class, null);
        TextView time = input.findViewById(R.id.measure_time_tv);
        // The time shown on opening is kept so the refusal can be checked to leave it unchanged.
        String now = time.getText().toString();
        // 23:59 is later than the current time of day, and the date is still today.
        pickTime(input, 23, 59);
        assertEquals(input.getString(R.string.out_of_range_time_hint_text), ShadowToast.getTextOfLatestToast());
        // The refused time is not applied to the field.
        assertEquals(now, time.getText().toString());
        // The sheet stays open after the refusal and is cancelled here.
        dialog().findViewById(R.id.dial_fun_select_cancel_tv).performClick();

        input.findViewById(R.id.record_date_ll).performClick();
        // Moving the year back four keeps the same leap-year position, so today's day of month
        // still exists in the chosen year.
        turn((LoopView) dialog().findViewById(R.id.date_year_loop), -4, 20); // a leap year again, so today's day is there
        dialog().findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        pickTime(input, 23, 59);
        // On an earlier date the same 23:59 is accepted.
        assertEquals("23:59", time.getText().toString());
        ((EditText) input.findViewById(R.id.ua_input_et)).setText("400");
        input.findViewById(R.id.confirm_tv).performClick();
        // A finishing input screen means the reading was saved.
        assertTrue(input.isFinishing());
        Calendar earlier = Calendar.getInstance();
        // The expected date is built the same way: today moved back four years, then formatted
        // with the pattern the bean uses.
        earlier.add(Calendar.YEAR, -4);
        UricAcidDataBean kept = DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryAll().get(0);
        assertEquals(DateUtil.yyyyMMddSmp.format(earlier.getTime()), kept.getDate());
        // 23 * 3600 + 59 * 60 = 82800 + 3540 = 86340 seconds after midnight.
        assertEquals(23 * 3600 + 59 * 60, kept.getTimeSeconds());
    }

    /** Of two readings of the same minute and value (fasting and after a meal), deleting one keeps the other. */
    @Test
    public void deletingOneOfTwoEqualReadingsKeepsTheOther() {
        profile(1, "1990-05-01", 2);
        // Both readings share today's date, 0 seconds and the value 400; only the period differs.
        earlierReading(400, 1);
        earlierReading(400, 2);
        UARecordActivity record = start(UARecordActivity.class, null);
        RecyclerView readings = ((RecyclerView) record.findViewById(R.id.rv_history)).getChildAt(0).findViewById(R.id.rv_ua_month);
        // The first row is deleted without checking which of the two it is, because either should
        // leave the other.
        readings.getChildAt(0).findViewById(R.id.iv_ua_delete).performClick();
        clickText(dialog(), record.getString(R.string.text_confirm));
        // Exactly one of the two equal readings remains.
        assertEquals(1, DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryAll().size());
    }

    /**
     * Opens the measure-time sheet, turns each wheel from its current item to the wanted one, and
     * confirms. For example, an hour wheel on 14 turns by 9 to reach 23.
     */
    private void pickTime(UAInputActivity input, int hour, int minute) {
        input.findViewById(R.id.measure_time_ll).performClick();
        View sheet = dialog();
        LoopView hours = sheet.findViewById(R.id.dial_fun_select_above_loop), minutes = sheet.findViewById(R.id.dial_fun_select_below_loop);
        // The offset is relative to the current selection, so it is negative when the target is
        // earlier.
        turn(hours, hour - hours.getSelectedItem(), 20);
        turn(minutes, minute - minutes.getSelectedItem(), 20);
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
    }

    /**
     * Writes a reading straight into the phone database for the logged-in member, dated today at
     * midnight, so screens opened later find it.
     */
    private void earlierReading(double value, int period) {
        String date = DateUtil.yyyyMMddSmp.format(new Date());
        UricAcidDataBean bean = new UricAcidDataBean();
        bean.setUserId(login.getUid());
        bean.setDate(date);
        // The year and month are the first and second slash-separated fields of the formatted
        // date, so this relies on that pattern using "/".
        bean.setYear(date.split("/")[0]);
        bean.setMonth(date.split("/")[1]);
        // 0 seconds is 00:00 of the day.
        bean.setTimeSeconds(0);
        bean.setPeriod(period);
        bean.setUaValue(value);
        bean.setStorageType(2);
        DataManagerFactory.getInstance().getUricAcidDataBeanManager().saveOrUpdate(bean);
    }

    /**
     * Types one reading through the input screen opened from the history, picks the given period
     * view, saves, and returns to the history.
     */
    private void input(NewHistoryOfUAActivity history, String value, int period) {
        history.findViewById(R.id.ua_manual_input_tv).performClick();
        UAInputActivity input = next(UAInputActivity.class);
        ((EditText) input.findViewById(R.id.ua_input_et)).setText(value);
        input.findViewById(period).performClick();
        input.findViewById(R.id.confirm_tv).performClick();
        // The input screen finishing shows the save went through; without it, the return to the
        // history would hide a refused input.
        assertTrue(input.isFinishing());
        // Brings the history back to the front, so the asserts after the call read it again.
        back(history);
    }

    /**
     * Scans only the rows the list has laid out and returns the first whose value text matches
     * exactly. It fails with the missing value rather than returning null.
     */
    private static View row(RecyclerView list, String value) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (value.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_ua_value)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + value);
    }
}
