/*
 * Adds nothing to FrameLayout; one constructor serves code (attrs passed as null), the other
 * serves layout inflation with attrs.
 */
package com.brinotor.smlibrary.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of the game list's ad banner.
 */
public class Banner extends FrameLayout {

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
