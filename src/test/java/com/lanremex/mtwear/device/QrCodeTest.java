/*
 * Runs two picture flows from the device tab against the stub watch. In the first, a business card
 * is read from a photo of a QR code and synced as text under command 0x02 key 0x24. It is then
 * reopened and sent again unchanged. In the second, a nucleic-acid code picture goes to the watch
 * as a file transfer and a copy is kept under the app's files directory. A confirmed reset then
 * tells the watch (0x12, 0x01) and deletes that copy.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.NucleicAcidCodeActivity;
import com.lanremex.mtwear.function.qrcode.strqr.CodeStrGenerateActivity;
import com.lanremex.mtwear.function.qrcode.strqr.DeviceStrQrCodeActivity;
import com.lanremex.mtwear.stub.StubWatch;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;

/** A social QR code (business card) and the nucleic-acid code, read from pictures and sent to the watch. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest extends DeviceTestBase {

    @Test
    public void businessCardFromAPictureGoesToTheWatch() {
        // The capability bit is set before startMainConnected, so it is already in place when the
        // main screen connects and builds the device tab.
        feature(25, 0x01); // social QR codes as text
        startMainConnected();
        deviceTab();
        clickTile(R.string.business_card);
        DeviceStrQrCodeActivity cards = openNext(DeviceStrQrCodeActivity.class);
        cards.findViewById(R.id.social_qr_code_whatapp_rl).performClick();
        CodeStrGenerateActivity card = openNext(CodeStrGenerateActivity.class);
        card.findViewById(R.id.code_generate_select_btn).performClick();
        // The picked photo holds a QR code of the URL, so the card's text comes from decoding the
        // picture rather than from typed input.
        pickPhoto(card, qrImage("https://wa.me/15550101"));

        card.findViewById(R.id.code_generate_sync_btn).performClick();
        StubWatch.pump(300);
        // The value starts with the card type in byte 0. Bytes 1 and 2 hold a big-endian text
        // length, and the UTF-8 text follows from byte 3.
        byte[] v = StubWatch.value(watch.last(0x02, 0x24));
        assertEquals(5, v[0]); // WhatsApp
        // The 22-character URL gives v[1] = 0 and v[2] = 22, so the text is read from bytes 3 up
        // to 25.
        assertEquals("https://wa.me/15550101", new String(Arrays.copyOfRange(v, 3, 3 + ((v[1] & 0xFF) << 8 | v[2] & 0xFF)), StandardCharsets.UTF_8));
        assertEquals(card.getString(R.string.contact_synchronize_success), ShadowToast.getTextOfLatestToast());
        close(card);

        // the card is kept: opened again, it is sent as it was
        cards.findViewById(R.id.social_qr_code_whatapp_rl).performClick();
        // The card opened again must come from what was saved, because nothing is picked this
        // time.
        CodeStrGenerateActivity again = openNext(CodeStrGenerateActivity.class);
        // Clearing the recorded frames means last() can only find the frame from this second sync,
        // not the one from the first.
        watch.clearWritten();
        again.findViewById(R.id.code_generate_sync_btn).performClick();
        StubWatch.pump(300);
        // Only the end of the value is compared, because the type and length bytes come before the
        // text.
        assertTrue(new String(StubWatch.value(watch.last(0x02, 0x24)), StandardCharsets.UTF_8).endsWith("https://wa.me/15550101"));
    }

    @Test
    public void nucleicAcidCodePictureSentThenReset() {
        feature(19, 0x08); // nucleic-acid code
        startMainConnected();
        deviceTab();
        clickTile(R.string.text_nucleic_acid_code);
        NucleicAcidCodeActivity acid = openNext(NucleicAcidCodeActivity.class);
        // Opening the screen asks the watch for the picture size right away, before any picture is
        // chosen.
        assertNotNull("picture size asked", watch.last(0x12, 0x00));

        acid.findViewById(R.id.acid_code_generate_select_btn).performClick();
        // The gallery request is captured so that the picked result can be delivered back to that
        // same request.
        Intent gallery = shadowOf(acid).getNextStartedActivityForResult().intent;
        LocalMedia picked = new LocalMedia();
        File code = qrImage("NAT-2024-0417-ALICE");
        picked.setPath(code.getAbsolutePath());
        picked.setCutPath(code.getAbsolutePath()); // the album's crop of the picture
        // PictureSelector.putIntentResult packs the one-item list the way the album returns it.
        shadowOf(acid).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        StubWatch.pump(100);

        acid.findViewById(R.id.acid_code_generate_sync_btn).performClick();
        // The wait allows up to 60000 for the whole file transfer to reach the watch as file kind
        // 2, key 0x0A.
        assertTrue("picture sent", StubWatch.runUntil(() -> watch.file(2, 0x0A) != null, 60000));
        StubWatch.pump(2000); // the app switches the link back from file transfer to commands
        assertEquals(acid.getString(R.string.contact_synchronize_success), ShadowToast.getTextOfLatestToast());
        File kept = new File(MyApp.getApplication().getFilesDir(), "qrcode/acidCode.jpg");
        // The sent picture is also kept on the phone, so the reset has a file to remove.
        assertTrue(kept.exists());

        acid.findViewById(R.id.acid_code_generate_reset_btn).performClick();
        // The reset only happens after the confirm button in the dialog is pressed.
        clickInDialog(acid.getString(R.string.text_confirm));
        StubWatch.pump(300);
        // Reset is command 0x12 key 0x01, the partner of the size query 0x12 key 0x00 sent on
        // opening.
        assertNotNull(watch.last(0x12, 0x01));
        assertEquals(acid.getString(R.string.setting_success_text), ShadowToast.getTextOfLatestToast());
        // The reset also deletes the phone's copy, so a later visit starts without a picture.
        assertFalse(kept.exists());
    }
}
