/*
 * Draws a 270-degree arc that fills the view minus padding and spins it. A ValueAnimator moves
 * startAngle from 0 to 360 every second and invalidates, and onDraw reads that angle. The animator
 * exists only while the view is attached and shown. Attach, detach and visibility callbacks all go
 * through updateAnimation, which creates or cancels it.
 */
package com.android.jryghq.framework.ui.loadingdialog.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading spinner: a three-quarter arc turning once a second while the view is attached and
 * visible.
 */
public class YGFLoadCircleView extends View {

    /**
     * Stroke style, round caps and width are fixed in the constructor; only the colour changes
     * later, through setColor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    /**
     * Written by the animator on the main thread and read in onDraw; it stays at the last angle
     * when the animation stops.
     */
    private float startAngle;

    public YGFLoadCircleView(Context context) {
        this(context, null);
    }

    public YGFLoadCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YGFLoadCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#F25A2C"));
        // 3 dp in pixels, e.g. 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval edge, so insetting by half its width keeps the whole
        // stroke inside the view. For example, a 108 px view with a 9 px stroke gives an oval from
        // 4.5 to 103.5.
        float half = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, startAngle, 270, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super stops the infinitely repeating animation from invalidating a
        // detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown also checks ancestors, so hiding a parent stops the spinner too.
        if (isAttachedToWindow() && isShown()) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // Prevents a second animator when the attach and visibility callbacks both call start.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            // Nulling the field lets a later start build a fresh animator.
            animator = null;
        }
    }
}
