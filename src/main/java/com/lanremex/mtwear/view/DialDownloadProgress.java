/*
 * Overlay that darkens, with a translucent pie wedge, the part of the view that progress has not
 * yet reached. The wedge starts where progress ends, measured clockwise from twelve o'clock, and
 * runs back round to the top, so it shrinks as progress grows.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 表盘预览上的下载/同步进度：半透明遮罩，未完成的部分按扇形遮住，progress 为 0..100
 */
public class DialDownloadProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public DialDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#99000000"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 扇形半径取对角线一半，完全盖住矩形
        float radius = (float) Math.hypot(getWidth(), getHeight()) / 2;
        rect.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        canvas.save();
        // Clips the oversized wedge to the view's bounds.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // The start angle is -90 + 3.6 * progress and the sweep is 3.6 * (100 - progress). For
        // example, progress 25 starts at 0 degrees (three o'clock) and sweeps 270, leaving the
        // top-right quarter clear. At 100 the sweep is zero.
        canvas.drawArc(rect, -90 + 360 * progress / 100f, 360 * (100 - progress) / 100f, true, paint);
        canvas.restore();
    }
}
