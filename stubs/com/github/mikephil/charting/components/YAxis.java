// Small working replacement for MPAndroidChart's YAxis: labels beside the content area, horizontal grid lines.
// Obfuscated member as called: a(YAxisLabelPosition) = setPosition.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final boolean mRightSide;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(boolean rightSide) {
        mRightSide = rightSide;
    }

    public void a(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** The y range always includes zero. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        // MPAndroidChart does not force zero into the range and instead adds 10% of space at the
        // top and bottom, so the axes here can differ.
        super.calculate(Math.min(0f, dataMin), Math.max(0f, dataMax));
    }

    public float requiredWidth() {
        if (!mEnabled || !mDrawLabels) return 0f;
        Paint text = textPaint();
        float w = 0;
        for (float value : labelValues()) w = Math.max(w, text.measureText(label(value)));
        return w + dp(mXOffset);
    }

    @Override
    public void draw(Canvas c, ViewPortHandler v) {
        if (!mEnabled) return;
        RectF r = v.getContentRect();
        Paint grid = linePaint(mGridColor, mGridLineWidth, mGridDash), text = textPaint();
        text.setTextAlign(mRightSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float edge = mRightSide ? r.right : r.left;
        for (float value : labelValues()) {
            float y = r.bottom - (value - mAxisMinimum) / (mAxisMaximum - mAxisMinimum) * r.height();
            if (mDrawGridLines) c.drawLine(r.left, y, r.right, y, grid);
            if (mDrawLabels) {
                float x = mRightSide ? edge + dp(mXOffset) : edge - dp(mXOffset);
                c.drawText(label(value), x, y - (text.ascent() + text.descent()) / 2, text);
            }
        }
        if (mDrawAxisLine) c.drawLine(edge, r.top, edge, r.bottom, linePaint(mAxisLineColor, mAxisLineWidth, null));
    }
}
