/*
 * Open 270-degree arc gauge with a grey track and a green fill proportional to progress 0..100.
 * setProgress clamps the value and redraws. onDraw recomputes the square from the current size.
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
 * 首页步数圆弧（270°），progress 为 0..100
 */
public class HomeProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public HomeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 10 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#33888888"));
        // Angles run clockwise from three o'clock, so 135 degrees is the lower left. The
        // 270-degree sweep leaves a gap at the bottom.
        canvas.drawArc(rect, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#2DBE60"));
        // For example, progress 40 sweeps 108 degrees.
        canvas.drawArc(rect, 135, 270 * progress / 100f, false, paint);
    }
}
