/*
 * Sends long-connection logging to Android's debug log, with one static switch that silences every
 * call; log(msg) uses the tag yg_socket.
 */
package com.ralnoza.socket.util;

import android.util.Log;

/**
 * 长连接日志，IS_PRINT 为 false 时不输出
 */
public class Print {

    public static boolean IS_PRINT = true;

    public static void d(String tag, String msg) {
        if (IS_PRINT) {
            // String.valueOf turns a null message into the text null instead of passing null to
            // Log.d.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        d("yg_socket", msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }
}
