/*
 * Reads resources through the application instance, so callers need no Context of their own.
 */
package com.ralnoza.driver.driver.utils;

import android.content.res.Resources;

import com.ralnoza.driver.global.BaseApplication;

/**
 * 取应用资源
 */
public class ResUtil {
    public static Resources getResources() {
        return BaseApplication.getInstance().getResources();
    }

    public static String getString(int resId) {
        // An unknown id throws Resources.NotFoundException.
        return getResources().getString(resId);
    }
}
