/*
 * Drives a watch's find-phone request and checks that the phone rings with a notification and a
 * dialog, and that the ringing ends on the dialog's cancel, on the watch's stop, or when the
 * notification is swiped away. ringing() reads the player inside SoundPlayUtil's lost-phone
 * instance by reflection. notifications() reads the notification manager's shadow. Together they
 * let both tests judge the outcome from app state as well as from the screen. Only the first test
 * sets the feature bit that lets the app report back, so the second also checks that no 0x06/0x0B
 * frame is written.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.utils.SoundPlayUtil;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** The watch's find-phone key rings the phone; cancel, the watch or a swiped notification stop it. */
public class FindPhoneTest extends DeviceTestBase {
    /**
     * Both tests look the ringing notification up by this id, so it must match the id the app
     * posts under or getNotification returns null.
     */
    private static final int RING_NOTIFICATION = 10011;

    /**
     * Runs before each test and gives every data source a 2000 ms duration with no preparation
     * delay, so playback can start and isPlaying can turn true.
     */
    @Before
    public void audioFiles() {
        // the host plays no audio: the stand-in player is told the length of every file
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void watchRingsThePhoneAndCancelTellsTheWatch() {
        feature(35, 0x08); // the watch can be told that the phone was found
        startMainConnected();
        watch.findPhone(true);
        // Gives the app time to handle the frame and start the player before the asserts.
        StubWatch.pump(300);
        assertTrue("ringing", ringing());
        Notification shown = notifications().getNotification(RING_NOTIFICATION);
        assertNotNull(shown);
        assertEquals(main.getString(R.string.device_is_found_phone), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), main.getString(R.string.text_phone_found)));

        clickInDialog(main.getString(R.string.cancenl));
        StubWatch.pump(300);
        assertFalse("silent", ringing());
        assertNull(notifications().getNotification(RING_NOTIFICATION));
        // The stop frame goes to the watch here because feature 35 bit 0x08 was set above.
        assertNotNull("watch told to stop", watch.last(0x06, 0x0B));
    }

    @Test
    public void watchStopAndSwipedNotificationEndTheRinging() {
        startMainConnected();
        watch.findPhone(true);
        StubWatch.pump(300);
        // The first dialog is kept so that its closing can be checked after the watch says stop.
        Dialog first = ShadowDialog.getLatestDialog();
        watch.findPhone(false);
        StubWatch.pump(300);
        assertFalse(ringing());
        assertFalse(first.isShowing());

        // A second ring after a stop shows that ringing can start again, with a new dialog.
        watch.findPhone(true);
        StubWatch.pump(300);
        assertTrue(ringing());
        Dialog second = ShadowDialog.getLatestDialog();
        Notification shown = notifications().getNotification(RING_NOTIFICATION);
        try {
            shown.deleteIntent.send(); // the user swipes the notification away
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        StubWatch.pump(300);
        assertFalse("silent", ringing());
        assertFalse(second.isShowing());
        // Without the feature bit, a swipe stops the sound and closes the dialog but writes
        // nothing to the watch.
        assertTrue("no stop frame without the watch's support", watch.frames(0x06, 0x0B).isEmpty());
    }

    /**
     * Returns false both when the player field is still null and when it exists but is not
     * playing.
     */
    private static boolean ringing() {
        try {
            Field f = SoundPlayUtil.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            MediaPlayer player = (MediaPlayer) f.get(SoundPlayUtil.getLostPlayUtil());
            return player != null && player.isPlaying();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) MyApp.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
