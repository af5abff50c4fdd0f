/*
 * A thin wrapper over android.util.Log that sends messages under a default tag and lets IS_PRINT
 * silence all output.
 */
package com.ralnoza.driver.driver.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class Print {
    public static String TAG = "DRIVER";
    /**
     * Public and mutable; setting it to false turns every method into a no-op.
     */
    public static boolean IS_PRINT = true;

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf logs a null message as the text null.
        if (IS_PRINT) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (IS_PRINT) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (IS_PRINT) Log.e(tag, String.valueOf(msg));
    }
}
