/*
 * Holds the relative path of the token refresh endpoint.
 */
package com.android.jryghq.framework.network.utils;

public class YGFUrls {


    /**
     * 获取刷新token的url
     */
    public static final String TOKEN_URL = "/v3/user/refresh-token";
}
