/*
 * Status bar helpers. The solid colour and gradient header variants go through IllustrationLoader,
 * while the immersive variant toggles the light-status-bar flag itself.
 */
package com.dramerex.driver.yg_bizapp_usercenter.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dramerex.driver.yg_basic_service_d.util.IllustrationLoader;

/**
 * 状态栏样式
 */
public class YGUStatusBarUtils {

    /**
     * 纯色状态栏
     *
     * @param colorRes 颜色资源 id
     */
    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        // colorRes is a colour resource id; it is resolved to a colour int before being passed on.
        IllustrationLoader.setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 状态栏透明，显示出 header 的（渐变）背景；header 让出状态栏高度
     */
    public static void setGradientColor(Activity activity, View header) {
        IllustrationLoader.apply(activity, header);
    }

    /**
     * @param darkIcons true 状态栏图标和文字为深色（浅色背景用），false 为白色
     */
    public static void setImmersiveStatusBar(Activity activity, boolean darkIcons) {
        // The light-status-bar flag starts at API 23 (M), so older versions return with nothing
        // changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags and toggles only the light-status-bar bit, so other system UI
        // flags already set are kept.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
