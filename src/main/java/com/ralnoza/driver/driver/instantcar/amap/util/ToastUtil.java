/*
 * Shows long toasts through the application context and maps numeric search and route error codes
 * to fixed reasons.
 */
package com.ralnoza.driver.driver.instantcar.amap.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 地图相关提示
 */
public class ToastUtil {

    public static void show(Context context, String info) {
        // The application context lets callers pass an activity that may finish before the toast
        // ends.
        Toast.makeText(context.getApplicationContext(), info, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 搜索/路径规划错误码的说明
     */
    public static void showerror(Context context, int errorCode) {
        String reason;
        switch (errorCode) {
            case 1802:
            case 1803:
            case 1804:
            case 1806:
                reason = "网络连接异常";
                break;
            case 1901:
            case 1902:
                reason = "参数错误";
                break;
            case 3003:
                reason = "规划点(包括起点、终点、途经点)不在中国陆地范围内";
                break;
            case 3001:
            case 3002:
                reason = "规划点附近搜不到路";
                break;
            // Any code not listed gets the generic reason.
            default:
                reason = "查询失败";
                break;
        }
        // The raw code is appended, so 1901 shows as 参数错误 (1901).
        show(context, reason + " (" + errorCode + ")");
    }
}
