/*
 * Posts, cancels and checks this app's system notifications for pushed messages, and opens the
 * settings page where notifications can be turned on. show() wraps the message body in a broadcast
 * PendingIntent aimed at YGANotificationReceviver and hands it to showNotfication(), which
 * registers the channel and posts the notification. Posting and removeNotification(YGSMessageBean)
 * both derive the notification id from msg_id.hashCode(), so a second post with the same msg_id
 * replaces the first, and cancelling by that bean removes it. Most methods reach the application
 * through YGAApplication's static accessors; the channel and permission-check helpers take a
 * Context, and requestPermission uses the top activity.
 */
package com.ralnoza.driver.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.android.jryghq.framework.base.YGFAppManager;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.message.receive.YGANotificationReceviver;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageBean;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;

public class YGANotificationManager {

    /**
     * Returns without posting when the bean, its body or the application instance is null. Title
     * and text come from the body, and the given PendingIntent, when present, is what a tap on the
     * notification fires.
     */
    public static void showNotfication(YGSMessageBean ygsMessageBean, PendingIntent pendingIntent) {
        if (ygsMessageBean == null || ygsMessageBean.getMsg_body() == null || YGAApplication.getAppInstance() == null) {
            return;
        }
        YGSMessageEntity messageEntity = ygsMessageBean.getMsg_body();
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(YGAApplication.getAppInstance());
        // Registers the channel before any builder is bound to its id; below Android O this does
        // nothing and returns null.
        createNotificationChannel(YGAApplication.getAppInstance());

        NotificationCompat.Builder builder;
        // From Android O a notification without a channel is not shown, so the builder gets the
        // channel id; older releases use the channel-less constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(YGAApplication.getAppInstance(), createNotificationChannel(YGAApplication.getAppInstance()));
        } else {
            builder = new NotificationCompat.Builder(YGAApplication.getAppInstance());
        }

        builder.setContentTitle(messageEntity.getTitle())       //标题
                .setAutoCancel(true)          //滑动后自动消除
                .setSmallIcon(R.mipmap.icon_app)      //小图标
                .setLargeIcon(BitmapFactory.decodeResource(YGAApplication.getInstance().getResources(), R.mipmap.icon_app))
                .setContentText(messageEntity.getContent());

        //如果有唤起或跳转的信息按照设定的来
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        // DEFAULT_ALL asks for default sound, vibration and lights; with high priority and public
        // visibility these decide how the notification appears before O, where no channel exists.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        Notification notification = builder.build();
        // This is a plain assignment, so afterwards the flags field holds only FLAG_AUTO_CANCEL
        // and replaces any flags build() set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The id matches the PendingIntent request code in show() and the id removeNotification
        // cancels. For example, msg_id "abc" always maps to 96354, so a repeat post replaces the
        // earlier one.
        mNotificationManager.notify(ygsMessageBean.getMsg_id().hashCode(), notification);

    }


    /**
     * 创建Notification Channel
     */
    public static String createNotificationChannel(Context context) {
        // Creates a high-importance channel with vibration, badge and public lock-screen
        // visibility, and returns its id. showNotfication calls this on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String id = "socketMessage";
            CharSequence name = "示例应用-车主端";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);//是否会显示在桌面角标
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            return id;
        }
        return null;
    }

    /**
     * 显示 notification
     *
     * @param ygsMessageBean 推送消息
     */
    public static void show(YGSMessageBean ygsMessageBean) {
        // Nothing is posted when the bean or its body is null. FLAG_UPDATE_CURRENT makes a repeat
        // with the same msg_id refresh the existing PendingIntent's extras instead of keeping the
        // old body.
        if (ygsMessageBean != null && ygsMessageBean.getMsg_body() != null) {
            // The request code is the msg_id hash, so each notification keeps its own message_body.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(YGAApplication.getAppInstance(), ygsMessageBean.getMsg_id().hashCode(), getIntent(ygsMessageBean.getMsg_body()), PendingIntent.FLAG_UPDATE_CURRENT);
            YGANotificationManager.showNotfication(ygsMessageBean, pendingIntent);
        }
    }

    /**
     * 清除单条推送消息
     *
     * @param ygsMessageBean 推送消息
     */
    public static void removeNotification(YGSMessageBean ygsMessageBean) {
        // A null or empty msg_id is skipped, because the id to cancel is that string's hash as
        // used when posting.
        if (ygsMessageBean != null && !TextUtils.isEmpty(ygsMessageBean.getMsg_id())) {
            NotificationManager notificationManager = (NotificationManager) YGAApplication.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(ygsMessageBean.getMsg_id().hashCode());
        }
    }

    /**
     * Cancels by a raw id, as the JPush receiver does with the id the push SDK gave its own
     * notification.
     */
    public static void removeNotification(int notificationID) {
        NotificationManager notificationManager = (NotificationManager) YGAApplication.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationID);
    }


    /**
     * 清除所有推送消息
     */
    public static void removeAllNotification() {
        if (YGAApplication.getAppInstance() == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) YGAApplication.getAppInstance().getSystemService(Context
                .NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }


    /**
     * The "message_body" key and the explicit receiver class must match what
     * YGANotificationReceviver.onReceive reads. The body travels as a Serializable inside the
     * PendingIntent.
     */
    public static Intent getIntent(YGSMessageEntity messageBody) {
        Intent intent = new Intent(YGAApplication.getAppInstance().getApplicationContext(), YGANotificationReceviver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("message_body", messageBody);
        intent.putExtras(bundle);
        intent.setAction("com.ralnoza.driver.notification.receive");
        return intent;
    }


    /*检测通知栏权限是否开启*/
    public static boolean isNotificationEnabled(Context context) {
        // From O, an app importance of IMPORTANCE_NONE means notifications are blocked; older
        // releases fall back to areNotificationsEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotificationManagerCompat.from(context).getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /*跳转权限开启页面*/
    public static void requestPermission() {
        Intent intent;
        // The settings screen is opened from the topmost activity tracked by YGFAppManager. Any
        // exception, including one from a null activity, is caught and printed, and nothing else
        // happens.
        try {
            Context context = YGFAppManager.getAppManager().getTopActivity();
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Branches by release: O and later use EXTRA_APP_PACKAGE, and 21 to 25 use
            // "app_package" and "app_uid". The KitKat test is exact equality, so API 20, like 9 to
            // 18, falls to the application-details branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(" cxx   pushPermission 有问题");
        }
    }

}
