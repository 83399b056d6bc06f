package com.lanremex.mtwear.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.DeviceOtaActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/** J26: the server offers a firmware; after a sync the app offers the update, downloads it and sends it to the watch. */
public class FirmwareUpdateTest extends DeviceTestBase {

    @Test
    public void offeredFirmwareIsDownloadedAndSentToTheWatch() throws Exception {
        feature(16, 0x40); // OTA
        server().setOtaUpdate(5);
        startMainConnected();
        String offer = main.getString(R.string.ota_can_update);
        assertTrue("update offered after the sync", StubWatch.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), offer) != null;
        }, 10000));
        clickInDialog(main.getString(R.string.text_update));
        DeviceOtaActivity ota = openNext(DeviceOtaActivity.class);
        TextView state = ota.findViewById(R.id.device_ota_des_tv);
        assertTrue("versions compared with the watch", StubWatch.runUntil(() -> ota.findViewById(R.id.device_ota_update_btn).isEnabled(), 5000));
        assertEquals(offer, state.getText().toString());

        ota.findViewById(R.id.device_ota_update_btn).performClick();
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
        assertEquals(ota.getString(R.string.can_not_ota_charging), ShadowToast.getTextOfLatestToast());
        assertFalse(ota.findViewById(R.id.device_ota_update_btn).isEnabled());
        close(ota);

        watch.otaState = 0;
        server().setOtaUpdate(1); // the version the watch runs
        clickTile(R.string.text_check_update);
        DeviceOtaActivity again = openNext(DeviceOtaActivity.class);
        String newest = again.getString(R.string.ota_newest_version);
        assertTrue(StubWatch.runUntil(() -> newest.equals(((TextView) again.findViewById(R.id.device_ota_des_tv)).getText().toString()), 5000));
        assertFalse(again.findViewById(R.id.device_ota_update_btn).isEnabled());
    }

    private byte[] download(String path) throws Exception {
        try (InputStream in = new URL(server().url() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
