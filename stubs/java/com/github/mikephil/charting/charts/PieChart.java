// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served here:
// a pie chart View: slices in the data set's colours, an optional hole, values as numbers or
// shares of the total (inside the slice or outside on a leader line), entry labels, and tap
// selection of a slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws slices clockwise from the top, a solid hole, then value text and labels for each slice,
 * and maps a tap to a slice index by the same angles; the start angle is fixed, so the touch angle
 * needs no rotation offset.
 */
public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private int holeColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * Stored but never drawn here, unlike the library, which draws a translucent ring out to this
     * percentage around the hole.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    @Override
    protected void calcMinMax() {
    }

    private float radius(PieDataSet set) {
        float r = Math.min(getWidth(), getHeight()) / 2f - dp(8);
        return set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? r / 1.5f : r;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSetCount() == 0) return null;
        PieDataSet set = mData.getDataSet();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (Math.hypot(x - cx, y - cy) > radius(set)) return null;
        double angle = (Math.toDegrees(Math.atan2(y - cy, x - cx)) + 90 + 360) % 360, start = 0;
        float sum = mData.getYValueSum();
        for (int i = 0; i < set.getEntryCount(); i++) {
            double sweep = sum == 0 ? 0 : set.getEntryForIndex(i).getY() / sum * 360;
            if (angle < start + sweep) return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            start += sweep;
        }
        return null;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mData.getDataSetCount() == 0) return;
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        if (sum <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius(set);
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float start = 270f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f;
            mPaint.setColor(set.getColor(i));
            // A selected slice is dimmed here, whereas the library pushes it outward by its
            // selection shift.
            if (mHighlight != null && (int) mHighlight.getX() == i) mPaint.setAlpha(180);
            canvas.drawArc(oval, start, Math.max(0f, sweep - set.getSliceSpace()), true, mPaint);
            start += sweep;
        }
        float hole = r * holeRadius / 100f;
        if (hole > 0) {
            mPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, mPaint);
        }
        start = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / sum * 360f;
            double mid = Math.toRadians(start + sweep / 2);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            start += sweep;
            float value = usePercentValues ? e.getY() / sum * 100f : e.getY();
            String text = set.getValueFormatter() != null ? set.getValueFormatter().getPieLabel(value, e) : String.format(java.util.Locale.US, "%.1f", value);
            float tx, ty;
            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                float r0 = r * set.getValueLinePart1OffsetPercentage() / 100f, r1 = r * (1f + 0.3f * set.getValueLinePart1Length());
                float x1 = cx + r1 * cos, y1 = cy + r1 * sin, x2 = x1 + (cos >= 0 ? 1 : -1) * r * 0.3f * set.getValueLinePart2Length();
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(set.getValueLineColor());
                canvas.drawLine(cx + r0 * cos, cy + r0 * sin, x1, y1, mPaint);
                canvas.drawLine(x1, y1, x2, y1, mPaint);
                mPaint.setTextSize(dp(set.getValueTextSize()));
                tx = x2 + (cos >= 0 ? 1 : -1) * (mPaint.measureText(text) / 2 + dp(2));
                ty = y1 + mPaint.getTextSize() / 3;
            } else {
                float rm = (r + hole) / 2;
                tx = cx + rm * cos;
                ty = cy + rm * sin;
            }
            if (set.isDrawValuesEnabled()) drawValueText(canvas, set, text, tx, ty);
            if (drawEntryLabels && e.getLabel() != null) {
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(dp(10));
                canvas.drawText(e.getLabel(), cx + (r + hole) / 2 * cos, cy + (r + hole) / 2 * sin + dp(12), mPaint);
            }
        }
    }
}
