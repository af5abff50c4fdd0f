/*
 * onDraw fits the ring into the largest centred square inside the padding, paints the full track,
 * then lays the positive shares end to end as arcs. The setters copy their arrays and call
 * invalidate, so later changes to a caller's array have no effect until it is set again.
 */
package com.android.jryghq.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart: setData gives each slice's share (fractions such as 0.25; shares adding up to more
 * than 1 are scaled to the whole ring), setColors the slice colours in the same order. Slices run
 * clockwise from 12 o'clock over a track ring whose colour is set with setBackgroundColor (the
 * view itself stays transparent).
 */
public class YGFAnnularChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = new int[0];
    private float[] data = new float[0];
    private int trackColor = Color.parseColor("#F1F1F1");

    public YGFAnnularChartView(Context context) {
        this(context, null);
    }

    public YGFAnnularChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YGFAnnularChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // STROKE, together with useCenter false in drawArc, draws ring segments rather than filled
        // wedges.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int[] colors) {
        this.colors = colors == null ? new int[0] : colors.clone();
        invalidate();
    }

    public void setData(float[] data) {
        this.data = data == null ? new float[0] : data.clone();
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        trackColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the side of the largest square that fits inside the padding; a zero or negative
        // side draws nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size * 0.15f;
        // Half the stroke is added on each side because a stroke is centred on its path. For
        // example, a 200 by 100 view with no padding gives size 100, stroke 15 and an oval from
        // (57.5, 7.5) to (142.5, 92.5).
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);

        paint.setColor(trackColor);
        canvas.drawArc(oval, 0, 360, false, paint);

        float sum = 0;
        for (float value : data) {
            sum += Math.max(0, value);
        }
        // Never below 1: shares {0.25, 0.25} fill 90 degrees each and leave half the track
        // showing, while {2, 2} sum to 4 and fill 180 degrees each.
        float whole = Math.max(1f, sum);
        // drawArc measures 0 at 3 o'clock, going clockwise, so -90 starts the first slice at the
        // top.
        float start = -90;
        for (int i = 0; i < data.length; i++) {
            // Zero or negative shares are skipped, but the colour index still follows i, so
            // colours stay matched to their positions in data.
            float sweep = Math.max(0, data[i]) / whole * 360f;
            if (sweep <= 0) {
                continue;
            }
            // Colours repeat when there are fewer of them than slices: three slices over two
            // colours use colors[0], colors[1], colors[0].
            paint.setColor(colors.length == 0 ? Color.GRAY : colors[i % colors.length]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
