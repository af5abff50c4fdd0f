/*
 * Holds the H5 page addresses for driver registration, login rules, order setting and feedback.
 * changePath rebuilds them from YGAAppConfig.WEB_APP_URL, so they keep their initial values until
 * it runs.
 */
package com.ralnoza.driver.util;

public class H5Patch {

     public static String URL_PUBLIC_DRIVER_REGISTER = "http://h5.example/#/register/driver-info?";
     public static String URL_LOGIN_LEGAL_PROVISIONS = "http://h5.example/#/driver-login-rules"; //登录法规页面
     public static String URL_ORDER_SETTING = "http://h5.example/#/order-setting"; //听单设置页面
     public static String URL_FEEDBACK = "http://h5.example/#/feedback"; //反馈相关地址

    //按当前环境的H5地址修改各页面地址
    public static void changePath() {
        // The register address keeps its trailing ? so callers can append query parameters
        // directly.
        URL_PUBLIC_DRIVER_REGISTER = YGAAppConfig.WEB_APP_URL + "/#/register/driver-info?";
        URL_ORDER_SETTING = YGAAppConfig.WEB_APP_URL + "/#/order-setting";
        URL_LOGIN_LEGAL_PROVISIONS = YGAAppConfig.WEB_APP_URL + "/#/driver-login-rules";
        URL_FEEDBACK = YGAAppConfig.WEB_APP_URL + "/#/feedback";
    }
}
