/*
 * Paints a white rounded card with a shadow layer beneath its children. The card is inset by the
 * shadow radius so the blur fits inside the view. Radii are fixed from dp at construction. Only
 * the shadow colour can change: setShadowColor reapplies it to the paint and redraws.
 */
package com.android.jryghq.framework.ui.shadowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a soft shadow around a white rounded card behind its children. Without
 * padding of its own the layout gets SHADOW_DP on every side, room for the shadow.
 */
public class YGFShadowLayout extends FrameLayout {

    private static final float SHADOW_DP = 5f;
    private static final float CORNER_DP = 5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float shadowRadius;
    private final float cornerRadius;
    private int shadowColor = Color.parseColor("#1A000000");

    public YGFShadowLayout(Context context) {
        this(context, null);
    }

    public YGFShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YGFShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        shadowRadius = SHADOW_DP * density;
        cornerRadius = CORNER_DP * density;
        // Shadow layers are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; without this call the card would never be painted.
        setWillNotDraw(false);
        // Padding given in a layout or style is kept as it is.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            // For example, density 3 gives 15 px on each side, so children sit on the card rather
            // than on the shadow.
            int pad = (int) shadowRadius;
            setPadding(pad, pad, pad, pad);
        }
        paint.setColor(Color.WHITE);
        applyShadow();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        applyShadow();
        invalidate();
    }

    private void applyShadow() {
        // The shadow is shifted down by a third of the radius, e.g. 5 px at density 3.
        paint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is inset by the shadow radius on every side, matching the default padding.
        card.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, paint);
        // The card is painted before super, and children are drawn later by dispatchDraw, so they
        // stay above it.
        super.onDraw(canvas);
    }
}
