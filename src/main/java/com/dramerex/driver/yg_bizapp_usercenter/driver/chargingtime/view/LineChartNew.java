/*
 * Line chart view on the charting library's bar/line base that swaps in LineChartNewRenderer
 * during init and returns its data from getLineData. setYPercentage passes a value to the renderer
 * through a cast, so it works only while mRenderer is a YPercentageRenderer.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.chargingtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.o;
import com.github.mikephil.charting.e.a.g;
import com.github.mikephil.charting.h.j;

public class LineChartNew extends BarLineChartBase<o> implements g {
    public LineChartNew(Context context) {
        super(context);
    }

    public LineChartNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor switches to a software layer; the one- and two-argument
        // constructors keep the default layer type.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void init() {
        super.init();

        // Replaces the renderer that super.init() created, so this assignment has to stay after
        // that call.
        mRenderer = new LineChartNewRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public o getLineData() {
        return mData;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRenderer != null && mRenderer instanceof j) {
            ((j) mRenderer).b();
        }
        super.onDetachedFromWindow();
    }

    public void setYPercentage(float percentage) {
        ((YPercentageRenderer) mRenderer).setYPercentage(percentage);
    }
}
