package com.lanremex.mtwear.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.aidial.AIPaintActivity;
import com.lanremex.mtwear.function.aidial.AiPaintRechargeActivity;
import com.lanremex.mtwear.function.aidial.AiPaintRechargePayActivity;
import com.lanremex.mtwear.function.aidial.AigcCreateHistoryActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

/** J17: AI watch face. The drawing service is not available here: the app says so and keeps no task. */
public class AiPaintJobTest extends DialTestBase {

    private static final String UNAVAILABLE = "The AI drawing service is not available on this server";

    @Test
    public void textToImageHistoryAndCredits() {
        startMainConnected();
        AIPaintActivity paint = open(new Intent(MyApp.getApplication(), AIPaintActivity.class));
        TextView generate = paint.findViewById(R.id.btnCovert);
        await("the credits", () -> paint.getString(R.string.generate, 0, 0).contentEquals(generate.getText()));

        ((EditText) paint.findViewById(R.id.etInputTip)).setText("a red fox in the snow");
        generate.performClick();
        await("the service's answer", () -> UNAVAILABLE.equals(toast()));
        assertTrue(generate.isEnabled());
        assertTrue(TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_text")));

        paint.findViewById(R.id.tvMore).performClick();
        AigcCreateHistoryActivity history = openNext(AigcCreateHistoryActivity.class);
        await("the history page", () -> history.findViewById(R.id.rcv) != null);
        StubWatch.pump(1000);
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rcv)).getAdapter().getItemCount());

        paint.findViewById(R.id.btnBuy).performClick();
        AiPaintRechargeActivity recharge = openNext(AiPaintRechargeActivity.class);
        TextView left = recharge.findViewById(R.id.tvTimeNum);
        TextView money = recharge.findViewById(R.id.tvMoney);
        await("the packages", () -> "0".contentEquals(left.getText()) && money.getText().length() > 0);
        assertEquals(recharge.getString(R.string.num_yuan, "9.9"), money.getText().toString());
        recharge.findViewById(R.id.flcb).performClick();
        recharge.findViewById(R.id.rlRecharge).performClick();
        AiPaintRechargePayActivity pay = openNext(AiPaintRechargePayActivity.class);
        pay.findViewById(R.id.btnPayConfirm).performClick();
        StubWatch.pump(3000);
        // the order stays unpaid: no success, no credits
        assertFalse(pay.isFinishing());
        assertFalse("支付成功".equals(toast()));
        AiPaintRechargeActivity again = open(new Intent(MyApp.getApplication(), AiPaintRechargeActivity.class));
        await("the credits again", () -> "0".contentEquals(((TextView) again.findViewById(R.id.tvTimeNum)).getText()));
    }
}
