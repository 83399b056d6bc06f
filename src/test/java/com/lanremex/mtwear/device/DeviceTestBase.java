package com.lanremex.mtwear.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ailiwean.core.helper.QRCodeEncoder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.appstatus.AppStatusHelper;
import com.lanremex.mtwear.base.activity.BaseReconnectBlueActivity;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.fragment.bean.DeviceFunBean;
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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Shared setup of the device tests: the server stand-in, a logged-in user (anonymous login through
 * the app's RequestUtils), the stand-in watch in range, and the screens a test opens, closed again
 * afterwards (the app's singletons outlive a test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTestBase {
    protected static final String WATCH = "STUB-W1", MAC = "C0:FF:EE:00:00:01", BIND_CODE = "1a2b3c4d";
    private static AppServer server;

    protected StubWatch watch;
    protected MainActivity main;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUpDevice() throws Exception {
        if (Boolean.getBoolean("device.log")) {
            ShadowLog.stream = System.out;
            com.ys.module.log.LogUtils.setLog(true);
        }
        if (server == null) {
            server = AppServer.start();
        }
        // another sandbox (graphics mode) may have started its own server: point the app at this one
        System.setProperty(AppServer.HOST_PROPERTY, server.url());
        server.setOtaUpdate(0);
        server.set5610OtaUpdate(0);
        NetWorkManager.getInstance().init();
        // the app's singletons (settings, the write queue, listeners) outlive the previous test
        setStatic(AppConfig.class, "instance", null);
        NotifyWriteUtils.getInstance().resetAll();
        ((AtomicLong) getField(NotifyWriteUtils.getInstance(), "lastOpenCamera")).set(0);
        CommandUtils.DEVICE_VERSION = 0;
        setField(MBleManager.getInstance(), "peripheral", null);
        BaseReconnectBlueActivity.isNeedSync = true;
        ((Set<?>) getField(AppStatusHelper.getInstance(), "set")).clear();
        UUIDLoginBean login = RequestUtils.getUUIDLoginRequest().blockingFirst().getData();
        AppConfig.getInstance().setLoginInfo(login);
        UserInfoBean user = new UserInfoBean();
        user.setDataStorage(1);
        SpUtils.saveJsonData("key_user_info", user);
        // the phone's side: install-time Bluetooth permissions granted, location on
        shadowOf(MyApp.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        LocationManager location = (LocationManager) MyApp.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        watch = StubWatch.install(WATCH, MAC);
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> c = screens.get(i);
            if (i == screens.size() - 1) {
                try {
                    c.pause().stop(); // the screens below are stopped already
                } catch (RuntimeException sentToBackground) {
                    // background() stopped it
                }
            }
            c.destroy();
        }
        StubWatch.pump(100);
    }

    protected AppServer server() {
        return server;
    }

    /** The main screen, as the launcher opens it for a logged-in user. */
    protected MainActivity startMain() {
        main = open(new Intent(MyApp.getApplication(), MainActivity.class));
        return main;
    }

    /** A watch bound before: MainActivity reconnects to it, the handshake runs to the end of the sync. */
    protected void startMainConnected() {
        watch.boundCode = BIND_CODE;
        DeviceBean device = new DeviceBean(MAC, WATCH, true);
        device.setBindCode(BIND_CODE);
        SpUtils.saveJsonData("DEVICE_INFO", device);
        startMain();
        org.junit.Assert.assertTrue("connected and synced", StubWatch.runUntil(() -> watch.isBound() && !watch.frames(0x01, 0x00).isEmpty()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE, 40000));
        watch.clearWritten();
    }

    /** Value bytes of the feature frame: sets these bits at this frame index (9 = first value byte). */
    protected void feature(int frameIndex, int bits) {
        if (watch.features.length < frameIndex - 8) {
            watch.features = Arrays.copyOf(watch.features, frameIndex - 8);
        }
        watch.features[frameIndex - 9] |= (byte) bits;
    }

    /** The device tab of the main screen. */
    protected void deviceTab() {
        main.findViewById(R.id.main_tab_device_rbtn).performClick();
        StubWatch.pump(100);
    }

    /** Taps the tile of the device tab's function grid with this name. */
    protected void clickTile(int nameRes) {
        clickTile(main.getString(nameRes));
    }

    protected void clickTile(String name) {
        RecyclerView grid = main.findViewById(R.id.fragment_device_function_recycler);
        List<?> tiles = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        int position = -1;
        for (int i = 0; i < tiles.size(); i++) {
            if (name.equals(((DeviceFunBean) tiles.get(i)).getFunName())) {
                position = i;
            }
        }
        org.junit.Assert.assertTrue("no tile " + name, position >= 0);
        grid.scrollToPosition(position);
        StubWatch.pump(50);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        StubWatch.pump(50);
    }

    /** Clicks the view showing this text in the latest dialog (QMUI dialogs' action buttons). */
    protected static void clickInDialog(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        org.junit.Assert.assertNotNull("no dialog", dialog);
        View v = withText(dialog.getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull("no '" + text + "' in the dialog", v);
        v.performClick();
        StubWatch.pump(50);
    }

    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Opens a screen over the current one, in Android's order (the one below pauses, then stops). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            ActivityController<?> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
            if (below != null) {
                below.pause();
            }
            screens.add(c);
            c.setup();
            if (below != null) {
                below.stop();
            }
            StubWatch.pump(50);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves the app: the main screen goes to the background. */
    protected void background() {
        for (ActivityController<?> c : screens) {
            if (c.get() == main) {
                c.pause().stop();
            }
        }
        StubWatch.pump(600);
    }

    /** Closes a screen as finish or the back key would: the one below comes back to the front. */
    protected void close(Activity activity) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> c = screens.get(i);
            if (c.get() == activity) {
                activity.finish();
                c.pause();
                boolean top = i == screens.size() - 1;
                screens.remove(i);
                if (top && !screens.isEmpty()) {
                    screens.get(screens.size() - 1).restart().resume();
                }
                c.stop().destroy();
                StubWatch.pump(50);
                return;
            }
        }
    }

    /** A picture of a QR code holding this text, as a PNG file on the phone (needs native graphics). */
    protected static File qrImage(String text) {
        File file = new File(MyApp.getApplication().getCacheDir(), "qr" + Math.abs(text.hashCode()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The user picks this picture in the system photo picker the screen opened. */
    protected static void pickPhoto(Activity screen, File picture) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        StubWatch.pump(100);
    }

    /** Opens the screen the app asked for last (from any of its activities), checking its class. */
    protected <T extends Activity> T openNext(Class<T> cls) {
        Intent intent = shadowOf(MyApp.getApplication()).getNextStartedActivity();
        while (intent != null && !cls.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            intent = shadowOf(MyApp.getApplication()).getNextStartedActivity();
        }
        org.junit.Assert.assertNotNull("the app did not open " + cls.getSimpleName(), intent);
        return open(intent);
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static Object getField(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
