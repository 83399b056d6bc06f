/*
 * Covers the DIY face with the user's own picture, from picking it to the watch holding it. The
 * gallery choice in the source popup starts the system picker, and the test answers it with a
 * 600x700 PNG file. It then answers the crop request by writing a 240x280 PNG to the output URI
 * that the app itself asked for. Save opens the time edit screen, which pushes the picture to file
 * (2, 1) and closes itself. The bytes on the watch are compared with the stored wallpaper JPEG,
 * and the frame, toast and stored bgUpdate flag are checked.
 */
package com.lanremex.mtwear.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.function.device.WatchFaceTimeEditActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * DIY face with the user's own picture: picked and cropped (the system's picker and the crop
 * screen answer as they would), set on the watch, which asks for the picture; the edit screen pushes it.
 */
public class DiyPictureTest extends DialTestBase {

    @Test
    public void ownPictureToWatch() throws IOException {
        startMainConnected();
        main.findViewById(R.id.main_tab_dial_rbtn).performClick();
        main.findViewById(R.id.fragment_dial_diy_title_rl).performClick();
        await("the DIY page", () -> main.findViewById(R.id.diy_dial_empty_view) != null);
        View loading = main.findViewById(R.id.diy_dial_empty_view);
        await("the watch's picture", () -> loading.getVisibility() == View.GONE);

        main.findViewById(R.id.fragment_diy_dial_bg_select_tv).performClick();
        PopupWindow sources = shadowOf(main.getApplication()).getLatestPopupWindow();
        sources.getContentView().findViewById(R.id.gallery_rl).performClick();
        // The picker never runs; its answer is a file URI to a PNG the test writes into the app's
        // cache directory.
        File photo = png(new File(main.getCacheDir(), "photo.png"), 600, 700, Color.rgb(200, 40, 40));
        // last(null) takes the newest for-result request that is not the permission request, which
        // here is the picker.
        answer(last(null), new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = last("com.yalantis.ucrop.UCropActivity");
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen never runs either; the test writes the crop result where the app's
        // request said, at 240x280, the watch's resolution.
        png(new File(out.getPath()), 240, 280, Color.rgb(200, 40, 40));
        answer(crop, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        main.findViewById(R.id.fragment_dial_save_tv).performClick();
        WatchFaceTimeEditActivity edit = openNext(WatchFaceTimeEditActivity.class);
        // Both conditions are needed: the file has reached the watch and the edit screen has
        // finished itself.
        await("the picture on the watch", () -> watch.file(2, 1) != null && edit.isFinishing());
        // The wallpaper's file name is stored under "watch_face_paper"; the file sits in the
        // "watch face" folder of the app's files directory.
        File paper = new File(main.getFilesDir(), "watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
        // A byte-for-byte match shows that the watch received the stored JPEG itself.
        assertArrayEquals(Files.readAllBytes(paper.toPath()), watch.file(2, 1));
        // With the user's own picture, face byte 10 is 1, where the reset default in the tabs test
        // sends 2.
        assertEquals(1, StubWatch.value(watch.last(0x0B, 0x05))[10]);
        assertEquals(main.getString(R.string.contact_synchronize_success), toast());
        // The stored bgUpdate flag is back at 0 once the push has finished.
        assertEquals(0, SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class).getBgUpdate());
    }

    /**
     * Creates the parent folders, fills a bitmap of one colour and writes it out as PNG; the file
     * is returned so that callers can chain.
     */
    private static File png(File file, int w, int h, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return file;
    }

    /** The last screen the main screen started for a result (of this class, or any class but the permission screen). */
    private ShadowActivity.IntentForResult last(String cls) {
        // A one-element array lets the lambda hand back what it found.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        StubWatch.runUntil(() -> {
            // Drains every pending for-result request and keeps the last match, so older requests
            // do not linger for the next call.
            for (ShadowActivity.IntentForResult r; (r = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                String name = r.intent.getComponent() == null ? null : r.intent.getComponent().getClassName();
                // With a null class, any request except the platform's permission request action
                // counts; otherwise the component's class name must match.
                if (cls == null ? !"android.content.pm.action.REQUEST_PERMISSIONS".equals(r.intent.getAction()) : cls.equals(name)) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        }, 10000);
        // runUntil gives up after 10 s, which leaves found empty and fails here with the class
        // asked for.
        assertNotNull("nothing started for " + cls, found[0]);
        return found[0];
    }

    private void answer(ShadowActivity.IntentForResult request, Intent data) {
        // Hands RESULT_OK and the data to the main screen as if the started screen had returned
        // it; the short pump lets the app handle it.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
        StubWatch.pump(200);
    }
}
