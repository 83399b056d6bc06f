/*
 * Screen helpers from system display metrics. dp2px rounds to the nearest pixel: 10 dp at density
 * 2.75 gives 28.
 */
package com.brinotor.smlibrary.utils;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
