/*
 * Shows short toasts and non-cancelable alert dialogs, with every text-dialog overload funnelling
 * into the seven-argument version. Null arguments turn parts off instead of failing: a null
 * context or message skips the toast, and a null title or button text leaves that element out.
 */
package com.ralnoza.driver.driver.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 提示管理: Toast 和文字对话框
 */
public class PromptManager {

    public static void showToast(Context context, String msg) {
        // A null context or text shows nothing.
        if (context == null || msg == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 只有一个"确定"按钮的提示
     */
    public static void showTextDialog(Activity activity, String msg) {
        // One positive button with no listener, so tapping it only closes the dialog.
        showTextDialog(activity, null, msg, "确定", null, null, null);
    }

    public static void showTextDialog(Activity activity, String title, String msg, String positive,
                                      DialogInterface.OnClickListener positiveListener) {
        showTextDialog(activity, title, msg, positive, positiveListener, null, null);
    }

    public static void showTextDialog(Activity activity, String title, String msg, String positive,
                                      DialogInterface.OnClickListener positiveListener, String negative) {
        showTextDialog(activity, title, msg, positive, positiveListener, negative, null);
    }

    /**
     * 文字为空的按钮不显示; 监听为空的按钮只关闭对话框
     */
    public static void showTextDialog(Activity activity, String title, String msg, String positive,
                                      DialogInterface.OnClickListener positiveListener, String negative,
                                      DialogInterface.OnClickListener negativeListener) {
        // Showing a dialog on a finishing activity cannot attach a window, so nothing is shown in
        // that case.
        if (activity == null || activity.isFinishing()) return;
        // Not cancelable, so back presses and outside taps are ignored and the user must press a
        // button; with both button texts null the user has no way to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false);
        if (title != null) builder.setTitle(title);
        if (positive != null) builder.setPositiveButton(positive, positiveListener);
        if (negative != null) builder.setNegativeButton(negative, negativeListener);
        builder.show();
    }
}
