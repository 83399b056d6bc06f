package com.brirolor.sportmodule.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.brirolor.sportmodule.SportConfigure;

/**
 * Applies the typefaces the host app handed to SportConfigure. Views keep their own typeface
 * when none was set.
 */
public class SportTypefaceUtils {

    public static void setNumTypeface(TextView... views) {
        apply(SportConfigure.getInstance().getNumberTypeface(), views);
    }

    public static void setPingFangBold(TextView... views) {
        apply(SportConfigure.getInstance().getPingFangBoldTypeface(), views);
    }

    private static void apply(Typeface typeface, TextView... views) {
        if (typeface == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }
}
