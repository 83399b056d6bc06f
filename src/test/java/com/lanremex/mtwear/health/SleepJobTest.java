/*
 * Checks sleep synced from the watch: the day's total and stage times on the history screen, and
 * stacked week and month bars. It also checks that syncing the same day twice keeps the phases
 * once. For a watch that scores sleep itself, the test sets a feature bit and sends a packed frame
 * of today's sleep parts; the history then opens the sleep analysis screen, whose day shares and
 * week, month and year bars are checked. A day with only a nap must show a 0 % share. Confirming
 * the bedtime dialog unchanged must send the held times back to the watch. The sleep view is
 * reached through the history screen's title popup.
 */
package com.lanremex.mtwear.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.bean.SleepSettingBean;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HealthHistoryActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.SleepAnalysisActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.sleep.SleepSettingActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Sleep synced from the watch, shown as the day's stages and as week and month bars. */
@RunWith(RobolectricTestRunner.class)
public class SleepJobTest extends HealthTestBase {

    /**
     * Casts the found view to TextView, so it throws if the id is missing or names another kind of
     * view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a title in the history screen's title popup, as the user switches the metric. */
    static void pickTitle(HealthHistoryActivity history, String title) {
        // The toggle image opens the title popup, and the latest popup window is taken as that
        // one.
        history.findViewById(R.id.health_history_toggle_img).performClick();
        StubWatch.pump(100);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(history.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are compared to the title with equals, so they must be strings. The
            // click passes the item's built view with i as both position and id.
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                StubWatch.pump(100);
                return;
            }
        }
        throw new AssertionError("no title " + title);
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included. It
     * returns null when none matches.
     */
    @SuppressWarnings("unchecked")
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Last night from the watch (23:00 to 07:00: 200 min deep, 220 light, 20 awake), on the phone. */
    @Test
    public void syncedNightShowsStagesAndWeekAndMonthBars() {
        // 1380 min is 23:00 and 420 min is 07:00. The night holds 200 min deep, 220 light and 20
        // awake, 440 min in all, so the total shows as 07 h 20.
        storage(1);
        StubWatch watch = installWatch(WATCH);
        watch.queueSleep(today(), 1380, 420, 200, 220, 20);
        connect(watch);
        HealthHistoryActivity history = start(HealthHistoryActivity.class, null);
        pickTitle(history, history.getString(R.string.home_tab_sleep));

        assertEquals("07", text(history, R.id.sleep_hour_tv));
        assertEquals("20", text(history, R.id.sleep_minute_tv));
        assertEquals("03:20", text(history, R.id.sleep_deep_time_tv));
        assertEquals("03:40", text(history, R.id.sleep_light_time_tv));
        assertEquals("00:20", text(history, R.id.sleep_awake_time_tv));
        // Deep sleep is 200 of the 440 minutes, which is 45.45 %, shown as 45%.
        assertEquals("45%", text(history, R.id.deep_percent_tv));

        Calendar now = Calendar.getInstance();
        BarChart bars = history.findViewById(R.id.sleep_chart_bar_chart);
        history.findViewById(R.id.sport_statistics_indicator_week_rb).performClick();
        // The week bar index is DAY_OF_WEEK - 1, so Sunday (1) is index 0. Each stacked entry
        // holds deep, light and awake minutes.
        BarEntry day = (BarEntry) bars.getData().getDataSetByIndex(0).getEntryForIndex(now.get(Calendar.DAY_OF_WEEK) - 1);
        assertArrayEquals(new float[]{200, 220, 20}, day.getYVals(), 0);

        history.findViewById(R.id.sport_statistics_indicator_month_rb).performClick();
        // In the month view, day N of the month is bar N - 1.
        day = (BarEntry) bars.getData().getDataSetByIndex(0).getEntryForIndex(now.get(Calendar.DAY_OF_MONTH) - 1);
        assertArrayEquals(new float[]{200, 220, 20}, day.getYVals(), 0);
    }

    /** The same day's sleep phases synced a second time are kept once, not doubled. */
    @Test
    public void daySyncedAgainKeepsItsPhasesOnce() {
        storage(1);
        StubWatch watch = installWatch(WATCH);
        // The same parts are queued a second time after the first sync.
        watch.queueSleepParts(today(), 60, 1, 120, 2, 180, 1); // 1:00-2:00 deep, 2:00-3:00 light
        connect(watch);
        watch.queueSleepParts(today(), 60, 1, 120, 2, 180, 1);
        start(MainActivity.class, null); // the main screen syncs the connected watch again
        // A second 0x01 0x00 frame shows that the main screen started a new sync. The test waits
        // until the data status is idle again.
        await("the second sync", () -> watch.frames(0x01, 0x00).size() == 2
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);
        StubWatch.pump(200);
        SleepDataBean day = DataManagerFactory.getInstance().getSleepManager().queryByDate(login.getUid(), today(), MAC);
        // The two phases must be kept once each, not four times.
        assertEquals(2, day.getSleepPartList().size());
    }

