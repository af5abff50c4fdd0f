// Small working replacement for MPAndroidChart's DataSet/BaseDataSet: the entries and shared styling.
// Obfuscated members as called: i() = notifyDataSetChanged, b(boolean) = setDrawIcons, c(int) = setColor,
// c(float) = setFormLineWidth, b(float) = setFormSize, a(float) = setValueTextSize.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> implements IDataSet {
    protected List<E> mValues;
    protected String mLabel;
    protected int mColor = Color.rgb(140, 234, 255);
    protected boolean mDrawIcons = true;
    protected float mFormLineWidth = Float.NaN, mFormSize = Float.NaN, mValueTextSize = 17f;
    protected DashPathEffect mFormLineDashEffect;
    private float xMin, xMax, yMin, yMax;

    public DataSet(List<E> values, String label) {
        mLabel = label;
        setValues(values);
    }

    public void setValues(List<E> values) {
        mValues = values != null ? values : new ArrayList<E>();
        i();
    }

    public void i() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (E e : mValues) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public void b(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void c(int color) {
        mColor = color;
    }

    public void c(float formLineWidth) {
        mFormLineWidth = formLineWidth;
    }

    public void b(float formSize) {
        mFormSize = formSize;
    }

    public void a(float valueTextSizeDp) {
        mValueTextSize = valueTextSizeDp;
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        mFormLineDashEffect = effect;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    protected static float dp(float v) {
        return v * android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }
}
