/*
 * Feeds notifications straight into NPNotificationService as the system would, and checks the
 * message frames (0x0A, 0x00) the watch receives. The tests cover which apps pass the per-app
 * switches, how a long title is cut on platform 10, how a repeat within 20 s is held back, and how
 * the phone's power saving holds pushes while the screen is on. texts() splits a frame's value
 * into app name, title and content. post() creates the listener once per test and pumps 300 ms
 * after each notification, so the asserts that follow see frames already written.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.aider.NPNotificationService;
import com.lanremex.mtwear.function.device.NotificationAppActivity;
import com.lanremex.mtwear.function.device.PowerSavingActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystem;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The apps chosen on the notification screen have their notifications pushed to the watch. */
public class NotificationPushTest extends DeviceTestBase {

    /**
     * Created on the first post() and kept, so all posts in a test reach one listener instance.
     */
    private NPNotificationService listener;

    @Test
    public void notificationOfAChosenAppReachesTheWatch() {
        feature(16, 0x04); // new message protocol
        // Installed with labels so the notification screen can list the apps and the frame can
        // carry the app's name.
        installApp("com.tencent.mm", "WeChat");
        installApp("com.whatsapp", "WhatsApp");
        startMainConnected();
        deviceTab();
        main.findViewById(R.id.fragment_device_notification_rl).performClick();
        NotificationAppActivity apps = openNext(NotificationAppActivity.class);
        View pages = apps.findViewById(R.id.notification_app_vp);
        String name = apps.getString(R.string.tv_whatsapp_remind);
        // The app pages fill in after the screen opens, so the test polls up to 2 s for WhatsApp's
        // row.
        assertTrue(StubWatch.runUntil(() -> withText(pages, name) != null, 2000));
        View whatsApp = withText(pages, name);
        ((ViewGroup) whatsApp.getParent()).findViewById(R.id.notification_app_switch).performClick(); // off
        close(apps);

        post("com.tencent.mm", 7, "Alice", "Lunch at noon?");
        byte[] v = StubWatch.value(watch.last(0x0A, 0x00));
        assertEquals(2, v[6]); // WeChat
        String[] texts = texts(v);
        assertEquals("WeChat", texts[0]);
        assertEquals("Alice", texts[1]);
        assertEquals("Lunch at noon?", texts[2]);

        post("com.whatsapp", 8, "Bob", "Are you there?");
        // WhatsApp's switch was turned off, so the count stays at the single WeChat frame.
        assertEquals("switched-off app not pushed", 1, watch.frames(0x0A, 0x00).size());
    }

    /** Platform 10 takes at most 199 bytes: a 200-character title is cut to fit, not dropped. */
    @Test
    public void overlongTitleIsCutOnPlatform10() {
        feature(16, 0x04); // new message protocol
        feature(15, 0x0A); // platform 10
        installApp("com.tencent.mm", "WeChat");
        startMainConnected();
        // Builds a string of 200 'T' characters.
        String title = new String(new char[200]).replace('\0', 'T');
        post("com.tencent.mm", 9, title, "Hi");
        assertTrue("sent", StubWatch.runUntil(() -> watch.last(0x0A, 0x00) != null, 3000));
        String[] texts = texts(StubWatch.value(watch.last(0x0A, 0x00)));
        assertEquals("WeChat", texts[0]);
        // 199 - 11 - 6 = 182. That is the byte limit minus the 11 fixed bytes that texts() counts
        // in head and minus the 6 bytes of "WeChat". The ASCII title therefore keeps its first 182
        // characters.
        assertEquals(title.substring(0, 199 - 11 - 6), texts[1]);
        // The title uses the whole budget, so no room is left for "Hi".
        assertEquals("", texts[2]);
    }

    @Test
    public void repeatsAreHeldBackAndPowerSavingWaitsForTheScreenOff() {
        startMainConnected();
        post("com.tencent.mm", 1, "Alice", "Hello");
        // Same id, title and text as the line above, posted at once.
        post("com.tencent.mm", 1, "Alice", "Hello");
        assertEquals("same message within 20 s sent once", 1, watch.frames(0x0A, 0x00).size());
        // Moves 21 s on, past the 20 s window, so the same message goes out again.
        StubWatch.pump(21000);
        post("com.tencent.mm", 1, "Alice", "Hello");
        assertEquals("sent again after 20 s", 2, watch.frames(0x0A, 0x00).size());

        deviceTab();
        clickTile(R.string.text_power_saving); // the phone's own power saving (this watch has none)
        PowerSavingActivity saving = openNext(PowerSavingActivity.class);
        saving.findViewById(R.id.power_saving_switch_cb).performClick();
        close(saving);
        assertTrue(MyApp.getApplication().isPowerSavingOn());
        post("com.tencent.mm", 2, "Alice", "Screen on");
        // While the screen is on, power saving holds the message back, so the count stays at 2.
        assertEquals("power saving: not while the screen is on", 2, watch.frames(0x0A, 0x00).size());
        MyApp.getApplication().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF));
        // Gives the screen-off receiver time to run before the next post.
        StubWatch.pump(50);
        post("com.tencent.mm", 3, "Alice", "Screen off");
        assertEquals(3, watch.frames(0x0A, 0x00).size());
        assertFalse(MyApp.getApplication().isScreenOn());
    }

    /** The system hands a posted notification to the app's listener service. */
    private void post(String pkg, int id, String title, String text) {
        if (listener == null) {
            listener = Robolectric.setupService(NPNotificationService.class);
        }
        Notification n = new Notification.Builder(MyApp.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).setSmallIcon(R.mipmap.notification_logo).build();
        // The post time comes from Robolectric's clock rather than the real one.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, id, null, 10123, 0, n,
                Process.myUserHandle(), null, ShadowSystem.currentTimeMillis()));
        StubWatch.pump(300);
    }

    private static void installApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel gives the app a label without any resource lookup.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(MyApp.getApplication().getPackageManager()).installPackage(info);
    }

    /** App name, title and content of a new-protocol message frame's value. */
    private static String[] texts(byte[] v) {
        // Layout, worked with "WeChat" and "Alice": the name length is at v[7] (6) and the name
        // fills v[8..13]. The title length is at v[14] (5) and the title fills v[15..19]. The
        // content length is big-endian in v[20] and v[21], and the content starts at v[22] = 6 +
        // 11 + 5.
        int appLen = v[7] & 0xFF;
        int titleLen = v[8 + appLen] & 0xFF;
        int contentLen = ((v[9 + appLen + titleLen] & 0xFF) << 8) | (v[10 + appLen + titleLen] & 0xFF);
        int head = appLen + 11 + titleLen;
        return new String[]{new String(v, 8, appLen, StandardCharsets.UTF_8),
                new String(v, 9 + appLen, titleLen, StandardCharsets.UTF_8),
                new String(Arrays.copyOfRange(v, head, head + contentLen), StandardCharsets.UTF_8)};
    }
}
