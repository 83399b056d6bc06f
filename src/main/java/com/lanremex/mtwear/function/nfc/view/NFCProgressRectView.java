/*
 * Draws a grey rounded-rectangle outline and, over it, a blue stroke that follows the same outline
 * for the current share of progress. setProgress clamps the value and invalidates. onDraw rebuilds
 * the path from the current size each time, measures its length and draws the leading fraction.
 * Both paints use one 4 dp stroke width. The rectangle is inset by half of it, so the stroke stays
 * inside the view.
 */
package com.lanremex.mtwear.function.nfc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角矩形边框进度条：灰色底框，蓝色进度沿边框从顶部中间顺时针走，进度 0~100
 */
public class NFCProgressRectView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path rectPath = new Path();
    private final Path progressPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private final RectF rect = new RectF();
    private int progress;

    public NFCProgressRectView(Context context) {
        this(context, null);
    }

    public NFCProgressRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NFCProgressRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 4 dp to pixels, for example 12 px at density 3.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps soften the two open ends of the progress stroke. The track is a closed path,
        // so it needs none.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#0066FF"));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, for example 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // Insets by half the stroke. For example, a 200x100 view with a 12 px stroke gives the
        // rect (6, 6, 194, 94).
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // A view no larger than the stroke draws nothing.
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        // The corner radius is a sixth of the shorter side: about 14.7 for 188x88. Each corner is
        // a quadratic curve with the corner point as its control point, close to but not exactly a
        // circular arc.
        float radius = Math.min(rect.width(), rect.height()) / 6;
        // 从顶边中点起顺时针一圈
        rectPath.reset();
        // Starting at the top centre fixes where progress 0 begins, because getSegment measures
        // distance from the path's first point.
        rectPath.moveTo(rect.centerX(), rect.top);
        rectPath.lineTo(rect.right - radius, rect.top);
        rectPath.quadTo(rect.right, rect.top, rect.right, rect.top + radius);
        rectPath.lineTo(rect.right, rect.bottom - radius);
        rectPath.quadTo(rect.right, rect.bottom, rect.right - radius, rect.bottom);
        rectPath.lineTo(rect.left + radius, rect.bottom);
        rectPath.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - radius);
        rectPath.lineTo(rect.left, rect.top + radius);
        rectPath.quadTo(rect.left, rect.top, rect.left + radius, rect.top);
        rectPath.close();
        canvas.drawPath(rectPath, trackPaint);

        // At 0 only the track is drawn.
        if (progress > 0) {
            // forceClosed true counts the closing segment, so 100 covers the whole outline.
            pathMeasure.setPath(rectPath, true);
            progressPath.reset();
            // For example, 25 draws the first quarter of the length, clockwise from the top
            // centre. The true argument starts the segment with a move, so no line joins it to an
            // earlier point.
            pathMeasure.getSegment(0, pathMeasure.getLength() * progress / 100f, progressPath, true);
            canvas.drawPath(progressPath, progressPaint);
        }
    }
}
