// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served here:
// a line data set as the line chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Extends the data set interface directly and declares setters the library keeps only on the
 * concrete line set.
 */
public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();

    void setMode(LineDataSet.Mode mode);

    float getLineWidth();

    void setLineWidth(float width);

    boolean isDrawCirclesEnabled();

    void setDrawCircles(boolean enabled);

    int getCircleColor(int index);

    void setCircleColor(int color);

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    void setDrawCircleHole(boolean enabled);

    int getCircleHoleColor();

    void setCircleHoleColor(int color);

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    int getFillColor();

    float getHighlightLineWidth();

    void setHighlightLineWidth(float width);

    boolean isHorizontalHighlightIndicatorEnabled();

    void setDrawHorizontalHighlightIndicator(boolean enabled);
}
