/*
 * Holds one app's icon, display name and package name, plus whether its notifications are
 * forwarded, a flag the notification app list toggles in place.
 */
package com.lanremex.mtwear.function.device.bean;

import android.graphics.drawable.Drawable;

/**
 * 消息推送应用：图标、名称、包名、是否推送到手表
 */
public class NotificationAppBean {
    private Drawable icon;
    private String appName;
    private String packageName;
    /**
     * Starts false, so a new bean's switch shows off until it is set.
     */
    private boolean select;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
