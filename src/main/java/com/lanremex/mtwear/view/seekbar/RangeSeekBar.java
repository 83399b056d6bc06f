/*
 * Plain horizontal progress bar built with the platform horizontal style and a maximum of 100, so
 * progress reads as a percentage.
 */
package com.lanremex.mtwear.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 只用来显示占比的横向进度条（0..100），颜色用布局里的 android:progressTint
 */
public class RangeSeekBar extends ProgressBar {

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
