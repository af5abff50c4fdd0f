/*
 * Keeps an integer progress clamped into min..max. It maps that value linearly onto a track inset
 * by the thumb radius, so the thumb stays inside the view at both ends. Every change, from a
 * setter or a touch, goes through setProgressInternal. That method clamps, redraws, and tells the
 * listener only when the value actually changed. A touch gesture reports onStartTrackingTouch,
 * then progress changes, then onStopTrackingTouch, and stops the parent from intercepting the
 * gesture meanwhile.
 */
package com.android.jryghq.framework.ui.tickseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar over whole steps from min to max: a grey track, the covered part in the
 * accent colour, a tick at every step when there are at most MAX_TICKS of them, and a round thumb.
 * Dragging or tapping moves the thumb to the nearest step.
 */
public class TickSeekBar extends View {

    /**
     * For example, 0..20 draws 21 ticks, while 0..21 draws none.
     */
    private static final int MAX_TICKS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int min = 0;
    private int max = 100;
    private int progress = 0;
    private OnSeekChangeListener listener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Upper end; the progress is clamped into the new range.
     */
    public void setMax(int max) {
        this.max = max;
        // Keeps min <= max. For example, with min 10, setMax(5) makes min, max and progress all 5.
        if (this.min > max) {
            this.min = max;
        }
        setProgressInternal(progress, false);
    }

    public void setMin(int min) {
        this.min = min;
        if (this.max < min) {
            this.max = min;
        }
        setProgressInternal(progress, false);
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    private void setProgressInternal(int value, boolean fromUser) {
        // For example, range 0..10 and value 15 give 10.
        int clamped = Math.max(min, Math.min(max, value));
        // An unchanged value only redraws, so repeated touches on the same step report nothing.
        if (clamped == progress) {
            invalidate();
            return;
        }
        progress = clamped;
        invalidate();
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = progress;
            // Always a whole number here, because steps are integers.
            params.progressFloat = progress;
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    private float thumbRadius() {
        return 9 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the thumb diameter plus vertical padding plus 2 dp. For example,
        // density 2 without padding gives 36 + 4 = 40 px.
        int wanted = (int) (thumbRadius() * 2 + getPaddingTop() + getPaddingBottom() + 2 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(int value) {
        // A zero range would divide by zero, so the thumb rests at the left end.
        if (max == min) {
            return trackLeft();
        }
        // For example, track 100..500, range 0..10 and value 5 give x = 300.
        return trackLeft() + (trackRight() - trackLeft()) * (value - min) / (float) (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = xOf(progress);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, paint);
        paint.setColor(Color.parseColor("#F25A2C"));
        canvas.drawLine(trackLeft(), cy, thumbX, cy, paint);
        // max > min skips the single-value case.
        if (max > min && max - min <= MAX_TICKS) {
            for (int step = min; step <= max; step++) {
                // Ticks at or below progress take the accent colour, matching the covered part of
                // the track.
                paint.setColor(step <= progress ? Color.parseColor("#F25A2C") : Color.parseColor("#CCCCCC"));
                canvas.drawCircle(xOf(step), cy, 2.5f * density, paint);
            }
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, cy, thumbRadius(), paint);
        paint.setColor(Color.parseColor("#F25A2C"));
        // A smaller accent disc at 60% of the radius over the white disc gives the thumb its ring
        // look.
        canvas.drawCircle(thumbX, cy, thumbRadius() * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Prevents a scrolling parent from taking over the drag once the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before the stop callback, so the listener sees the
                // final value.
                seekTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        float width = trackRight() - trackLeft();
        // Before layout, or when padding leaves no room, the track has no length and the touch is
        // ignored.
        if (width <= 0) {
            return;
        }
        float ratio = Math.max(0f, Math.min(1f, (x - trackLeft()) / width));
        // For example, range 0..10 and ratio 0.46 give 4.6, which rounds to step 5, the nearest
        // one.
        setProgressInternal(Math.round(min + ratio * (max - min)), true);
    }
}