    /**
     * A watch that sleeps by its own algorithm (feature byte 29 bit 1): its night (23:00-01:00
     * light, 01:00-03:00 deep, 03:00-06:00 light, 06:00-06:30 REM, 06:30-07:00 awake) opens the
     * sleep analysis: the day's stages, the week, month and year bars.
     */
    @Test
    public void algorithmWatchShowsDayWeekMonthYear() {
        // Each part is start minute, end minute and mode. Deep is 60 to 180, or 120 min. Light is
        // 23:00 to 01:00 across midnight (120) plus 180 to 360 (180), or 300 min. REM is 30 min
        // and awake is 30 min. Asleep is 120 + 300 + 30 = 450 min.
        SleepAnalysisActivity analysis = algorithmDay(new int[]{1380, 60, 1}, new int[]{60, 180, 2}, new int[]{180, 360, 1}, new int[]{360, 390, 3}, new int[]{390, 420, 5});
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        // day: minutes and share of the 450 asleep
        assertEquals(analysis.getString(R.string.sleep_minute_percent, 120, 27), text(analysis, R.id.tv_deep));
        // The shares are rounded: 120/450 = 26.7 becomes 27, 300/450 = 66.7 becomes 67, and 30/450
        // = 6.7 becomes 7.
        assertEquals(analysis.getString(R.string.sleep_minute_percent, 300, 67), text(analysis, R.id.tv_light));
        assertEquals(analysis.getString(R.string.sleep_minute_percent, 30, 7), text(analysis, R.id.tv_rem));
        // week, month, year: awake, REM, light, deep
        float[] night = {30, 30, 300, 120};
        // The week, month and year indexes are DAY_OF_WEEK - 1, DAY_OF_MONTH - 1 and month - 1,
        // and each entry holds today's whole night.
        assertArrayEquals(night, bar(analysis, R.id.history_sleep_week_bar_chart, now.get(Calendar.DAY_OF_WEEK) - 1), 0);
        assertArrayEquals(night, bar(analysis, R.id.history_sleep_month_bar_chart, now.get(Calendar.DAY_OF_MONTH) - 1), 0);
        assertArrayEquals(night, bar(analysis, R.id.history_sleep_year_bar_chart, month - 1), 0);
    }

    /** The algorithm watch reports only a nap today (13:00-14:00, mode 4): no share is divided by the 0 min asleep. */
    @Test
    public void napOnlyDayShowsZeroShares() {
        // The only part runs from 780 to 840 min with mode 4. The expected text puts its 60 min on
        // the light line with a 0 % share.
        SleepAnalysisActivity analysis = algorithmDay(new int[]{780, 840, 4});
        assertEquals(analysis.getString(R.string.sleep_minute_percent, 60, 0), text(analysis, R.id.tv_light));
    }

    /** Bedtime 22:30 and wake-up 07:00 held: confirming the bedtime wheels unturned writes them back, not 00:00. */
    @Test
    public void confirmingBedtimeKeepsHeldTimes() {
        // The held setting turns sleep on with a bedtime of 22:30 and a wake-up at 7, with the end
        // minute left at its default.
        StubWatch watch = connectWatch();
        SleepSettingBean sleep = new SleepSettingBean();
        sleep.setPowerSwitch(1);
        sleep.setStartHour(22);
        sleep.setStartMinute(30);
        sleep.setEndHour(7);
        DeviceSettingInfoBean settings = AppConfig.getInstance().getDeviceSettingInfo();
        settings.setSleepSettingBean(sleep);
        AppConfig.getInstance().setDeviceSettingInfo(settings);
        SleepSettingActivity screen = start(SleepSettingActivity.class, null);
        screen.findViewById(R.id.ll_goToBed).performClick();
        // The dialog is confirmed without turning any wheel.
        dialog().findViewById(R.id.tv_sure).performClick();
        StubWatch.pump(200);
        // The last 0x02 0x07 frame must carry the on flag, then 0x0546 = 1350 = 22 * 60 + 30, then
        // 0x01A4 = 420 = 7 * 60, each as two bytes, high byte first.
        assertArrayEquals(new byte[]{1, 0x05, 0x46, 0x01, (byte) 0xA4}, StubWatch.value(watch.last(0x02, 0x07)));
    }

    /**
     * The watch that sleeps by its own algorithm (feature byte 29 bit 1) sends today's parts (start,
     * end, mode), and the sleep history opens its analysis.
     */
    private SleepAnalysisActivity algorithmDay(int[]... parts) {
        storage(1);
        StubWatch watch = installWatch(WATCH);
        // The features array is widened to 21 bytes, and the byte at index 20 is set to 0x02, bit
        // 1, before connecting, so the app sees the feature during the handshake.
        watch.features = java.util.Arrays.copyOf(watch.features, 21);
        watch.features[20] = 0x02;
        connect(watch);
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
        // The date takes two bytes: 7 bits of year - 2000, 4 bits of month and 5 bits of day. For
        // month 11 and day 9, the first byte gets bit 1 of the month and the second byte is (3 <<
        // 5) | 9 = 0x69.
        frame.write(((now.get(Calendar.YEAR) - 2000) << 1) | (month >> 3));
        frame.write(((month & 7) << 5) | now.get(Calendar.DAY_OF_MONTH));
        // The part count is followed by a zero byte. Each part is then 5 bytes: start and end as
        // two bytes each, high byte first, then the mode.
        frame.write(parts.length);
        frame.write(0);
        for (int[] p : parts) {
            frame.write(new byte[]{(byte) (p[0] >> 8), (byte) p[0], (byte) (p[1] >> 8), (byte) p[1], (byte) p[2]}, 0, 5);
        }
        // The frame goes to the app as a 0x04 0x10 notification, and the looper then runs so the
        // app can store it.
        watch.send(0x04, 0x10, frame.toByteArray());
        StubWatch.pump(200);

        HealthHistoryActivity history = start(HealthHistoryActivity.class, null);
        pickTitle(history, history.getString(R.string.home_tab_sleep));
        // next() fails unless picking the sleep title made the app open the analysis screen.
        return next(SleepAnalysisActivity.class);
    }

    /**
     * The stacked values of one bar, taken from data set 0 of the chart with the given id.
     */
    private static float[] bar(Activity activity, int chart, int index) {
        return ((BarEntry) ((BarChart) activity.findViewById(chart)).getData().getDataSetByIndex(0).getEntryForIndex(index)).getYVals();
    }
}
