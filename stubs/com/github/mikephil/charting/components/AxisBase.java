// Small working replacement for MPAndroidChart's AxisBase: range, labels, grid and axis-line settings.
// Obfuscated members as called: a(boolean) = setDrawGridLines, b(boolean) = setDrawLabels,
// c(boolean) = setDrawAxisLine, a(int) = setGridColor, b(int) = setAxisLineColor, a(float) = setGranularity,
// b(float) = setAxisMinimum, c(float) = setAxisMaximum, t() = getAxisMinimum, i(float) = setGridLineWidth,
// a(float,float,float) = enableGridDashedLine, a(int,boolean) = setLabelCount, a(ValueFormatter) = setValueFormatter.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };
    protected ValueFormatter mFormatter;
    protected boolean mDrawGridLines = true, mDrawLabels = true, mDrawAxisLine = true, mForceLabels, mCustomMin, mCustomMax;
    protected int mGridColor = Color.GRAY, mAxisLineColor = Color.GRAY, mLabelCount = 6;
    protected float mGridLineWidth = 1f, mAxisLineWidth = 1f, mGranularity, mAxisMinimum, mAxisMaximum = 1f;
    protected float[] mGridDash;

    public void a(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void b(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void c(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void a(int color) {
        mGridColor = color;
    }

    public void b(int color) {
        mAxisLineColor = color;
    }

    public void a(float granularity) {
        mGranularity = granularity;
    }

    public void b(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void c(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public float t() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void i(float widthDp) {
        mGridLineWidth = widthDp;
    }

    public void a(float lineLength, float spaceLength, float phase) {
        mGridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void a(int count, boolean force) {
        setLabelCount(count, force);
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void a(ValueFormatter formatter) {
        setValueFormatter(formatter);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    /** Takes the data range for every end of the axis the code has not fixed. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomMin) mAxisMinimum = dataMin;
        if (!mCustomMax) mAxisMaximum = dataMax;
        // A flat range is widened at one end by 1 here, while MPAndroidChart moves both ends apart
        // by 1.
        if (mAxisMaximum <= mAxisMinimum) {
            if (!mCustomMax) mAxisMaximum = mAxisMinimum + 1f;
            else mAxisMinimum = mAxisMaximum - 1f;
        }
    }

    protected float[] labelValues() {
        float min = mAxisMinimum, max = mAxisMaximum;
        List<Float> out = new ArrayList<Float>();
        if (mForceLabels) {
            for (int i = 0; i < mLabelCount; i++) out.add(min + (max - min) * i / (mLabelCount - 1));
        } else {
            // Steps are rounded only to whole numbers here, while MPAndroidChart rounds them to
            // one significant digit, so label positions can differ.
            float step = (max - min) / mLabelCount;
            if (step >= 1f) step = Math.round(step);
            step = Math.max(step, mGranularity);
            if (step <= 0) step = max - min;
            for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) out.add((float) v);
        }
        float[] r = new float[out.size()];
        for (int i = 0; i < r.length; i++) r[i] = out.get(i);
        return r;
    }

    protected String label(float value) {
        return (mFormatter != null ? mFormatter : DEFAULT_FORMATTER).getAxisLabel(value, this);
    }

    protected Paint linePaint(int color, float widthDp, float[] dash) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        p.setStrokeWidth(dp(widthDp));
        if (dash != null) p.setPathEffect(new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
        return p;
    }

    public abstract void draw(Canvas c, ViewPortHandler viewPort);
}
