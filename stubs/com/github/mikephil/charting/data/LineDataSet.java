// Small working replacement for MPAndroidChart's LineDataSet: a polyline with optional fill and circles.
// Obfuscated members as called: a(float,float,float) = enableDashedLine, b(float,float,float) =
// enableDashedHighlightLine, g(int) = setCircleColor, h(int) = setFillColor, f(float) = setLineWidth,
// e(float) = setCircleRadius, c(boolean) = setDrawCircleHole, d(boolean) = setDrawCircles, e(boolean) = setDrawFilled.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode {
        LINEAR
    }

    private Mode mMode = Mode.LINEAR;
    private float[] mLineDash, mHighlightDash;
    private int mCircleColor = Color.rgb(140, 234, 255), mFillColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 2.5f, mCircleRadius = 8f;
    private boolean mDrawCircleHole = true, mDrawCircles = true, mDrawFilled;
    private IFillFormatter mFillFormatter;
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * The mode is stored but never read, so lines are always straight, while MPAndroidChart also
     * draws stepped and Bézier lines.
     */
    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void a(float lineLength, float spaceLength, float phase) {
        mLineDash = new float[]{lineLength, spaceLength, phase};
    }

    /**
     * The highlight dash is only stored, because this stub never draws highlight lines, unlike
     * MPAndroidChart.
     */
    public void b(float lineLength, float spaceLength, float phase) {
        mHighlightDash = new float[]{lineLength, spaceLength, phase};
    }

    public void g(int color) {
        mCircleColor = color;
    }

    public void h(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    public void f(float widthDp) {
        mLineWidth = widthDp;
    }

    public void e(float radiusDp) {
        mCircleRadius = radiusDp;
    }

    public void c(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void d(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void e(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    /** Draws the first phaseX share of the points, with y scaled by phaseY. */
    public void draw(Canvas c, ViewPortHandler v, LineDataProvider chart, float phaseX, float phaseY) {
        int n = (int) Math.ceil(mValues.size() * phaseX);
        if (n == 0) return;
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            Entry e = mValues.get(i);
            float x = v.px(e.getX()), y = v.py(e.getY() * phaseY);
            if (i == 0) line.moveTo(x, y);
            else line.lineTo(x, y);
        }
        if (mDrawFilled) {
            // Without a formatter the fill closes at y = 0 here, while MPAndroidChart's default
            // fill formatter uses 0 only when the data crosses it and otherwise uses an axis
            // limit.
            float fillY = v.py(mFillFormatter != null ? mFillFormatter.getFillLinePosition(this, chart) : 0f);
            Path fill = new Path(line);
            fill.lineTo(v.px(mValues.get(n - 1).getX()), fillY);
            fill.lineTo(v.px(mValues.get(0).getX()), fillY);
            fill.close();
            RectF r = v.getContentRect();
            if (mFillDrawable != null) {
                c.save();
                c.clipPath(fill);
                mFillDrawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                mFillDrawable.draw(c);
                c.restore();
            } else {
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(mFillColor);
                p.setAlpha(85);
                c.drawPath(fill, p);
            }
        }
        if (mLineWidth > 0) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(mColor);
            p.setStrokeWidth(dp(mLineWidth));
            if (mLineDash != null) p.setPathEffect(new DashPathEffect(new float[]{dp(mLineDash[0]), dp(mLineDash[1])}, dp(mLineDash[2])));
            c.drawPath(line, p);
        }
        if (mDrawCircles && mCircleRadius > 0) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (int i = 0; i < n; i++) {
                Entry e = mValues.get(i);
                float x = v.px(e.getX()), y = v.py(e.getY() * phaseY);
                p.setColor(mCircleColor);
                c.drawCircle(x, y, dp(mCircleRadius), p);
                if (mDrawCircleHole) {
                    p.setColor(Color.WHITE);
                    c.drawCircle(x, y, dp(mCircleRadius) / 2, p);
                }
            }
        }
    }
}
