/*
 * Resolves a string resource through the application instance from MyApp.getApplication(), so
 * callers need no Context.
 */
package com.lanremex.mtwear.utils;

import com.lanremex.mtwear.MyApp;

/**
 * 没有 Context 时取字符串资源
 */
public class WordUtil {

    public static String getString(int resId) {
        return MyApp.getApplication().getString(resId);
    }
}
