package com.lanremex.mtwear.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanremex.mtwear.MyApp;

/**
 * Registered by MyApp for screen-off and unlock: keeps MyApp.isScreenOn, which decides whether
 * phone notifications are pushed to the watch.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            MyApp.getApplication().setScreenOn(false);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            MyApp.getApplication().setScreenOn(true);
        }
    }
}
