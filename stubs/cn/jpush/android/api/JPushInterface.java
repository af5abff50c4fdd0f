// Stand-in for the JPush SDK's entry point (push service, not rebuilt here): no registration, alias calls are no-ops.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static void setDebugMode(boolean debug) { }
    /**
     * Does nothing here, whereas the JPush SDK starts its push service and registration on this
     * call.
     */
    public static void init(Context context) { }
    public static void onResume(Context context) { }
    public static void onPause(Context context) { }

    /** No push service, so never registered: empty id. */
    public static String getRegistrationID(Context context) { return ""; }

    /**
     * The builder is dropped, so its style never applies, unlike the SDK, which keeps it for
     * notifications built under that id.
     */
    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) { }
    public static void setLatestNotificationNumber(Context context, int max) { }
    public static void clearNotificationById(Context context, int notificationId) { }
    public static void setAlias(Context context, int sequence, String alias) { }
    public static void deleteAlias(Context context, int sequence) { }
}
