/*
 * FrameLayout row whose last child, the surface, can be dragged left to reveal the first child,
 * the menu, which is pinned to the right edge. A ViewDragHelper runs the drag: it captures only
 * the surface, clamps its left edge between minus the menu width and 0, and on release settles it
 * fully open or fully closed, animating through computeScroll. surfaceLeft records the surface
 * offset so onLayout can keep an open row open after a relayout.
 */
package com.ralnoza.driver.widget.xlistview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单行：第一个子 View 是右侧菜单，最后一个子 View 是内容，内容左滑露出菜单。
 */
public class SwipeLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    /** 内容当前的左边距，0 为关闭，-菜单宽度为打开 */
    private int surfaceLeft;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // With fewer than two children, or a menu of zero width, nothing can be captured
                // and the row does not swipe.
                return child == getSurfaceView() && getMenuWidth() > 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example: a menu width of 150 and a proposed left of -200 give -150, and any
                // positive left gives 0, so the surface never moves right.
                return Math.max(-getMenuWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMenuWidth();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (getParent() != null) {
                    // Once a drag starts, the parent is asked to stop intercepting, so a list
                    // cannot take over the gesture for vertical scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                surfaceLeft = left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens the row and any rightward fling closes it. With no
                // velocity, the row opens past half the menu: with width 150, a left of -76 opens
                // and -75 closes.
                boolean open = xvel < 0 || (xvel == 0 && surfaceLeft < -getMenuWidth() / 2);
                dragHelper.settleCapturedViewAt(open ? -getMenuWidth() : 0, releasedChild.getTop());
                // The settle is driven frame by frame by computeScroll, and posting an invalidate
                // on the next animation frame starts that loop.
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        if (menu != null) {
            // FrameLayout has placed the menu at the left edge; this moves it to the right edge
            // behind the surface and keeps its top.
            int width = right - left;
            menu.layout(width - menu.getMeasuredWidth(), menu.getTop(), width, menu.getTop() + menu.getMeasuredHeight());
        }
        View surface = getSurfaceView();
        if (surface != null && surfaceLeft != 0) {
            // super.onLayout puts the surface back at its layout position, so the stored offset is
            // applied again. For example, with surfaceLeft at -150 and the surface back at 0, it
            // shifts by -150.
            surface.offsetLeftAndRight(surfaceLeft - surface.getLeft());
        }
    }

    /** 关闭菜单 */
    public void close() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // smoothSlideViewTo returns false when the surface is already at 0. No animation then
        // runs, so surfaceLeft is reset directly.
        if (dragHelper.smoothSlideViewTo(surface, 0, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            surfaceLeft = 0;
        }
    }

    @Override
    public void computeScroll() {
        // Each animation frame advances the settle, and onViewPositionChanged updates surfaceLeft
        // as the surface moves.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the helper receiving the rest of the gesture even when no child
        // handled the down event.
        return true;
    }
}
