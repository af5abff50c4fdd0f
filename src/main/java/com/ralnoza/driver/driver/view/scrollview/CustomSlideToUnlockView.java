/*
 * Draws a rounded bar with centred text and a square thumb that the user drags along it. Touch
 * events move the thumb and report its offset through onSlide. On release the thumb either locks
 * at the right end and calls onUnlocked, or snaps back to the start. After unlocking, touches are
 * ignored until resetView. The thumb is as wide as the view is tall, so all the geometry comes
 * from the measured size.
 */
package com.ralnoza.driver.driver.view.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动解锁按钮: 把左侧滑块拖到最右端触发 onUnlocked, 中途松手滑块回到起点
 */
public class CustomSlideToUnlockView extends View {

    public interface CallBack {
        void onSlide(int distance);

        void onUnlocked();
    }

    private CallBack mCallBack;
    private String text = "";
    private float offset;
    private boolean dragging;
    /**
     * Set by a successful unlock. While it is true, onTouchEvent returns false straight away.
     */
    private boolean unlocked;
    /**
     * Finger x minus the thumb offset at press time, so the thumb keeps its grab point instead of
     * jumping under the finger.
     */
    private float downX;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public CustomSlideToUnlockView(Context context) {
        this(context, null);
    }

    public CustomSlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        bgPaint.setColor(0xFFFE6813);
        thumbPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    /**
     * 滑块回到起点, 可以再次滑动
     */
    public void resetView() {
        offset = 0;
        dragging = false;
        unlocked = false;
        invalidate();
    }

    private float thumbSize() {
        return getHeight();
    }

    private float maxOffset() {
        // Length of the track: width minus thumb size, never below 0. A 300x48 view gives 252.
        return Math.max(0, getWidth() - thumbSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 48dp unless the parent's spec fixes or limits it, while width follows
        // the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Subtracting half of ascent plus descent puts the vertical centre of the text on the
        // view's centre line.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float inset = 3 * density;
        // The thumb is inset by 3dp on every side within its square.
        rect.set(offset + inset, inset, offset + thumbSize() - inset, getHeight() - inset);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (unlocked || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Presses to the right of the thumb are ignored, so a drag can only start on the
                // thumb or to its left.
                if (event.getX() > offset + thumbSize()) return false;
                dragging = true;
                downX = event.getX() - offset;
                // Keeps a scrolling parent from taking over the gesture partway through the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                // The offset is clamped to the range 0 to maxOffset.
                offset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
                if (mCallBack != null) mCallBack.onSlide((int) offset);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                // Unlocking needs a real ACTION_UP at 90% of the track or more; on a 252px track
                // that is 226.8px. A view with no track (maxOffset 0) never unlocks. Every other
                // release goes through resetView and back to 0.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && maxOffset() > 0 && offset >= maxOffset() * 0.9f) {
                    offset = maxOffset();
                    unlocked = true;
                    invalidate();
                    if (mCallBack != null) mCallBack.onUnlocked();
                } else {
                    resetView();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
