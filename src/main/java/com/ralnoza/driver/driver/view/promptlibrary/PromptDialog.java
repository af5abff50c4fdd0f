/*
 * Builds and shows button-only dialogs on demand. showAlert places the buttons side by side in a
 * centred dialog, and showAlertSheet stacks them under a title at the bottom of the screen. Both
 * go through show, which first closes any dialog already open from this instance, so at most one
 * is on screen at a time. The host activity can forward its back key to onBackPressed, which
 * closes that dialog.
 */
package com.ralnoza.driver.driver.view.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 按钮提示框: showAlert 居中一排按钮, showAlertSheet 底部带标题的按钮列表; 点按钮先关闭再回调
 */
public class PromptDialog {

    private final Activity activity;
    /**
     * Holds the most recently built dialog, and stays null until the first show.
     */
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlert(boolean withAnim, PromptButton... buttons) {
        show(null, false, withAnim, buttons);
    }

    public void showAlertSheet(String title, boolean withAnim, PromptButton... buttons) {
        show(title, true, withAnim, buttons);
    }

    /**
     * 正在显示时关闭并返回 true (返回键被消费)
     */
    public boolean onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    private void show(String title, boolean sheet, boolean withAnim, PromptButton... buttons) {
        // No dialog is built once the activity is finishing.
        if (activity.isFinishing()) return;
        // Closes the dialog from the previous show, if it is still showing, before the field is
        // overwritten.
        onBackPressed();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = item(title, 0xFF999999, pad);
            root.addView(titleView);
        }
        // For a sheet the buttons go straight into the vertical root. For an alert they go into a
        // horizontal row added under it.
        LinearLayout row = root;
        if (!sheet) {
            row = new LinearLayout(activity);
            root.addView(row);
        }
        for (final PromptButton button : buttons) {
            TextView tv = item(button.getText(), button.getTextColor(), pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the listener runs lets the listener open a new prompt from
                    // this same instance.
                    dialog.dismiss();
                    if (button.getListener() != null) button.getListener().onClick(button);
                }
            });
            // In the alert row each button gets zero width and weight 1, so the buttons split the
            // width evenly; three buttons take a third each.
            if (sheet) row.addView(tv);
            else row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Only the sheet is moved to the bottom and stretched to full width. The alert keeps the
        // default centred dialog window.
        if (window != null && sheet) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (window != null && withAnim) {
            // withAnim applies the platform's standard dialog animation to the window.
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }
        dialog.show();
    }

    private TextView item(String text, int color, int pad) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(16);
        return tv;
    }
}
