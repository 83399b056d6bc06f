/*
 * Reads and writes values in the SharedPreferences held by SportConfigure, either as native
 * preference types or as Gson JSON strings. saveJsonData and getShareData work as a pair: one
 * stores an object as JSON under a key, and the other parses it back by Class or by Type. saveData
 * and getData pick the preference method from the runtime type of the value or of the default.
 * Every call fetches the preferences again from SportConfigure.getInstance(), so SportConfigure
 * must be initialised before any of them runs.
 */
package com.brirolor.sportmodule.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brirolor.sportmodule.SportConfigure;

import java.lang.reflect.Type;
import java.util.Set;

public class SpUtils {
    /**
     * A single Gson instance is shared by all the JSON read and write calls.
     */
    private static Gson gson = new Gson();
    public static <T> T getShareData(String key, Class<T> clazz) {
        String jsonString = SportConfigure.getInstance().getPreferences().getString(key, "");
        // A missing key and a stored empty string both yield null instead of a parse.
        if (TextUtils.isEmpty(jsonString))
            return null;
        else
            return gson.fromJson(jsonString, clazz);
    }
    /**
     * This Type overload handles generic targets such as lists, which a Class object cannot
     * describe.
     */
    public static <T> T getShareData(String key, Type type) {
        String jsonString = SportConfigure.getInstance().getPreferences().getString(key, "");
        if (TextUtils.isEmpty(jsonString))
            return null;
        else
            return gson.fromJson(jsonString, type);
    }
    public static boolean saveData(String key, Object value) {
        SharedPreferences.Editor editor = SportConfigure.getInstance().getPreferences().edit();
        // Only Integer, String, Float, Long, Boolean and Set values are written. Any other type,
        // or null, leaves the editor empty, and the commit still runs and returns its result.
        if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        }
        // commit writes synchronously and reports success. The two clear methods below use apply
        // instead, which returns nothing.
        return editor.commit();
    }
    public static Object getData(String key, Object defaultObject) {
        Object data;
        // The default's runtime type selects the getter; for example, getData("k", 0) calls getInt
        // and returns an Integer. A null default, or any type not listed, skips the preferences
        // and returns the default unchanged.
        if (defaultObject instanceof Integer) {
            data = SportConfigure.getInstance().getPreferences().getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof String) {
            data = SportConfigure.getInstance().getPreferences().getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Float) {
            data = SportConfigure.getInstance().getPreferences().getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            data = SportConfigure.getInstance().getPreferences().getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            data = SportConfigure.getInstance().getPreferences().getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Set) {
            data = SportConfigure.getInstance().getPreferences().getStringSet(key, (Set) defaultObject);
        } else {
            data = defaultObject;
        }
        return data;
    }
    public static boolean saveJsonData(String key, Object value) {
        SharedPreferences.Editor editor = SportConfigure.getInstance().getPreferences().edit();
        // Gson serialises a null value as the string "null", which getShareData later parses back
        // to null.
        editor.putString(key, gson.toJson(value));
        return editor.commit();
    }
    public static void clearShareData(String key) {
        SharedPreferences.Editor editor = SportConfigure.getInstance().getPreferences().edit();
        editor.remove(key);
        editor.apply();
    }
    public static void clearAllShareData() {
        SharedPreferences.Editor editor = SportConfigure.getInstance().getPreferences().edit();
        // clear removes every key in this preferences file, including keys written outside this
        // class.
        editor.clear();
        editor.apply();
    }
}
