/*
 * checkPermission answers from the platform's overlay setting, while applyPermission only sends
 * the user to a settings screen. Nothing reports back, so checkPermission has to be asked again
 * once the user returns.
 */
package com.android.jryghq.framework.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay ("floating window") permission: check it and open the system screen that grants it.
 */
public class YGFFloatPermissionManage {

    private static final YGFFloatPermissionManage INSTANCE = new YGFFloatPermissionManage();

    private YGFFloatPermissionManage() {
    }

    public static YGFFloatPermissionManage getInstance() {
        return INSTANCE;
    }

    /**
     * True when the app may draw over other apps (always before Android 6.0).
     */
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the overlay-permission screen for this app, or the app's details screen when the
     * system has none.
     */
    public void applyPermission(Activity activity) {
        // The package: URI names this app, so either settings screen opens on its entry.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        try {
            // Below Android 6.0 this block is skipped and the details screen opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
                return;
            }
        } catch (ActivityNotFoundException e) {
            // fall through to the details screen
        }
        try {
            // Reached both on older versions and when no activity handles the overlay screen; if
            // this also fails, only a stack trace is printed and nothing opens.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
