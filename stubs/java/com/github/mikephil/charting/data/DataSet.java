// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served here:
// the entries of one series and how they are shown (colours, value text, axis side, highlight).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one series' entries and display settings, and finds min, max and nearest entries by
 * scanning the list on each call.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mEntries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean visible = true;
    private boolean highlightEnabled = true;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mEntries;
    }

    public void setValues(List<T> entries) {
        mEntries = entries == null ? new ArrayList<>() : entries;
    }

    public boolean addEntry(T e) {
        return mEntries.add(e);
    }

    public void clear() {
        mEntries.clear();
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public T getEntryForXValue(float x) {
        // A linear scan finds the nearest x in any order, ties going to the earlier entry; the
        // library instead binary-searches entries it expects sorted by x.
        T best = null;
        for (T e : mEntries) {
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    @Override
    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (T e : mEntries) v = Math.min(v, e.getX());
        return v;
    }

    @Override
    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (T e : mEntries) v = Math.max(v, e.getX());
        return v;
    }

    @Override
    public float getYMin() {
        float v = Float.MAX_VALUE;
        for (T e : mEntries) v = Math.min(v, e.getY());
        return v;
    }

    @Override
    public float getYMax() {
        float v = -Float.MAX_VALUE;
        for (T e : mEntries) v = Math.max(v, e.getY());
        return v;
    }

    /** Min and max are read from the entries whenever the chart draws, so nothing is cached here. */
    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    @Override
    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public List<Integer> getColors() {
        return colors;
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> list) {
        colors.clear();
        // Copies the list, while the library keeps the caller's list itself.
        colors.addAll(list);
    }

    public void setColors(int... list) {
        colors.clear();
        for (int c : list) colors.add(c);
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    /** Size in dp, as in the library. */
    @Override
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
