/*
 * Checks the step and walk history screens and the step ranking against data that the tests store
 * on the phone or add to the test server. Each test logs in, seeds steps, metres and calories
 * through storeSteps() or addSteps(), opens a screen and compares its text views. Screens fed from
 * the server are polled with StubWatch.runUntil until the data arrives. rowView() lays out a
 * RecyclerView so its row views exist to be read and clicked.
 */
package com.lanremex.mtwear.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.activity.StepRankActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfWalkActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

import java.text.SimpleDateFormat;

/** Step and walk history, step ranking. */
public class StepHistoryTest extends DataJobBase {

    @Test
    public void homeOpensStepHistoryOfTodayAndTheDayBefore() {
        login();
        boundWatch();
        // Two entries for today add up to 1500 steps, 1200 m and 45000 calories, the totals
        // asserted below.
        storeSteps(day(0), 1000, 700, 40000, 500, 500, 5000);
        storeSteps(day(-1), 3000, 2100, 90000);
        Activity main = start(MainActivity.class);
        idle(500);
        main.findViewById(R.id.home_progress_view).performClick();
        Activity history = open(main, HistoryOfStepActivity.class);

        assertEquals(day(0), text(history, R.id.show_date_time_tv));
        assertEquals("1500", text(history, R.id.history_step_total_step_tv));
        // 1200 m shows as "1.20" km, and 45000 calories shows as "45.00".
        assertEquals("1.20", text(history, R.id.day_distance_tv));
        assertEquals("45.00", text(history, R.id.day_calorie_tv));
        assertEquals("one row an hour", 2, ((ListView) history.findViewById(R.id.history_step_list_view)).getAdapter().getCount());

        // The left arrow steps back one day.
        history.findViewById(R.id.left_data_iv).performClick();
        assertEquals(day(-1), text(history, R.id.show_date_time_tv));
        assertEquals("3000", text(history, R.id.history_step_total_step_tv));
        assertEquals("2.10", text(history, R.id.day_distance_tv));

        // The first right click returns to today, and the second must leave the date unchanged.
        history.findViewById(R.id.right_data_iv).performClick();
        history.findViewById(R.id.right_data_iv).performClick();
        assertEquals("no day after today", day(0), text(history, R.id.show_date_time_tv));
    }

    @Test
    public void walkHistoryShowsTheCloudDayAndWeek() throws Exception {
        login();
        // Two server records of today, plus one from eight days back.
        addSteps(day(0) + " 08:10", 1000, 700, 40000);
        addSteps(day(0) + " 09:20", 500, 500, 5000);
        addSteps(day(-8) + " 09:20", 9000, 6000, 80000);
        Activity walk = start(HistoryOfWalkActivity.class);
        // The totals come from the server asynchronously, so the test polls for up to 5 s until
        // the day's steps show.
        assertTrue(StubWatch.runUntil(() -> "1500".equals(text(walk, R.id.sport_statistics_total_step_tv)), 5000));
        assertEquals("1.20", text(walk, R.id.sport_statistics_total_distance_tv));
        assertEquals("45.00", text(walk, R.id.sport_statistics_total_burned_tv));

        // The week view should sum only this week's records.
        walk.findViewById(R.id.sport_statistics_indicator_week_rb).performClick();
        StubWatch.pump(1000);
        assertEquals("the day 8 days ago is not in this week", "1500", text(walk, R.id.sport_statistics_total_step_tv));
    }

    @Test
    public void walkHistoryOfLocalDataShowsTheDayTotal() {
        login(1);
        boundWatch();
        storeSteps(day(0), 1000, 700, 40000, 500, 500, 5000);
        // No server record is added here, so the totals can come only from the rows stored on the
        // phone.
        Activity walk = start(HistoryOfWalkActivity.class);
        assertEquals("1500", text(walk, R.id.sport_statistics_total_step_tv));
        assertEquals("1.20", text(walk, R.id.sport_statistics_total_distance_tv));
    }

    @Test
    public void rankShowsOwnPlaceAndKeepsALike() throws Exception {
        login();
        String friend = server.createAccount("friend@example.org", "secret1");
        // The friend's 8000 steps today outrank the user's 1500, so the user is in place 2 and the
        // friend is the first row.
        server.addRecord(friend, "step", "{\"step\":8000,\"insert_time\":" + seconds(day(0) + " 00:30") + "}");
        addSteps(day(0) + " 00:40", 1500, 900, 40000);
        Activity rank = start(StepRankActivity.class);
        RecyclerView list = rank.findViewById(R.id.step_rank_recycler);
        // Waits until both rows are loaded and the own-place text contains the 2.
        assertTrue(StubWatch.runUntil(() -> rows(list) == 2 && text(rank, R.id.step_rank_ranking_tv).contains("2"), 5000));
        assertEquals("1500", text(rank, R.id.step_rank_step_num_tv));
        assertEquals("8000", rowText(list, 0, R.id.item_step_rank_step_num_tv));

        // The like count changes only after the server answers, hence the poll.
        rowView(list, 0, R.id.item_step_rank_like_ll).performClick();
        assertTrue(StubWatch.runUntil(() -> "1".equals(rowText(list, 0, R.id.item_step_rank_like_num_tv)), 3000));
        // A new screen loads the ranking again, so its like count shows what the server stored.
        Activity again = start(StepRankActivity.class);
        RecyclerView list2 = again.findViewById(R.id.step_rank_recycler);
        assertTrue(StubWatch.runUntil(() -> rows(list2) == 2, 5000));
        assertEquals("the server kept the like", "1", rowText(list2, 0, R.id.item_step_rank_like_num_tv));
    }

    /** The ranking rows (the adapter also counts its load-more footer). */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static android.view.View rowView(RecyclerView list, int row, int id) {
        // Measuring and laying out at 1080×1920 makes the adapter bind row views; getChildAt finds
        // only rows that were laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(row).findViewById(id);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) rowView(list, row, id)).getText().toString();
    }

    private void addSteps(String time, int steps, int metres, int calories) throws Exception {
        // The record is built as JSON by hand, with insert_time in epoch seconds from seconds().
        server.addRecord(uid, "step", "{\"step\":" + steps + ",\"distance\":" + metres + ",\"calorie\":" + calories
                + ",\"insert_time\":" + seconds(time) + ",\"device_mac\":\"" + MAC + "\"}");
    }

    private static long seconds(String time) throws Exception {
        // Parsed in the default time zone to the minute; for example, "08:10" on a day gives that
        // day's local midnight plus 29400 s.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
    }
}
