package com.ralnoza.driver.config;

/**
 * 应用级常量
 */
public class AppConstants {

    /**
     * 听单模式设置页（H5 听单设置）的页面标识，交给 Navigator.open 打开
     */
    public static final String TARGET_PAGE = "order_setting";
}
