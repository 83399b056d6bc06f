/*
 * Runs a countdown on a TextView in one-second ticks. Each tick disables the view and appends the
 * remaining seconds to the resource text. onFinish re-enables the view, restores the plain text
 * and sets bgResId as the background. Counting begins only when the caller invokes start().
 */
package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 按钮倒计时：计时中不可点并显示剩余秒数，结束后恢复文字和背景
 */
public class MyCountTimer extends CountDownTimer {
    private final TextView btn;
    private final int textResId;
    private final int bgResId;

    public MyCountTimer(TextView btn, int textResId, int bgResId, long millisInFuture) {
        super(millisInFuture, 1000);
        this.btn = btn;
        this.textResId = textResId;
        this.bgResId = bgResId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Adding 999 before dividing rounds up. 4001 ms shows 5s and 1 ms shows 1s, so a tick
        // never shows 0s.
        btn.setText(btn.getContext().getString(textResId) + "(" + (millisUntilFinished + 999) / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText(textResId);
        btn.setBackgroundResource(bgResId);
    }
}
