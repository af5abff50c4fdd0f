// Replacement for Fresco's native-library loader: under Robolectric the app has no native library folder
// (Fresco's native parts cannot load here), so init has nothing to scan and loadLibrary hands on to the system.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, int flags) {
    }

    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
