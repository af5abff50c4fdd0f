// Stand-in for the MicroAndroid device-info helper W (OS version, model, screen size).
package com.micro.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class W {
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** {widthPixels, heightPixels}. */
    public static int[] getResolution(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Screen diagonal in inches, one decimal, e.g. "5.0". */
    public static String getPhysicalsize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi, h = dm.heightPixels / (double) dm.ydpi;
        return String.format(Locale.US, "%.1f", Math.sqrt(w * w + h * h));
    }
}
