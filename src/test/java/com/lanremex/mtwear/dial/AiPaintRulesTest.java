package com.lanremex.mtwear.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.aidial.AIPaintActivity;
import com.lanremex.mtwear.function.aidial.AiPaintRechargeActivity;
import com.lanremex.mtwear.function.aidial.AiPaintRechargePayActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

/** The rules around a drawing: no prompt, a task left from before, the agreement before paying. */
public class AiPaintRulesTest extends DialTestBase {

    @Test
    public void noPromptNoDrawing() {
        startMainConnected();
        AIPaintActivity paint = open(new Intent(MyApp.getApplication(), AIPaintActivity.class));
        await("the credits", () -> paint.getString(R.string.generate, 0, 0).contentEquals(((TextView) paint.findViewById(R.id.btnCovert)).getText()));
        paint.findViewById(R.id.btnCovert).performClick();
        StubWatch.pump(1000);
        assertEquals("输入提示词为空！", toast());
    }

    @Test
    public void taskFromBeforeEndsWhenServiceUnavailable() {
        SpUtils.saveString("key_last_ai_task_id_text", "task-7");
        startMainConnected();
        AIPaintActivity paint = open(new Intent(MyApp.getApplication(), AIPaintActivity.class));
        View generate = paint.findViewById(R.id.btnCovert);
        await("the task's answer", () -> generate.isEnabled());
        assertTrue(TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_text")));
        assertEquals("The AI drawing service is not available on this server", toast());
        assertEquals(View.GONE, paint.findViewById(R.id.tvTip).getVisibility());
    }

    @Test
    public void noPaymentWithoutAgreement() {
        startMainConnected();
        AiPaintRechargeActivity recharge = open(new Intent(MyApp.getApplication(), AiPaintRechargeActivity.class));
        await("the packages", () -> ((TextView) recharge.findViewById(R.id.tvMoney)).getText().length() > 0);
        recharge.findViewById(R.id.rlRecharge).performClick();
        assertEquals("请勾选会员服务协议再进行！", toast());
        StubWatch.pump(500);
        for (Intent i; (i = shadowOf(MyApp.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(AiPaintRechargePayActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
    }
}
