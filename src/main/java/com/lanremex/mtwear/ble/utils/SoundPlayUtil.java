package com.lanremex.mtwear.ble.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.lanremex.mtwear.R;
import com.ys.module.log.LogUtils;

/**
 * Plays res/raw/beep in a loop while the watch is looking for the phone. init must run first
 * (MyApp.onCreate); it keeps only the application context, the player is made on first play.
 */
public class SoundPlayUtil {

    private static Context appContext;
    private static SoundPlayUtil lostPlayUtil;

    private final int rawId;
    private MediaPlayer mediaPlayer;

    private SoundPlayUtil(int rawId) {
        this.rawId = rawId;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The find-phone ringer (R.raw.beep).
     */
    public static synchronized SoundPlayUtil getLostPlayUtil() {
        if (lostPlayUtil == null) {
            lostPlayUtil = new SoundPlayUtil(R.raw.beep);
        }
        return lostPlayUtil;
    }

    /**
     * Starts looping from the beginning on the alarm stream, so it sounds while media is muted.
     * Calling it while already playing does nothing.
     */
    public synchronized void play() {
        if (appContext == null) {
            LogUtils.e("SoundPlayUtil not initialised");
            return;
        }
        if (mediaPlayer == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mediaPlayer = MediaPlayer.create(appContext, rawId, attributes, 0);
            if (mediaPlayer == null) {
                LogUtils.e("SoundPlayUtil cannot open raw resource " + rawId);
                return;
            }
            mediaPlayer.setLooping(true);
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    /**
     * Stops the sound. With release the player is freed (a later play makes a new one);
     * otherwise it is paused and rewound.
     */
    public synchronized void stop(boolean release) {
        if (mediaPlayer == null) {
            return;
        }
        if (release) {
            mediaPlayer.release();
            mediaPlayer = null;
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
    }
}
