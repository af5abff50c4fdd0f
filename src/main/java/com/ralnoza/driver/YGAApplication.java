/*
 * Sets up app-wide services at process start. It stores itself as the static instance and resolves
 * the API, socket and H5 addresses. It then initialises networking, the web view URL, the socket
 * and push messaging from those values, and registers a local broadcast receiver for socket
 * events. initConfigNet, initWebViewUrl and initSocketConfig are called here after super.onCreate
 * with the resolved addresses.
 */
package com.ralnoza.driver;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.android.jryghq.framework.network.YGFNetworkLibraryConfigs;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.utils.YGFUrls;
import com.android.jryghq.framework.plugins.YGFWebappUrlCreator;
import com.ralnoza.driver.message.YGAJpushManager;
import com.ralnoza.driver.message.receive.YGASocketMessageReceiver;
import com.ralnoza.driver.util.H5Patch;
import com.ralnoza.driver.util.YGAAppConfig;
import com.ralnoza.socket.YGMSocketConfig;
import com.ralnoza.socket.YGMSocketManager;
import com.xdandroid.hellodaemon.DaemonEnv;

/**
 * 司机端Application：初始化网络、H5地址、长连接配置
 * The addresses can be pointed elsewhere by the settings ralnoza.api.url, ralnoza.socket.ip and ralnoza.h5.url.
 */
public class YGAApplication extends YGFBaseApplication {

    private static YGAApplication appInstance;

    /**
     * Returns null until onCreate has run.
     */
    public static YGAApplication getAppInstance() {
        return appInstance;
    }

    public static Context getAppContext() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        // The instance is set first so code run during the initialisation below can already reach
        // getAppContext.
        appInstance = this;
        // The address fields are overwritten before any initialiser reads them, and each keeps its
        // built-in value when the property is absent.
        YGAAppConfig.APP_BASE_API_URL = System.getProperty("ralnoza.api.url", YGAAppConfig.APP_BASE_API_URL);
        YGAAppConfig.SOCKET_IP = System.getProperty("ralnoza.socket.ip", YGAAppConfig.SOCKET_IP);
        YGAAppConfig.WEB_APP_URL = System.getProperty("ralnoza.h5.url", YGAAppConfig.WEB_APP_URL);
        configOnLineEnable(YGAAppConfig.IS_ONLINE_ENVIRONMENT);
        super.onCreate();
        DaemonEnv.initialize(this, YGLLocationMananger.class, null);
        initConfigNet(YGAAppConfig.APP_BASE_API_URL, YGAAppConfig.ENVIRONMENT_TYPE);
        initWebViewUrl(YGAAppConfig.WEB_APP_URL);
        initSocketConfig(YGAAppConfig.SOCKET_IP);
        YGAJpushManager.initJpush();
        IntentFilter socketActions = new IntentFilter();
        // Each suffix is prefixed to form the action, for example
        // "com.ralnoza.socket.login_success", and IntentFilter matches actions exactly.
        for (String action : new String[]{"json_message", "login_success", "loggin_faile", "access_token_overdue", "other_login"}) {
            socketActions.addAction("com.ralnoza.socket." + action);
        }
        // Registering through LocalBroadcastManager means only broadcasts sent in this process
        // through the same manager reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(new YGASocketMessageReceiver(), socketActions);
    }

    @Override
    public void initConfigNet(String baseUrl, String environment) {
        YGFNetworkLibraryUtils.getInstance().init(new YGFNetworkLibraryConfigs.Builder()
                .setContext(this)
                .setBaseUrl(baseUrl)
                .setRefreshTokenUrl(YGFUrls.TOKEN_URL)
                .setIsOnlineEnvirommentn(YGAAppConfig.IS_ONLINE_ENVIRONMENT)
                .create());
    }

    @Override
    public void initWebViewUrl(String h5_webview_url) {
        new YGFWebappUrlCreator().initWebViewUrl(h5_webview_url);
        H5Patch.changePath();
    }

    public void initSocketConfig(String socketIp) {
        YGMSocketManager.getInstance().initConfig(new YGMSocketConfig(this, socketIp));
    }
}
