// Stand-in for BlockCanary's settings base class (UI-block monitor, not rebuilt here).
package com.github.moduth.blockcanary;

public class BlockCanaryContext {
    public int getConfigBlockThreshold() { return 1000; }

    public boolean isNeedDisplay() { return false; }

    public String getLogPath() { return "/blockcanary/"; }
}
