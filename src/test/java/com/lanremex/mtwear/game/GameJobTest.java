/*
 * Runs the motion-sensing game flow with its own setup instead of DialTestBase. A single server
 * serves the whole class, and each test gets a freshly reset set of app singletons, an anonymous
 * login and a bound watch whose feature bytes are padded to 27 with the game flag. setUp registers
 * a sensor listener that collects every sample into moves, so tests check what the SDK receives.
 * The game frames are decoded from bytes the test builds by hand, and the status frames the app
 * sends are checked. The browser search, the report events and the guide views are driven directly
 * through the SDK.
 */
package com.lanremex.mtwear.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinotor.smlib.interfaces.BrinoTorManager;
import com.brinotor.smlibrary.activity.SMGameListNewActivity;
import com.brinotor.smlibrary.browser.lib.ac.SmBrowserAc;
import com.brinotor.smlibrary.browser.lib.utils.WebPageHelper;
import com.brinotor.smlibrary.browser.lib.utils.event.EventManager;
import com.brinotor.smlibrary.browser.lib.utils.event.EventType;
import com.brinotor.smlibrary.browser.lib.utils.event.PageEventGroup;
import com.brinotor.smlibrary.browser.lib.utils.event.PageType;
import com.brinotor.smlibrary.browser.lib.widgets.BallSquareView;
import com.brinotor.smlibrary.browser.lib.widgets.TankShootView;
import com.brinotor.smlibrary.databinding.FmSmUserGuide5Binding;
import com.brinotor.smlibrary.databinding.FmSmUserGuide6Binding;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.device.BrinoTorOrderManagerActivity;
import com.lanremex.mtwear.function.device.BrinoTorPaymentMethodActivity;
import com.lanremex.mtwear.function.device.OpenGameVipActivity;
import com.lanremex.mtwear.function.device.TMGameDetailActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.AppServer;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * The motion-sensing games. From the device tab of a connected watch that has the feature:
 * the game list (the game SDK's server), a game's detail, playing a bought game (the watch is told,
 * the game browser opens, the watch's g-sensor samples reach the game); the VIP stays locked
 * while its order is unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobTest {
    /**
     * The one name, MAC and bind code feed the stub watch, its boundCode and the saved DeviceBean,
     * so the saved device matches the watch when it reconnects.
     */
    private static final String WATCH = "STUB-G1", MAC = "C0:FF:EE:00:00:28", BIND_CODE = "2b3c4d5e";
    /**
     * Static so one server serves every test in the class; unlike DialTestBase, tearDown never
     * stops it.
     */
    private static AppServer server;

    private StubWatch watch;
    private MainActivity main;
    private UUIDLoginBean login;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Each entry is player, x, y and z as the sensor listener registered in setUp reports them.
     */
    private final List<float[]> moves = new ArrayList<>();
    /**
     * Kept from openGameList so that leaving the list can deliver its result to main under the
     * same request code.
     */
    private ShadowActivity.IntentForResult listRequest;

    @Before
    public void setUp() throws Exception {
        // Started on the first setUp only; later tests reuse it.
        if (server == null) {
            server = AppServer.start();
        }
        // The server's address is set on every setUp, before NetWorkManager is initialised.
        System.setProperty(AppServer.HOST_PROPERTY, server.url());
        NetWorkManager.getInstance().init();
        // the app's singletons outlive a test
        setField(AppConfig.class, null, "instance", null);
        NotifyWriteUtils.getInstance().resetAll();
        CommandUtils.DEVICE_VERSION = 0;
        // Drops the BLE manager's peripheral left over from the test before.
        setField(MBleManager.class, MBleManager.getInstance(), "peripheral", null);
        login = RequestUtils.getUUIDLoginRequest().blockingFirst().getData();
        AppConfig.getInstance().setLoginInfo(login);

        watch = StubWatch.install(WATCH, MAC);
        // copyOf keeps the existing bytes and pads with zeros up to 27, so index 26 exists.
        watch.features = Arrays.copyOf(watch.features, 27);
        watch.features[26] = 0x05; // frame byte 35: motion-sensing game
        watch.boundCode = BIND_CODE;
        DeviceBean device = new DeviceBean(MAC, WATCH, true);
        device.setBindCode(BIND_CODE);
        SpUtils.saveJsonData("DEVICE_INFO", device);
        main = open(new Intent(MyApp.getApplication(), MainActivity.class));
        // The same sync-finished condition as DialTestBase.startMainConnected, without its extra
        // 1.5 s pump.
        await("connected and synced", () -> watch.isBound() && !watch.frames(0x01, 0x00).isEmpty()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);
        // Cleared so that frame checks in the tests see only frames written after the connect
        // sync.
        watch.clearWritten();
        // The listener is a singleton setting, so it is set after connecting and cleared in
        // tearDown.
        SMGameClient.getInstance().setGameSensorListener((player, s) -> moves.add(new float[]{player, s.getX_Gravity(), s.getY_Gravity(), s.getZ_Gravity()}));
    }

    @After
    public void tearDown() {
        SMGameClient.getInstance().setGameSensorListener(null);
        // Screens are closed in the reverse order they were opened; ones the app has already
        // finished throw and are skipped.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        StubWatch.pump(100);
    }

    @Test
    public void listDetailPlayAndMoves() {
        SMGameListNewActivity list = openGameList();
        // Opening the list has already sent a 0x28 frame whose byte 6 is 0x00.
        assertEquals(0x00, watch.last(0x28, -1)[6]); // the watch is told to get the game ready
        RecyclerView hot = list.findViewById(com.brinotor.smlibrary.R.id.rv_hot_list);
        assertEquals(5, hot.getAdapter().getItemCount());
        RecyclerView h5 = list.findViewById(com.brinotor.smlibrary.R.id.rv_h5game_list);
        // The H5 list loads apart from the hot list, so its adapter may still be null when the hot
        // games are shown.
        await("H5 games", () -> h5.getAdapter() != null && h5.getAdapter().getItemCount() == 1);
        assertEquals("Jump Rope", rowTitle(h5, 0));

        // the second hot game: Tennis (gid 2), not bought yet
        TMGameDetailActivity detail = openDetail(list, hot, 1, "Tennis");
        assertEquals("Tennis (3D games)", text(detail, R.id.tv_detail));
        // An unbought game shows count 0, its price and the membership text in place of enter
        // game.
        assertEquals("0", text(detail, R.id.tv_count));
        assertEquals("￥6.00", text(detail, R.id.tv_price));
        assertEquals(detail.getString(R.string.activate_membership), text(detail, R.id.tv_vipGame));

        server.markGamePaid(login.getUid(), 2);
        // Pausing and resuming the detail makes it ask the server again, now that the game is
        // marked paid.
        backTo(detail); // asks again
        await("unlocked", () -> detail.getString(R.string.enter_game).equals(text(detail, R.id.tv_vipGame)));
        // Once unlocked, the price is hidden as well as the button text changing.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_price).getVisibility());

        detail.findViewById(R.id.tv_vipGame).performClick();
        await("game status sent", () -> watch.last(0x28, 0x02) != null);
        // The status value is 0, gid 2, then 1 for start; the close frame later carries 4 in that
        // place.
        assertArrayEquals(new byte[]{0, 2, 1}, StubWatch.value(watch.last(0x28, 0x02)));
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(SmBrowserAc.class.getName(), browser.getComponent().getClassName());
        // The browser is given the server's game page for gid 2 with the query
        // mode=1&pc=0&vertical=0.
        assertEquals(server.url() + "files/game/2.html?mode=1&pc=0&vertical=0", browser.getStringExtra(SmBrowserAc.Companion.getINTENT_TAG()));

        // the watch's g-sensor samples: gid 2, one group x -300, y 200, z 980 (sign and 15-bit magnitude)
        watch.send(0x28, 0x01, (byte) 0, (byte) 2, (byte) 1, (byte) 0x81, (byte) 0x2C, (byte) 0x00, (byte) 0xC8, (byte) 0x03, (byte) 0xD4);
        // Each axis takes two bytes, a sign bit and a 15-bit magnitude: 0x81 0x2C gives -(0x012C)
        // = -300, 0x00C8 = 200, 0x03D4 = 980; the listener reports player 1.
        await("move", () -> !moves.isEmpty());
        assertArrayEquals(new float[]{1, -300, 200, 980}, moves.get(0), 0);

        // leaving the game list tells the watch the game is closed; the played game now tops the list
        watch.clearWritten();
        list.findViewById(com.brinotor.smlibrary.R.id.iv_back).performClick();
        assertTrue(list.isFinishing());
        // The list's result code and intent are passed to main under the request code the list was
        // started with; the close frame below follows from it.
        shadowOf(main).callOnActivityResult(listRequest.requestCode, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        await("game closed sent", () -> watch.last(0x28, 0x02) != null);
        assertArrayEquals(new byte[]{0, 2, 4}, StubWatch.value(watch.last(0x28, 0x02)));
        SMGameListNewActivity again = open(new Intent(main, SMGameListNewActivity.class));
        RecyclerView hot2 = again.findViewById(com.brinotor.smlibrary.R.id.rv_hot_list);
        // A non-null title means the first row is laid out before it is read.
        await("hot games again", () -> hot2.getAdapter() != null && hot2.getAdapter().getItemCount() == 5 && rowTitle(hot2, 0) != null);
        // Tennis, the game just played, is now first among the hot games.
        assertEquals("Tennis", rowTitle(hot2, 0));
    }

    @Test
    public void vipStaysLockedWhileUnpaid() {
        SMGameListNewActivity list = openGameList();
        RecyclerView hot = list.findViewById(com.brinotor.smlibrary.R.id.rv_hot_list);
        // Fishing's position is looked up by title rather than taken as a fixed index.
        TMGameDetailActivity detail = openDetail(list, hot, rowOf(hot, "Fishing"), "Fishing");
        assertEquals(detail.getString(R.string.activate_membership), text(detail, R.id.tv_vipGame));
        watch.clearWritten();
        detail.findViewById(R.id.tv_vipGame).performClick();
        // The click on a locked game sends no status frame to the watch.
        assertNull("a locked game does not start", watch.last(0x28, 0x02));

        OpenGameVipActivity vip = openNext(detail, OpenGameVipActivity.class);
        RecyclerView packs = vip.findViewById(R.id.recyclerView);
        // A non-null row 1 means the second package is laid out and can be clicked.
        await("VIP packages", () -> packs.getAdapter().getItemCount() == 2 && row(packs, 1) != null);
        row(packs, 1).itemView.performClick();
        vip.findViewById(R.id.tv_confirm).performClick();
        assertEquals(vip.getString(R.string.agreement_before_proceeding), ShadowToast.getTextOfLatestToast());
        // Confirming before agreeing only shows the toast and starts no screen.
        assertNull("no payment without the agreement", shadowOf(vip).getNextStartedActivity());
        ((CheckBox) vip.findViewById(R.id.cb_agree)).setChecked(true);
        vip.findViewById(R.id.tv_confirm).performClick();

        BrinoTorPaymentMethodActivity pay = openNext(vip, BrinoTorPaymentMethodActivity.class);
        assertEquals("VIP 1 year", text(pay, R.id.tvTotal));
        assertEquals("98.00", text(pay, R.id.tvActualPrice));
        pay.findViewById(R.id.btnPayConfirm).performClick(); // WeChat: not on this phone, nothing is paid
        // The payment screen stays open and shows no success toast after 2 s, so nothing was paid.
        StubWatch.pump(2000);
        assertFalse(pay.isFinishing());
        assertFalse(pay.getString(R.string.payment_successful).equals(ShadowToast.getTextOfLatestToast()));

        backTo(detail);
        StubWatch.pump(2000);
        // Asking again after the failed payment still leaves the VIP game locked.
        assertEquals(detail.getString(R.string.activate_membership), text(detail, R.id.tv_vipGame));

        BrinoTorOrderManagerActivity orders = open(new Intent(main, BrinoTorOrderManagerActivity.class));
        RecyclerView rows = orders.findViewById(R.id.recyclerView);
        await("orders", () -> rows.getAdapter().getItemCount() == 1 && row(rows, 0) != null);
        // The one order is listed with the app's unpaid status text.
        assertEquals("未支付", ((TextView) row(rows, 0).itemView.findViewById(R.id.tv_orderStatus)).getText().toString());
    }

    @Test
    public void watchGameFrames() {
        // Switches to the device tab before the watch sends its frames.
        main.findViewById(R.id.main_tab_device_rbtn).performClick();
        // two sample groups in one frame reach the game in order, large and negative values intact
        watch.send(0x28, 0x01, (byte) 0, (byte) 3, (byte) 2,
                (byte) 0x84, (byte) 0x00, (byte) 0x7F, (byte) 0xFF, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x05, (byte) 0x80, (byte) 0x90, (byte) 0x81, (byte) 0x00);
        // Gid 3, two groups. Group 1: 0x84 0x00 gives -1024, 0x7F 0xFF gives 32767, 0x00 0x00
        // gives 0. Group 2: 0x00 0x05 gives 5, 0x80 0x90 gives -144, 0x81 0x00 gives -256.
        await("moves", () -> moves.size() == 2);
        assertArrayEquals(new float[]{1, -1024, 32767, 0}, moves.get(0), 0);
        assertArrayEquals(new float[]{1, 5, -144, -256}, moves.get(1), 0);

        // the watch closes the game: the open game browser is closed
        BrinoTorManager.Companion.getInstance().init(main);
        Activity game = open(new Intent(main, SmBrowserAc.class).putExtra(SmBrowserAc.Companion.getINTENT_TAG(), server.url() + "files/game/3.html"));
        // The same 0, gid, 4 shape as the close frame the app sends, this time coming from the
        // watch for gid 3.
        watch.send(0x28, 0x02, (byte) 0, (byte) 3, (byte) 4);
        await("game closed", game::isFinishing);
    }

    @Test
    public void browserSearch() {
        BrinoTorManager.Companion.getInstance().init(main);
        SmBrowserAc browser = open(new Intent(main, SmBrowserAc.class));
        EditText search = browser.findViewById(com.brinotor.smlibrary.R.id.editText);
        WebView page = browser.findViewById(com.brinotor.smlibrary.R.id.webview);
        // the words are searched for as typed; a typed address is opened itself
        search.setText("jump & rope");
        // Both the down and the up events of enter are sent, as a key press would send them.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The words are form-encoded, with the space as + and & as %26, and appended to the home
        // search URL followed by &isSearch=true.
        assertEquals(WebPageHelper.INSTANCE.getHomeSearchUrl() + "jump+%26+rope&isSearch=true", shadowOf(page).getLastLoadedUrl());
        search.setText("https://games.example/tennis");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Text that is already an address is loaded unchanged rather than searched for.
        assertEquals("https://games.example/tennis", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void guideEventsKeptForReport() {
        BrinoTorManager.Companion.getInstance().init(main);
        EventManager events = EventManager.Companion.getInstance();
        // Stored and cached events are both cleared, so the report holds only the event added
        // below.
        events.deleteAllEventsSync();
        events.clearCacheAfterReportSync();
        events.addOrUpdateEventSync(PageType.PAGE_1, EventType.PAGE_VIEW, 2, false);
        // the report takes the recorded events; a failed report puts them back
        List<PageEventGroup> report = events.prepareForReportSync();
        // One group whose first key event carries the value 2 added above.
        assertEquals(1, report.size());
        assertEquals(2, report.get(0).getKeyEvent().get(0).getValue());
        events.restoreAfterReportFailedSync();
        // After the failed report the event's value is 2 again, so it is kept for the next report.
        assertEquals(2, events.getEventValueSync(PageType.PAGE_1, EventType.PAGE_VIEW));
    }

    @Test
    public void guideTankShootsAgainAfterARound() throws InterruptedException {
        // Inflating the guide's binding gives the view without opening its screen.
        TankShootView tank = FmSmUserGuide5Binding.inflate(main.getLayoutInflater()).tankShootView;
        tank.layout(0, 0, 400, 100); // short: a shot reaches the three blocks at once
        List<Integer> hits = new ArrayList<>();
        tank.setOnBlockHitListener(block -> {
            hits.add(block);
            return Unit.INSTANCE;
        });
        tank.setShootingEnabled(true); // the watch tilted up: a shot from the middle
        for (float x : new float[]{40, 360}) { // then under the side blocks
            tank.moveTank(x);
            tank.setShootingEnabled(false);
            // Real time is slept because the shooting interval runs on the clock, not the looper.
            Thread.sleep(600); // one shot per shooting interval
            tank.setShootingEnabled(true);
        }
        // Three hits: one from the middle when shooting was first enabled, then one after each
        // move.
        assertEquals(3, hits.size());
        // all blocks down: a new round
        tank.setBlockCount(3);
        Thread.sleep(600);
        tank.setShootingEnabled(true);
        assertEquals(4, hits.size());
    }

    @Test
    public void guideBallResetStopsTheMove() {
        ShadowChoreographer.setPaused(true); // frames come as the clock moves
        BallSquareView ball = FmSmUserGuide6Binding.inflate(main.getLayoutInflater()).ballsquare;
        ball.layout(0, 0, 400, 400);
        List<String> lines = new ArrayList<>();
        ball.setOnLineTouchListener((direction, pass) -> {
            lines.add(direction + " " + pass);
            return Unit.INSTANCE;
        });
        ball.move(BallSquareView.Direction.RIGHT);
        StubWatch.pump(100);
        // Reset comes after 100 ms, while the ball is still moving right.
        ball.reset(); // halfway to the right side
        ball.move(BallSquareView.Direction.UP);
        StubWatch.pump(1000);
        // Only the upward touch is reported, so no right-side touch follows the reset.
        assertEquals(Arrays.asList("UP true"), lines);
    }

    // ---- the app's way to the games ----

    /** Device tab, the game banner (shown for this watch), the SDK's game list with its hot games loaded. */
    private SMGameListNewActivity openGameList() {
        main.findViewById(R.id.main_tab_device_rbtn).performClick();
        View banner = main.findViewById(R.id.iv_game);
        // The banner appears only once the device tab knows this watch has the game feature.
        await("game banner", () -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        // The click sends the prepare frame and starts the list for a result.
        await("game prepare sent", () -> watch.last(0x28, 0x00) != null);
        listRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SMGameListNewActivity.class.getName(), listRequest.intent.getComponent().getClassName());
        // Drains main's plain started list, which also holds the for-result request read above.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the request above stays in the app's list of started screens
        }
        SMGameListNewActivity list = open(listRequest.intent);
        RecyclerView hot = list.findViewById(com.brinotor.smlibrary.R.id.rv_hot_list);
        // Waits for an adapter, at least one game and a laid-out first row.
        await("hot games", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0 && row(hot, 0) != null);
        return list;
    }

    /**
     * Checks the title at that row before clicking it, then waits until the detail has filled both
     * its button and price texts.
     */
    private TMGameDetailActivity openDetail(Activity list, RecyclerView hot, int row, String name) {
        assertEquals(name, rowTitle(hot, row));
        row(hot, row).itemView.performClick();
        TMGameDetailActivity detail = openNext(list, TMGameDetailActivity.class);
        await("detail", () -> text(detail, R.id.tv_vipGame).length() > 0 && text(detail, R.id.tv_price).length() > 0);
        return detail;
    }

    /**
     * Lays out and reads each row in turn; throws AssertionError when no row has that title.
     */
    private static int rowOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (title.equals(rowTitle(list, i))) {
                return i;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    private static String rowTitle(RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = row(list, row);
        // Null when the row is not laid out.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(com.brinotor.smlibrary.R.id.tv_title)).getText().toString();
    }

    /** The row at this position, scrolled into view and laid out. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Unlike DialTestBase.row, the height is exact and the whole 1080x1920 area is laid out,
        // and the ViewHolder is returned rather than its item view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            screens.add(c);
            c.setup();
            // A 50 ms pump, against 100 ms in DialTestBase.open.
            StubWatch.pump(50);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user comes back to this screen. */
    private void backTo(Activity activity) {
        // Finds the controller that opened this activity and pauses then resumes it, so its
        // onResume runs again; get() throws if the activity was not opened through open.
        screens.stream().filter(c -> c.get() == activity).findFirst().get().pause().resume();
    }

    private <T extends Activity> T openNext(Activity from, Class<T> cls) {
        // Unlike DialTestBase.openNext, there is no waiting: the started intent must already be
        // there, and its class is asserted.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static void await(String what, java.util.function.BooleanSupplier done) {
        // A 20 s limit, against 30 s in DialTestBase.
        assertTrue("timed out waiting for " + what, StubWatch.runUntil(done, 20000));
    }

    private static void setField(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        // A null target sets a static field.
        f.set(target, value);
    }
}
