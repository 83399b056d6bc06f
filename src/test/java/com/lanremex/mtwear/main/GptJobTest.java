/*
 * Drives the chat screen end to end against a bound watch stub and the app's data managers. A
 * question is typed and sent, and the streamed answer is checked on screen, in the stored dialogue
 * and in frames written to the watch. A to-do is then made from that answer through the time
 * sheet, listed and deleted. Results are read back through the same singletons the app writes to,
 * DataManagerFactory and SSEManager, so each step relies on the one before having finished; that
 * is why waits and clock pumps sit between the actions.
 */
package com.lanremex.mtwear.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.M2GptActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.activity.MasGptTodoActivity;
import com.lanremex.mtwear.function.home.fragment.gpt.MasGptTodoDetailFragment;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.stub.StubWatch;
import com.lanremex.mtwear.utils.SignUtils;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

/** The chat streamed from the server, a to-do made from its answer and sent to the watch, the to-do list. */
public class GptJobTest extends AppTestBase {

    /**
     * The question is both the typed text and the title of the to-do made later from its answer.
     */
    static final String QUESTION = "How far did I walk?";
    /**
     * The exact text the assertions expect the server to stream back; it embeds QUESTION, so
     * changing either changes the expected answer.
     */
    static final String ANSWER = "This is the stand-in server on this machine, not a chat service. Your question was: \"" + QUESTION + "\".";

    /**
     * Returns a watch that is bound, has received the (0x01, 0x00) frame and whose data status is
     * back to IDLE, so the startup sync is over before the test acts.
     */
    private StubWatch connectedWatch() {
        StubWatch watch = boundWatch();
        start(MainActivity.class);
        await("connected and synced", () -> watch.isBound() && !watch.frames(0x01, 0x00).isEmpty()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);
        StubWatch.pump(500);
        // The written frames are cleared only after the extra 500 ms pump, so late sync frames are
        // dropped too and later frame checks see only what the test caused.
        watch.clearWritten();
        return watch;
    }

    /**
     * RecyclerView binds only rows near the visible area, and findViewHolderForAdapterPosition
     * returns null for unbound positions, so the row is scrolled to and the clock pumped for a
     * layout pass before its view is taken.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        StubWatch.pump(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens a fresh chat screen and sends one question; callers then wait for btnSend to be
     * enabled again, which the tests treat as the end of the streamed answer.
     */
    private M2GptActivity ask(String question) {
        M2GptActivity chat = start(M2GptActivity.class);
        type(chat, R.id.etQuestion, question);
        click(chat, R.id.btnSend);
        return chat;
    }

