/*
 * Sets the app's number typeface, or its bold typeface, from the application object on each
 * TextView passed in; passing none does nothing.
 */
package com.lanremex.mtwear.utils;

import android.widget.TextView;

import com.lanremex.mtwear.MyApp;

public class TypefaceUtils {

    @SafeVarargs
    public static <T extends TextView> void setNumTypeface(T... textViews){
        for (T t:textViews){
            t.setTypeface(MyApp.getApplication().getNumberTypeface());
        }
    }

    @SafeVarargs
    public static <T extends TextView> void setPingFangBold(T... textViews){
        for (T t:textViews){
            t.setTypeface(MyApp.getApplication().getPingFangBoldTypeface());
        }
    }

}
