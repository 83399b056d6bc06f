/*
 * Follows the firmware update of a connected watch from the server's offer to the image held by
 * the watch. It covers the plain OTA path, where a file is sent, and the 5610 path, where the
 * image goes over the DFU exchange. Each test sets feature flags before startMainConnected. It
 * then polls with StubWatch.runUntil on a dialog, a status text or frames the watch received.
 * Finally it compares what the watch stored with the bytes download() fetches from the same
 * server. The 5610 tests share open5610Update and start5610Update, and the @After hook resets the
 * 5610 type because it changes a static.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.device.Device5610OtaActivity;
import com.lanremex.mtwear.function.device.DeviceOtaActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

/** The server offers a firmware; after a sync the app offers the update, downloads it and sends it to the watch. */
public class FirmwareUpdateTest extends DeviceTestBase {

    @Test
    public void offeredFirmwareIsDownloadedAndSentToTheWatch() throws Exception {
        feature(16, 0x40); // OTA
        // The server offers version 5, which is why the sent file is later compared with
        // files/ota/5.bin.
        server().setOtaUpdate(5);
        startMainConnected();
        String offer = main.getString(R.string.ota_can_update);
        // The offer dialog appears only after the sync, so the test polls for up to 10 s for a
        // showing dialog that carries the offer text.
        assertTrue("update offered after the sync", StubWatch.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), offer) != null;
        }, 10000));
        clickInDialog(main.getString(R.string.text_update));
        DeviceOtaActivity ota = openNext(DeviceOtaActivity.class);
        TextView state = ota.findViewById(R.id.device_ota_des_tv);
        // The update button turns enabled only once the screen has compared the offered version
        // with the watch's, and the status then reads the same offer string as the dialog.
        assertTrue("versions compared with the watch", StubWatch.runUntil(() -> ota.findViewById(R.id.device_ota_update_btn).isEnabled(), 5000));
        assertEquals(offer, state.getText().toString());

        ota.findViewById(R.id.device_ota_update_btn).performClick();
        // Polls for up to 60 s until the watch holds a file under (1, 1), then requires it to
        // match the server's image byte for byte.
        assertTrue("firmware sent", StubWatch.runUntil(() -> watch.file(1, 1) != null, 60000));
        assertArrayEquals(download("files/ota/5.bin"), watch.file(1, 1));
        String done = ota.getString(R.string.watch_ota_update_success_text);
        assertTrue(StubWatch.runUntil(() -> done.equals(state.getText().toString()), 3000));
    }

    @Test
    public void chargingWatchRefusesAndUpToDateWatchIsNewest() {
        feature(16, 0x40);
        startMainConnected();
        watch.otaState = 1; // on the charger
        deviceTab();
        clickTile(R.string.text_check_update);
        DeviceOtaActivity ota = openNext(DeviceOtaActivity.class);
        StubWatch.pump(300);
        // The charging refusal shows as a toast, and the button stays disabled.
        assertEquals(ota.getString(R.string.can_not_ota_charging), ShadowToast.getTextOfLatestToast());
        assertFalse(ota.findViewById(R.id.device_ota_update_btn).isEnabled());
        // Closed so that the second check runs on a newly opened screen.
        close(ota);

        watch.otaState = 0;
        // The offered version equals the watch's, so the screen must report the newest version and
        // keep the button disabled.
        server().setOtaUpdate(1); // the version the watch runs
        clickTile(R.string.text_check_update);
        DeviceOtaActivity again = openNext(DeviceOtaActivity.class);
        String newest = again.getString(R.string.ota_newest_version);
        assertTrue(StubWatch.runUntil(() -> newest.equals(((TextView) again.findViewById(R.id.device_ota_des_tv)).getText().toString()), 5000));
        assertFalse(again.findViewById(R.id.device_ota_update_btn).isEnabled());
    }

    @Test
    public void offered5610FirmwareGoesToTheWatchInDfuMode() throws Exception {
        Device5610OtaActivity ota = start5610Update();
        TextView state = ota.findViewById(R.id.device_ota_des_tv);
        String done = ota.getString(R.string.watch_ota_update_success_text);
        assertTrue("updated in DFU mode", StubWatch.runUntil(() -> done.equals(state.getText().toString()), 60000));
        // The first image the watch stored in DFU mode must be exactly the server's 7.bin.
        assertArrayEquals(download("files/ota/7.bin"), watch.dfu5610.image(0));
        // Reads the progress bar's private progress field. A value of 99 or more shows that
        // progress reached the last block.
        assertTrue("progress shown to the last block", (int) getField(ota.findViewById(R.id.device_ota_progress), "progress") >= 99);
        assertEquals(ota.getString(R.string.ota_part_num, 1, 1), ((TextView) ota.findViewById(R.id.device_ota_file_progress_tv)).getText().toString());
    }

    @Test
    public void lost5610PacketFailsItsBlockAndStopsTheUpdate() throws Exception {
        // Set before the update starts so that the packet loss hits this run.
        watch.dfu5610.losePacket = 3;
        Device5610OtaActivity ota = start5610Update();
        TextView state = ota.findViewById(R.id.device_ota_des_tv);
        String failed = ota.getString(R.string.watch_ota_update_fail_text);
        assertTrue("update failed", StubWatch.runUntil(() -> failed.equals(state.getText().toString()), 60000));
        assertEquals(1, watch.dfu5610.frames(0x02).size()); // the block check the watch refused
        assertTrue("no part check after a refused block", watch.dfu5610.frames(0x0A).isEmpty());
        // A refused block leaves no image stored on the watch.
        assertNull(watch.dfu5610.image(0));
    }

    @Test
    public void failed5610DownloadIsFetchedAgain() throws Exception {
        // a folder where the part is to be saved: its first download fails
        File blocker = new File(MyApp.getApplication().getFilesDir() + "7.bin");
        // mkdirs makes both the directory and a child inside it, so the first attempt to save the
        // part at that path fails.
        assertTrue(new File(blocker, "in-use").mkdirs());
        Device5610OtaActivity ota = start5610Update();
        // The update request reaching the watch shows that the first download has been tried.
        assertTrue("update asked of the watch", StubWatch.runUntil(() -> !watch.frames(0x20, 0x02).isEmpty(), 10000));
        // Gives the first download time to fail against the directory before the directory is
        // removed.
        StubWatch.pump(1500);
        // The child goes first because File.delete does not remove a non-empty directory.
        new File(blocker, "in-use").delete();
        blocker.delete();
        TextView state = ota.findViewById(R.id.device_ota_des_tv);
        String done = ota.getString(R.string.watch_ota_update_success_text);
        assertTrue("updated after the part was fetched again", StubWatch.runUntil(() -> done.equals(state.getText().toString()), 60000));
        assertArrayEquals(download("files/ota/7.bin"), watch.dfu5610.image(0));
    }

    @Test
    public void watchInUpdateModeBeforeTheFirmwareListIsFetched() throws Exception {
        setStatic(Device5610OtaActivity.class, "updateBinList", null); // a new start of the app: no list fetched
        Device5610OtaActivity ota = open5610Update();
        // the watch is put in its update mode (as an earlier run of the app left it): it drops the link
        NotifyWriteUtils.getInstance().write(CommandUtils.requestStartOTA());
        // The 0x0F frame on the DFU side shows that the watch came back in update mode, within 30
        // s.
        assertTrue("reconnected in update mode", StubWatch.runUntil(() -> !watch.dfu5610.frames(0x0F).isEmpty(), 30000));
        StubWatch.pump(6000); // the screen tries to start the update
        // With no firmware list loaded, the screen must not close itself.
        assertFalse(ota.isFinishing());
    }

    @After
    public void normalOtaServiceAgain() {
        AppConfig.getInstance().setIs5610Type(false); // also puts back BleConstants' OTA service, a static the next test shares
    }

    /**
     * A connected 5610-type watch (colour QR format: frame byte 20 = 8, 8-byte flag 24 bit 3, OTA
     * protocol 25 bit 7), firmware offered: the device tab's update screen, the offer checked.
     */
    private Device5610OtaActivity open5610Update() {
        feature(20, 8);
        feature(24, 0x08);
        feature(25, 0x80);
        startMainConnected();
        // The 5610 offer is set after the connection and before the update screen opens and checks
        // it.
        server().set5610OtaUpdate(7);
        deviceTab();
        clickTile(R.string.text_check_update);
        Device5610OtaActivity ota = openNext(Device5610OtaActivity.class);
        // The button is looked up once, and the method reference polls that same view.
        assertTrue("offer checked", StubWatch.runUntil(ota.findViewById(R.id.device_ota_update_btn)::isEnabled, 5000));
        return ota;
    }

    /** The 5610 update screen as above, its update tapped. */
    private Device5610OtaActivity start5610Update() {
        Device5610OtaActivity ota = open5610Update();
        View start = ota.findViewById(R.id.device_ota_update_btn);
        // Before the tap, the status must show the offer.
        assertEquals(ota.getString(R.string.ota_can_update), ((TextView) ota.findViewById(R.id.device_ota_des_tv)).getText().toString());
        start.performClick();
        return ota;
    }

    /**
     * Fetches a file from the test server so that its bytes can be compared with what the watch
     * stored.
     */
    private byte[] download(String path) throws Exception {
        try (InputStream in = new URL(server().url() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop. try-with-resources
            // then closes the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
