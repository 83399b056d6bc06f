/*
 * Checks that a dial push fails cleanly when the watch drops the link partway, and that the same
 * screen can push again once the watch is back. The detail screen for dial 102 is opened directly,
 * and the link is cut when the progress text reads 30%. The test then expects the get button back,
 * the failure toast, a hidden progress text and no file on the watch. After the reconnect and sync
 * settle, a second press delivers the file.
 */
package com.lanremex.mtwear.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.device.DialDetailActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

/** Pushing: a watch that drops the link before the dial is through fails the push, and the screen can try again. */
public class DialPushTest extends DialTestBase {

    @Test
    public void linkLostDuringPush() {
        startMainConnected();
        // The "value" extra carries the dial id as a string; the title check shows that 102 is
        // "Simple 2".
        DialDetailActivity detail = open(new Intent(MyApp.getApplication(), DialDetailActivity.class).putExtra("value", "102"));
        await("the dial's detail", () -> "Simple 2".contentEquals(((TextView) detail.findViewById(R.id.dial_detail_title_tv)).getText()));
        View get = detail.findViewById(R.id.dial_detail_get_btn);
        TextView progress = detail.findViewById(R.id.dial_detail_progress_tv);
        get.performClick();
        // Waiting for an exact progress text cuts the link at a known point after the transfer has
        // begun.
        await("the download", () -> "30%".contentEquals(progress.getText()));
        watch.disconnect();
        await("the failed push", () -> get.getVisibility() == View.VISIBLE && get.isEnabled());
        assertEquals(detail.getString(R.string.contact_synchronize_fail), toast());
        // INVISIBLE rather than GONE keeps the progress text's space in the layout.
        assertEquals(View.INVISIBLE, progress.getVisibility());
        StubWatch.pump(2000);
        assertNull(watch.file(5, 1));

        // Connected and bound alone are not enough: the IDLE data status is the same sign of a
        // finished sync that startMainConnected waits for.
        await("the watch back", () -> watch.isConnected() && watch.isBound()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);
        // The same 1.5 s settling pause that startMainConnected adds after the sync.
        StubWatch.pump(1500);
        get.performClick();
        await("the dial on the watch", () -> watch.file(5, 1) != null);
    }
}
