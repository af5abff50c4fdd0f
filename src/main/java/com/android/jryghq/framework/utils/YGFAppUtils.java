/*
 * Reads the installed app's version name from the package manager and checks the running-process
 * list for a given package.
 */
package com.android.jryghq.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Facts about the installed app.
 */
public class YGFAppUtils {

    /**
     * versionName from the manifest, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest without versionName gives null here, which is turned into "" just like a
            // failed lookup.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when a process of the package is alive (main process or one of its ":name"
     * processes).
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no activity service or no package name nothing can match, so the answer is false.
        if (am == null || packageName == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list is read as no process alive.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matching the exact name or the name plus ":" counts "com.a.b" and "com.a.b:push" but
            // not "com.a.bc".
            if (process.processName != null
                    && (process.processName.equals(packageName) || process.processName.startsWith(packageName + ":"))) {
                return true;
            }
        }
        return false;
    }
}
