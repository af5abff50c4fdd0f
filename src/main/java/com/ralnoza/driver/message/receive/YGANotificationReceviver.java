/*
 * Handles a tap on a message notification, whether it arrives as this app's own broadcast with a
 * serialized "message_body" or is forwarded from the JPush receiver. If the app's process is not
 * running, the launcher intent starts with the body attached. If the app is in the foreground, the
 * message's page opens at once through YGACommonHandleMessage. If it runs in the background, the
 * message is parked in YGAMessageCenter, the app's task is brought forward, extra home activities
 * are closed, and the home page for the login type is started.
 */
package com.ralnoza.driver.message.receive;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.utils.YGFAppUtils;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.activity.caption.YGACaptainHomePageActivity;
import com.ralnoza.driver.activity.home.YGAHomePageActivity;
import com.ralnoza.driver.activity.joinhome.YGANotJoinedHomePageActivity;
import com.ralnoza.driver.message.YGACommonHandleMessage;
import com.ralnoza.driver.message.YGAMessageCenter;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageBean;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;

import java.util.List;

public class YGANotificationReceviver extends BroadcastReceiver {

    public static String TAG = "YGANotificationReceviver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Reads the body under the key YGANotificationManager.getIntent writes. A missing
            // extra yields null, which is passed on as is.
            YGSMessageEntity messageBody = (YGSMessageEntity) intent.getSerializableExtra("message_body");
            handleNotificationMessage(context, messageBody);
        }
    }

    public static void handleNotificationMessage(final Context context, YGSMessageEntity messageBody) {

        //判断App是不是运行中
        if (YGFAppUtils.isAppRunning(context, "com.ralnoza.driver")) {
            //跳转界面不转发消息
            YGAMessageCenter.getInstance().setYGSMessageBean(null);
            // Any earlier pending message has just been cleared. This foreground test uses the
            // application's own flag, not the ActivityManager check in isRunningForeground.
            if (!YGAApplication.getAppInstance().isCurrentRunningForeground) {
                YGSMessageBean messageBean = new YGSMessageBean();
                messageBean.setMsg_body(messageBody);
                YGAMessageCenter.getInstance().setYGSMessageBean(messageBean);
                setTopApp(YGAApplication.getAppInstance());
                // Login types 3, 2 and 1 pick the home activity whose name goes to
                // killAllActivityExceptTop. Any other type closes nothing but still reaches
                // startHomePage with that type.
                if (3 == YGUUserInfoStore.getInstance().getLoginType()) {
                    //杀死所有首页activity,不包括当前APP显示的Activity
                    YGFAppManager.getAppManager().killAllActivityExceptTop(YGAHomePageActivity.class.getSimpleName());
                } else if (2 == YGUUserInfoStore.getInstance().getLoginType()) {
                    //杀死所有首页activity,不包括当前APP显示的Activity
                    YGFAppManager.getAppManager()
                            .killAllActivityExceptTop(YGACaptainHomePageActivity.class.getSimpleName());
                } else if (1 == YGUUserInfoStore.getInstance().getLoginType()) {
                    //杀死所有首页activity,不包括当前APP显示的Activity
                    YGFAppManager.getAppManager()
                            .killAllActivityExceptTop(YGANotJoinedHomePageActivity.class.getSimpleName());
                }
                YGSStartActivityManager.startHomePage(YGUUserInfoStore.getInstance().getLoginType());
            } else {
                YGACommonHandleMessage.goPageByMessage(messageBody);
            }
        } else {
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.ralnoza.driver");
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context
            // such as a receiver. The body is attached only when it is non-null.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (messageBody != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("message_body", messageBody);
                mainIntent.putExtras(bundle);
            }
            context.startActivity(mainIntent);
        }
    }


    /**
     * 将app切换到当前栈顶前台
     */
    public static void setTopApp(Context context) {
        // Does nothing when the app is already in the foreground. Otherwise it scans at most 100
        // running tasks, moves the first one whose top activity belongs to this package to the
        // front, and stops; if no task matches, nothing moves.
        if (!isRunningForeground(context)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> appTaskList = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo appTask : appTaskList) {
                String packActivity = appTask.topActivity.getPackageName();
                if (packActivity.equals(context.getPackageName())) {
                    // moveTaskToFront takes taskId as input
                    activityManager.moveTaskToFront(appTask.id, 0);
                    return;
                }
            }
        }
    }


    /**
     * 判断当前app是否位于前台
     * 是：前台
     * 否：后台
     */
    public static boolean isRunningForeground(Context context) {
        // Returns true only for a foreground-importance process whose name equals this app's main
        // process name, so a foreground process of the app under a different process name does not
        // count.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
