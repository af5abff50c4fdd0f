/*
 * Builds an H5 URL from a page key and a query string, then hands it to the web view activity. The
 * last accepted arguments are kept in static fields, so reopen can repeat them.
 */
package com.dramerex.driver.yg_basic_service_d.navigation;

import android.text.TextUtils;

import com.android.jryghq.framework.plugins.YGFWebappUrlCreator;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;

/**
 * 按页面标识打开 H5 页面：标识 "order_setting" 对应 H5 路由 "/#/order-setting"，
 * params 为查询串（"a=1&b=2"，可为空）。reopen 再次打开最近一次 open 的页面。
 */
public class Navigator {
    private static String lastPage;
    private static String lastParams;

    public static void open(String page, String params) {
        // An empty page returns before lastPage changes, so reopen keeps its previous target.
        // Calling reopen before any open passes null and also stops here.
        if (TextUtils.isEmpty(page)) {
            return;
        }
        lastPage = page;
        lastParams = params;
        // Every underscore becomes a hyphen, so "a_b_c" with "x=1" gives the host plus
        // "/#/a-b-c?x=1".
        String url = YGFWebappUrlCreator.WEB_VIEW_HOST_URL + "/#/" + page.replace('_', '-');
        if (!TextUtils.isEmpty(params)) {
            url += "?" + params;
        }
        YGSStartActivityManager.openWebViewActivity(url);
    }

    public static void reopen() {
        open(lastPage, lastParams);
    }
}
