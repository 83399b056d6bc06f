package com.brirolor.sportmodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar of one pace row on the workout summary. progress (0..1) is the bar length as a share
 * of the width; type picks the colour: 0 normal, 1 fastest split, 2 slowest split.
 */
public class SummaryItemPaceView extends View {
    private static final int[] COLORS = {
            Color.parseColor("#80E2FE"), Color.parseColor("#2BD67B"), Color.parseColor("#F62856")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int type;

    public SummaryItemPaceView(Context context) {
        super(context);
    }

    public SummaryItemPaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemProgress(float progress, int type) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        this.type = type >= 0 && type < COLORS.length ? type : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        rect.set(0, 0, getWidth() * progress, height);
        paint.setColor(COLORS[type]);
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
    }
}
