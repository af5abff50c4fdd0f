// Small working replacement for MPAndroidChart's ChartData: the data sets of a chart and their ranges.
// Obfuscated members as called: d() = getDataSetCount, a(int) = getDataSetByIndex, b() = notifyDataChanged,
// a(boolean) = setDrawValues, a(Typeface) = setValueTypeface.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    protected final List<T> mDataSets;
    protected boolean mDrawValues = true;
    protected Typeface mValueTypeface;
    private float xMin, xMax, yMin, yMax;
    private int entryCount;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<T>();
        b();
    }

    public int d() {
        return mDataSets.size();
    }

    public T a(int index) {
        return mDataSets.get(index);
    }

    public void b() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        entryCount = 0;
        for (T s : mDataSets) {
            if (s.getEntryCount() == 0) continue;
            entryCount += s.getEntryCount();
            xMin = Math.min(xMin, s.getXMin());
            xMax = Math.max(xMax, s.getXMax());
            yMin = Math.min(yMin, s.getYMin());
            yMax = Math.max(yMax, s.getYMax());
        }
    }

    /**
     * The flag and typeface are kept on this object only, while MPAndroidChart passes both on to
     * every data set.
     */
    public void a(boolean enabled) {
        mDrawValues = enabled;
    }

    public void a(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
