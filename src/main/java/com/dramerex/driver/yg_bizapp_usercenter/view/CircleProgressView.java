/*
 * Draws a ring progress view: a track circle, a rounded arc running clockwise from the top for
 * progress / max, and an optional centred percentage. progress changes only through showAnimation,
 * whose animator sets progress, notifies the listener and invalidates on every frame. setMax and
 * setShowLabel only trigger a redraw. Only one animator runs at a time: starting a new animation
 * or detaching from the window cancels the previous one.
 */
package com.dramerex.driver.yg_bizapp_usercenter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 圆环进度：灰色底环上从 12 点方向顺时针画出 progress / max 的进度弧，可在中间显示百分比。
 * showAnimation 从当前进度动画到目标进度，过程中每一步回调 OnChangeListener。
 */
public class CircleProgressView extends View {

    public interface OnChangeListener {
        void onChange(int progress, int maxProgress);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by onDraw on every frame instead of creating a new rectangle.
     */
    private final RectF arcRect = new RectF();
    /**
     * setMax keeps this at least 1, since onDraw divides by it.
     */
    private int max = 100;
    private int progress;
    private boolean showLabel = true;
    private OnChangeListener onChangeListener;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An 8dp stroke; for example, at density 2 the ring is 16px wide.
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF1A63E8"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#FF333333"));
        // Uses scaledDensity so the label follows the user's font size setting.
        labelPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        invalidate();
    }

    public void setMax(int max) {
        // Zero or a negative value becomes 1, so onDraw never divides by zero.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * @param target   目标进度（超出 0..max 时取边界）
     * @param duration 动画时长（毫秒）
     */
    public void showAnimation(int target, int duration) {
        if (animator != null) {
            // Cancelling first stops the old animator from writing progress while the new one
            // runs.
            animator.cancel();
        }
        // Clamps the target to 0..max; for example, target 150 with max 100 animates to 100.
        target = Math.max(0, Math.min(target, max));
        // Starts from the current progress, so a cancelled animation continues from where it
        // stopped.
        animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // progress is written before the listener is called, so the listener sees the
                // value about to be drawn.
                progress = (Integer) animation.getAnimatedValue();
                if (onChangeListener != null) {
                    onChangeListener.onChange(progress, max);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates a view that has been detached.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole stroke inside the square.
        float half = trackPaint.getStrokeWidth() / 2;
        // Takes the largest square that fits the padded area and centres it; for example, 300x200
        // with no padding gives size 200, left 50 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        // The full grey track is drawn first, under the progress arc.
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // -90 degrees is 12 o'clock in Canvas angles; the sweep is 360 * progress / max, so 25 of
        // 100 sweeps 90 degrees clockwise.
        canvas.drawArc(arcRect, -90, 360f * progress / max, false, progressPaint);
        if (showLabel) {
            Paint.FontMetrics fm = labelPaint.getFontMetrics();
            // Integer division truncates, so 2 of 3 shows "66%". Shifting the baseline by half of
            // ascent plus descent centres the text vertically on the ring.
            canvas.drawText(progress * 100 / max + "%", arcRect.centerX(),
                    arcRect.centerY() - (fm.ascent + fm.descent) / 2, labelPaint);
        }
    }
}
