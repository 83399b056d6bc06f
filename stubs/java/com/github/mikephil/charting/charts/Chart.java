// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served here:
// the base chart View. It keeps the data, axes, description, legend flags, listeners and the
// selected value, draws the "no data" text or the chart, and turns taps into value selection.
// Animations are not played: animateX/animateY draw the final state at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * The legend is kept for callers but never drawn here, while MPAndroidChart draws an enabled
 * legend and gives it room beside the chart.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    protected Highlight mHighlight;
    private OnChartValueSelectedListener selectionListener;
    protected OnChartGestureListener mGestureListener;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX;
    private boolean moved;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) mData.getDataSets().clear();
        mHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Reads the data's ranges again (also done on every draw) and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) calcMinMax();
        invalidate();
    }

    protected abstract void calcMinMax();

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    /** The selected value, or null. */
    public Highlight getHighlighted() {
        return mHighlight;
    }

    public void highlightValue(Highlight h) {
        highlightValue(h, false);
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, -1);
    }

    /** Selects the entry nearest to x in the given data set (dataIndex only matters for combined charts). */
    public void highlightValue(float x, int dataSetIndex, int dataIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) highlightValue(null, true);
        else highlightValue(new Highlight(x, Float.NaN, dataSetIndex), true);
    }

    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        mHighlight = e == null ? null : h;
        if (callListener && selectionListener != null) {
            if (mHighlight == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, mHighlight);
        }
        invalidate();
    }

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** A finger moved by dx pixels after passing the touch slop. */
    protected void onDrag(MotionEvent ev, float dx) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || mData == null) return false;
        // Only gesture start, gesture end, single tap and, from a drag, translate reach this
        // listener. The long-press, double-tap, fling and scale callbacks that MPAndroidChart also
        // sends are never called here.
        OnChartGestureListener gl = mGestureListener;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                moved = false;
                lastGesture = ChartTouchListener.ChartGesture.NONE;
                if (gl != null) gl.onChartGestureStart(ev, lastGesture);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(ev.getX() - downX, ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) moved = true;
                if (moved) {
                    lastGesture = ChartTouchListener.ChartGesture.DRAG;
                    onDrag(ev, ev.getX() - lastX);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    if (gl != null) gl.onChartSingleTapped(ev);
                    if (highlightPerTapEnabled) {
                        Highlight h = getHighlightByTouchPoint(ev.getX(), ev.getY());
                        highlightValue(h == null || h.equalTo(mHighlight) ? null : h, true);
                    }
                    performClick();
                }
                if (gl != null) gl.onChartGestureEnd(ev, lastGesture);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (gl != null) gl.onChartGestureEnd(ev, lastGesture);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(noDataTextColor);
                mPaint.setTextSize(dp(12));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        // Because ranges are read again on each draw, changed entries show up here even without
        // notifyDataSetChanged, which MPAndroidChart needs before it sees them.
        calcMinMax();
        drawChart(canvas);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(description.getTextColor());
            mPaint.setTextSize(dp(description.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()), getHeight() - dp(description.getYOffset()), mPaint);
        }
    }

    protected abstract void drawChart(Canvas canvas);

    /** Draws a value text centred at (x, y) in the data set's value colour and size. */
    protected void drawValueText(Canvas canvas, IDataSet<?> set, String text, float x, float y) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, mPaint);
    }
}
