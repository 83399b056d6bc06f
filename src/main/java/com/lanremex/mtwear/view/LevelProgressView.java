/*
 * Horizontal pill-shaped bar with a grey track and a fill for progress 0..100, whose color depends
 * on level.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等级经验条，progress 为 0..100；等级下标 4 及以上用高等级颜色
 */
public class LevelProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int level;

    public LevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, int level) {
        this.progress = Math.max(0, Math.min(progress, 100));
        this.level = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        paint.setColor(Color.parseColor("#33888888"));
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(Color.parseColor(level >= 4 ? "#E5B376" : "#2DBE60"));
        float w = getWidth() * progress / 100f;
        if (w > 0) {
            // The fill is at least as wide as it is tall, so a small progress still draws a full
            // round cap. For example, a bar 300 wide and 20 tall at progress 3 gives w = 9, drawn
            // as 20.
            canvas.drawRoundRect(0, 0, Math.max(w, h), h, r, r, paint);
        }
    }
}
