/*
 * Handles a broadcast by waiting one second and then finishing every activity tracked by
 * ActivityCollectorUtils.
 */
package com.lanremex.mtwear.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ys.module.utils.ActivityCollectorUtils;

/**
 * 语言改变广播:关闭所有页面
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    public LocaleChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The sleep blocks the thread onReceive runs on; if it is interrupted, no activity is
            // finished.
            Thread.sleep(1000);
            ActivityCollectorUtils.finishAll();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
