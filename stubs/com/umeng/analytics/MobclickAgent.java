// Stand-in for the Umeng analytics agent (analytics service, not rebuilt here): every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL }

    public static void setScenarioType(Context context, EScenarioType type) { }
    public static void onResume(Context context) { }
    public static void onPause(Context context) { }
    public static void onPageStart(String page) { }
    public static void onPageEnd(String page) { }
    public static void onEvent(Context context, String eventId) { }
    public static void onEvent(Context context, String eventId, String label) { }
    public static void openActivityDurationTrack(boolean enable) { }
    public static void updateOnlineConfig(Context context) { }
    public static void setDebugMode(boolean debug) { }
}
