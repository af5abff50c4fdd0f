/*
 * Routes JPush broadcasts by action. A new registration id is saved under "registration_id", and
 * the alias is removed while no driver is logged in. Custom messages go to YGAMessageCenter tagged
 * "jpush_custom". For a received notification, the extra payload is parsed; when the message is
 * new and the app is running in the foreground, the system notification is cancelled and the
 * message is dispatched inside the app. A tapped notification is parsed and handed to
 * YGANotificationReceviver.handleNotificationMessage, the same handling used for this app's own
 * notifications.
 */
package com.ralnoza.driver.message.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.jryghq.framework.utils.YGFAppUtils;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.message.YGADispatchMessage;
import com.ralnoza.driver.message.YGAJpushManager;
import com.ralnoza.driver.message.YGAMessageCenter;
import com.ralnoza.driver.message.YGANotificationManager;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageBean;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;

/**
 * 用于接收极光推送消息的广播
 */

public class YGAJpushReceiver extends BroadcastReceiver {

    static String TAG = "YGAJpushReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            //极光推送 注册
            YGFShareDataUtils.put("registration_id", bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            if (!YGUUserInfoStore.getInstance().isLogin()) {
                YGAJpushManager.removeAlias();
            }

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String messageInfo = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            if (!TextUtils.isEmpty(messageInfo)) {
                YGAMessageCenter.getInstance().receiverMessage(messageInfo, "jpush_custom");
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // This is the id the push SDK gave the notification it showed, and it is what gets
            // cancelled below.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extra)) {
                YGSMessageBean messageBean = YGADispatchMessage.pareseMessage(extra, "jpush_notification");
                // A payload that fails to parse or lacks a msg_id cannot be deduplicated or
                // dispatched, so its notification is simply removed.
                if (messageBean == null || TextUtils.isEmpty(messageBean.getMsg_id())) {
                    YGANotificationManager.removeNotification(notifactionId);
                    return;
                }
                //根据msg_id 判断消息是不是重复的
                boolean isDuplicate = YGAMessageCenter.getInstance().isDuplicateMessage(messageBean.getMsg_id());
                // All three conditions must hold. Otherwise, for example with the app in the
                // background, the SDK's notification stays and nothing is dispatched. A null body,
                // or a display of "top_hint", also keeps the notification and skips dispatch.
                if (!isDuplicate
                        && YGFAppUtils.isAppRunning(context, "com.ralnoza.driver")
                        && YGAApplication.getInstance().isCurrentRunningForeground) {
                    if (messageBean.getMsg_body() != null) {
                        String type = messageBean.getMsg_body().getDisplay();
                        if (!"top_hint".equals(type)) {
                            YGANotificationManager.removeNotification(notifactionId);
                            YGAMessageCenter.getInstance().dispatchMessage(messageBean);
                        }
                    }
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extra)) {
                YGSMessageBean messageBean = YGADispatchMessage.pareseMessage(extra, "jpush_notification_onclick");
                //先清除界面的转发，再确定是点击通知栏跳转
                YGAMessageCenter.getInstance().setYGSMessageBean(null);
                // The pending message is cleared before this check, so it is dropped even when
                // parsing returns null.
                if (messageBean != null) {
                    YGANotificationReceviver.handleNotificationMessage(context, messageBean.getMsg_body());
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            //在这里根据 JPushInterface.EXTRA_EXTRA 的内容处理代码，比如打开新的Activity，
            //打开一个网页等..
        }
    }


    //打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each key uses a type-matched getter: the notification id as int, the connection-change
        // flag as boolean, and everything else as a string, which Bundle returns as null when the
        // stored value is not a String.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
