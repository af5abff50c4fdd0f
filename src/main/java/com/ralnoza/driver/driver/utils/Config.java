/*
 * Holds WX_APP_ID as a public static, reassignable string for app-wide use.
 */
package com.ralnoza.driver.driver.utils;

/**
 * 常量配置
 */

public class Config {

    public static String WX_APP_ID = "YOUR_WX_APP_ID";

}
