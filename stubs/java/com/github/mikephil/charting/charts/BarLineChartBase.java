// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served here:
// the base of line and bar charts: left/right y axes, the visible x window (zoom, move, drag),
// grid, axis lines and labels, and finding the value under a touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Only a one-finger horizontal drag moves the view in this stub. Pinch zoom, double-tap zoom and
 * vertical panning, which MPAndroidChart carries out, never happen, so the x zoom changes only
 * through zoom() and fitScreen().
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final RectF mContent = new RectF();
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    /**
     * The scale and double-tap flags are only stored and read back, since no pinch or double-tap
     * zoom happens in this stub, unlike MPAndroidChart, where they switch those gestures.
     */
    private boolean doubleTapToZoomEnabled = true;
    private boolean autoScaleMinMaxEnabled;
    private boolean highlightPerDragEnabled = true;
    private float zoomX = 1f;
    private float viewLeft = Float.NaN;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency side) {
        return side == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    /**
     * Only stored here: the y axes always span all the data, while MPAndroidChart with this on
     * fits y to the entries in the visible x window.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMaxEnabled = enabled;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return autoScaleMinMaxEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    /** Extra x room on each side of the data (half a bar for bar charts). */
    protected float getXPadding() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        float pad = getXPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        float lMin = mData.getYMin(YAxis.AxisDependency.LEFT), lMax = mData.getYMax(YAxis.AxisDependency.LEFT);
        float rMin = mData.getYMin(YAxis.AxisDependency.RIGHT), rMax = mData.getYMax(YAxis.AxisDependency.RIGHT);
        if (Float.isNaN(lMin)) { lMin = Float.isNaN(rMin) ? 0f : rMin; lMax = Float.isNaN(rMax) ? 0f : rMax; }
        if (Float.isNaN(rMin)) { rMin = lMin; rMax = lMax; }
        mAxisLeft.calculate(lMin, lMax);
        mAxisRight.calculate(rMin, rMax);
    }

    /** Zooms x by scaleX (y stays: this stand-in only zooms x), keeping the value under pixel x in place. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float range = visibleRange(), left = getLowestVisibleX();
        float anchor = mContent.width() > 0 ? left + (x - mContent.left) / mContent.width() * range : left;
        zoomX = Math.max(1f, zoomX * scaleX);
        viewLeft = anchor - (anchor - left) * visibleRange() / range;
        invalidate();
    }

    public void fitScreen() {
        zoomX = 1f;
        viewLeft = Float.NaN;
        invalidate();
    }

    /** Puts x at the left edge of the visible window. */
    public void moveViewToX(float xValue) {
        viewLeft = xValue;
        invalidate();
    }

    protected float visibleRange() {
        return (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) / zoomX;
    }

    public float getLowestVisibleX() {
        float min = mXAxis.mAxisMinimum, maxLeft = mXAxis.mAxisMaximum - visibleRange();
        return Float.isNaN(viewLeft) ? min : Math.max(min, Math.min(maxLeft, viewLeft));
    }

    public float getHighestVisibleX() {
        return Math.min(mXAxis.mAxisMaximum, getLowestVisibleX() + visibleRange());
    }

    public float px(float x) {
        return mContent.left + (x - getLowestVisibleX()) / visibleRange() * mContent.width();
    }

    public float py(float y, YAxis.AxisDependency side) {
        YAxis a = getAxis(side);
        return mContent.bottom - (y - a.mAxisMinimum) / (a.mAxisMaximum - a.mAxisMinimum) * mContent.height();
    }

    private float xValueAt(float pixelX) {
        return getLowestVisibleX() + (pixelX - mContent.left) / mContent.width() * visibleRange();
    }

    protected float yValueAt(float pixelY, YAxis.AxisDependency side) {
        YAxis a = getAxis(side);
        return a.mAxisMinimum + (mContent.bottom - pixelY) / mContent.height() * (a.mAxisMaximum - a.mAxisMinimum);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mContent.width() <= 0) return null;
        float xVal = xValueAt(x);
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Entry e = set.getEntryForXValue(xVal);
            float dx = Math.abs(px(e.getX()) - x), dy = Math.abs(py(e.getY(), set.getAxisDependency()) - y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = makeHighlight(e, i, y);
            }
        }
        return best;
    }

    protected Highlight makeHighlight(Entry e, int dataSetIndex, float touchY) {
        return new Highlight(e.getX(), e.getY(), dataSetIndex);
    }

    @Override
    protected void onDrag(MotionEvent ev, float dx) {
        if (!dragEnabled) return;
        if (zoomX > 1f) {
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            // Only the x window moves; MPAndroidChart's drag can also shift y when zoomed in.
            viewLeft = getLowestVisibleX() - dx / mContent.width() * visibleRange();
            if (mGestureListener != null) mGestureListener.onChartTranslate(ev, dx, 0f);
            invalidate();
        } else if (highlightPerDragEnabled) {
            Highlight h = getHighlightByTouchPoint(ev.getX(), ev.getY());
            if (h != null && !h.equalTo(mHighlight)) highlightValue(h, true);
        }
    }

    private boolean labelsOutside(YAxis a) {
        return a.isEnabled() && a.isDrawLabelsEnabled() && a.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float maxLabelWidth(YAxis a) {
        mPaint.setTextSize(dp(a.getTextSize()));
        float w = 0;
        for (float v : a.getLabelValues(a.mAxisMinimum, a.mAxisMaximum)) w = Math.max(w, mPaint.measureText(a.getFormattedLabel(v)));
        return w + dp(a.getXOffset());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float base = dp(8);
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xText = mPaint.getFontSpacing() + dp(mXAxis.getYOffset());
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED;
        boolean top = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED;
        mContent.set(base + (labelsOutside(mAxisLeft) ? maxLabelWidth(mAxisLeft) : 0),
                base + (xLabels && top ? xText : 0),
                getWidth() - base - (labelsOutside(mAxisRight) ? maxLabelWidth(mAxisRight) : 0),
                getHeight() - base - (xLabels && bottom ? xText : 0));
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        float lo = getLowestVisibleX(), hi = getHighestVisibleX();
        List<Float> xs = mXAxis.getLabelValues(lo, hi);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            gridPaint(mXAxis);
            for (float v : xs) canvas.drawLine(px(v), mContent.top, px(v), mContent.bottom, mPaint);
        }
        for (YAxis a : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!a.isEnabled() || !a.isDrawGridLinesEnabled()) continue;
            gridPaint(a);
            for (float v : a.getLabelValues(a.mAxisMinimum, a.mAxisMaximum)) {
                float y = py(v, a.getAxisDependency());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        mPaint.setPathEffect(null);
        canvas.save();
        canvas.clipRect(mContent.left - dp(4), mContent.top - dp(16), mContent.right + dp(4), mContent.bottom);
        drawData(canvas);
        canvas.restore();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            if (bottom) canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            if (top) canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisRight.getGridColor());
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (xLabels) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : xs) {
                String s = mXAxis.getFormattedLabel(v);
                if (bottom) canvas.drawText(s, px(v), mContent.bottom + xText - mPaint.descent(), mPaint);
                if (top) canvas.drawText(s, px(v), mContent.top - dp(mXAxis.getYOffset()) - mPaint.descent(), mPaint);
            }
        }
        for (YAxis a : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!a.isEnabled() || !a.isDrawLabelsEnabled()) continue;
            boolean left = a.getAxisDependency() == YAxis.AxisDependency.LEFT;
            boolean outside = a.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            mPaint.setColor(a.getTextColor());
            mPaint.setTextSize(dp(a.getTextSize()));
            mPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? mContent.left : mContent.right;
            x += (left == outside ? -1 : 1) * dp(a.getXOffset());
            List<Float> ys = a.getLabelValues(a.mAxisMinimum, a.mAxisMaximum);
            for (int i = a.isDrawBottomYLabelEntryEnabled() ? 0 : 1; i < ys.size(); i++) {
                float y = py(ys.get(i), a.getAxisDependency()) + (outside ? mPaint.getTextSize() / 3 : -dp(2)) + dp(a.getYOffset());
                canvas.drawText(a.getFormattedLabel(ys.get(i)), x, y, mPaint);
            }
        }
    }

    private void gridPaint(AxisBase a) {
        mPaint.setColor(a.getGridColor());
        mPaint.setPathEffect(a.getGridDashPathEffect());
    }

    /** Draws the data sets and the selected value inside the content area. */
    protected abstract void drawData(Canvas canvas);

    /** The text of an entry's value label. */
    protected String valueLabel(IDataSet<?> set, Entry e) {
        if (set.getValueFormatter() != null) return set.getValueFormatter().getPointLabel(e);
        return String.format(java.util.Locale.US, "%.1f", e.getY());
    }
}
