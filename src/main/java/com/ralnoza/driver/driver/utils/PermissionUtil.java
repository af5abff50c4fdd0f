/*
 * Reports whether a runtime permission is granted now, using the support ContextCompat check
 * compared with PERMISSION_GRANTED. It never asks the user for anything.
 */
package com.ralnoza.driver.driver.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限工具类
 */
public class PermissionUtil {
    public static boolean checkPermission(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

}
