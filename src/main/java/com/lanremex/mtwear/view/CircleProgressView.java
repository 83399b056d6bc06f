/*
 * Ring that fills clockwise from twelve o'clock in proportion to value/target and prints value in
 * the center. setData stores both numbers and redraws. onDraw recomputes the geometry from the
 * current size on every pass.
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
 * 圆环进度：今日步数 / 目标步数，中间显示步数
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int target;
    private int value;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(int target, int value) {
        this.target = target;
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 8 * density;
        // Shrinks the square by one stroke width so the half of the stroke lying outside the arc
        // path stays inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#33888888"));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#2DBE60"));
        // Capped at a full ring, and zero when target is not positive, which avoids dividing by
        // zero. For example, value 7500 with target 10000 gives 0.75 * 360 = 270 degrees.
        float sweep = target > 0 ? Math.min(1f, (float) value / target) * 360 : 0;
        canvas.drawArc(rect, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        paint.setColor(Color.GRAY);
        // Ascent is negative, so subtracting half of descent + ascent centers the glyphs
        // vertically on the view's middle.
        canvas.drawText(String.valueOf(value), getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
