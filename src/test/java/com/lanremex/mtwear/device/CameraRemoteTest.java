/*
 * Plays the watch's side of the remote camera: the stub watch sends camera requests 1, 2 and 3
 * (open, shoot, close), and the tests check the answer frames under 0x06 and which screens the app
 * starts. The second test closes the camera from the phone, then puts the main screen in the
 * background and sends the open request again.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Before;
import org.junit.Test;

/**
 * The watch's camera keys open the phone's camera screen, take a shot and close it. The host
 * has no camera, so the shot itself fails here: what is checked is the app's side up to the shot
 * and its answer to the watch.
 */
public class CameraRemoteTest extends DeviceTestBase {

    @Before
    public void cameraAllowed() {
        shadowOf(MyApp.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void watchOpensTheCameraShootsAndClosesIt() {
        startMainConnected();
        watch.camera(1);
        StubWatch.pump(500);
        BaseCameraTakePhotoActivity camera = openNext(BaseCameraTakePhotoActivity.class);
        StubWatch.pump(500);
        // The pumps give the camera screen time to start before its ready frame is looked for.
        assertNotNull("camera ready told to the watch", watch.last(0x06, 0x01));

        watch.camera(2);
        StubWatch.pump(500);
        assertNotNull("shot answered", watch.last(0x06, 0x02));

        // Cleared so the null check below sees only frames written after the close request.
        watch.clearWritten();
        watch.camera(3);
        StubWatch.pump(300);
        assertTrue(camera.isFinishing());
        close(camera);
        assertNull("the watch closed it: no close frame back", watch.last(0x06, 0x03));
    }

    @Test
    public void closingOnThePhoneTellsTheWatchAndBackgroundRefuses() {
        startMainConnected();
        deviceTab();
        clickTile(R.string.text_remote_control_camera);
        BaseCameraTakePhotoActivity camera = openNext(BaseCameraTakePhotoActivity.class);
        StubWatch.pump(500);
        camera.findViewById(R.id.camera_back_img).performClick();
        close(camera);
        // A close from the phone is answered with value 1 under 0x06,0x03; the background refusal
        // below uses 2.
        assertEquals(1, StubWatch.value(watch.last(0x06, 0x03))[0]);

        // background pauses and stops main, so the open request arrives with no screen of the app
        // in front.
        background();
        watch.clearWritten();
        watch.camera(1);
        StubWatch.pump(1500);
        assertEquals("refused in the background", 2, StubWatch.value(watch.last(0x06, 0x03))[0]);
        // Drains every activity the app started since and fails if any of them is the camera
        // screen.
        for (android.content.Intent i; (i = shadowOf(MyApp.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(BaseCameraTakePhotoActivity.class.getName()));
        }
    }
}
