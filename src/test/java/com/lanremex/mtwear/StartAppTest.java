package com.lanremex.mtwear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.stub.AppServer;

import com.lanremex.mtwear.function.login.activity.NewLoginActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric (its host here): MyApp starts as the manifest names it, then
 * the launcher (or the activity given by -Dstart.activity), and every screen it goes on to open.
 * Each screen and dialog shown is saved as a PNG under target/screens (or -Dscreens.dir). A
 * dialog with a positive button (the privacy consent) is agreed to, as a person would.
 * The server stand-in (stubs/server) runs on this machine for it; the app's clients are built again
 * to point at it.
 * Without -Dstart.activity it checks the start: the welcome screen with the privacy dialog, and
 * after agreeing, the login screen (nobody is logged in on a new install).
 * -Dstart.clicks names views (by id, comma-separated) to tap on the screens where they show, in
 * order, as a person would, e.g. privacy_user_cb,login_skip_ll to go on from the login screen.
 * Run: mvn test -Dtest=StartAppTest [-Dstart.activity=.function.home.activity.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartAppTest {

    private File dir;
    private int shot;

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // as on a device, bound services are created (the workout screen binds its data service)
        System.setProperty("robolectric.bindRealServices", "true");
        AppServer.start();
        NetWorkManager.getInstance().init();
        NetWorkManager.getInstance().wcActiveInit();
        StubWatch.install("M2 Watch", "AA:BB:CC:DD:EE:01");
        dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        String name = System.getProperty("start.activity", "");
        Class<? extends Activity> cls = name.isEmpty() ? WelcomeActivity.class
                : (Class<? extends Activity>) Class.forName(name.startsWith(".") ? "com.lanremex.mtwear" + name : name);
        Intent intent = new Intent(MyApp.getApplication(), cls);
        boolean checkStart = name.isEmpty();
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("start.clicks", "").split(",")));
        clicks.remove("");
        for (int step = 0; step < 6 && intent != null; step++) {
            Activity activity = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            ShadowLooper.idleMainLooper();
            save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (checkStart && step == 0) {
                assertEquals(R.id.welcome_bg_img, activity.findViewById(R.id.welcome_bg_img).getId());
                assertTrue("the privacy dialog shows", dialog != null && dialog.isShowing()
                        && dialog.findViewById(R.id.welcome_privacy_tv) != null);
            }
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
                if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent == null && !clicks.isEmpty()) {
                View view = activity.findViewById(activity.getResources().getIdentifier(clicks.get(0), "id", activity.getPackageName()));
                if (view == null || !view.isShown()) {
                    break;
                }
                view.performClick();
                clicks.remove(0);
                // the app's requests run on their own threads: give them real time to answer
                for (int i = 0; i < 100 && intent == null; i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
            if (checkStart && step == 0) {
                assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
            }
            System.out.println("StartApp: " + activity.getClass().getName() + " -> "
                    + (intent == null ? "(stays)" : intent.getComponent().getClassName()));
        }
    }

    private void save(View view, String name) throws Exception {
        int w = view.getWidth() > 0 ? view.getWidth() : 1080, h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: saved " + file);
    }
}
