/*
 * Turns JPush broadcasts into app actions: it stores the registration id, logs custom messages,
 * and for notifications parses the JSON extra into a JPushInfo and then either prompts over the
 * foreground activity or opens a page. A received notification goes through getExtraBundle and
 * then handleMessage, which picks a dialog or direct navigation from AlertType. A tapped
 * notification goes straight to execute. execute maps IosControllerName to a target activity and
 * hands it to selectionMethod, which either starts that page through showPage or broadcasts a
 * refresh through refreshMessage. isActivity reads ActivityManager's current activity, and locm
 * supplies login state, driver type and help URL.
 */
package com.ralnoza.driver.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.common.HaveGrabOrderActivity;
import com.ralnoza.driver.driver.activity.common.neworder.NewOrderActvitiy;
import com.ralnoza.driver.driver.activity.common.neworder.NewOrderInstantActivity;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.activity.driver.WaitChangeDispatchOrderActivtiy;
import com.ralnoza.driver.driver.activity.driver.myaccount.DriverMyAccountActivity;
import com.ralnoza.driver.driver.activity.driver.myorder.DriverMyOrderActivity;
import com.ralnoza.driver.driver.activity.driver.myorder.DriverMyOrderDetailActivity;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderDetailActivity;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderListActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.bean.JPushInfo;
import com.ralnoza.driver.driver.instantcar.activity.InstantGpsNaviActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.SoundPoolUtils;
import com.ralnoza.driver.driver.utils.SpUtils;
import com.ralnoza.driver.global.LocalUserModel;
import com.m7.imkfsdk.OnlineServiceManagement;

public class JpushReceiver extends BroadcastReceiver {
    /**
     * Shared by handleMessage and execute: written with message and classroom counts, read for
     * login state, type id and help URL.
     */
    LocalUserModel locm = new LocalUserModel();

    /**
     * These names are compared against JPushInfo.IosControllerName in handleMessage, execute and
     * showPage to choose the dialog behaviour and the page to open.
     */
    private final static String MESSAGE_VIEW_CONTROLLER = "MessageViewController";
    private final static String CLASSROOM_VIEW_CONTROLLER = "ClassroomViewController";
    private final static String THE_NEW_ORDER_VIEW_CONTROLLER = "TheNewOrderDetailViewController";
    private final static String IUC_NEW_ORDER_DETAIL_VIEW_CONTROLLER = "IUCNewOrderDetailViewController";
    private final static String ORDER_DETAIL_VIEW_CONTROLLER = "OrderDetailViewController";
    private final static String WEB_VIEW_CONTROLLER = "BaseWebViewController";
    private final static String MY_ORDER_VIEW_CONTROLLER = "MyOrderViewController";
    private final static String ALREADY_KNOCK_VIEW_CONTROLLER = "AlreadyKnockViewController";
    private final static String DRIVER_ACCOUNT_VIEW_CONTROLLER = "DriverAccountViewController";
    private final static String WAIT_CHANGE_DISPATCH_ORDER_ACTIVTIY = "WaitForDispatchViewController";
    private final static String ONlINE_SERVICE_ACTIVTIY = "OnlineServicer";

