/*
 * Line chart renderer that subclasses j and also keeps a y percentage through YPercentageRenderer.
 * The value is clamped to 0..1 on set and read back with getYPercentage.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.chargingtime.view;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.h.j;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * LineChartNew 的折线渲染器，记录数据最大值占纵轴的比例（getYPercentage）。
 */
public class LineChartNewRenderer extends j implements YPercentageRenderer {
    private float yPercentage;

    public LineChartNewRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void setYPercentage(float percentage) {
        // Clamps to 0..1; for example, 1.3 is stored as 1 and -0.2 as 0.
        yPercentage = Math.max(0f, Math.min(percentage, 1f));
    }

    public float getYPercentage() {
        return yPercentage;
    }
}
