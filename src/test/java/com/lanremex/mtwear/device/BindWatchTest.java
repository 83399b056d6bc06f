/*
 * Drives the app's bind flow against the stub watch through its real screens: the device tab, then
 * a scan list row or a QR picture, then a wait in simulated time with StubWatch.runUntil until the
 * watch reports a bind. Each test then reads the stored DEVICE_INFO record and the frames the
 * watch received, mostly those under 0x08,0x00, whose value carries the bind code. The reconnect
 * checks drop the link from the watch's side and wait for the app to reconnect by itself and send
 * the stored code again. Setup, screen handling and the pre-bound state come from DeviceTestBase.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.function.device.ScanCodeActivity;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.function.device.BleScanActivity;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Scan, connect and bind a watch from the device tab; the app reconnects when the link drops. */
public class BindWatchTest extends DeviceTestBase {

    @Test
    public void scanConnectBindAndReconnect() {
        startMain();
        main.findViewById(R.id.main_tab_device_rbtn).performClick();
        main.findViewById(R.id.fragment_device_disconnect_add_ll).performClick();
        // openNext takes the scan screen intent the device tab started and runs it through its
        // lifecycle, so scan is a live screen.
        BleScanActivity scan = openNext(BleScanActivity.class);
        ListView list = scan.findViewById(R.id.ble_search_result_list);
        assertTrue("watch listed", StubWatch.runUntil(() -> list.getAdapter().getCount() > 0, 20000));
        shadowOf(list).performItemClick(0);
        // The bind counts as done only once the watch is bound and the scan screen has finished
        // itself, because the record is read right after that screen closes.
        assertTrue("bound", StubWatch.runUntil(() -> watch.isBound() && scan.isFinishing(), 40000));
        close(scan);
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        assertEquals(MAC, device.getMac());
        assertEquals(WATCH, device.getName());
        assertTrue(device.isBind());
        // The stored code must be the one the watch handed out, since each reconnect sends it
        // back.
        assertEquals(watch.boundCode, device.getBindCode());

        watch.disconnect();
        // Waiting for the app to see the lost link first keeps the reconnect wait below from
        // passing on the old connection.
        assertTrue(StubWatch.runUntil(() -> !MBleManager.getInstance().isConnect(), 2000));
        // With the written frames cleared, the 0x08,0x00 frame found next comes from the reconnect
        // and not from the bind.
        watch.clearWritten();
        assertTrue("reconnected", StubWatch.runUntil(() -> watch.isConnected() && !watch.frames(0x08, 0x00).isEmpty(), 60000));
        assertEquals(device.getBindCode(), new String(StubWatch.value(watch.last(0x08, 0x00))));
    }

    @Test
    public void reconnectsToTheBoundWatchWhenTheLinkDrops() {
        // startMainConnected stores a bound DEVICE_INFO with BIND_CODE and waits for the full
        // handshake, so this test needs no scan.
        startMainConnected();
        watch.disconnect();
        assertTrue(StubWatch.runUntil(() -> !MBleManager.getInstance().isConnect(), 2000));
        assertTrue("reconnected", StubWatch.runUntil(() -> watch.isConnected() && !watch.frames(0x08, 0x00).isEmpty(), 60000));
        assertEquals(BIND_CODE, new String(StubWatch.value(watch.last(0x08, 0x00))));
    }

    /**
     * Native graphics are needed for qrImage to render the QR code into a PNG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bindsTheWatchOfAScannedQrCode() {
        shadowOf(MyApp.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        startMain();
        deviceTab();
        main.findViewById(R.id.fragment_device_scan_img).performClick();
        // Peeking leaves the intent queued, so openNext still finds the scan screen, and keeps the
        // request for handing the result back below.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        ScanCodeActivity scan = openNext(ScanCodeActivity.class);
        // no camera picture on this host: the code is read from a picture of the album
        scan.findViewById(R.id.right_image).performClick();
        // The permission callback is called directly with a grant, as no system dialog answers
        // here.
        scan.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The QR text carries the watch's MAC in its para parameter; the scanner's result intent
        // is what main receives below.
        pickPhoto(scan, qrImage("https://watch.example/bind?para=" + MAC));
        assertTrue(scan.isFinishing());
        Intent scanned = shadowOf(scan).getResultIntent();
        close(scan);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, scanned);

        // Same end point as startMainConnected: the watch is bound and has received a 0x01,0x00
        // frame.
        assertTrue("bound", StubWatch.runUntil(() -> watch.isBound() && !watch.frames(0x01, 0x00).isEmpty(), 40000));
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        assertEquals(MAC, device.getMac());
        assertTrue(device.isBind());
        assertEquals(watch.boundCode, device.getBindCode());
    }

    @Test
    public void watchRefusingTheBindIsLeft() {
        // The stub watch answers the bind request with this value, which this test expects the app
        // to take as a refusal.
        watch.bindAnswer = 3;
        startMain();
        deviceTab();
        main.findViewById(R.id.fragment_device_disconnect_add_ll).performClick();
        BleScanActivity scan = openNext(BleScanActivity.class);
        ListView list = scan.findViewById(R.id.ble_search_result_list);
        assertTrue(StubWatch.runUntil(() -> list.getAdapter().getCount() > 0, 20000));
        shadowOf(list).performItemClick(0);
        assertTrue("bind asked", StubWatch.runUntil(() -> !watch.frames(0x08, 0x00).isEmpty(), 40000));
        // Half a second more lets the app act on the answer before the link and the toast are
        // checked.
        StubWatch.pump(500);
        assertFalse(watch.isConnected());
        assertEquals(scan.getString(R.string.connect_fail_text), ShadowToast.getTextOfLatestToast());
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // A refused bind may leave no record or an unbound one; both pass.
        assertTrue(device == null || !device.isBind());
        // The scan screen stays open for another try.
        assertFalse(scan.isFinishing());
    }
}
