/*
 * Draws a horizontal bar near the bottom edge: a fixed-color full-length track and, over it, a
 * segment in the styled progress color whose length is progress divided by maxProgress.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class StepTargetProgressView extends View {

    private Paint paint;

    private int lineColor;
    private int progressColor;
    //边框大小
    private int strokeWidth;

    private int leftRightMargin;

    private int maxProgress = 100;

    private int progress = 0;


    public StepTargetProgressView(Context context) {
        this(context, null);
    }

    public StepTargetProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepTargetProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the first styleable entry is read, as the progress color with white as default, and
        // the array is recycled right after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepTargetProgressView);
        progressColor = typedArray.getColor(0, Color.WHITE);

        typedArray.recycle();
        init();
    }

    private void init() {
        strokeWidth = QMUIDisplayHelper.dp2px(getContext(), 5);
        leftRightMargin = QMUIDisplayHelper.dp2px(getContext(), 15);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        lineColor = Color.parseColor("#DDDDDD");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(lineColor);
        // Both lines sit one stroke width above the bottom edge, inset by the side margin; round
        // caps extend each end by half the stroke.
        canvas.drawLine(leftRightMargin, getHeight() - strokeWidth * 1f, getWidth() - leftRightMargin, getHeight() - strokeWidth * 1f, paint);


        paint.setColor(progressColor);

        // Float division; example: width 300 px, margin 15 px and progress 40 of 100 give an end x
        // of (300-30)*0.4 + 15 = 123.
        float percent = progress * 1f / maxProgress;

        canvas.drawLine(leftRightMargin, getHeight() - strokeWidth * 1f, (getWidth() - leftRightMargin * 2f) * percent + leftRightMargin, getHeight() - strokeWidth * 1f, paint);

    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, maxProgress);
        postInvalidate();
    }

    /**
     * Neither redraws nor re-clamps the current progress; the new maximum applies on the next
     * draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
}
