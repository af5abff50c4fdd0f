/*
 * Reads fixed device values from Build and application meta-data from the manifest through the
 * package manager.
 */
package com.android.jryghq.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Device and manifest facts used in request headers and SDK setup.
 */
public class YGFSystemUtils {

    /**
     * Android release, e.g. "9".
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Device model, e.g. "Pixel 3".
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Hardware serial; "unknown" when the system does not hand it out (API 26+ needs
     * READ_PHONE_STATE, API 29+ never gives it to apps).
     */
    @SuppressWarnings("deprecation")
    public static String getSerial() {
        String serial = null;
        // Build.getSerial exists from API 26 and throws when the permission is missing; any
        // exception leaves the value null for the fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (Exception e) {
                serial = null;
            }
        }
        if (serial == null || serial.length() == 0) {
            // An empty or missing result falls back to the older Build.SERIAL field.
            serial = Build.SERIAL;
        }
        // Build.UNKNOWN is returned when neither source gave a value, so callers never get null.
        return serial == null ? Build.UNKNOWN : serial;
    }

    /**
     * Value of an application-level &lt;meta-data&gt; from the manifest as text, or "" when it is
     * missing. Numeric values come back as their decimal text.
     */
    public static String getMetaDataFromApp(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A key that is present but holds null is treated like a missing key and gives "".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
