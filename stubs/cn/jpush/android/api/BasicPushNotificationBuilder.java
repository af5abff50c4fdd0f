// Stand-in for the JPush SDK's notification style holder (push service, not rebuilt here).
package cn.jpush.android.api;

import android.content.Context;

/**
 * Its settings never reach a notification in this stub.
 */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) { }
}
