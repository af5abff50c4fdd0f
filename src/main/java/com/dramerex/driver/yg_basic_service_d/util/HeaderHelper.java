/*
 * Thin entry point that passes the header straight to IllustrationLoader.apply, so its Activity
 * check and once-per-view rule apply here too.
 */
package com.dramerex.driver.yg_basic_service_d.util;

import android.app.Activity;
import android.view.View;

/**
 * 页面头部与状态栏的适配，见 IllustrationLoader.apply。
 */
public class HeaderHelper {
    public static void setupHeader(Activity activity, View header) {
        IllustrationLoader.apply(activity, header);
    }
}
