package com.lanremex.mtwear.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;

import java.lang.reflect.Type;

/**
 * App-wide key/value store over the "mtwearsp" preferences file. Strings, ints, longs, floats and
 * booleans keep their own type; any other object is stored as JSON and read back with
 * getShareData.
 */
public class SpUtils {

    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return MyApp.getApplication().getSharedPreferences(Constants.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves a plain value under its own type. null removes the key; other objects go to JSON.
     */
    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    /**
     * Reads a plain value with the type of defValue, which is returned when nothing is stored.
     * A value stored under another number type is converted to the type asked for.
     */
    public static Object getData(String key, Object defValue) {
        SharedPreferences sp = sp();
        if (!sp.contains(key)) {
            return defValue;
        }
        try {
            if (defValue instanceof String) {
                return sp.getString(key, (String) defValue);
            } else if (defValue instanceof Integer) {
                return sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Long) {
                return sp.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                return sp.getFloat(key, (Float) defValue);
            }
        } catch (ClassCastException e) {
            Object stored = sp.getAll().get(key);
            if (stored instanceof Number) {
                Number n = (Number) stored;
                if (defValue instanceof Integer) return n.intValue();
                if (defValue instanceof Long) return n.longValue();
                if (defValue instanceof Float) return n.floatValue();
            }
        }
        return defValue;
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void saveJsonData(String key, Object value) {
        sp().edit().putString(key, GSON.toJson(value)).apply();
    }

    /**
     * Returns null when nothing is stored or the stored JSON does not fit the class.
     */
    public static <T> T getShareData(String key, Class<T> clazz) {
        return getShareData(key, (Type) clazz);
    }

    public static <T> T getShareData(String key, Type type) {
        String json;
        try {
            json = sp().getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void clearShareData(String key) {
        sp().edit().remove(key).apply();
    }

    public static void clearAllShareData() {
        sp().edit().clear().apply();
    }
}
