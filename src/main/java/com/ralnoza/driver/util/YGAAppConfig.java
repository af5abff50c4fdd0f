/*
 * Switches the app between dev, test, pre and online back ends at runtime and uses the
 * accelerometer as a shake trigger. changeToConfig sets the static API, socket and H5 addresses
 * for the chosen environment. It passes them to the application's network, web view and socket
 * setup and rebuilds the H5Patch addresses. It then checks app data; if a login exists, it logs
 * out and opens the login screen. The static fields are shared app-wide, so every later reader
 * sees the switch. The sensor listener registers only once sensor and sensorManager have been
 * assigned.
 */
package com.ralnoza.driver.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.view.YGAChangeConfigWindow;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.dramerex.driver.yg_bizapp_usercenter.YGUSettingActivity;

public class YGAAppConfig implements SensorEventListener {

    public static final String DEV_ENVIRONMENT = "dev";
    public static final String TEST_ENVIRONMENT = "test";
    public static final String PRE_ENVIRONMENT = "pre";
    public static final String ONLINE_ENVIRONMENT = "online";
    /**
     * Starts empty, so the first changeToConfig call with any non-empty name always performs a
     * switch.
     */
    public static String ENVIRONMENT_TYPE = "";//当前使用环境，修改这个字段切换不同环境
    public static String APP_BASE_API_URL = "http://203.0.113.10:6689/";
    public static String SOCKET_IP = "203.0.113.10";
    public static String WEB_APP_URL = "http://dev.h5.example";  //初始化环境地址
    /**
     * True for both online and pre, which also share the same socket and H5 addresses.
     */
    public static boolean IS_ONLINE_ENVIRONMENT = false;

    /**
     * Cleared by ChangeConfigWindowDismissListener when the popup closes.
     */
    YGAChangeConfigWindow mYGAChangeConfigWindow;


    private void changeToTest() {
        YGAAppConfig.APP_BASE_API_URL = "http://test.api.example/";
        YGAAppConfig.IS_ONLINE_ENVIRONMENT = false;
        YGAAppConfig.SOCKET_IP = "203.0.113.20";
        WEB_APP_URL = "http://test.h5.example";
    }

    private void changeToOnLine() {
        APP_BASE_API_URL = "http://api.example/";
        IS_ONLINE_ENVIRONMENT = true;
        SOCKET_IP = "203.0.113.30";
        WEB_APP_URL = "http://h5.example";
    }

    private void changeToDev() {
        APP_BASE_API_URL = "http://203.0.113.10:6689/";
        IS_ONLINE_ENVIRONMENT = false;
        SOCKET_IP = "203.0.113.10";
        WEB_APP_URL = "http://dev.h5.example";
    }

    private void changeToPre() {
        APP_BASE_API_URL = "http://pre.api.example";
        IS_ONLINE_ENVIRONMENT = true;
        SOCKET_IP = "203.0.113.30";
        WEB_APP_URL = "http://h5.example";
    }

    public void changeToConfig(String curentEnvironment) {
        //环境切换
        if (ENVIRONMENT_TYPE.equals(curentEnvironment)) {
            YGFAbsBaseActivity topActivityNoFiinishing = (YGFAbsBaseActivity) YGFAppManager.getAppManager().getTopActivityNoFiinishing();
            if (topActivityNoFiinishing != null && !topActivityNoFiinishing.isFinishing()) {
                topActivityNoFiinishing.showErrorToast("当前已经是" + ENVIRONMENT_TYPE + "环境");
            }

            return;
        }
        // Any name other than dev, test or online falls through to the pre settings, including pre
        // itself and unknown strings.
        ENVIRONMENT_TYPE = curentEnvironment;
        if (DEV_ENVIRONMENT.equals(ENVIRONMENT_TYPE)) {
            changeToDev();
            // The last argument is false for dev and test and true for online and pre, matching
            // IS_ONLINE_ENVIRONMENT.
            YGSAppDataManager.getInstance().init(true, 83L, false);
        } else if (TEST_ENVIRONMENT.equals(ENVIRONMENT_TYPE)) {
            changeToTest();
            YGSAppDataManager.getInstance().init(true, 83L, false);
        } else if (ONLINE_ENVIRONMENT.equals(ENVIRONMENT_TYPE)) {
            changeToOnLine();
            YGSAppDataManager.getInstance().init(true, 83L, true);
        } else {
            changeToPre();
            YGSAppDataManager.getInstance().init(true, 83L, true);
        }

        // These calls must come after the changeTo method has rewritten the static fields, because
        // they read the new values; H5Patch.changePath reads WEB_APP_URL the same way.
        YGAApplication.getAppInstance().initConfigNet(APP_BASE_API_URL, "");
        YGAApplication.getAppInstance().initWebViewUrl(WEB_APP_URL);

        YGAApplication.getAppInstance().initSocketConfig(SOCKET_IP);

        H5Patch.changePath();

        YGSAppDataManager.getInstance().checkAppData(new YGSAppDataManager.CheckAppDataCallBack() {
            @Override
            public void startServiceGetAppData() {

            }

            @Override
            public void isHasData(boolean loginStatus) {
                // With a login present, the switch ends by logging out and calling
                // killAllActivityExceptTop with the settings activity's simple name. It then
                // starts the login screen and logs success. Without a login, only a failure
                // message is logged.
                if (loginStatus) {
                    ARouter.getInstance().navigation(YGFBaseProvider.class).loginOut(); //退出登录
                    YGFAppManager.getAppManager().killAllActivityExceptTop(YGUSettingActivity.class.getSimpleName()); //杀死除了top外所有Activity
                    YGSStartActivityManager.startLoginActivity();
                    YGFLogger.e("liming", "摇一摇 切换到 " + ENVIRONMENT_TYPE + "成功");
                } else {
                    YGFLogger.e("liming", "摇一摇 切换到 " + ENVIRONMENT_TYPE + "失败");
                }
            }
        });

    }

    public void registerListener() {
        if (sensorManager != null && sensor != null) {
            // SENSOR_DELAY_GAME delivers readings often enough to catch a brief shake; pair each
            // call with unRegisterListener so the sensor stops when not needed.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unRegisterListener() {
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    private class ChangeConfigWindowDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            mYGAChangeConfigWindow = null;
            // isYaoing is volatile so this write from the dismiss callback is visible to other
            // threads.
            isYaoing = false;
        }
    }

    Sensor sensor;
    SensorManager sensorManager;
    volatile boolean isYaoing = false;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer readings are examined; other sensor types are ignored.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float range = 15;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // A shake counts only when all three axes exceed 15 m/s² in magnitude in the same
            // reading. For example, (16, -17, 20) triggers and (30, 2, 20) does not. Gravity
            // alone, about 9.8, never passes.
            if ((Math.abs(x) > range && Math.abs(y) > range && Math.abs(z) > range)) {
                yaoYiYao();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void yaoYiYao() {

    }
}
