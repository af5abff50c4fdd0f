/*
 * Shows a coaching overlay over an activity. show waits for the target's layout when needed;
 * attach measures the target relative to the decor view to get the hole, builds a MaskView with
 * each component's bubble and adds it over the whole decor; dismiss removes it. maskView is
 * non-null exactly while the guide is showing, which also blocks a second show. Bubbles are placed
 * one frame later, once their size is known.
 */
package com.android.jryghq.guide.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-time guide over an activity: a dark mask covering the window with a clear rounded hole
 * around the target view, and the components placed around that hole. A tap anywhere closes it;
 * with outside-touchable set, a tap outside the hole also reaches the screen below.
 */
public class Guide {

    private final View targetView;
    /**
     * Mask opacity from 0 to 255, used as the alpha of the black paint.
     */
    private final int alpha;
    private final int cornerDp;
    private final int paddingDp;
    /**
     * When true the hole is not cleared, so the target stays dimmed, though bubbles are still
     * placed around its rectangle.
     */
    private final boolean overlayTarget;
    private final boolean outsideTouchable;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private final List<Component> components;
    private boolean checkLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        targetView = builder.targetView;
        alpha = builder.alpha;
        cornerDp = builder.highTargetCornerDp;
        paddingDp = builder.highTargetPaddingDp;
        overlayTarget = builder.overlayTarget;
        outsideTouchable = builder.outsideTouchable;
        listener = builder.visibilityListener;
        // A copy, so later changes to the builder's list do not change this guide.
        components = new ArrayList<>(builder.components);
    }

    /**
     * true: the target's place is taken from its position in the window; false: from its position
     * on screen, relative to the window's own screen position.
     */
    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(final Activity activity) {
        if (activity == null || activity.isFinishing() || maskView != null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A width of 0 means no layout pass yet, so the measured position would be wrong.
        if (targetView != null && targetView.getWidth() == 0) {
            // not laid out yet: place the guide once it is
            targetView.post(new Runnable() {
                @Override
                public void run() {
                    // Things can change before the posted run, so a guide shown in the meantime or
                    // a closing activity stops it.
                    if (maskView == null && !activity.isFinishing()) {
                        attach(activity, decor);
                    }
                }
            });
            return;
        }
        attach(activity, decor);
    }

    public void dismiss() {
        // Repeated calls do nothing, so onDismiss fires once per show.
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void attach(Activity activity, ViewGroup decor) {
        float density = activity.getResources().getDisplayMetrics().density;
        RectF hole = new RectF();
        if (targetView != null) {
            int[] target = new int[2];
            int[] origin = new int[2];
            // Both points come from the same coordinate system, and their difference places the
            // target relative to the decor view that the mask fills.
            if (checkLocInWindow) {
                targetView.getLocationInWindow(target);
                decor.getLocationInWindow(origin);
            } else {
                targetView.getLocationOnScreen(target);
                decor.getLocationOnScreen(origin);
            }
            float pad = paddingDp * density;
            float left = target[0] - origin[0];
            float top = target[1] - origin[1];
            // Example: a target at (100, 300) from the decor, 200 x 50 px, with 4 dp padding at
            // density 2 (8 px) gives a hole from (92, 292) to (308, 358).
            hole.set(left - pad, top - pad, left + targetView.getWidth() + pad, top + targetView.getHeight() + pad);
        }
        // Without a target the hole stays empty, so the whole window is dimmed and bubbles line up
        // on its zero point.
        maskView = new MaskView(activity, hole, cornerDp * density);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            View bubble = component.getView(inflater);
            if (bubble != null) {
                maskView.addComponent(bubble, component, density);
            }
        }
        // Added last to the decor, the mask is drawn above all content and receives touches first.
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    private class MaskView extends FrameLayout {

        private final RectF hole;
        private final float corner;
        private final Paint maskPaint = new Paint();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF hole, float corner) {
            super(context);
            this.hole = hole;
            this.corner = corner;
            // FrameLayout skips onDraw by default; this turns it back on so the mask is painted.
            setWillNotDraw(false);
            // A software layer gives the view its own buffer, so CLEAR erases only the mask there
            // and the content below shows through instead of a black hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(Color.argb(alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        /**
         * Lays the bubble out at the anchor side and fit position, shifted by the dp offsets.
         */
        void addComponent(final View bubble, final Component component, final float density) {
            addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An invisible view still takes part in layout, so the bubble gets measured without
            // being seen in a wrong place; the post below runs after that layout.
            bubble.setVisibility(INVISIBLE);
            bubble.post(new Runnable() {
                @Override
                public void run() {
                    int w = bubble.getWidth();
                    int h = bubble.getHeight();
                    float x;
                    float y;
                    int anchor = component.getAnchor();
                    int fit = component.getFitPosition();
                    if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
                        x = anchor == Component.ANCHOR_LEFT ? hole.left - w : hole.right;
                        y = fit == Component.FIT_START ? hole.top
                                : fit == Component.FIT_END ? hole.bottom - h : hole.centerY() - h / 2f;
                    } else {
                        // Example with the hole above: ANCHOR_BOTTOM, FIT_CENTER and a 120 x 40
                        // bubble give x = 200 - 60 = 140 and y = 358, just below the hole.
                        x = fit == Component.FIT_START ? hole.left
                                : fit == Component.FIT_END ? hole.right - w : hole.centerX() - w / 2f;
                        y = anchor == Component.ANCHOR_TOP ? hole.top - h
                                : anchor == Component.ANCHOR_BOTTOM ? hole.bottom : hole.centerY() - h / 2f;
                    }
                    bubble.setX(x + component.getXOffset() * density);
                    bubble.setY(y + component.getYOffset() * density);
                    bubble.setVisibility(VISIBLE);
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The mask is drawn first and the rounded hole is then cleared out of it; child
            // bubbles draw after onDraw, so they stay on top.
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!overlayTarget && !hole.isEmpty()) {
                canvas.drawRoundRect(hole, corner, corner, clearPaint);
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && outsideTouchable
                    && !hole.contains(event.getX(), event.getY())) {
                // close and let this touch go on to the screen below
                dismiss();
                // Returning false on the down event passes the touch on, so the views beneath
                // receive it.
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            // Every other touch is consumed, so taps inside the hole, or anywhere when
            // outside-touchable is off, never reach the screen; the guide closes when the finger
            // lifts.
            return true;
        }
    }
}
