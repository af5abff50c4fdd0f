// Stand-in for the 7moor customer-service IM SDK (chat service, not rebuilt here): opening a chat does nothing.
package com.m7.imkfsdk;

import android.content.Context;

public class OnlineServiceManagement {
    private static final OnlineServiceManagement INSTANCE = new OnlineServiceManagement();

    public static OnlineServiceManagement getInstance() { return INSTANCE; }

    public void startOnlineService(Context context, String loginId, String name) { }

    public void startOnlineService(Context context, String loginId, String name, boolean fromNotification) { }
}
