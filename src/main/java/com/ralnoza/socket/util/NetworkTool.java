/*
 * Answers two questions about the device's active network through ConnectivityManager: is it
 * available, and is it actually connected. A network can be available before it is connected, so
 * isNetworkUsable is the looser check.
 */
package com.ralnoza.socket.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTool {

    /**
     * 有可用的网络
     */
    public static boolean isNetworkUsable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /**
     * 网络已连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no active network, so both checks then return
        // false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
