/*
 * Receives every posted status-bar notification and turns some of them into BLE message commands.
 * onNotificationPosted takes the title and text, drops empty ones and one fixed system text, and
 * skips repeats of the last message within 20 seconds. The last message is tracked in static
 * fields, which every instance shares. sendMsg records that message and checks the device and
 * package conditions. messageSend then builds the command with CommandUtils, in the new format
 * with a type code or the old format without one, and writes it through NotifyWriteUtils.
 */
package com.lanremex.mtwear.aider;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;

public final class NPNotificationService extends NotificationListenerService {
    /**
     * Public static flag set to true on the first posted callback; nothing here ever resets it to
     * false.
     */
    public static boolean NPNotificationServiceCanReceive = false;

    /**
     * Id of the last message passed to sendMsg; here it is only written to the log.
     */
    private static int nid = 0;
    /**
     * Duplicate key and post time of the last message passed to sendMsg; together they drive the
     * 20-second repeat window.
     */
    private static String lastMsgStr = null;
    private static long lastMsgPostTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 the service makes itself a foreground service with an empty Notification,
        // both here and in onStartCommand.
        if (Build.VERSION.SDK_INT < 26) {
            startForeground(1, new Notification());
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        LogUtils.e("通知栏服务正常，可以获取到通知信息");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("通知栏onStartCommand");


        if (Build.VERSION.SDK_INT < 26) {
            startForeground(1, new Notification());
        }
        // Runs on every start command, before the superclass returns the restart mode.
        NotificationMsgUtil.reBindService(this);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 消息监听成功
     *
     * @param sbn
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // Set before the null check, so even a null notification marks the listener as receiving.
        NPNotificationServiceCanReceive = true;
        if (sbn == null) return;

        Bundle extras = sbn.getNotification().extras;
        if (null == extras) {
            return;
        }

        String from;
        CharSequence from_ = extras.getCharSequence("android.title");
        if (from_ == null) return;
        // A SpannableString is reduced to a plain String of its full length, so only the
        // characters reach the command; the text field below gets the same handling.
        if (from_ instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) from_;
            from = spannableString.subSequence(0, spannableString.length()).toString();
        } else {
            from = from_.toString();
        }

        String text;
        CharSequence text_ = extras.getCharSequence("android.text");

