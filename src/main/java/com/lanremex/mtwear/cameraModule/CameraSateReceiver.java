/*
 * Bridges camera enter and exit broadcasts to the wearable link. Entering schedules an open
 * command. Exiting cancels that command, marks the camera closed and, unless suppressed, writes a
 * close command and echoes an exit broadcast to the app. A one-shot flag on the shared
 * NotifyWriteUtils instance controls the suppression.
 */
package com.lanremex.mtwear.cameraModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.ble.camera.CameraNotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;

public class CameraSateReceiver extends BroadcastReceiver {
    /**
     * Bound to the looper of the thread that constructs the receiver, so delayed opens run on that
     * thread.
     */
    private Handler handler = new Handler();

    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("M2Wear.com.simpleCamera.exitCamera_for_dev");
        filter.addAction("M2Wear.com.simpleCamera.enterCamera_for_dev");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent mIntent) {
        String action = mIntent.getAction();
        if (action == null) return;
        switch (action) {
            case "M2Wear.com.simpleCamera.exitCamera_for_dev":
                // Drops any open still waiting in the 200 ms window, so a quick enter-then-exit
                // pair never reports the camera open.
                handler.removeCallbacksAndMessages(null);
                NotifyWriteUtils.getInstance().setCameraOpen(false);
                if (NotifyWriteUtils.getInstance().isSendExitCamera()) {
                    CameraNotifyWriteUtils.getInstance().resetAll();
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendCameraClose(1));
                    MyApp.getApplication().sendBroadcast(new Intent("M2Wear.com.simpleCamera.exitCamera_for_app"));
                }
                // Re-arms the flag after every exit, so setting it false suppresses the close
                // command and app broadcast for just one exit.
                NotifyWriteUtils.getInstance().setSendExitCamera(true);
                break;
            case "M2Wear.com.simpleCamera.enterCamera_for_dev":
                // The open flag and command go out only after 200 ms on this receiver's handler.
                // An exit arriving inside that window cancels the pending open.
                handler.postDelayed(() -> {
                    NotifyWriteUtils.getInstance().setCameraOpen(true);
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendCameraOpen());
                }, 200);
                break;
        }
    }
}
