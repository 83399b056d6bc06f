/*
 * Reads and writes single string values in one private SharedPreferences file.
 */
package com.brinotor.smlibrary.utils;

import android.content.Context;

/**
 * The SDK's own preferences file.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "sm_game_sdk";

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes synchronously and returns whether the write reached storage. It blocks
        // the calling thread until then.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
