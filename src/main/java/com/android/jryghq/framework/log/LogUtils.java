/*
 * Maps debug, info and error onto YGFLogger's d, i and e with the caller's tag, so LOG_ENABLE and
 * the null handling apply here too.
 */
package com.android.jryghq.framework.log;

/**
 * Level-named log helpers, all routed through YGFLogger.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        YGFLogger.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        YGFLogger.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        YGFLogger.e(tag, msg);
    }
}
