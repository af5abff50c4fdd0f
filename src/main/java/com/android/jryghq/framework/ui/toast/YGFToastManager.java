/*
 * The four public calls map onto one private show with a kind code. show drops empty text, moves
 * to the main thread when needed, picks a context and builds a YGFSystemToast. Plain toasts set or
 * hide an icon and call show. Success and error toasts use the four-argument makeText and call
 * showSuccess or showError instead.
 */
package com.android.jryghq.framework.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.ui.toast.view.YGFSystemToast;

/**
 * Entry point for the framework's toasts. The activity may be null or finishing; the toast then
 * uses the application context. Calls from a background thread are posted to the main thread;
 * empty messages show nothing.
 */
public class YGFToastManager {

    /**
     * Bound to the main looper when the class loads, so posting to it works from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Plain text toast without an icon.
     */
    public static void showToast(String msg, Activity activity) {
        show(msg, 0, activity, 0);
    }

    /**
     * Text toast with the given icon.
     */
    public static void showToast(String msg, @DrawableRes int iconRes, Activity activity) {
        show(msg, iconRes, activity, 0);
    }

    /**
     * Emphasized, centred toast with the success icon.
     */
    public static void showSuccessToast(String msg, Activity activity) {
        show(msg, 0, activity, 1);
    }

    /**
     * Emphasized, centred toast with the error icon.
     */
    public static void showErrorToast(String msg, Activity activity) {
        show(msg, 0, activity, 2);
    }

    /**
     * kind 0 plain (with iconRes when non-zero), 1 success, 2 error.
     */
    private static void show(final String msg, final int iconRes, final Activity activity, final int kind) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting re-enters show on the main thread, where this check then passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(msg, iconRes, activity, kind);
                }
            });
            return;
        }
        Context context = activity;
        // For example, a toast requested after finish() still shows, using the application.
        if (activity == null || activity.isFinishing()) {
            context = YGFBaseApplication.getInstance();
        }
        // When neither the activity nor the application instance is available, nothing is shown.
        if (context == null) {
            return;
        }
        if (kind == 0) {
            YGFSystemToast toast = YGFSystemToast.makeText(context, msg, Toast.LENGTH_SHORT);
            if (iconRes != 0) {
                toast.setIcon(iconRes);
            } else {
                toast.setIconHide();
            }
            toast.show();
        } else {
            // The four-argument makeText is used only for kinds 1 and 2.
            YGFSystemToast toast = YGFSystemToast.makeText(context, msg, Toast.LENGTH_SHORT, 1);
            if (kind == 1) {
                toast.showSuccess();
            } else {
                toast.showError();
            }
        }
    }
}
