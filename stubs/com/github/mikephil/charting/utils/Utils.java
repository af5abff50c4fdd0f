// Small working replacement for MPAndroidChart's Utils (obfuscated member as called: d() = getSDKInt()).
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {
    private Utils() {
    }

    /** getSDKInt */
    public static int d() {
        return Build.VERSION.SDK_INT;
    }
}
