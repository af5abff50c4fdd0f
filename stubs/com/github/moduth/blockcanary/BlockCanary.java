// Stand-in for BlockCanary (UI-block monitor, not rebuilt here).
package com.github.moduth.blockcanary;

import android.content.Context;

public class BlockCanary {
    public static BlockCanary install(Context context, BlockCanaryContext blockCanaryContext) {
        return new BlockCanary();
    }

    /**
     * Does nothing in this stub; the library starts watching the main looper for blocked messages.
     */
    public void start() { }
}