    private String message;
    /**
     * Static, so every receiver instance sees it; it is overwritten with the current intent's
     * extras at the start of each onReceive.
     */
    private static Bundle bundle;
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        bundle = intent.getExtras();
        mContext = context;
        // A registration broadcast saves the id through SpUtils under the "registrationId" key and
        // also sets it as the app token on a fresh LocalUserModel.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            CommonLog.d("[MyReceiver] 接收Registration Id : " + regId);
            LocalUserModel lou = new LocalUserModel();
            lou.setAppToken(regId);
            SpUtils.putObject(context, "registrationId", regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            CommonLog.d("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Kept as a fallback for handleMessage, which uses it only when the payload's Message
            // is still empty after getExtraBundle has tried EXTRA_MESSAGE.
            message = bundle.getString(JPushInterface.EXTRA_ALERT);
            // 解析Json格式化
            JPushInfo jPushInfo = getExtraBundle(bundle);
            CommonLog.d("用户收到通知jPushInfo------------------------>" + jPushInfo);
            if (jPushInfo != null) {
                handleMessage(context, jPushInfo);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            JPushInfo jPushInfo = getExtraBundle(bundle);
            CommonLog.d("用户点击打开了通知jPushInfo------------------------>" + jPushInfo);
            if (jPushInfo != null) {
                // Passing true lets execute navigate even when the app is not resumed, because the
                // user tapped the notification.
                execute(context, jPushInfo, true);
            }
        } else {
            CommonLog.d("Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 消息处理
     */
    private void handleMessage(Context context, JPushInfo jPushInfo) {
        // Dialogs and AlertType 3 navigation need this foreground activity; when it is null
        // nothing is shown or opened.
        Activity activity = ActivityManager.getInstance().getActivity();
        CommonLog.d("解析成功jPushInfo.AlertType：" + jPushInfo.AlertType);
        CommonLog.d("解析成功jPushInfo.ShowType：" + jPushInfo.ShowType);
        if (TextUtils.isEmpty(jPushInfo.Message)) {
            jPushInfo.Message = this.message;
        }
        if (TextUtils.isEmpty(jPushInfo.Title))
            jPushInfo.Title = "温馨提示";
        // A message push sets the message count to 1. If HomeActivity is in front, it broadcasts a
        // refresh with null info and returns before any dialog appears.
        if (MESSAGE_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
            locm.setMessageNum(1);
            if (isActivity(HomeActivity.class)) {
                refreshMessage(context, null);
                return;
            }
        } else if (CLASSROOM_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
            locm.setClassNum(1);
        }
        // AlertType selects the reaction: 0 shows an acknowledge dialog that only clears the
        // notification, 1 and 2 show a dialog whose view button calls execute (2 adds a cancel
        // button), 3 navigates directly, and any other value does nothing.
        switch (jPushInfo.AlertType) {
            case 0:
                if (activity != null) {
                    showDialogConfirm(activity, jPushInfo);
                }
                break;
            case 1:
                if (activity != null) {
                    showDialog(activity, jPushInfo);
                }
                break;
            case 2:
                if (activity != null) {
                    showDialogCancel(activity, jPushInfo);
                }
                break;
            case 3:
                if (activity != null) {
                    try {
                        // Blocks the thread running onReceive for 700 ms before execute checks the
                        // foreground page.
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    execute(context, jPushInfo, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * type :2 确认弹框（取消）
     */
    private void showDialogCancel(final Activity activity, final JPushInfo jPushInfo) {
        // No dialog without text. Title is already defaulted in getExtraBundle and handleMessage,
        // so in practice only an empty Message skips the dialog.
        if (TextUtils.isEmpty(jPushInfo.Title) || TextUtils.isEmpty(jPushInfo.Message))
            return;
        PromptManager.showTextDialog(activity, jPushInfo.Title, jPushInfo.Message, activity.getResources().getString(R.string.see),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 查看
                        execute(activity, jPushInfo, false);
                    }
                }, "取消");
    }

    /**
     * type :0
     */
    private void showDialogConfirm(final Activity activity, final JPushInfo jPushInfo) {
        if (TextUtils.isEmpty(jPushInfo.Title) || TextUtils.isEmpty(jPushInfo.Message))
            return;
        PromptManager.showTextDialog(activity, jPushInfo.Title, jPushInfo.Message, activity.getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming dismisses the system notification by the id captured in
                        // getExtraBundle and opens nothing.
                        clearNotification(activity, jPushInfo.notificationId);
                    }
                });
    }

    /**
     * type :1 查看弹框
     */
    private void showDialog(final Activity activity, final JPushInfo jPushInfo) {
        if (TextUtils.isEmpty(jPushInfo.Title) || TextUtils.isEmpty(jPushInfo.Message))
            return;
        PromptManager.showTextDialog(activity, jPushInfo.Title, jPushInfo.Message, activity.getResources().getString(R.string.see),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 查看
                        execute(activity, jPushInfo, false);
                    }
                });
    }

    /**
     * With isClickNotification false this opens pages only while GlobalVariable reports the app
     * resumed; otherwise it just plays the push sound.
     */
    private void execute(Context context, JPushInfo jPushInfo, boolean isClickNotification) {
        if (GlobalVariable.getInstance().isResume || isClickNotification) {
            // While NewOrderActvitiy is in front the notification is left in the tray.
            if (!isActivity(NewOrderActvitiy.class))
                clearNotification(context, jPushInfo.notificationId);
            // Every controller branch needs the online login state. Otherwise a toast asks the
            // user to log in and no page opens.
            if (locm.getLogin_State().equals(LocalUserModel.LONGIN_STATE_ONLINE)) {
                if (THE_NEW_ORDER_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
                    // A new-order push opens nothing while a new-order, instant-order or instant
                    // GPS navigation page is showing.
                    if (isActivity(NewOrderActvitiy.class) || isActivity(NewOrderInstantActivity.class)
                            || (isActivity(InstantGpsNaviActivity.class))) {
                        return;
                    }
                    selectionMethod(context, NewOrderActvitiy.class, null, jPushInfo);
                } else if (IUC_NEW_ORDER_DETAIL_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
                    // No instant-order page is opened while a new-order or instant-order page is
                    // already showing.
                    if (isActivity(NewOrderActvitiy.class) || isActivity(NewOrderInstantActivity.class)) {
                        return;
                    }
                    selectionMethod(context, NewOrderInstantActivity.class, null, jPushInfo);
                } else if (ORDER_DETAIL_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
                    // Type id "2" opens the driver order detail and "3" the normal-driver one; any
                    // other type id opens nothing.
                    if (locm.getTypeId().equals("2")) {
                        selectionMethod(context, DriverMyOrderDetailActivity.class, null, jPushInfo);
                    } else if (locm.getTypeId().equals("3")) {
                        // 普通司机
                        selectionMethod(context, NormalDriverMyOrderDetailActivity.class, null, jPushInfo);
                    }
                } else if (WEB_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
                    // 打开h5
                    if (TextUtils.isEmpty(jPushInfo.Url)) {
                        PromptManager.showToast(context, "未获取到h5链接");
                        return;
                    }
                    selectionMethod(context, WebViewActivity.class, null, jPushInfo);
                } else if (MY_ORDER_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
                    if (locm.getTypeId().equals("2")) {
                        selectionMethod(context, DriverMyOrderActivity.class, null, jPushInfo);
                    } else if (locm.getTypeId().equals("3")) {
                        // 普通司机
                        selectionMethod(context, NormalDriverMyOrderListActivity.class, null, jPushInfo);
                    }
                } else if (ALREADY_KNOCK_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
                    selectionMethod(context, HaveGrabOrderActivity.class, null, jPushInfo);
                } else if (DRIVER_ACCOUNT_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
                    selectionMethod(context, DriverMyAccountActivity.class, null, jPushInfo);
                } else if (MESSAGE_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
                    // Redirects to the controller named in MessageJumpController and re-runs
                    // dispatch with isClickNotification false, so the resume check applies again.
                    jPushInfo.IosControllerName = jPushInfo.MessageJumpController;
                    execute(context, jPushInfo, false);
                } else if (CLASSROOM_VIEW_CONTROLLER.equals(jPushInfo.IosControllerName)) {
                    // 打开h5
                    jPushInfo.Url = locm.getHelpUrl();
                    if (TextUtils.isEmpty(jPushInfo.Url)) {
                        PromptManager.showToast(context, "未获取到h5链接");
                        return;
                    }
                    selectionMethod(context, WebViewActivity.class, null, jPushInfo);
                } else if (WAIT_CHANGE_DISPATCH_ORDER_ACTIVTIY.equals(jPushInfo.IosControllerName)) {//待改派单
                    selectionMethod(context, WaitChangeDispatchOrderActivtiy.class, null, jPushInfo);
                } else if (ONlINE_SERVICE_ACTIVTIY.equals(jPushInfo.IosControllerName)) {//在线客服
                    // Login id and name come from a new LocalUserModel, not from locm. This branch
                    // skips selectionMethod, so ShowType has no effect here.
                    LocalUserModel localUserModel = new LocalUserModel();
                    OnlineServiceManagement.getInstance().startOnlineService(context, localUserModel.getLoginId(),
                            localUserModel.getName(), false);
                }
            } else {
                Toast.makeText(context, "有新单推送，请登录查看", Toast.LENGTH_LONG).show();
            }
        } else {
            /**
             * 播放推送语音
             */
            SoundPoolUtils.playSoundGirlRead();
        }
    }

    private void selectionMethod(Context context, Class clazz, String title, JPushInfo jPushInfo) {
        // ShowType 0 refreshes the target page in place when it is already in front and starts it
        // otherwise; 1 always starts it. Other values open nothing.
        switch (jPushInfo.ShowType) {
            case 0:
                if (isActivity(clazz)) {
                    refreshMessage(context, jPushInfo);
                } else {
                    showPage(context, clazz, title, jPushInfo);
                }
                break;
            case 1:
                showPage(context, clazz, title, jPushInfo);
                break;
        }
    }

    public void refreshMessage(Context context, JPushInfo jPushInfo) {
        // Sends the payload under the "jPushInfo" extra with this action string. From the
        // home-page path in handleMessage the extra is null.
        Intent intent = new Intent("cn.jpush.android.api.JPush");
        intent.putExtra("jPushInfo", jPushInfo);
        context.sendBroadcast(intent);
    }

    private boolean isActivity(Class fragment) {
        Activity activity = ActivityManager.getInstance().getActivity();
        if (activity != null) {
            // Matching is by simple class name only, so two classes with the same name in
            // different packages count as the same page.
            if ((activity.getClass().getSimpleName()).equals((fragment.getSimpleName()))) {
                return true;
            }
        }
        return false;
    }

    public void showPage(Context context, Class fragment, String title, JPushInfo jPushInfo) {
        Intent intent = new Intent(context, fragment);
        // NEW_TASK lets the start work from the receiver's context, which may not be an activity.
        // CLEAR_TOP removes activities above an existing instance of the target in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // -1 means no operation id. Otherwise the id is passed twice, e.g. 42 becomes int extra
        // "orderId"=42 and string extra "OrderId"="42".
        if (jPushInfo.OperationId != -1) {
            intent.putExtra("orderId", jPushInfo.OperationId);
            intent.putExtra("OrderId", "" + jPushInfo.OperationId);
        }
        if (!TextUtils.isEmpty(jPushInfo.Url))
            intent.putExtra("url", jPushInfo.Url);
        // Instant-order pages receive the whole payload serialised back to JSON under
        // "instantJsonData".
        if (TextUtils.equals(jPushInfo.IosControllerName, IUC_NEW_ORDER_DETAIL_VIEW_CONTROLLER)) {
            String jsonData = JSON.toJSONString(jPushInfo);
            if (!TextUtils.isEmpty(jsonData)) {
                intent.putExtra("instantJsonData", jsonData);
            }
        }
        // Marks the page as launched from a push.
        intent.putExtra("startUpFlag", true);
        context.startActivity(intent);
    }

    /**
     * 清除通知
     */
    private void clearNotification(Context context, int notificationId) {
        JPushInterface.clearNotificationById(context, notificationId);
    }

    /**
     * 解析返回的json数据
     */
    private JPushInfo getExtraBundle(Bundle bundle) {
        // When the JSON extra is absent or empty this returns null, and both notification branches
        // of onReceive then do nothing.
        String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JPushInfo jPushInfo = null;
        if (!TextUtils.isEmpty(content)) {
            jPushInfo = JSON.parseObject(content, JPushInfo.class);
        }
        if (jPushInfo != null) {
            // Stored on the payload so that execute and the confirm dialog can later clear this
            // notification. Bundle.getInt yields 0 when the key is missing.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            CommonLog.d("通知notificationId:" + notificationId);
            jPushInfo.notificationId = notificationId;
            if (TextUtils.isEmpty(jPushInfo.Title))
                jPushInfo.Title = "温馨提示";
            // The payload's own Message wins; EXTRA_MESSAGE is used only when it is empty.
            if (TextUtils.isEmpty(jPushInfo.Message))
                jPushInfo.Message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        }
        return jPushInfo;
    }
}
