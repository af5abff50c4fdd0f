/*
 * Makes the window draw behind a transparent status bar and pushes a top view down by the status
 * bar height. apply does all of this; the other entry points only forward to it. A weak map
 * remembers which views were adapted, so repeated calls never stack padding, while the window
 * flags are reapplied on every call.
 */
package com.dramerex.driver.yg_basic_service_d.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 顶部标题栏 / 插图与状态栏的适配：状态栏透明、布局延伸到状态栏下，
 * 顶部视图加上状态栏高度的上边距（同一视图只加一次）。
 */
public class IllustrationLoader {
    /**
     * Weak keys let a view be collected together with its Activity instead of being kept alive by
     * this static map. The map is not synchronized, so use it only from the UI thread, where views
     * are touched anyway.
     */
    private static final Map<View, Boolean> adaptedViews = new WeakHashMap<>();

    /**
     * 状态栏透明并让 topView 让出状态栏高度
     */
    public static void apply(Context context, View topView) {
        // A non-Activity context has no window here, so neither the window nor the view is
        // changed.
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        // Android 5.0 and later get a fully transparent bar plus the draw-behind layout flags;
        // older versions only get the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            // ORed into the current flags, so UI visibility bits that are already set are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Runs after the window step, so a second call on the same view still refreshes the window
        // but skips the padding.
        if (topView == null || adaptedViews.containsKey(topView)) {
            return;
        }
        adaptedViews.put(topView, Boolean.TRUE);
        int statusBarHeight = getStatusBarHeight(context);
        // Adds to the existing top padding: 8 px plus a 24 px bar gives 32 px.
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + statusBarHeight,
                topView.getPaddingRight(), topView.getPaddingBottom());
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // Only a fixed height grows, for example from 48 to 72 px. MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) are negative, so they are left alone; a wrapped height already grows
        // with the padding.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            topView.setLayoutParams(params);
        }
    }

    public static void adaptTitleBar(Context context, View titleBar) {
        apply(context, titleBar);
    }

    public static void setupTitleBar(Context context, View titleBar) {
        apply(context, titleBar);
    }

    public static void loadHeader(Context context, View header) {
        apply(context, header);
    }

    public static void load(Context context, View illustration) {
        apply(context, illustration);
    }

    /**
     * 纯色状态栏
     */
    public static void setStatusBarColor(Context context, int color) {
        // Does nothing before Android 5.0 or when the context is not an Activity.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        // Clears any translucent flag, including one set by apply, so the given color is drawn as
        // is.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen status_bar_height. If the resource is not found, this
        // returns 0 and apply adds no offset.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
