/*
 * Writes framework log lines through android.util.Log at error, info and debug level. Each call is
 * gated by LOG_ENABLE and falls back to DEFAULT_TAG when the tag is null.
 */
package com.android.jryghq.framework.log;

import android.util.Log;

/**
 * Framework log wrapper over android.util.Log; a null message is logged as "null" instead of
 * throwing.
 */
public class YGFLogger {

    private static final String DEFAULT_TAG = "YGFLogger";

    /**
     * Switch for all framework logging, on by default.
     */
    public static boolean LOG_ENABLE = true;

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        // LOG_ENABLE is public and read on every call, so changing it at run time affects the very
        // next log call.
        if (LOG_ENABLE) {
            Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }
}
