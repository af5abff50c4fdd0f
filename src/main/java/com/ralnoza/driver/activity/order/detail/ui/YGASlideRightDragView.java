/*
 * Lets the user drag its first child to the right with ViewDragHelper and decides on release
 * whether the slide counts. Every touch goes to the helper. While dragging, the horizontal clamp
 * records the raw left edge and reports progress as a fraction of the screen width. On release, a
 * left edge past 70% of the screen width settles the child at its end position and fires
 * onReleased; otherwise onDragFail fires and the child settles back. Start and end points are
 * captured on every layout, and computeScroll drives the settle animation frame by frame.
 */
package com.ralnoza.driver.activity.order.detail.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 向右滑动的拖动控件
 */

public class YGASlideRightDragView extends LinearLayout {

    private ViewDragHelper viewDragHelper;
    /**
     * First child, taken after inflation; it is the only view whose start and end positions are
     * recorded.
     */
    private View child;

    private Point childPosition = new Point();
    private Point childEndPosition = new Point();
    private int screenWidth;
    private int oldX;
    private OnReleasedListener onReleasedListener;
    private int right;
    private int bottom;

    public YGASlideRightDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        viewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View view, int i) {
                // Any child under the finger may be captured, not only the recorded one.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Stores the unclamped value, so the release test sees the position the drag asked
                // for, even a negative one.
                oldX = left;
                if (onReleasedListener != null) {
                    onReleasedListener.onProcess(left / (float) screenWidth);
                }
                // Only a lower bound: the child cannot move left of the container's edge, but
                // nothing limits it on the right.
                return Math.max(0, left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Example: on a 1080 px wide screen the left edge must pass 756 px; the release
                // velocity plays no part in the decision.
                if (oldX > 0.7 * screenWidth) {
                    // The end x is the child's laid-out right edge, so a successful slide parks
                    // its left edge where its right edge was.
                    viewDragHelper.settleCapturedViewAt(childEndPosition.x, childEndPosition.y);
                    // invalidate starts the redraw that calls computeScroll, which advances the
                    // settle animation.
                    invalidate();
                    if (onReleasedListener != null) {
                        onReleasedListener.onReleased();
                    }
                } else {
                    if (onReleasedListener != null) {
                        onReleasedListener.onDragFail();
                    }
                    viewDragHelper.settleCapturedViewAt(childPosition.x, childPosition.y);
                    invalidate();
                }
                super.onViewReleased(releasedChild, xvel, yvel);
            }
        });

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        child = getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * 记录子控件的起始位置和滑动结束位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.i("slideDrag", "----" + l + "---" + t + "----" + r + "---" + b);
        // These are this view's own bounds in its parent.
        right = r;
        bottom = b;
        // Read after super.onLayout, so these are the positions the LinearLayout assigns rather
        // than a dragged position.
        childPosition.x = child.getLeft();
        childPosition.y = child.getTop();
        childEndPosition.x = child.getRight();
        childEndPosition.y = child.getTop();
    }

    /**
     * 继续释放后的滑动动画
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // 判断是否持续动画完成
        if (viewDragHelper.continueSettling(true)) {
            // 持续动画没有完成，刷新界面
            invalidate();
        }
    }

    public void setOnReleasedListener(OnReleasedListener listener) {
        onReleasedListener = listener;
    }

    public void resetView() {
        if (child != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Places the child at the recorded start directly, with no settle animation,
                    // 200 ms after resetView is called.
                    child.layout(childPosition.x, childPosition.y,
                            childPosition.x + child.getWidth(), childPosition.y + child.getHeight());
                }
            }, 200);
        }
    }


    public interface OnReleasedListener {
        void onReleased();

        void onProcess(float process);

        void onDragFail();
    }
}
