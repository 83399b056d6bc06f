/*
 * MPAndroidChart bar chart that draws each bar as a rounded rectangle by overriding drawBarRect.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 柱子顶端为圆角的柱状图
 */
public class FilletBarChart extends BarChart {

    public FilletBarChart(Context context) {
        super(context);
    }

    public FilletBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawBarRect(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        // The radius is capped at half the bar width and at the bar height, so short or narrow
        // bars still get a valid rounded shape.
        float radius = Math.min((right - left) / 2, bottom - top);
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
    }
}
