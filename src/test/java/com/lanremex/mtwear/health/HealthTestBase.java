package com.lanremex.mtwear.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolor.database.manager.DaoManager;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.AppServer;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the health tests: the app's singletons made again (the runner keeps them from
 * the last test), the server stand-in, a member logged in anonymously through the app's request,
 * and on demand the stand-in watch, bound before, that the main screen connects and syncs.
 */
public abstract class HealthTestBase {

    protected static final String WATCH = "STUB-W1", MAC = "C0:FF:EE:00:00:07";

    protected AppServer server;
    protected UUIDLoginBean login;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUpBase() throws Exception {
        for (Class<?> c : new Class<?>[]{AppConfig.class, DaoManager.class, DataManagerFactory.class,
                MBleManager.class, NotifyWriteUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        NotifyWriteUtils.getInstance().resetAll();
        CommandUtils.DEVICE_VERSION = 0;
        MyApp app = MyApp.getApplication();
        DaoManager.init(app);
        Method initBle = MyApp.class.getDeclaredMethod("initBle");
        initBle.setAccessible(true);
        initBle.invoke(app);
        server = AppServer.start();
        NetWorkManager.getInstance().init();
        login = RequestUtils.getUUIDLoginRequest().blockingFirst().getData();
        AppConfig.getInstance().setLoginInfo(login);
    }

    @After
    public void tearDownBase() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // finished by the app already
            }
        }
        StubWatch.pump(50);
        server.stop();
    }

    /** The member's profile (sex 1 male, 2 female; birthday yyyy-MM-dd) and data storage: 1 on the phone, 2 in the cloud. */
    protected void profile(int sex, String birthday, int storage) {
        UserInfoBean info = new UserInfoBean();
        info.setUid(login.getUid());
        info.setSex(sex);
        info.setBirthday(birthday);
        info.setDataStorage(storage);
        SpUtils.saveJsonData("key_user_info", info);
        AppConfig.getInstance().setDataStorageType(storage);
    }

    protected void storage(int type) {
        profile(1, "1990-05-01", type);
    }

    /** What the member uploaded of this type (server stand-in), as JSON texts. */
    protected List<String> uploaded(String type) {
        return server.records(login.getUid(), type);
    }

    protected static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The stand-in watch in range, bound before (records can be queued on it before connecting). */
    protected static StubWatch installWatch(String name) {
        StubWatch watch = StubWatch.install(name, MAC);
        watch.boundCode = "1a2b3c4d";
        DeviceBean device = new DeviceBean(MAC, name, true);
        device.setBindCode(watch.boundCode);
        SpUtils.saveJsonData("DEVICE_INFO", device);
        return watch;
    }

    /** The main screen reconnects to the watch and runs the handshake and the sync. */
    protected StubWatch connect(StubWatch watch) {
        start(MainActivity.class, null);
        await("the watch to connect and sync", () -> watch.isBound() && !watch.frames(0x01, 0x00).isEmpty()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);
        StubWatch.pump(200);
        return watch;
    }

    protected StubWatch connectWatch() {
        return connect(installWatch(WATCH));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(MyApp.getApplication(), cls) : intent);
        screens.add(c);
        c.setup();
        StubWatch.pump(100);
        return c.get();
    }

    /** Starts the screen the app asked for last, as the system would, checking its class. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(MyApp.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName())));
        if (intent == null) {
            throw new AssertionError("the app did not open " + cls.getSimpleName());
        }
        return start(cls, intent);
    }

    /** The screen comes to the front again (as after the screen it opened has finished). */
    protected void back(Activity activity) {
        for (ActivityController<?> c : screens) {
            if (c.get() == activity) {
                c.pause().resume();
                StubWatch.pump(100);
                return;
            }
        }
        throw new AssertionError("not started here: " + activity);
    }

    /** Clicks the view showing this text (or its clickable parent) under root, e.g. a dialog's button. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        StubWatch.pump(100);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tap on the view (down and up at its centre), as a person taps. */
    protected static void tap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        StubWatch.pump(100);
    }

    /**
     * Turns a wheel picker (text size textDp) by steps items, positive to later items, with a slow
     * drag; steps 0 moves it one item and back, which still tells the app the wheel was turned.
     */
    protected static void turn(com.weigan.loopview.LoopView wheel, int steps, int textDp) {
        float item = 2 * textDp * wheel.getResources().getDisplayMetrics().density, y = 300;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        if (steps == 0) {
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, 10, y + item, 0));
        }
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, 10, y - steps * item, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 3000, android.view.MotionEvent.ACTION_UP, 10, y - steps * item, 0));
        StubWatch.pump(50);
    }

    /** The dialog shown last, its window's views. */
    protected static View dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return d.getWindow().getDecorView();
    }

    /** Runs the looper (the watch and the server answer meanwhile) until done, or fails. */
    protected static void await(String what, BooleanSupplier done) {
        if (!StubWatch.runUntil(done, 40000)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }
}
