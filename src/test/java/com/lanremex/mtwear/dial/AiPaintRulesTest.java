/*
 * Checks the guards around an AI drawing. With no prompt, a toast blocks the drawing. A task id
 * saved from an earlier visit is polled on opening and cleared when the service is unavailable.
 * Tasks whose poll answers arrive after the screen is gone keep their ids for the next visit.
 * Recharge is refused until the service agreement is ticked.
 */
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
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.request.Request;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** The rules around a drawing: no prompt, a task left from before, the agreement before paying. */
public class AiPaintRulesTest extends DialTestBase {

    @Test
    public void noPromptNoDrawing() {
        startMainConnected();
        AIPaintActivity paint = open(new Intent(MyApp.getApplication(), AIPaintActivity.class));
        // The credits are awaited first, so the refusal comes from the empty prompt and not from
        // missing credits.
        await("the credits", () -> paint.getString(R.string.generate, 0, 0).contentEquals(((TextView) paint.findViewById(R.id.btnCovert)).getText()));
        paint.findViewById(R.id.btnCovert).performClick();
        StubWatch.pump(1000);
        assertEquals("输入提示词为空！", toast());
    }

    @Test
    public void taskFromBeforeEndsWhenServiceUnavailable() {
        // The saved text-task id makes the opening screen poll that task before anything else.
        SpUtils.saveString("key_last_ai_task_id_text", "task-7");
        startMainConnected();
        AIPaintActivity paint = open(new Intent(MyApp.getApplication(), AIPaintActivity.class));
        View generate = paint.findViewById(R.id.btnCovert);
        // The button is enabled again only after the saved task's poll is answered.
        await("the task's answer", () -> generate.isEnabled());
        assertTrue(TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_text")));
        assertEquals("The AI drawing service is not available on this server", toast());
        // The tip is hidden once the failed task is dropped.
        assertEquals(View.GONE, paint.findViewById(R.id.tvTip).getVisibility());
    }

    @Test
    public void tasksFromBeforeKeptWhenScreenLeftDuringTheirPolls() throws Exception {
        SpUtils.saveString("key_last_ai_task_id_text", "task-7");
        SpUtils.saveString("key_last_ai_task_id_img", "task-8");
        startMainConnected();
        // the polls reach the server only once the gate opens
        PublishSubject<Object> gate = PublishSubject.create();
        Request real = NetWorkManager.getRequest();
        // The static request field is swapped for a proxy. Only the two text and image poll
        // methods are delayed; every other call goes straight through to the saved real request.
        setStatic(NetWorkManager.class, "request", Proxy.newProxyInstance(Request.class.getClassLoader(), new Class<?>[]{Request.class},
                (proxy, method, args) -> method.getName().matches("get(Text|Img)ToImgTencent")
                        ? ((Observable<?>) method.invoke(real, args)).delaySubscription(gate) : method.invoke(real, args)));
        ActivityController<AIPaintActivity> left = Robolectric.buildActivity(AIPaintActivity.class).setup();
        left.get().findViewById(R.id.rbImgToImg).performClick();
        // Running the pending transactions attaches the image page, so its poll is started before
        // the screen is destroyed.
        left.get().getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().executePendingTransactions();
        // The screen is destroyed while both polls are held at the gate.
        left.pause().stop().destroy();
        // Completing the gate lets both polls reach the server only now, with no screen left to
        // handle the answers.
        gate.onComplete();
        StubWatch.pump(1000);
        // the answers came after the screen was gone: both tasks wait for the next visit
        assertEquals("task-7", SpUtils.getString("key_last_ai_task_id_text"));
        assertEquals("task-8", SpUtils.getString("key_last_ai_task_id_img"));

        open(new Intent(MyApp.getApplication(), AIPaintActivity.class));
        // A new visit polls the text task again and this time clears its id.
        await("the text task's answer", () -> TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_text")));
    }

    @Test
    public void noPaymentWithoutAgreement() {
        startMainConnected();
        AiPaintRechargeActivity recharge = open(new Intent(MyApp.getApplication(), AiPaintRechargeActivity.class));
        await("the packages", () -> ((TextView) recharge.findViewById(R.id.tvMoney)).getText().length() > 0);
        recharge.findViewById(R.id.rlRecharge).performClick();
        // Without the agreement ticked, the recharge click only shows this toast.
        assertEquals("请勾选会员服务协议再进行！", toast());
        StubWatch.pump(500);
        // Every activity the app started is drained and checked, so the pay screen cannot be
        // hidden among other launches.
        for (Intent i; (i = shadowOf(MyApp.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(AiPaintRechargePayActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
    }
}
