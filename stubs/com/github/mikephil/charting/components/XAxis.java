// Small working replacement for MPAndroidChart's XAxis: labels under the content area, vertical grid lines.
// Obfuscated member as called: a(XAxisPosition) = setPosition.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * The position is stored but labels always go below the content here, while MPAndroidChart's
     * default position is TOP.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void a(XAxisPosition position) {
        setPosition(position);
    }

    public float requiredHeight() {
        return mEnabled && mDrawLabels ? textPaint().getFontSpacing() + dp(mYOffset) : 0f;
    }

    @Override
    public void draw(Canvas c, ViewPortHandler v) {
        if (!mEnabled) return;
        RectF r = v.getContentRect();
        Paint grid = linePaint(mGridColor, mGridLineWidth, mGridDash), text = textPaint();
        text.setTextAlign(Paint.Align.CENTER);
        for (float value : labelValues()) {
            float x = v.px(value);
            if (x < r.left - 1 || x > r.right + 1) continue;
            if (mDrawGridLines) c.drawLine(x, r.top, x, r.bottom, grid);
            if (mDrawLabels) c.drawText(label(value), x, r.bottom + dp(mYOffset) - text.ascent(), text);
        }
        if (mDrawAxisLine) c.drawLine(r.left, r.bottom, r.right, r.bottom, linePaint(mAxisLineColor, mAxisLineWidth, null));
    }
}
