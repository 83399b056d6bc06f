/*
 * Checks the server for a newer app version as soon as it is constructed, with no separate start
 * call. The request sends the installed version code and a sign. A newer version with a download
 * URL opens a dialog that sends the URL to a browser. When the check ends, either way, success is
 * set before Constants.EVENT_GET_UPDATE is posted, so isSuccess is only meaningful after that
 * event arrives.
 */
package com.lanremex.mtwear.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.NetWorkManager;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 创建即向服务器检查新版本：有更新时弹框，确认后用浏览器打开下载地址。
 * 检查结束（成功或失败）后发送 Constants.EVENT_GET_UPDATE，调用方按 isSuccess 决定是否重试
 */
public class AppUpdateUtils {
    private final Activity activity;
    private final boolean showLatestTip;
    private boolean success;

    public AppUpdateUtils(Activity activity) {
        this(activity, false);
    }

    /**
     * @param showLatestTip 已是最新版本时是否提示
     */
    public AppUpdateUtils(Activity activity, boolean showLatestTip) {
        this.activity = activity;
        this.showLatestTip = showLatestTip;
        checkUpdate();
    }

    public boolean isSuccess() {
        return success;
    }

    private void checkUpdate() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("version_code", String.valueOf(getVersionCode()));
        // The sign is added after version_code so getSign sees the map with every other parameter
        // already in it.
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUpdateV3(map), bean -> {
            success = true;
            // For example, with installed 12 and server 13 plus a URL, the dialog shows; with
            // server 12, or an empty URL, only the optional "newest version" toast appears.
            if (bean != null && bean.getVersion_code() > getVersionCode() && !TextUtils.isEmpty(bean.getUrl())) {
                showUpdateDialog(bean.getContent(), bean.getUrl());
            } else if (showLatestTip) {
                ToastTool.showNormalShort(activity, R.string.app_newest_version);
            }
            EventBus.getDefault().post(Constants.EVENT_GET_UPDATE);
        }, error -> {
            success = false;
            EventBus.getDefault().post(Constants.EVENT_GET_UPDATE);
        });
    }

    private void showUpdateDialog(String content, String url) {
        // The response can arrive after the user has left the screen, and a dialog on a finishing
        // activity is skipped.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.text_check_update)
                .setMessage(content)
                .setNegativeButton(R.string.cancenl, null)
                .setPositiveButton(R.string.text_update, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .show();
    }

    private long getVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // A result of 0 makes any positive server version count as newer.
            return 0;
        }
    }
}
