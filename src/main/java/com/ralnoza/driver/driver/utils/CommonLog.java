/*
 * Gates Android logging on the shared static LOG_LEVEL: d needs a level above 3, i above 4 and e
 * above 6, so at the default 6 only d and i print. Each level has a form that takes a tag and a
 * form that uses LOG_TAG.
 */
package com.ralnoza.driver.driver.utils;

import android.util.Log;

/**
 * 日志管理
 */
public class CommonLog {
    public static String LOG_TAG = "DRIVER";
    public static int LOG_LEVEL = 6;

    /**
     * Writes through Log.i, the same call the i methods use.
     */
    public static void d(String tag, String msg) {
        if (LOG_LEVEL > 3) {
            Log.i(tag, msg);
        }

    }

    public static void d(String msg) {
        if (LOG_LEVEL > 3) {
            Log.i(LOG_TAG, msg);
        }

    }

    public static void i(String tag, String msg) {
        if (LOG_LEVEL > 4) {
            Log.i(tag, msg);
        }

    }

    public static void i(String msg) {
        if (LOG_LEVEL > 4) {
            Log.i(LOG_TAG, msg);
        }

    }

    /**
     * Writes through Log.d, and stays silent until LOG_LEVEL is raised to 7 or more.
     */
    public static void e(String tag, String msg) {
        if (LOG_LEVEL > 6) {
            Log.d(tag, msg);
        }

    }

    public static void e(String msg) {
        if (LOG_LEVEL > 6) {
            Log.d(LOG_TAG, msg);
        }

    }
}
