/*
 * Sets up JPush and ties the push identity to the logged-in user. Initialization configures the
 * notification style, setAlias binds the user id as the alias, and saveRegistrationId uploads the
 * device registration id to the server. Shared-preference flags keyed by the login id decide
 * whether the alias or upload work is still needed.
 */
package com.ralnoza.driver.message;

import android.app.Notification;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;
import com.dramerex.driver.yg_basic_service_d.api.system.YGSSystemServiceImp;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;

public class YGAJpushManager {
    /**
     * Prefix of the per-user preference key that setAlias checks. For example, login id 42 gives
     * the key Alias42.
     */
    public static String ALIAS = "Alias";

    /**
     * Enables debug logging, initializes JPush with the application context, and then installs the
     * notification settings.
     */
    public static void initJpush() {
        JPushInterface.setDebugMode(true);

        JPushInterface.init(YGAApplication.getAppInstance());    // 初始化 JPush

        initJPushServer();
    }


    private static void initJPushServer() {
        YGFLogger.i("registrationID:" + JPushInterface.getRegistrationID(YGAApplication.getAppInstance()));
        /**
         * id 表示通知属性的id，用来识别不同的通知样式。如果客户端使用极光提供的默认通知栏样式，不必修改客户端代码，只要在服务端修改 id 为不同的值，就可以实现不同样式的通知了。
         */
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(YGAApplication.getAppInstance());
        builder.statusBarDrawable = R.mipmap.icon_app;
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;  //设置为呼吸灯、自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁的效果
        // Registers this builder under builder id 1.
        JPushInterface.setPushNotificationBuilder(1, builder);

        JPushInterface.setLatestNotificationNumber(YGAApplication.getAppInstance(), 3);  //通知栏最多保留3条通知

    }

    /**
     * Sequence number passed to both setAlias and deleteAlias, so JPush results for alias calls
     * carry the same value.
     */
    static final int currKey = 1518;

    /**
     * 设置推送的Alias为登录用户ID
     */
    public static void setAlias() {
        YGFLogger.e("JIGUANG-TagAliasHelper", "--setAlias--=1");
        // Only a logged-in user with a non-zero id gets an alias, and only while that user's Alias
        // flag is not true.
        if (ARouter.getInstance().navigation(YGSUserProvider.class).isLogin()) {
            YGFLogger.e("JIGUANG-TagAliasHelper", "--setAlias--=2");
            long loginId = ARouter.getInstance().navigation(YGSUserProvider.class).getLoginId();
            if (loginId != 0) {
                YGFLogger.e("JIGUANG-TagAliasHelper", "--setAlias--=3");
                if (!YGFShareDataUtils.getBoolean(ALIAS + loginId, false)) {
                    YGFLogger.e("JIGUANG-TagAliasHelper", "--开始设置Alias--=");
                    JPushInterface.setAlias(YGAApplication.getAppInstance(), currKey, String.valueOf(loginId));
                }
            }
        }
    }


    /**
     * 删除推送的Alias
     */
    public static void removeAlias() {
        JPushInterface.deleteAlias(YGAApplication.getAppInstance(), currKey);
    }


    /**
     * Skips when there is no login id, when this user's upload flag is already set, or when no
     * registration id has been stored. For example, login id 42 checks the key
     * cn.jpush.android.REGISTRATION_ID42.
     */
    public static void saveRegistrationId() {
        long loingID = ARouter.getInstance().navigation(YGSUserProvider.class).getLoginId();
        if (loingID == 0)
            return;

        if (!YGFShareDataUtils.getBoolean("cn.jpush.android.REGISTRATION_ID" + loingID, false)) {
            String registrationId = YGFShareDataUtils.getString("registration_id", "");
            if (TextUtils.isEmpty(registrationId))
                return;

            YGSSystemServiceImp.getInstance().saveRegistrationId(loingID, registrationId, new YGFRequestCallBack("saveRegistrationId") {
                @Override
                public void onSuccess(YGFBaseResult content) {
                    super.onSuccess(content);
                    // The flag is set only on result code 10000, so any other code or a failed
                    // request leaves a later call free to upload again.
                    if (content != null && content.getCode() == 10000) {
                        YGFShareDataUtils.put("cn.jpush.android.REGISTRATION_ID" + loingID, true);
                    }

                }
            });
        }

    }

    public void removeNotification() {
    }
}
