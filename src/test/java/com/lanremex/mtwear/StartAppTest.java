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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
 * order, as a person would, e.g. privacy_user_cb,login_skip_ll to go on from the login screen;
 * each is waited for (the app's clock runs, its servers answer); id#n taps row n of a list, @name
 * the button showing string name on a dialog, and back is the phone's back key. A screen that
 * closes shows the one under it again.
 * -Dstart.watch=bound starts as a phone in use: logged in, with the stand-in watch (which has the
 * motion-sensing games) bound before, so the app reconnects to it.
 * Run: mvn test -Dtest=StartAppTest [-Dstart.activity=.function.home.activity.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartAppTest {

    private File dir;
    private int shot;
    private final Set<Dialog> dialogs = new HashSet<>();
    private Intent next;

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // as on a device, bound services are created (the workout screen binds its data service)
        System.setProperty("robolectric.bindRealServices", "true");
        AppServer.start();
        NetWorkManager.getInstance().init();
        NetWorkManager.getInstance().wcActiveInit();
        StubWatch watch = StubWatch.install("M2 Watch", "AA:BB:CC:DD:EE:01");
        boolean bound = "bound".equals(System.getProperty("start.watch", ""));
        if (bound) {
            boundEarlier(watch);
        }
        dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        for (File old : dir.listFiles((d, n) -> n.matches("\\d\\d-.*\\.png"))) {
            old.delete(); // an earlier run's screens
        }
        String name = System.getProperty("start.activity", "");
        Class<? extends Activity> cls = name.isEmpty() ? WelcomeActivity.class
                : (Class<? extends Activity>) Class.forName(name.startsWith(".") ? "com.lanremex.mtwear" + name : name);
        Intent intent = new Intent(MyApp.getApplication(), cls);
        boolean checkStart = name.isEmpty() && !bound;
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("start.clicks", "").split(",")));
        clicks.remove("");
        List<Activity> screens = new ArrayList<>();
        for (int step = 0; step < 12 && intent != null; step++) {
            Activity activity = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            screens.add(activity);
            // the app's requests run on their own threads: give them real time to answer
            StubWatch.pump(1000);
            save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (checkStart && step == 0) {
                assertEquals(R.id.welcome_bg_img, activity.findViewById(R.id.welcome_bg_img).getId());
                assertTrue("the privacy dialog shows", dialog != null && dialog.isShowing()
                        && dialog.findViewById(R.id.welcome_privacy_tv) != null);
            }
            if (dialog != null && dialog.isShowing() && dialogs.add(dialog)) {
                save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
                if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            intent = started();
            while (intent == null && !clicks.isEmpty()) {
                String click = clicks.remove(0);
                if (click.equals("back")) {
                    activity.onBackPressed(); // the phone's back key
                } else {
                    View view = tappable(activity, click);
                    if (view == null) {
                        System.out.println("StartApp: " + click + " does not show on " + activity.getClass().getSimpleName());
                        clicks.clear();
                        break;
                    }
                    view.performClick();
                }
                StubWatch.runUntil(() -> (next = started()) != null, 10000);
                intent = next;
                screens.removeIf(Activity::isFinishing);
                if (intent == null && activity.isFinishing() && !screens.isEmpty()) {
                    // the screen closed: the one under it shows again
                    activity = screens.get(screens.size() - 1);
                    save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                } else if (intent == null) {
                    // what the tap changed on this screen
                    save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-" + click.replace('#', '-').replace("@", ""));
                    dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing() && dialogs.add(dialog)) {
                        save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
                    }
                }
            }
            if (checkStart && step == 0) {
                assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
            }
            System.out.println("StartApp: " + activity.getClass().getName() + " -> "
                    + (intent == null ? "(stays)" : intent.getComponent().getClassName()));
        }
    }

    /**
     * A phone in use before: its user logged in (anonymously) and it bound the watch, which has the
     * motion-sensing games; the app reconnects to it.
     */
    private static void boundEarlier(StubWatch watch) {
        AppConfig.getInstance().setLoginInfo(RequestUtils.getUUIDLoginRequest().blockingFirst().getData());
        watch.features = Arrays.copyOf(watch.features, 27);
        watch.features[26] = 0x05; // frame byte 35: motion-sensing game
        watch.boundCode = "5a7c3e10";
        DeviceBean device = new DeviceBean(watch.mac, watch.name, true);
        device.setBindCode(watch.boundCode);
        SpUtils.saveJsonData("DEVICE_INFO", device);
    }

    /**
     * The next screen the app started (from any screen or the application, for a result too);
     * the system's own screens (intents without a component) are only named.
     */
    private static Intent started() {
        Intent intent;
        while ((intent = shadowOf(MyApp.getApplication()).getNextStartedActivity()) != null && intent.getComponent() == null) {
            System.out.println("StartApp: asks the system for " + intent);
        }
        return intent;
    }

    /**
     * The view to tap, once it shows (on the dialog in front if one shows, else on the screen): an
     * id, id#n for row n of that RecyclerView, or @name for the view showing string name (a
     * dialog's button); null if it does not show within 20 s of the app's clock.
     */
    private static View tappable(Activity activity, String click) {
        String[] part = click.split("#");
        boolean text = part[0].startsWith("@");
        int id = activity.getResources().getIdentifier(part[0].substring(text ? 1 : 0), text ? "string" : "id", activity.getPackageName());
        View[] found = new View[1];
        StubWatch.runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
            View view = text ? withText(root, activity.getString(id)) : root.findViewById(id);
            if (view != null && view.isShown() && part.length > 1) {
                RecyclerView list = (RecyclerView) view;
                int row = Integer.parseInt(part[1]);
                view = null;
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > row) {
                    // scrolled into view and laid out
                    list.scrollToPosition(row);
                    int w = list.getWidth() > 0 ? list.getWidth() : 1080, h = list.getHeight() > 0 ? list.getHeight() : 1920;
                    list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                    list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
                    view = holder == null ? null : holder.itemView;
                }
            }
            found[0] = view != null && view.isShown() ? view : null;
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
