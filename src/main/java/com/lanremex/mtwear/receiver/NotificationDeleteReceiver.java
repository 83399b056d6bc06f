package com.lanremex.mtwear.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanremex.mtwear.Constants;

/**
 * Delete intent of the find-phone notification: when the user swipes it away, tells MainActivity
 * (action ACTION_FIND_NOTIFICATION_DELETE) so it stops ringing and closes the find-phone dialog.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
            Intent deleted = new Intent(Constants.ACTION_FIND_NOTIFICATION_DELETE);
            deleted.setPackage(context.getPackageName());
            context.sendBroadcast(deleted);
        }
    }
}
