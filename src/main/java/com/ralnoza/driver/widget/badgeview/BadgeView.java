/*
 * Styles itself as a pill, with an 8 dp corner radius, red fill, white centred text and 5 dp side
 * padding, and starts GONE. The target must already be attached to a ViewGroup when the
 * constructor runs; otherwise the badge is created but placed nowhere. Afterwards only its
 * visibility and fill colour change.
 */
package com.ralnoza.driver.widget.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：贴在目标控件右上角的小文字，toggle 显示或隐藏。
 * The target is moved into a FrameLayout that takes its place in the parent, with the badge on top.
 */
public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        // Sizes are in dp and are turned into pixels with the screen density. Example: at density
        // 2, the radius is 16 px and the side padding 10 px.
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        setVisibility(View.GONE);
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and layout params are captured before removal, so the wrapper takes
            // exactly the target's slot and size rules in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            // The target fills the wrapper; its own earlier params now belong to the wrapper.
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            // The parent gets the wrapper in the same position the target held.
            parent.addView(container, index, params);
        }
    }

    public void setBadgeBackgroundColor(int color) {
        // Changes the drawable already set as the background, so the colour shows without
        // resetting the background.
        background.setColor(color);
        invalidate();
    }

    /** 显示/隐藏角标 */
    public void toggle() {
        // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE.
        setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
