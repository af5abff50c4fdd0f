// Stand-in for the MicroAndroid log helper L (android.util.Log with a fixed tag).
package com.micro.utils;

import android.util.Log;

public class L {
    private static final String TAG = "micro";

    public static void I(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void D(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
