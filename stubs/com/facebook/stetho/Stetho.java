// Stand-in for Stetho (debug bridge, not rebuilt here).
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) { }
}