        if (text_ == null) return;
        if (text_ instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) text_;
            text = spannableString.subSequence(0, spannableString.length()).toString();
        } else {
            text = text_.toString();
        }
        String pckName = sbn.getPackageName();
        // Notifications with an empty title or text, or whose text contains this fixed system
        // warning phrase, are never forwarded.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(text) || text.contains("可能导致系统卡顿，降低待机时间，点按关闭")) {
            return;
        }
        PackageManager pm = this.getPackageManager();
        String appName = "";
        try {
            // If the package is not found, appName stays an empty string and the message is still
            // sent.
            appName = pm.getPackageInfo(pckName, PackageManager.GET_META_DATA).applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Package, title and text together form the duplicate key, so the same text from a
        // different sender counts as a new message.
        String msgStr = pckName + "/from:" + from + "/msgContent:" + text;
        String logStr = msgStr + " nid: " + nid + " sbn.getId(): " + sbn.getId();
        LogUtils.d(logStr);

        // An empty lastMsgStr means nothing has been recorded yet, so the first message always
        // reaches sendMsg.
        if (TextUtils.isEmpty(lastMsgStr)) {
            sendMsg(msgStr, sbn.getPostTime(), pckName, sbn.getId(), appName, from, text);
            return;
        }
        if (!msgStr.equals(lastMsgStr)) {
            sendMsg(msgStr, sbn.getPostTime(), pckName, sbn.getId(), appName, from, text);
            return;
        }
        // the same message is sent again only after 20 seconds
        if (sbn.getPostTime() - lastMsgPostTime > 20 * 1000) {
            // Example: the same key posted at 1000 ms and again at 15000 ms gives 14000, which is
            // not above 20000, so it is dropped; posted at 25000 ms it gives 24000 and is sent.
            // Dropped repeats do not update lastMsgPostTime, so they never extend the window.
            sendMsg(msgStr, sbn.getPostTime(), pckName, sbn.getId(), appName, from, text);
            return;
        }
    }

    private void sendMsg(String msgStr, long postTime, String pckName, int id, String appName, String from_, String text) {
        // The state is recorded before the checks below, so a message that is not forwarded still
        // counts as the last message for duplicate suppression.
        nid = id;
        lastMsgStr = msgStr;
        lastMsgPostTime = postTime;

        // With power saving on, the screen must also be off. In both branches the BLE device must
        // be idle and the configured notification package value must contain pckName.
        if (MyApp.getApplication().isPowerSavingOn()) {
            if (!MyApp.getApplication().isScreenOn() && BleUtils.isDeviceIdle(false) && AppConfig.getInstance().getNotificationAppPackageName().contains(pckName)) {
                messageSend(id, postTime, appName, from_, text, pckName);
            }
        } else {
            if (BleUtils.isDeviceIdle(false) && AppConfig.getInstance().getNotificationAppPackageName().contains(pckName)) {
                messageSend(id, postTime, appName, from_, text, pckName);
            }
        }
    }


    private void messageSend(int id, long postTime, String appName, String from_, String text, String pckName) {
        LogUtils.d("pckName: " + pckName + " content： " + text + " " + AppConfig.getInstance().getDeviceFun().isNewMessageProtocol());
        // A null flag means the protocol is not known yet, and nothing is written.
        if (AppConfig.getInstance().getDeviceFun().isNewMessageProtocol() == null) {
            return;
        }
        if (AppConfig.getInstance().getDeviceFun().isNewMessageProtocol().equals(true)) {
            // 0xff is kept for any package the switch does not list.
            int msgType = 0xff;
            switch (pckName) {
                // Cases without a break fall through, so several package names share one type
                // code.
                case "com.samsung.android.messaging":
                case "com.android.mms.service":
                case "com.android.mms":
                    // android sms
                case "com.hihonor.mms":
                    // honor sms
                    msgType = 1; // sms
                    break;
                case "com.tencent.mobileqq":
                case "com.tencent.qqlite":
                case "com.tencent.timTIM":
                    // tencent QQ
                    msgType = 3; // QQ
                    break;
                case "com.tencent.mm":
                    // tencent WeChat
                    msgType = 2; // WECHAT
                    break;
                case "com.facebook.katana":
                    // facebook
                    msgType = 4; // facebook
                    break;
                case "com.linkedin.android":
                    // linkedIn
                    msgType = 18; //  linkedIn
                    break;
                case "com.pinterest":
                    // Pinterest
                    msgType = 16; // Pinterest
                    break;
                case "com.twitter.android":
                    // twitter
                    msgType = 5; //  twitter
                    break;
                case "com.skype.raider":
                case "com.skype.rover":
                    // skype
                    msgType = 6; // skype
                    break;
                case "com.snapchat.android":
                    // snapchat
                    msgType = 14; // snapChat
                    break;
                case "com.vkontakte.android":
                    // VK
                    msgType = 21; // VK
                    break;
                case "com.kakao.talk":
                    // Kakao Talk
                    msgType = 9; // kakao Talk
                    break;
                case "com.whatsapp":
                case "com.whatsapp.w4b":
                    // WhatsApp
                    msgType = 8; // WhatsApp
                    break;
                case "jp.naver.line.android":
                    // line
                    msgType = 7; // line message
                    break;
                case "com.tumblr":
                    // Tumblr
                    msgType = 19; // Tumblr
                    break;
                case "com.flickr.android":
                    // Flickr
                    msgType = 20; // Flickr
                    break;
                case "com.viber.voip":
                    // Viber
                    msgType = 22; // Viber
                    break;
                case "com.zing.zalo":
                    // Zalo
                    msgType = 23;
                    break;
                case "com.instagram.android":
                    // Instagram
                    msgType = 10; // Instagram
                    break;
                case "com.google.android.youtube":
                    // Youtube
                    msgType = 11;// youtube
                    break;
                case "com.facebook.orca":
                    // messengers
                    msgType = 12; // FB Messenger
                    break;
                case "com.google.android.gm":
                    // Gmail
                    msgType = 13; // gmail
                    break;
                case "com.zhiliaoapp.musically":
                    // Tik Tok
                    msgType = 15; // TIK TOK
                    break;
                case "com.google.android.apps.dynamite":
                    // Hangouts: google Chat
                    msgType = 17; // HANGOUTS
                    break;
                case "org.telegram.messenger":
                    // Telegram
                    msgType = 29; // Telegram
                    break;
                case "com.alibaba.android.rimet":
                    // DingDing
                    msgType = 25; // dingding
                    break;
                case "com.sina.weibo":
                    // china media
                    msgType = 26; // china media
                    break;
                case "com.eg.android.AlipayGphone":
                    // alipay
                    msgType = 27; // alipay
                    break;
                case "com.microsoft.teams":
                    // Microsoft team
                    msgType = 28;  // MS teams
                    break;
                case "com.microsoft.office.outlook":
                    // Microsoft Outlook
                    msgType = 30; // Microsoft Outlook
                    break;
            }
            // postTime is in milliseconds and the command takes seconds: for example, 5500 ms
            // becomes 5 by integer division.
            NotifyWriteUtils.getInstance().write(CommandUtils.sendMsgNewProtocol(id, msgType, postTime / 1000, appName, from_, text));
        } else {
            // The old format carries the same fields except the type code.
            NotifyWriteUtils.getInstance().write(CommandUtils.sendMsg(id, postTime / 1000, appName, from_, text));
        }
    }

    /**
     * 消息删除成功
     *
     * @param sbn
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removals are not forwarded to the device.
        super.onNotificationRemoved(sbn);
    }

}
