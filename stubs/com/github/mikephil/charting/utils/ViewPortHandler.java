// Small working replacement for MPAndroidChart's ViewPortHandler: the content area and the value
// ranges shown in it, mapping chart values to pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();
    private float xMin, xMax = 1f, yMin, yMax = 1f;

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }

    /**
     * This stub maps values to pixels through setRange, px and py; the library's ViewPortHandler
     * has none of these, and its Transformer does that mapping.
     */
    public void setRange(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax == xMin ? xMin + 1f : xMax;
        this.yMin = yMin;
        this.yMax = yMax == yMin ? yMin + 1f : yMax;
    }

    public RectF getContentRect() {
        return content;
    }

    public float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    public float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }
}
