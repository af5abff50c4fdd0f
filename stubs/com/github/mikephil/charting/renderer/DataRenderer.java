// Small working replacement for MPAndroidChart's DataRenderer: draws a chart's data sets.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    /**
     * This is the only abstract method in this stub; the library also requires initBuffers,
     * drawValues, drawExtras and drawHighlighted.
     */
    public abstract void drawData(Canvas c);
}
