// Stand-in for BlockCanary (UI-block monitor, not rebuilt here).
package com.github.moduth.blockcanary;

import android.content.Context;

public class BlockCanary {
    public static void install(Context context, BlockCanaryContext blockCanaryContext) { }
}
