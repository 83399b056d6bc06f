// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served here:
// a bar series (plain or stacked bars).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
        setHighLightColor(Color.BLACK);
    }

    @Override
    public boolean isStacked() {
        for (BarEntry e : mEntries) if (e.isStacked()) return true;
        return false;
    }

    /** Bars grow from zero, so zero is always inside the y range. */
    @Override
    public float getYMin() {
        return Math.min(0f, super.getYMin());
    }
}
