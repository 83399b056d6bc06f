// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served here:
// a bar chart View: plain and stacked bars, value texts, and the selected bar (or stack
// segment) painted over in the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Paints the bars straight onto the canvas; two results differ from MPAndroidChart, as noted
 * below.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBarEnabled;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    @Override
    protected float getXPadding() {
        // The x range always gets half a bar of room on each side here, while MPAndroidChart adds
        // it only after setFitBars(true) and otherwise uses the bare data range.
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected Highlight makeHighlight(Entry e, int dataSetIndex, float touchY) {
        BarEntry b = (BarEntry) e;
        if (!b.isStacked() || highlightFullBarEnabled) return super.makeHighlight(e, dataSetIndex, touchY);
        float y = yValueAt(touchY, mData.getDataSetByIndex(dataSetIndex).getAxisDependency()), sum = 0;
        float[] vals = b.getYVals();
        int k = 0;
        while (k < vals.length - 1 && y > sum + vals[k]) sum += vals[k++];
        return new Highlight(e.getX(), dataSetIndex, k);
    }

    /** Paints one bar (or stack segment); a subclass may round it. */
    protected void drawBarRect(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) continue;
            YAxis.AxisDependency side = set.getAxisDependency();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = px(e.getX() - half), r = px(e.getX() + half);
                if (r < mContent.left || l > mContent.right) continue;
                boolean selected = mHighlight != null && mHighlight.getDataSetIndex() == s && mHighlight.getX() == e.getX() && set.isHighlightEnabled();
                mPaint.setStyle(Paint.Style.FILL);
                float[] vals = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float base = 0;
                for (int k = 0; k < vals.length; k++) {
                    float top = py(base + vals[k], side), bottom = py(base, side);
                    mPaint.setColor(set.getColor(e.isStacked() ? k : i));
                    drawBarRect(canvas, l, Math.min(top, bottom), r, Math.max(top, bottom), mPaint);
                    if (selected && (mHighlight.getStackIndex() < 0 || mHighlight.getStackIndex() == k)) {
                        mPaint.setColor(set.getHighLightColor());
                        mPaint.setAlpha(120);
                        drawBarRect(canvas, l, Math.min(top, bottom), r, Math.max(top, bottom), mPaint);
                    }
                    base += vals[k];
                }
                if (selected) mHighlight.setDraw((l + r) / 2, py(e.getY(), side));
                if (set.isDrawValuesEnabled()) {
                    // A stacked entry gets a single value text at its total here, where
                    // MPAndroidChart writes one text for each stack segment.
                    float y = py(e.getY(), side);
                    drawValueText(canvas, set, valueLabel(set, e), (l + r) / 2, drawValueAboveBar ? y - dp(4) : y + dp(set.getValueTextSize()) + dp(2));
                }
            }
        }
    }
}
