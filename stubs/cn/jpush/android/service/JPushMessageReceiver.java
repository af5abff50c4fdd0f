// Stand-in for the JPush SDK's alias/tag callback receiver (push service, not rebuilt here): never called back.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty here, so no broadcast reaches the callbacks below, whereas the JPush SDK's receiver
     * hands its results on to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) { }

    public void onAliasOperatorResult(Context context, JPushMessage message) { }

    public void onTagOperatorResult(Context context, JPushMessage message) { }
}
