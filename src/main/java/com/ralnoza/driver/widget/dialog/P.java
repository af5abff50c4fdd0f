/*
 * Wraps a Dialog, not closed by outside touches, that shows a spinner and a message. OperationIng
 * shows it with the spinner. OperationSuccess and OperationFail both go through showResult, which
 * hides the spinner, swaps the text and schedules dismissRunnable on messageView 600 ms later.
 * Every entry point first drops any pending dismiss, so an old timer cannot close a newer
 * operation.
 */
package com.ralnoza.driver.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 操作进度提示框：OperationIng 显示转圈和文字，OperationSuccess / OperationFail 显示结果后自动关闭
 */
public class P {

    /** 结果文字停留的时间 */
    private static final long RESULT_SHOW_MILLIS = 600;

    private final Context context;
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView messageView;

    /**
     * Posted through messageView, so removeCallbacks on the same view can cancel it.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public P(Context context, int theme) {
        this.context = context;
        dialog = new Dialog(context, theme);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // Black fill with 0xCC alpha, so the content behind shows through slightly.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageView);

        dialog.setContentView(layout);
        // Only outside touches are ignored; the dialog stays cancelable otherwise.
        dialog.setCanceledOnTouchOutside(false);
    }

    /** 正在操作 */
    public void OperationIng(String message) {
        // Cancels a close still scheduled from a previous result.
        messageView.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText(message);
        // If the dialog is already showing, this only updates the text.
        show();
    }

    /** 操作成功，短暂显示后关闭 */
    public void OperationSuccess(String message) {
        showResult(message);
    }

    /** 操作失败，短暂显示后关闭 */
    public void OperationFail(String message) {
        showResult(message);
    }

    private void showResult(String message) {
        // A result that arrives with no dialog showing is dropped, so it never pops up on its own.
        if (!dialog.isShowing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.removeCallbacks(dismissRunnable);
        // Example: OperationIng("提交中") followed by OperationSuccess("成功") shows "成功" without the
        // spinner for 600 ms, then dismiss runs.
        messageView.postDelayed(dismissRunnable, RESULT_SHOW_MILLIS);
    }

    private void show() {
        // A finishing Activity cannot host a new window, so nothing is shown in that case.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // Cancelling the timer first means a pending dismissRunnable cannot later close a dialog
        // that has been shown again.
        messageView.removeCallbacks(dismissRunnable);
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所在页面已销毁
            }
        }
    }

    public void cancel() {
        messageView.removeCallbacks(dismissRunnable);
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
