/*
 * Walks the AI watch-face flow with a server that grants no credits. Text-to-image is refused by
 * the app's own toast, the screen closes and no task id is stored. Image-to-image shows the
 * used-up dialog instead, which leads to recharge and payment. The order is confirmed but never
 * paid, so no success toast appears and the credit count is still 0 on a fresh recharge screen.
 */
package com.lanremex.mtwear.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.aidial.AIPaintActivity;
import com.lanremex.mtwear.function.aidial.AiPaintRechargeActivity;
import com.lanremex.mtwear.function.aidial.AiPaintRechargePayActivity;
import com.lanremex.mtwear.function.aidial.AigcCreateHistoryActivity;
import com.lanremex.mtwear.function.aidial.fragment.ImgToImgFragment;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;
import com.lanremex.mtwear.view.dialog.AiTrialOutDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** AI watch face. No credits are bought here, so the app's own check stops the drawing; the recharge stays unpaid. */
public class AiPaintJobTest extends DialTestBase {

    @Test
    public void drawingStopsWhenNoCreditsAndRechargeStaysUnpaid() {
        startMainConnected();
        AIPaintActivity paint = open(new Intent(MyApp.getApplication(), AIPaintActivity.class));
        TextView generate = paint.findViewById(R.id.btnCovert);
        // The button label is filled from the credit query; showing 0 and 0 means the check below
        // will refuse to draw.
        await("the credits", () -> paint.getString(R.string.generate, 0, 0).contentEquals(generate.getText()));

        paint.findViewById(R.id.tvMore).performClick();
        AigcCreateHistoryActivity history = openNext(AigcCreateHistoryActivity.class);
        await("the history page", () -> history.findViewById(R.id.rcv) != null);
        StubWatch.pump(1000);
        // The history page loads an empty list from the server.
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rcv)).getAdapter().getItemCount());

        ((EditText) paint.findViewById(R.id.etInputTip)).setText("a red fox in the snow");
        generate.performClick();
        assertEquals("AI绘画次数已用完", toast());
        // The refusal also closes the screen, and no task id is saved that a later visit could
        // poll.
        assertTrue("text to image goes back", paint.isFinishing());
        assertTrue(TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_text")));

        AIPaintActivity again = open(new Intent(MyApp.getApplication(), AIPaintActivity.class));
        again.findViewById(R.id.rbImgToImg).performClick();
        // A one-element array holds the page, so the waiting lambda can set it while its local
        // variable stays effectively final.
        View[] page = new View[1];
        await("the image page's credits", () -> {
            // The image page is a child fragment of the container and is found by scanning for
            // ImgToImgFragment, because it exists only after the tab switch.
            for (Fragment f : again.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
                page[0] = f instanceof ImgToImgFragment ? f.getView() : page[0];
            }
            // An empty label means the image page's credits have not arrived yet.
            return page[0] != null && !((TextView) page[0].findViewById(R.id.btnCovert)).getText().toString().isEmpty();
        });
        StubWatch.pump(1000);
        ((EditText) page[0].findViewById(R.id.etInputTip)).setText("as a watercolour");
        page[0].findViewById(R.id.btnCovert).performClick();
        Dialog usedUp = ShadowDialog.getLatestDialog();
        // Unlike the text tab, the image tab shows AiTrialOutDialog rather than closing the
        // screen.
        assertTrue("image to image shows the used-up dialog", usedUp instanceof AiTrialOutDialog && usedUp.isShowing());
        usedUp.findViewById(R.id.btnBuy).performClick();
        AiPaintRechargeActivity recharge = openNext(AiPaintRechargeActivity.class);
        TextView left = recharge.findViewById(R.id.tvTimeNum);
        TextView money = recharge.findViewById(R.id.tvMoney);
        // The packages are loaded once the left count shows 0 and a price is shown.
        await("the packages", () -> "0".contentEquals(left.getText()) && money.getText().length() > 0);
        assertEquals(recharge.getString(R.string.num_yuan, "9.9"), money.getText().toString());
        // This box must be ticked first; otherwise recharge stops with a toast and no pay screen
        // opens, as AiPaintRulesTest checks.
        recharge.findViewById(R.id.flcb).performClick();
        recharge.findViewById(R.id.rlRecharge).performClick();
        AiPaintRechargePayActivity pay = openNext(AiPaintRechargePayActivity.class);
        pay.findViewById(R.id.btnPayConfirm).performClick();
        // A long pump gives a payment answer time to arrive; without payment the pay screen stays
        // open.
        StubWatch.pump(3000);
        // the order stays unpaid: no success, no credits
        assertFalse(pay.isFinishing());
        assertFalse("支付成功".equals(toast()));
        AiPaintRechargeActivity later = open(new Intent(MyApp.getApplication(), AiPaintRechargeActivity.class));
        // A fresh recharge screen reads the count from the server again and still finds 0.
        await("the credits again", () -> "0".contentEquals(((TextView) later.findViewById(R.id.tvTimeNum)).getText()));
    }
}
