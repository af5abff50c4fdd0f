/*
 * Draws a burst of DOT_COUNT dots on a ring whose radius grows with currentProgress, while each
 * dot shrinks and fades. FIREWORK_PROGRESS lets an ObjectAnimator drive setCurrentProgress, which
 * invalidates the view so onDraw repaints on every frame. Nothing is drawn at progress 0 or at 1
 * and beyond, so the view is blank before and after a run.
 */
package com.ralnoza.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * 点赞烟花：一圈圆点从中心向外散开，随进度 0→1 由大变小、逐渐透明
 */
public class FireworkView extends View {

    private static final int DOT_COUNT = 12;

    /**
     * Typed property for ObjectAnimator; get and set go straight to the progress accessors.
     */
    public static final Property<FireworkView, Float> FIREWORK_PROGRESS =
            new Property<FireworkView, Float>(Float.class, "fireworkProgress") {
                @Override
                public Float get(FireworkView view) {
                    return view.getCurrentProgress();
                }

                @Override
                public void set(FireworkView view, Float value) {
                    view.setCurrentProgress(value);
                }
            };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress;

    public FireworkView(Context context) {
        this(context, null);
    }

    public FireworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are exclusive: at exactly 0 the dots would sit stacked at the centre, and at 1
        // their radius and alpha would both be 0.
        if (currentProgress <= 0f || currentProgress >= 1f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        // Example: a 100x60 view gives cx 50, cy 30 and maxRadius 30; at progress 0.5 each dot
        // sits 12 px out with radius 1.2 px and alpha 127.
        float distance = maxRadius * 0.8f * currentProgress;
        float dotRadius = maxRadius * 0.08f * (1f - currentProgress);
        paint.setAlpha((int) (255 * (1f - currentProgress)));
        for (int i = 0; i < DOT_COUNT; i++) {
            // The twelve dots are 2π/12 apart, which is 30 degrees, starting on the positive x
            // axis.
            double angle = 2 * Math.PI * i / DOT_COUNT;
            canvas.drawCircle(cx + (float) (distance * Math.cos(angle)), cy + (float) (distance * Math.sin(angle)), dotRadius, paint);
        }
    }
}
