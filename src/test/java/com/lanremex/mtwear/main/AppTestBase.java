package com.lanremex.mtwear.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brirolor.database.manager.DaoManager;
import com.brirolor.database.manager.DataManagerFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.nav.NavNotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.fragment.NewMyFragment;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.network.sse.SSEManager;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.AppServer;
import com.lanremex.mtwear.stub.StubWatch;
import com.lanremex.mtwear.utils.SignUtils;
import com.tencent.map.geolocation.TencentLocationManager;
import com.lanremex.mtwear.utils.StringUtils;
import com.ys.module.utils.ActivityCollectorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the tests (start, login, account, settings, home, chat, navigation, health
 * care): the server stand-in, the app's singletons fresh (the test runner keeps statics between
 * tests), and the screens a test opens, closed again afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String MAC = "C0:11:22:33:44:66", WATCH = "STUB-W1";

    protected AppServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        ActivityCollectorUtils.finishAll();
        for (Class<?> c : new Class<?>[]{AppConfig.class, DaoManager.class, DataManagerFactory.class, MBleManager.class,
                NotifyWriteUtils.class, NavNotifyWriteUtils.class, NetWorkManager.class, SSEManager.class, TencentLocationManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // as MyApp starts them
        DaoManager.init(MyApp.getApplication());
        MBleManager.getInstance().init(MyApp.getApplication());
        // the write queues' flags are static and may be left mid-write by the previous test
        NotifyWriteUtils.getInstance().resetAll();
        NavNotifyWriteUtils.getInstance().resetAll();
        CommandUtils.DEVICE_VERSION = 0;
        server = AppServer.start();
        NetWorkManager.getInstance().init();
    }

    @After
    public void tearDownApp() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        server.stop();
    }

    /** An anonymous member, logged in as the login screen's "skip" leaves it (login info stored). */
    protected UUIDLoginBean loginAnonymously() {
        UUIDLoginBean login = RequestUtils.getUUIDLoginRequest().blockingFirst().getData();
        AppConfig.getInstance().setLoginInfo(login);
        return login;
    }

    /**
     * A logged-in anonymous member whose profile the server holds and the phone keeps (as the
     * first-profile and login screens leave it: metric, Celsius, cloud storage); returns the uid.
     */
    protected String member(String nickname) {
        String uid = loginAnonymously().getUid();
        Map<String, String> map = Constants.getPubQueryMap();
        String[][] info = {{"nickname", nickname}, {"sex", "1"}, {"birthday", "1990-05-06"}, {"stature", "172"}, {"weight", "64"},
                {"institution", "1"}, {"temp_unit", "1"}, {"data_storage", "2"}};
        for (String[] kv : info) {
            map.put(kv[0], StringUtils.encodeInfo(kv[1]));
        }
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.getRequest().postUserInfo(map).blockingFirst();
        // kept on the phone as the login screens keep it
        Map<String, String> query = Constants.getPubQueryMap();
        query.put("sign", SignUtils.getSign(query, true));
        SpUtils.saveJsonData("key_user_info", NetWorkManager.getRequest().getUserInfo(query).blockingFirst().getData().getDecodeInfo());
        return uid;
    }

    /** What the server holds of the member's profile (member/alter_info values), decoded. */
    protected String info(String uid, String key) {
        JsonObject o = JsonParser.parseString(server.records(uid, "info").get(0)).getAsJsonObject();
        return StringUtils.decodeInfoToString(o.get(key).getAsString());
    }

    /** The watch bound before (as the scan screen leaves it) and in range: the main screen connects to it. */
    protected StubWatch boundWatch() {
        DeviceBean device = new DeviceBean(MAC, WATCH, true);
        device.setBindCode("5e7a11c0");
        SpUtils.saveJsonData("DEVICE_INFO", device);
        StubWatch watch = StubWatch.install(WATCH, MAC);
        watch.boundCode = device.getBindCode();
        return watch;
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(MyApp.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            screens.add(c);
            c.setup();
            StubWatch.pump(50);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app asked to open, which must be of this class; not started yet. */
    protected static Intent started(Class<? extends Activity> cls) {
        Intent intent = shadowOf(MyApp.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be opened, got " + intent);
        }
        return intent;
    }

    /** Opens the next screen the app asked for, as the system would. */
    protected <T extends Activity> T next(Class<T> cls) {
        return start(started(cls));
    }

    protected static void await(String what, BooleanSupplier done) {
        if (!StubWatch.runUntil(done, 20000)) {
            throw new AssertionError("timed out waiting for " + what + " (last toast: " + toast() + ")");
        }
    }

    /** The main screen on its "my" tab, as a logged-in member sees it. */
    protected NewMyFragment myTab(MainActivity main) {
        click(main, R.id.main_tab_my_rbtn);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMyFragment) {
                return (NewMyFragment) f;
            }
        }
        throw new AssertionError("no my tab");
    }

    protected static void clickIn(Fragment f, int id) {
        if (!f.getView().findViewById(id).performClick()) {
            throw new AssertionError("nothing happens on a click");
        }
        StubWatch.pump(50);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // a check box toggles itself without a listener
        if (!v.performClick() && !(v instanceof CompoundButton)) {
            throw new AssertionError("nothing happens on a click of " + a.getResources().getResourceEntryName(id));
        }
        StubWatch.pump(20);
    }

    /** Clicks the view of the dialog that shows this text (the dialog's own buttons). */
    protected static void clickText(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        v.performClick();
        StubWatch.pump(50);
    }

    /** The view of the dialog that shows this text, or null. */
    protected static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text, false);
    }

    private static View find(View v, String text) {
        return find(v, text, true);
    }

    private static View find(View v, String text, boolean clickable) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && (!clickable || v.hasOnClickListeners())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String str(int id) {
        return MyApp.getApplication().getString(id);
    }
}
