/*
 * Lays out a white rounded card of fixed width. From top to bottom it holds a title, a message, a
 * thin line, and a bar with a negative button, a one-pixel divider and a positive button that
 * share the width. Each setter stores text and listener and toggles its row's visibility. The
 * button setters then call updateButtons, which shows the divider only between two visible buttons
 * and hides the whole bar when neither is visible. Setters return the dialog for chaining, except
 * setTitle, which overrides Dialog's void method. The constructor resets all four to empty.
 */
package com.android.jryghq.framework.ui.selectdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jryghq.framework.ui.selectdialog.interfaces.YGFOnDialogClickListener;
import com.android.jryghq.framework.utils.YGFScreenUtil;

/**
 * Centred confirm dialog: title, message and up to two buttons (negative left, positive right).
 * A button is shown only when its text is not empty; a click closes the dialog and then calls the
 * button's listener, if any. Empty title or message rows are hidden.
 */
public class YGFSelectDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView positiveView;
    private final TextView negativeView;
    private final View buttonDivider;
    private final View buttonBar;
    /**
     * Read when a button is clicked, so a listener replaced after show still takes effect; null
     * means the click only closes the dialog.
     */
    private YGFOnDialogClickListener positiveListener;
    private YGFOnDialogClickListener negativeListener;

    public YGFSelectDialog(Context context) {
        // Defaults to cancelable with no cancel listener.
        this(context, true, null);
    }

    public YGFSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // This must be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(dp(8));
        root.setBackground(card);

        titleView = text(context, 17, Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(20), dp(20), dp(20), 0);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        root.addView(titleView, new LinearLayout.LayoutParams(-1, -2));

        messageView = text(context, 15, Color.parseColor("#666666"));
        messageView.setPadding(dp(20), dp(12), dp(20), 0);
        root.addView(messageView, new LinearLayout.LayoutParams(-1, -2));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A height of 1 is one pixel, not one dp.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, 1);
        lineParams.topMargin = dp(20);
        root.addView(line, lineParams);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        negativeView = text(context, 16, Color.parseColor("#666666"));
        positiveView = text(context, 16, Color.parseColor("#F25A2C"));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Width 0 with weight 1 on both buttons splits the bar evenly; when one button is GONE,
        // the other takes the full width.
        bar.addView(negativeView, new LinearLayout.LayoutParams(0, dp(48), 1));
        bar.addView(buttonDivider, new LinearLayout.LayoutParams(1, -1));
        bar.addView(positiveView, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        buttonBar = bar;

        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, so a listener may show this dialog or another
                // one without this click closing it afterwards.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onDialogButtonClicked(YGFSelectDialog.this);
                }
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onDialogButtonClicked(YGFSelectDialog.this);
                }
            }
        });

        // The width is fixed to 280 dp converted to pixels, and the height wraps the content.
        setContentView(root, new ViewGroup.LayoutParams(YGFScreenUtil.dip2px(context, 280), -2));
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the card's rounded corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setTitle(null);
        setMessage(null);
        setPositive(null, null);
        setNegative(null, null);
    }

    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Relies on getContext(), which is available once the constructor has called super.
     */
    private int dp(float value) {
        return YGFScreenUtil.dip2px(getContext(), value);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // With FEATURE_NO_TITLE there is no window title, so this row is the only title shown.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public YGFSelectDialog setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public YGFSelectDialog setPositive(String text, YGFOnDialogClickListener listener) {
        positiveView.setText(text);
        positiveListener = listener;
        // Visibility must be set before updateButtons, which reads it.
        positiveView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        updateButtons();
        return this;
    }

    public YGFSelectDialog setNegative(String text, YGFOnDialogClickListener listener) {
        negativeView.setText(text);
        negativeListener = listener;
        negativeView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        updateButtons();
        return this;
    }

    /**
     * Back key and outside touch close the dialog only when cancelable.
     */
    public YGFSelectDialog isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    private void updateButtons() {
        // With both buttons visible, e.g. "Cancel" and "OK", the divider separates them. With one
        // button, the divider is hidden and that button spans the bar.
        boolean both = negativeView.getVisibility() == View.VISIBLE && positiveView.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
        // With neither button visible, the whole bar is GONE.
        boolean any = negativeView.getVisibility() == View.VISIBLE || positiveView.getVisibility() == View.VISIBLE;
        buttonBar.setVisibility(any ? View.VISIBLE : View.GONE);
    }
}
