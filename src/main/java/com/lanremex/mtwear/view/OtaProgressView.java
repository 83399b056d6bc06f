/*
 * Ring gauge with three states. Idle shows only the grey track. Started shows a green arc and a
 * percentage for progress 0..100. Newest shows a full green ring with no text. setStart(true)
 * resets progress and clears newest, and setNewest(true) clears start, so the two flags are never
 * true together.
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
 * 固件升级进度环：升级中显示百分比；已是最新（或升级完成）时显示满环
 */
public class OtaProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean start;
    private boolean newest;
    private int progress;

    public OtaProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
        if (start) {
            // A new upgrade begins from an empty ring.
            progress = 0;
            newest = false;
        }
        invalidate();
    }

    public void setNewest(boolean newest) {
        this.newest = newest;
        if (newest) {
            start = false;
        }
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 6 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#33888888"));
        canvas.drawArc(rect, 0, 360, false, paint);
        // In the idle state only the track is drawn.
        if (!start && !newest) {
            return;
        }
        paint.setColor(Color.parseColor("#2DBE60"));
        // Newest takes precedence over progress and fills the whole ring. When started, progress
        // 60 sweeps 216 degrees.
        canvas.drawArc(rect, -90, newest ? 360 : 360 * progress / 100f, false, paint);
        // The percentage is shown only while an upgrade is running, not in the newest state.
        if (start) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(size / 5);
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
