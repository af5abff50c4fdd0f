/*
 * Builds a small dark rounded box holding a white YGFLoadCircleView spinner above an optional
 * message, entirely in code with no layout file. A caller keeps one instance per screen. The
 * static show creates it on first use; after that it only updates the message and shows it again.
 * The static hide dismisses it. setMessage alone decides whether the text row is visible, so the
 * constructor calls it with null and the box starts with the spinner alone.
 */
package com.android.jryghq.framework.ui.loadingdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jryghq.framework.ui.loadingdialog.view.YGFLoadCircleView;
import com.android.jryghq.framework.utils.YGFScreenUtil;

/**
 * Modal loading box used by the MVP base classes: a spinner with an optional message. An outside
 * touch does not close it; the back key does.
 */
public class YGFLoadingDialog extends Dialog {

    /**
     * Created in the constructor and read by setMessage; it is the only child whose visibility
     * changes after construction.
     */
    private final TextView messageView;

    public YGFLoadingDialog(Context context) {
        super(context);
        // This must be requested before setContentView, because requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = YGFScreenUtil.dip2px(context, 16);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(YGFScreenUtil.dip2px(context, 90));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(YGFScreenUtil.dip2px(context, 8));
        box.setBackground(bg);

        YGFLoadCircleView circle = new YGFLoadCircleView(context);
        circle.setColor(Color.WHITE);
        int size = YGFScreenUtil.dip2px(context, 36);
        box.addView(circle, new LinearLayout.LayoutParams(size, size));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageView.setGravity(Gravity.CENTER);
        // -2 is WRAP_CONTENT for both width and height, so the message grows with its text while
        // the box gravity keeps it centred.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.topMargin = YGFScreenUtil.dip2px(context, 10);
        box.addView(messageView, textParams);

        setContentView(box);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A dim amount of zero leaves the screen behind unchanged, so only the box itself is
            // visible.
            window.setDimAmount(0f);
        }
        setMessage(null);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Null and "" both count as empty, so the row becomes GONE and takes no space, leaving the
        // spinner centred alone.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the box over the activity with the message, creating it when dialog is null; nothing
     * happens while the activity is finishing or destroyed. Returns the dialog to keep.
     */
    public static YGFLoadingDialog show(Activity activity, YGFLoadingDialog dialog, String message) {
        // Showing a dialog on a finishing or destroyed activity would fail when its window is
        // added, so the caller's dialog is returned unchanged, null included.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new YGFLoadingDialog(activity);
        }
        dialog.setMessage(message);
        // Repeated calls with a new message only update the text of a dialog already on screen
        // instead of showing it a second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Closes the box if it is showing; a window already gone with its activity is ignored.
     */
    public static void hide(YGFLoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was removed with its activity
            }
        }
    }
}
