/*
 * Keeps module-wide settings in one lazily created singleton that the sport helpers read, for
 * example SportTypefaceUtils for the typefaces. init fixes the application context and the
 * preferences file. The other fields are plain setters the host fills in, and each keeps its
 * default (null or 0) until set.
 */
package com.brirolor.sportmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.brirolor.sportmodule.bean.UserInfoBean;

/**
 * What the host app hands the sport module: its context and preferences, the notification
 * channel and icon of the workout service, the number and title typefaces, the signed-in user
 * and the skin (0 dark, otherwise light). init must run before anything reads the preferences.
 */
public class SportConfigure {
    private static final String PREFERENCES_NAME = "sport_module";
    /**
     * volatile is needed for the double-checked locking below, so that another thread never sees a
     * partly built instance.
     */
    private static volatile SportConfigure mInstance;

    private Context context;
    private SharedPreferences preferences;
    private int notificationIconId;
    private String channelId;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;
    private String userId;
    /**
     * Defaults to 0, so the dark skin applies until the host sets another value.
     */
    private int skinType;
    /**
     * Stays null until setUserInfo, so readers must handle a missing user.
     */
    private UserInfoBean userInfo;

    public static SportConfigure getInstance() {
        if (mInstance == null) {
            synchronized (SportConfigure.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (mInstance == null) {
                    mInstance = new SportConfigure();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        // Keeping the application context means the singleton never holds on to an Activity after
        // it is gone.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        // Returns null until init has run.
        return context;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public int getNotificationIconId() {
        return notificationIconId;
    }

    public void setNotificationIconId(int notificationIconId) {
        this.notificationIconId = notificationIconId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public void setNumberTypeface(Typeface numberTypeface) {
        this.numberTypeface = numberTypeface;
    }

    public Typeface getPingFangBoldTypeface() {
        return pingFangBoldTypeface;
    }

    public void setPingFangBoldTypeface(Typeface pingFangBoldTypeface) {
        this.pingFangBoldTypeface = pingFangBoldTypeface;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
