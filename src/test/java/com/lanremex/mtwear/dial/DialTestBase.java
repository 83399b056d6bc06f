package com.lanremex.mtwear.dial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import com.ys.module.utils.ActivityCollectorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the watch-face tests: the server stand-in, a logged-in (anonymous) member, the
 * stand-in watch in range (with watch-face set, DIY and push support), the screens a test opens,
 * closed again afterwards (the app's singletons outlive a test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DialTestBase {
    protected static final String WATCH = "STUB-W1", MAC = "C0:FF:EE:00:00:0E", BIND_CODE = "0e0e0e0e";

    protected AppServer server;
    protected UUIDLoginBean login;
    protected StubWatch watch;
    protected MainActivity main;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUpDial() throws Exception {
        ActivityCollectorUtils.finishAll();
        server = AppServer.start();
        NetWorkManager.getInstance().init();
        // state of the app's singletons from the test before
        setStatic(AppConfig.class, "instance", null);
        NotifyWriteUtils.getInstance().resetAll();
        CommandUtils.DEVICE_VERSION = 0;
        setField(MBleManager.getInstance(), "peripheral", null);
        login = RequestUtils.getUUIDLoginRequest().blockingFirst().getData();
        AppConfig.getInstance().setLoginInfo(login);
        UserInfoBean user = new UserInfoBean();
        user.setDataStorage(1);
        SpUtils.saveJsonData("key_user_info", user);
        watch = StubWatch.install(WATCH, MAC);
        // feature byte 17: watch-face set, DIY face and face push, resolution 2 (240 x 280)
        watch.features[8] = (byte) 0xE2;
    }

    @After
    public void tearDownDial() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        StubWatch.pump(100);
        server.stop();
    }

    /** The main screen with the watch bound before: it reconnects and syncs, then shows the dial tab. */
    protected void startMainConnected() {
        watch.boundCode = BIND_CODE;
        DeviceBean device = new DeviceBean(MAC, WATCH, true);
        device.setBindCode(BIND_CODE);
        SpUtils.saveJsonData("DEVICE_INFO", device);
        main = open(new Intent(MyApp.getApplication(), MainActivity.class));
        await("the watch to connect and sync", () -> watch.isBound() && !watch.frames(0x01, 0x00).isEmpty()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);
        StubWatch.pump(1500);
        watch.clearWritten();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            screens.add(c);
            c.setup();
            StubWatch.pump(100);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to ask for this screen (from any of its activities), then opens it. */
    protected <T extends Activity> T openNext(Class<T> cls) {
        Intent[] found = new Intent[1];
        StubWatch.runUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(MyApp.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, 30000);
        org.junit.Assert.assertNotNull("the app did not open " + cls.getSimpleName(), found[0]);
        return open(found[0]);
    }

    /** Runs the looper (the server and the watch answer meanwhile) until done, or fails. */
    protected static void await(String what, BooleanSupplier done) {
        if (!StubWatch.runUntil(done, 30000)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the list to position, lays it out again and returns that row, or null. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
