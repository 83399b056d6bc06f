// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served here:
// the kinds of touch gesture a chart reports.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }
}
