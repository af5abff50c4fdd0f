/*
 * Forwards to YGFLogger.d, so LOG_ENABLE applies as well.
 */
package com.android.jryghq.framework.log;

/**
 * Short form of YGFLogger for debug traces.
 */
public class YGFLog {

    public static void log(String tag, String msg) {
        YGFLogger.d(tag, msg);
    }
}
