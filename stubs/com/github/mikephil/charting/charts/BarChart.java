// Small working replacement for MPAndroidChart's BarChart: draws the bar data sets (data.b) of a data.a_2.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.a_2;
import com.github.mikephil.charting.data.b;
import com.github.mikephil.charting.renderer.DataRenderer;

public class BarChart extends BarLineChartBase<a_2> {
    private boolean mDrawBarShadow, mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new DataRenderer(mAnimator, mViewPortHandler) {
            @Override
            public void drawData(Canvas c) {
                if (mData == null) return;
                for (com.github.mikephil.charting.e.b.a_2 set : mData.getDataSets()) {
                    if (set instanceof b) {
                        ((b) set).draw(c, mViewPortHandler, mData.getBarWidth(), mDrawBarShadow,
                                mAnimator.getPhaseX(), mAnimator.getPhaseY());
                    }
                }
            }
        };
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /**
     * This setting is only stored and nothing here reads it, while MPAndroidChart uses it to place
     * value labels above or inside the bars.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }
}
