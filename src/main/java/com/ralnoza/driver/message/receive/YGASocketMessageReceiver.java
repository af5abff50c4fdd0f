/*
 * Reacts to broadcasts from the socket connection, chosen by action string. JSON in the
 * "yg_json_data" extra goes to YGAMessageCenter tagged "socket". An expired access token triggers
 * a driver-info request when someone is logged in, and a login on another device shows the
 * account-exception page. The login success and failure actions are received but do nothing here.
 */
package com.ralnoza.driver.message.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.message.YGAMessageCenter;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;

public class YGASocketMessageReceiver extends BroadcastReceiver {

    String tag = YGASocketMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // The extra is read for every action but is used only by the JSON-message case.
        String json_data = intent.getStringExtra("yg_json_data");
        switch (intent.getAction()) {
            case "com.ralnoza.socket.json_message":
                //整理消息，传递消息
                YGAMessageCenter.getInstance().receiverMessage(json_data, "socket");
                break;
            case "com.ralnoza.socket.login_success":
                //登录成功/已登录
                break;
            case "com.ralnoza.socket.loggin_faile":
                //登录失败/未登录
                break;
            case "com.ralnoza.socket.access_token_overdue":
                //刷新token
                if (YGUUserInfoStore.getInstance().isLogin()) {
                    // Only onFailed is overridden, and its body is empty, so a failed request is
                    // ignored here.
                    YGSLoginServiceImp.getInstance().getDriverInfo(new YGFRequestCallBack("getDriverInfo") {
                        @Override
                        public void onFailed(int i, String s) {

                        }
                    });
                }
                break;
            case "com.ralnoza.socket.other_login":
                doShowRepeatLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the user provider found through ARouter reports a login. Both branches make
     * the same call, so the app's foreground flag does not change the outcome.
     */
    public static void doShowRepeatLogin() {
        YGSUserProvider provider = ARouter.getInstance().navigation(YGSUserProvider.class);
        if (provider.isLogin()) {
            String toastText = "您的账号在另一个手机设备上登录。如果这不是您的操作，建议您重新登录后立即修改密码";
            if (YGAApplication.getInstance().isCurrentRunningForeground) {
                YGSStartActivityManager.accountExceptionActivity(toastText);
            } else {
                YGSStartActivityManager.accountExceptionActivity(toastText);
            }
        }
    }
}
