package com.android.jryghq.framework.network.utils;

import com.android.jryghq.framework.R;

/**
 * 常量
 */

public class YGFNetworkConstants {


    /***
     * 头部里面的cookie里面的token的key
     */
    public static final String HEADER_COOKIE_IN_TOKEN_KEY = "yg_access_token";

    /***
     * 空String
     */
    public static final String DEFAULT_STRING = "";

    /***
     * 无背景
     */
    public static final int NO_BACKGROUND = -1111;

    /***
     * 无logo
     */
    public static final int NO_LOGO = -1112;

    /***
     * 默认title字号
     */
    public static final int DEFAULT_TITLE_SIZE = 18;

    /***
     * 默认title字色
     */
    public static final int DEFAULT_COLOR = R.color.ygf_color_333333;

    /**
     * token刷新时间
     */
    public static final String REFRESH_TOKEN_TIME = "refresh_token_time";

    /**
     * access_token
     */
    public static final String ACCESS_TOKEN = "access_token";

    /***
     * 刷新token用到的key
     */
    public static final String REFRESH_TOKEN = "refreh_token";
    // connect timeout setting
    public static final int TIMEOUT_CONNECT = 15;

    // read timeout setting
    public static final int TIMEOUT_READ = 10;

    // write timeout setting
    public static final int TIMEOUT_WRITE = 10;
}
