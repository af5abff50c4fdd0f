// Stand-in for the Umeng analytics config (analytics service, not rebuilt here).
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void enableEncrypt(boolean enable) { }
}
