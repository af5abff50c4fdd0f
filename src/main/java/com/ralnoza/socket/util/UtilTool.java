/*
 * Checks whether a service, given by its full class name, is in the system's list of running
 * services.
 */
package com.ralnoza.socket.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class UtilTool {

    /**
     * 判断服务（完整类名）是否正在运行
     */
    public static boolean isServiceWorked(Context context, String serviceClassName) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list; a missing manager or a null list falls
        // through to false.
        List<ActivityManager.RunningServiceInfo> services = manager == null ? null : manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Class names must match exactly, so a simple name without its package never
                // matches; serviceClassName must not be null when the list has entries.
                if (serviceClassName.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
