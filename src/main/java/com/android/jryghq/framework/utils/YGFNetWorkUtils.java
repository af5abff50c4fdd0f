/*
 * Answers whether the device has a connected active network, using ConnectivityManager.
 */
package com.android.jryghq.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class YGFNetWorkUtils {

    /**
     * True when the active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnectedByState(Context context) {
        if (context == null) {
            return false;
        }
        // The service is taken from the application context, so any context passed in gives the
        // same result.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null info, which is read as not connected.
        return info != null && info.isConnected();
    }
}
