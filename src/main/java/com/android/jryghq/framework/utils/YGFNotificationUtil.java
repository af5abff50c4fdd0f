/*
 * Builds a status-bar notification through the application-wide context and posts it, first
 * registering a notification channel on Android 8.0 (API 26) and later so the builder's channel id
 * resolves. Tapping the notification opens the given activity class, and the notification then
 * removes itself. Every call posts under the same id, so a new push replaces the one already shown
 * rather than adding another.
 */
package com.android.jryghq.framework.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.jryghq.framework.base.application.YGFBaseApplication;

public class YGFNotificationUtil {

    public static void sendPushNotification(String channelId, String channelName, String title, String pushString, int smallIcon, Class cls) {
        NotificationManager notificationManager = (NotificationManager) YGFBaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(YGFBaseApplication.getInstance(), channelId);
        Intent notificationIntent = new Intent(YGFBaseApplication.getInstance(), cls); // 点击该通知后要跳转的Activity
        // CLEAR_TOP with SINGLE_TOP reuses the target activity if it is already in the task and
        // closes the activities above it, instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(YGFBaseApplication.getInstance(), 0, notificationIntent, 0);

        builder.setContentTitle(title)
                .setContentText(pushString)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(smallIcon)
                .setPriority(1000)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        Notification notification = builder.build();
        // Auto-cancel makes the system dismiss the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 100 means each push overwrites the previous notification from this method.
        notificationManager.notify(100, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) YGFBaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
