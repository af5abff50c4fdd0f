/*
 * Reopens the app's current screen when a broadcast with action com.ralnoza.foreground.service
 * arrives and its startCurrentActivity extra is true.
 */
package com.ralnoza.driver.driver.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnoza.driver.driver.manager.ActivityManager;

public class NotificationClickReceiver extends BroadcastReceiver {

    public NotificationClickReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ralnoza.foreground.service".equals(intent.getAction())) {
            boolean startCurrentActivity = intent.getBooleanExtra("startCurrentActivity", false);
            if (startCurrentActivity) {
                // Nothing happens when no activity is returned. Otherwise a new instance of that
                // activity's class is started, with NEW_TASK because a receiver's context is not
                // an activity.
                Activity activity = ActivityManager.getInstance().getActivity();
                if (activity != null) {
                    Class<? extends Activity> aClass = activity.getClass();
                    context.startActivity(new Intent(context, aClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    }
}