    @Test
    public void answerStreamedThenKeptAsToDoOnTheWatch() {
        member("Walker");
        StubWatch watch = connectedWatch();
        M2GptActivity chat = ask(QUESTION);
        await("the answer", () -> chat.findViewById(R.id.btnSend).isEnabled());
        RecyclerView list = chat.findViewById(R.id.rcvGpt);
        // Each exchange takes two rows, the question at an even position and its answer right
        // after it, so the first answer is row 1.
        assertEquals(QUESTION, ((TextView) row(list, 0).findViewById(R.id.tvQuestion)).getText().toString());
        View answer = row(list, 1);
        assertEquals(ANSWER, ((TextView) answer.findViewById(R.id.tvAnswer)).getText().toString());
        // The answer must also be persisted, not only shown: the last stored dialogue entry, read
        // with argument 1, must hold the full text.
        assertEquals(ANSWER, DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(1).getContent());
        // The written frames were cleared after the sync, so these (0x1E, 0x08) and (0x1E, 0x09)
        // frames come from this chat.
        assertFalse("the watch shows the chat", watch.frames(0x1E, 0x08).isEmpty());
        assertFalse(watch.frames(0x1E, 0x09).isEmpty());

        // Two hours ahead keeps the reminder in the future; Calendar.add rolls the day and month
        // over, so at 23:15 it gives 01:15 on the next day, and the loops below are set from that.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        answer.findViewById(R.id.llAddTodo).performClick();
        // The sheet's loops are zero-based: the month position is Calendar.MONTH as it is (January
        // is 0), the day position is the day of the month minus one, and hour and minute equal
        // their values. For example, 14:05 on 9 March is positions 2, 8, 14 and 5.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_month_loop)).setCurrentPosition(at.get(Calendar.MONTH));
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_day_loop)).setCurrentPosition(at.get(Calendar.DAY_OF_MONTH) - 1);
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_hour_loop)).setCurrentPosition(at.get(Calendar.HOUR_OF_DAY));
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_min_loop)).setCurrentPosition(at.get(Calendar.MINUTE));
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        // The pump lets the save and the write to the watch complete before either is read.
        StubWatch.pump(300);
        // The stored time has the shape yyyy/MM/dd HH:mm, for example 2099/01/05 09:00, which is
        // the same shape the second test saves directly.
        String time = String.format("%1$tY/%1$tm/%1$td %1$tH:%1$tM", at);
        assertEquals(time, DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().get(0).getTime());
        // Bytes 2 and 3 of the last (0x1E, 0x10) value must equal the reminder's hour and minute;
        // both are widened for assertEquals, and they fit in a byte since they stay below 60.
        byte[] added = StubWatch.value(watch.last(0x1E, 0x10));
        assertEquals(at.get(Calendar.HOUR_OF_DAY), added[2]);
        assertEquals(at.get(Calendar.MINUTE), added[3]);
        // Once a to-do exists for an answer, that answer's add button shows the cancel text
        // instead.
        assertEquals(str(R.string.cancenl), ((TextView) row(list, 1).findViewById(R.id.tvAdd)).getText().toString());

        chat.findViewById(com.ys.module.R.id.rl_title_right).performClick();
        MasGptTodoActivity todo = next(MasGptTodoActivity.class);
        // The to-do screen hosts its pages in a navigation host, so the list's RecyclerView is
        // reached through the host's primary navigation fragment.
        NavHostFragment host = (NavHostFragment) todo.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView todos = host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.rcv);
        View item = row(todos, 0);
        assertEquals(QUESTION, ((TextView) item.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(time, ((TextView) item.findViewById(R.id.tvTime)).getText().toString());
        // Tapping the item moves navigation to the detail page, which then becomes the primary
        // navigation fragment read below.
        item.performClick();
        StubWatch.pump(500);
        Fragment detail = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(detail instanceof MasGptTodoDetailFragment);
        // Delete must both empty the stored to-dos and write a (0x1E, 0x11) frame whose bytes 2
        // and 3 again carry the hour and minute that were sent when the to-do was added.
        detail.getView().findViewById(R.id.rlDelete).performClick();
        StubWatch.pump(500);
        assertTrue(DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().isEmpty());
        byte[] deleted = StubWatch.value(watch.last(0x1E, 0x11));
        assertEquals(at.get(Calendar.HOUR_OF_DAY), deleted[2]);
        assertEquals(at.get(Calendar.MINUTE), deleted[3]);
    }

    @Test
    public void toDoCancelledWhenFiveAreKept() {
        member("Walker");
        // The stored dialogue puts the question under id 1 and the answer under id 2, so when the
        // screen opens the answer sits in row 1.
        DataManagerFactory.getInstance().getMasGptDialogueManager().save(new MasGptDialogueBean(1L, 0, QUESTION, true));
        DataManagerFactory.getInstance().getMasGptDialogueManager().save(new MasGptDialogueBean(2L, 1, ANSWER, false));
        for (int i = 1; i <= 5; i++) { // the answer's to-do (id 2) and four others: the limit
            // When i is 1 the id is 2; the other ids are 102 to 105, with times from 2099/01/01 to
            // 2099/01/05 at 09:00.
            DataManagerFactory.getInstance().getMasGptTodoManager().save(new MasGptTodoBean(i == 1 ? 2L : 100L + i, QUESTION, ANSWER, "2099/01/0" + i + " 09:00"));
        }
        M2GptActivity chat = start(M2GptActivity.class);
        // No watch is bound and no time sheet is filled: tapping add on an answer that already has
        // a to-do removes that to-do at once and keeps the four others.
        row(chat.findViewById(R.id.rcvGpt), 1).findViewById(R.id.llAddTodo).performClick();
        StubWatch.pump(100);
        assertNull("the answer's to-do cancelled", DataManagerFactory.getInstance().getMasGptTodoManager().query(2L));
        assertEquals(4, DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().size());
    }

    @Test
    public void dailyLimitStopsTheChat_toDoNeedsAFutureTimeAndTheWatch() {
        member("Walker");
        // twenty chats already today (the server allows 20 a day)
        for (int i = 0; i < 20; i++) {
            // Each post is built the way the app builds its requests: the shared query map, plus
            // func_id 5, plus a sign computed over the map. blockingFirst finishes each post
            // before the next one, so the server has counted twenty before the chat opens.
            Map<String, String> map = Constants.getPubQueryMap();
            map.put("func_id", "5");
            map.put("sign", SignUtils.getSign(map, true));
            NetWorkManager.getRequest().postLimitTimes(map).blockingFirst();
        }
        M2GptActivity first = ask(QUESTION);
        await("the answer", () -> first.findViewById(R.id.btnSend).isEnabled());
        RecyclerView list = first.findViewById(R.id.rcvGpt);
        // reloaded after the first chat (21): a later reload can't be overtaken by this one
        await("the limit loaded", () -> com.lanremex.mtwear.network.sse.SSEManager.getInstance().getNaviLimit() != null
                && com.lanremex.mtwear.network.sse.SSEManager.getInstance().getNaviLimit().getTotal() == 21);

        // The first attempt uses a time one hour back, with the minute loop left where it stands.
        View answer = row(list, 1);
        answer.findViewById(R.id.llAddTodo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.HOUR_OF_DAY, -1);
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_month_loop)).setCurrentPosition(past.get(Calendar.MONTH));
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_day_loop)).setCurrentPosition(past.get(Calendar.DAY_OF_MONTH) - 1);
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_hour_loop)).setCurrentPosition(past.get(Calendar.HOUR_OF_DAY));
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        // The time check runs before the watch check: even with no watch bound, a past time gets
        // the time toast rather than the connection one.
        assertEquals(str(R.string.todo_remind_less_than_cur_time), toast());
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_day_loop)).setCurrentPosition(later.get(Calendar.DAY_OF_MONTH) - 1);
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_hour_loop)).setCurrentPosition(later.get(Calendar.HOUR_OF_DAY));
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        // With a valid time the sheet fails instead on the missing watch, and no to-do is kept.
        assertEquals("no watch connected", str(R.string.device_unconnect_text), toast());
        assertTrue(DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().isEmpty());

        // The phone starts its own round of the limit at a chat made once the limit is known
        // (the second here); within that round, the server's count (22 by then) stops the third.
        type(first, R.id.etQuestion, "And yesterday?");
        click(first, R.id.btnSend);
        // Four rows means two full exchanges, each a question followed by its answer.
        await("the second answer", () -> first.findViewById(R.id.btnSend).isEnabled() && list.getAdapter().getItemCount() == 4);
        // Waiting for 22 makes sure the count in force for the third send includes the second
        // chat.
        await("the count reloaded", () -> com.lanremex.mtwear.network.sse.SSEManager.getInstance().getNaviLimit().getTotal() == 22);
        type(first, R.id.etQuestion, "And today?");
        click(first, R.id.btnSend);
        StubWatch.pump(1000);
        assertEquals(str(R.string.today_masgpt_upper_limit_text), toast());
        // Five rows: the third question is listed, but no answer row follows it.
        assertEquals("the question only, no answer", 5, list.getAdapter().getItemCount());
    }
}
