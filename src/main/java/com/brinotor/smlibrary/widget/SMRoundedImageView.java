/*
 * Image view that clips its own content to a rectangle with rounded corners. The clip path is
 * rebuilt on each size change and applied only around the image drawing.
 */
package com.brinotor.smlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brinotor.smlibrary.utils.DisplayUtil;

/**
 * Image view drawn with rounded corners (8dp).
 */
public class SMRoundedImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * The radius is fixed in pixels when the view is created, from 8dp, and is the same for all
     * four corners.
     */
    private final float radius = DisplayUtil.dp2px(8);

    public SMRoundedImageView(Context context) {
        this(context, null);
    }

    public SMRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SMRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt for each new size. For example, a 100×60 view gets a 100×60 rounded
        // rectangle with 8dp corners.
        rect.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only around super.onDraw, so the image is rounded but the background
        // drawn before onDraw is not. Restoring to the saved count lifts the clip for whatever is
        // drawn after.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
