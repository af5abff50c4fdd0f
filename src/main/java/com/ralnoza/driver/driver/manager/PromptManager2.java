/*
 * Wraps PromptManager to show a non-cancelable dialog with a single positive button of fixed label
 * and no negative button.
 */
package com.ralnoza.driver.driver.manager;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 只有一个"知道了"按钮的提示框
 */
public class PromptManager2 {

    public static void showTextDialog(Activity activity, String title, String msg) {
        // With a null listener the button only closes the dialog.
        showTextDialog(activity, title, msg, null);
    }

    public static void showTextDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener listener) {
        PromptManager.showTextDialog(activity, title, msg, "知道了", listener, null, null);
    }
}
