// Small working replacement for MPAndroidChart's BarDataSet, called here by its obfuscated name (data.b);
// a(List<g.a_2>) = setGradientColors.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class b extends DataSet<c_2> implements com.github.mikephil.charting.e.b.a_2 {
    private List<com.github.mikephil.charting.g.a_2> mGradients = new ArrayList<com.github.mikephil.charting.g.a_2>();

    public b(List<c_2> values, String label) {
        super(values, label);
    }

    public void a(List<com.github.mikephil.charting.g.a_2> gradientColors) {
        mGradients = gradientColors != null ? gradientColors : new ArrayList<com.github.mikephil.charting.g.a_2>();
    }

    /** Draws the first phaseX share of the bars, heights scaled by phaseY; gradients run bottom (start) to top (end). */
    public void draw(Canvas c, ViewPortHandler v, float barWidth, boolean shadow, float phaseX, float phaseY) {
        // Each bar data set draws its own bars in this stub, scaling the bar count by phaseX and
        // the heights by phaseY; in the library, BarDataSet holds no drawing code and
        // BarChartRenderer draws the bars.
        int n = (int) Math.ceil(mValues.size() * phaseX);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < n; i++) {
            c_2 e = mValues.get(i);
            float left = v.px(e.getX() - barWidth / 2), right = v.px(e.getX() + barWidth / 2);
            float base = v.py(0f), top = v.py(e.getY() * phaseY);
            if (shadow) {
                p.setShader(null);
                p.setColor(Color.rgb(215, 215, 215));
                c.drawRect(left, v.getContentRect().top, right, v.getContentRect().bottom, p);
            }
            if (mGradients.isEmpty()) {
                p.setShader(null);
                p.setColor(mColor);
            } else {
                com.github.mikephil.charting.g.a_2 g = mGradients.get(i % mGradients.size());
                p.setShader(new LinearGradient(left, base, left, top, g.getStartColor(), g.getEndColor(), Shader.TileMode.CLAMP));
            }
            c.drawRect(left, Math.min(base, top), right, Math.max(base, top), p);
        }
    }
}
