/*
 * Circular countdown view driven by a main-thread Handler. startCountDown resets remainSeconds to
 * countdownTime and posts tick once a second. Each tick decrements, redraws and reports through
 * OnCountDownListener until zero triggers countDownFinished. onDraw turns remainSeconds /
 * countdownTime into the sweep of a white arc over a faint full ring, and stopCountDdwn, also run
 * on detach, halts the loop.
 */
package com.ralnoza.driver.activity.order.push;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 抢单倒计时圆环：每秒回调剩余秒数，剩余弧长随时间减少，归零时回调结束
 */
public class YGACountDownView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int countdownTime;
    private int remainSeconds;
    private boolean running;
    private OnCountDownListener onCountDownListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Traced for countdownTime 3: start reports 3, then ticks one second apart report 2,
            // 1, and finally 0 followed by countDownFinished.
            remainSeconds--;
            invalidate();
            // Zero ends the loop without reposting, so no further ticks arrive.
            if (remainSeconds <= 0) {
                running = false;
                if (onCountDownListener != null) {
                    onCountDownListener.countDownProcess(0);
                    onCountDownListener.countDownFinished();
                }
            } else {
                if (onCountDownListener != null) {
                    onCountDownListener.countDownProcess(remainSeconds);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public YGACountDownView(Context context) {
        this(context, null);
    }

    public YGACountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YGACountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3dp stroke converted to pixels (6px at density 2) and shared by both paints.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * 倒计时总秒数，下次 startCountDown 时生效
     */
    public void setCountdownTime(int seconds) {
        countdownTime = seconds;
        // While running, only the total changes; the remaining count stays with the current run.
        if (!running) {
            remainSeconds = seconds;
            invalidate();
        }
    }

    public void startCountDown() {
        // Removing any pending tick first keeps a restart from running two loops at once.
        handler.removeCallbacks(tick);
        remainSeconds = countdownTime;
        // A total of zero or less never starts the loop. The listener still gets the value and an
        // immediate countDownFinished.
        running = remainSeconds > 0;
        invalidate();
        if (onCountDownListener != null) {
            onCountDownListener.countDownProcess(remainSeconds);
        }
        if (running) {
            handler.postDelayed(tick, 1000);
        } else if (onCountDownListener != null) {
            onCountDownListener.countDownFinished();
        }
    }

    public void stopCountDdwn() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        onCountDownListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting so the handler does not keep ticking and calling the listener after the
        // view leaves the window.
        stopCountDdwn();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke so the ring's outer edge is not clipped at the view
        // bounds.
        arcRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
        if (countdownTime > 0) {
            // Starts at -90 degrees, the top, and sweeps clockwise in proportion to the time left:
            // 5 of 15 seconds gives 120 degrees.
            canvas.drawArc(arcRect, -90, 360f * remainSeconds / countdownTime, false, progressPaint);
        }
    }

    public interface OnCountDownListener {
        void countDownFinished();

        void countDownProcess(int process);
    }
}
