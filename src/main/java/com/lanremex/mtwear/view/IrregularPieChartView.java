/*
 * Pie chart in which each slice's angle is its share of the total and its radius grows with its
 * size relative to the largest value. Colors cycle through the colors array by index. setColors
 * and setDatas store the arrays and redraw.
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
 * 不规则饼图：扇形角度按占比，半径也按占比（占比越大越突出），最小为最大半径的 70%
 */
public class IrregularPieChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int[] colors = {Color.GRAY};
    private double[] datas = new double[0];

    public IrregularPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setDatas(double[] datas) {
        this.datas = datas;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double total = 0;
        double max = 0;
        for (double d : datas) {
            total += d;
            max = Math.max(max, d);
        }
        // Nothing is drawn for empty data or a total of zero or less. A positive total also
        // guarantees a positive max for the radius ratio below.
        if (total <= 0) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float start = -90;
        for (int i = 0; i < datas.length; i++) {
            float sweep = (float) (datas[i] / total * 360);
            // The radius runs from 70% up to 100% of maxRadius. For example, values 1, 2 and 5
            // give radii of 0.76, 0.82 and 1.0 of maxRadius and angles of 45, 90 and 225 degrees.
            float radius = maxRadius * (0.7f + 0.3f * (float) (datas[i] / max));
            rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The modulo reuses colors when there are more slices than colors.
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(rect, start, sweep, true, paint);
            start += sweep;
        }
    }
}
