package com.lanremex.mtwear.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DaoManager;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.AppServer;
import com.lanremex.mtwear.stub.StubWatch;
import com.lanremex.mtwear.utils.DateUtil;
import com.tencent.map.geolocation.TencentLocationManager;
import com.ys.module.utils.ActivityCollectorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shared setup of the data and sport tests: the server stand-in, the app's singletons made again
 * (the test runner keeps statics between tests), a user logged in anonymously with cloud storage
 * as the login and data-storage screens leave it, and the screens a test opened, closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DataJobBase {

    protected static final String MAC = "C0:11:22:33:44:55", WATCH = "STUB-W1";

    protected AppServer server;
    protected String uid;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        ActivityCollectorUtils.finishAll();
        NotifyWriteUtils.getInstance().resetAll();
        // The last test's database, login, watch link and location client live in these; they
        // are made again the way MyApp.onCreate makes them.
        for (Class<?> c : new Class<?>[]{AppConfig.class, DaoManager.class, DataManagerFactory.class,
                MBleManager.class, NotifyWriteUtils.class, NetWorkManager.class, TencentLocationManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        MyApp app = MyApp.getApplication();
        DaoManager.init(app);
        for (String init : new String[]{"initBle", "initSportConfig"}) {
            Method m = MyApp.class.getDeclaredMethod(init);
            m.setAccessible(true);
            m.invoke(app);
        }
        server = AppServer.start();
        NetWorkManager.getInstance().init();
    }

    @After
    public void stopApp() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // the app finished it already
            }
        }
        server.stop();
    }

    /** Anonymous login through the app's request; the user keeps data in the cloud. */
    protected void login() {
        login(2);
    }

    /** Anonymous login; storage as the data-storage screen leaves it: 2 cloud, 1 phone only. */
    protected void login(int storage) {
        UUIDLoginBean login = RequestUtils.getUUIDLoginRequest().blockingFirst().getData();
        AppConfig.getInstance().setLoginInfo(login);
        uid = login.getUid();
        UserInfoBean info = new UserInfoBean();
        info.setUid(uid);
        info.setNickname("Runner");
        info.setInstitution(1);
        info.setDataStorage(storage);
        SpUtils.saveJsonData("key_user_info", info);
        AppConfig.getInstance().setDataStorageType(storage);
    }

    /** The watch bound before (as binding it on the scan screen leaves it) and in range. */
    protected StubWatch boundWatch() {
        DeviceBean device = new DeviceBean(MAC, WATCH, true);
        device.setBindCode("1a2b3c4d");
        SpUtils.saveJsonData("DEVICE_INFO", device);
        StubWatch watch = StubWatch.install(WATCH, MAC);
        watch.boundCode = device.getBindCode();
        return watch;
    }

    /** A day of hourly steps as a watch sync stores it: triples of steps, metres, calories from hour 0. */
    protected void storeSteps(String date, int... stepsDistanceCalories) {
        List<StepHourData> hours = new ArrayList<>();
        for (int i = 0; i + 2 < stepsDistanceCalories.length; i += 3) {
            StepHourData hour = new StepHourData();
            hour.setTime(i / 3);
            hour.setStep(stepsDistanceCalories[i]);
            hour.setDistance(stepsDistanceCalories[i + 1]);
            hour.setCalorie(stepsDistanceCalories[i + 2]);
            hours.add(hour);
        }
        StepDataBean day = new StepDataBean();
        day.setUserId(uid);
        day.setMac(MAC);
        day.setDeviceName(WATCH);
        day.setDate(date);
        day.setHourData(hours);
        day.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
        DataManagerFactory.getInstance().getStepManager().saveOrUpdate(day);
    }

    protected static String day(int offset) {
        return DateUtil.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(), offset));
    }

    protected List<String> uploaded(String type) {
        return server.records(uid, type);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(MyApp.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent);
        screens.add(screen);
        screen.setup();
        return screen.get();
    }

    /** Opens the screen of this class that the other screen asked for, as the system would. */
    protected <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return start(cls, intent);
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " did not open " + cls.getSimpleName());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view showing this text in the latest dialog (the QMUI dialogs' actions), or the
     * row holding it (a bottom sheet's items).
     */
    protected static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View action = dialog == null ? null : withText(dialog.getWindow().getDecorView(), text);
        if (action == null) {
            throw new AssertionError("no dialog with '" + text + "'");
        }
        while (!action.isClickable()) {
            action = (View) action.getParent();
        }
        action.performClick();
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Advances the main looper's clock (no real waiting). */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
