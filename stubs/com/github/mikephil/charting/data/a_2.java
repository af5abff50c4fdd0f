// Small working replacement for MPAndroidChart's BarData, called here by its obfuscated name (data.a_2);
// a(float) = setBarWidth (in x units).
package com.github.mikephil.charting.data;

import java.util.List;

public class a_2 extends ChartData<com.github.mikephil.charting.e.b.a_2> {
    private float mBarWidth = 0.85f;

    public a_2(List<com.github.mikephil.charting.e.b.a_2> dataSets) {
        super(dataSets);
    }

    public void a(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
