/*
 * Prepares each watch-link test. setUpWatch finishes leftover activities and starts AppServer. It
 * clears the AppConfig and MBleManager state by reflection and resets NotifyWriteUtils and
 * CommandUtils.DEVICE_VERSION. It then logs in anonymously, saves a user and installs the
 * StubWatch. Subclasses call startMainConnected, which saves the bound device, builds MainActivity
 * and waits for the handshake and sync. They then use await for their own conditions.
 * tearDownWatch ends the screen if one was built, pumps briefly and stops the server.
 */
package com.lanremex.mtwear.rules;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.network.NetWorkManager;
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

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Setup of the watch-link rule tests: the server stand-in, an anonymous member, the stand-in watch
 * in range, and the main screen, which connects to the bound watch and runs the handshake and sync.
 * The app's link singletons are reset first (their state outlives a test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WatchRulesBase {
    protected static final String WATCH = "STUB-W1", MAC = "C0:FF:EE:00:00:5A", BIND_CODE = "5a5a5a5a";

    protected AppServer server;
    protected StubWatch watch;
    protected MainActivity main;
    private ActivityController<MainActivity> screen;

    @Before
    public void setUpWatch() throws Exception {
        ActivityCollectorUtils.finishAll();
        server = AppServer.start();
        NetWorkManager.getInstance().init();
        Field config = AppConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        // Setting the static instance to null makes the next getInstance call build a fresh
        // AppConfig.
        config.set(null, null);
        NotifyWriteUtils.getInstance().resetAll();
        CommandUtils.DEVICE_VERSION = 0;
        Field peripheral = MBleManager.class.getDeclaredField("peripheral");
        peripheral.setAccessible(true);
        peripheral.set(MBleManager.getInstance(), null);
        // blockingFirst waits for the UUID login answer, so AppServer must already be running.
        AppConfig.getInstance().setLoginInfo(RequestUtils.getUUIDLoginRequest().blockingFirst().getData());
        UserInfoBean user = new UserInfoBean();
        user.setDataStorage(1);
        SpUtils.saveJsonData("key_user_info", user);
        watch = StubWatch.install(WATCH, MAC);
    }

    @After
    public void tearDownWatch() {
        if (screen != null) {
            // Runs the rest of the activity lifecycle in order, so the screen ends before the next
            // test starts.
            screen.pause().stop().destroy();
        }
        // Lets queued work finish before the server it may call is stopped.
        StubWatch.pump(100);
        server.stop();
    }

    /** The main screen with the watch bound before: it connects, the handshake and sync run to the end. */
    protected void startMainConnected() {
        watch.boundCode = BIND_CODE;
        DeviceBean device = new DeviceBean(MAC, WATCH, true);
        device.setBindCode(BIND_CODE);
        // Saved before the screen is built, so the bound device is already stored when
        // MainActivity sets up.
        SpUtils.saveJsonData("DEVICE_INFO", device);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // The sync counts as done once the watch is bound, a 01/00 frame has reached it, and the
        // link is IDLE.
        await("the watch to connect and sync", () -> watch.isBound() && !watch.frames(0x01, 0x00).isEmpty()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);
        StubWatch.pump(1500);
    }

    protected static void await(String what, BooleanSupplier done) {
        // Gives up after 30000, naming what was awaited in the failure message.
        if (!StubWatch.runUntil(done, 30000)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }
}
