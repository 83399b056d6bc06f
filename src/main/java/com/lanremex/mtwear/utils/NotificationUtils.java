/*
 * Builds, but does not post, a notification with the given title, text and tap intent. On Android
 * 8.0 (API 26) and later it first creates a high-importance channel, which that API level
 * requires.
 */
package com.lanremex.mtwear.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.lanremex.mtwear.R;

public class NotificationUtils {

    public static Notification CreateAppNotification(Context context, PendingIntent pendingIntent, String contentText, String toppingTitle) {
        Notification.Builder nofiticationBuilder;//生成通知栏builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //这步只在api》26以上需要，用来创建通知管道，调用高版本api，需要判断系统版本
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists keeps the existing channel, so repeated
            // calls cause no duplicates; the builder below must use this same id or the
            // notification is not shown.
            NotificationChannel notificationChannel = new NotificationChannel("channel_id_lysh", "channel_name_lysh", NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(notificationChannel);
            nofiticationBuilder = new Notification.Builder(context, "channel_id_lysh");
        }else{
            nofiticationBuilder=new Notification.Builder(context);
        }
        //设置通知栏消息显示时间和内容
        //setSmallIcon设置小图标,setContentIntent设置点击后启动intent
        nofiticationBuilder.setShowWhen(true)
                .setContentText(contentText)
                .setContentTitle(toppingTitle)
                .setSmallIcon(R.mipmap.notification_logo)
                .setContentIntent(pendingIntent);
        // setShowWhen(true) displays the post time next to the content.
        return nofiticationBuilder.build();
    }
}
