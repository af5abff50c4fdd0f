/*
 * Static helpers: one reads the installed app's version name from the package manager, the other
 * checks a password against length and character rules.
 */
package com.dramerex.driver.yg_bizapp_usercenter.util;

import android.content.Context;

public class YGUUtils {

    /**
     * 获取当前app的版本号
     */
    public static String getVersion(Context context) {
        String version = null;
        try {
            // If the lookup throws, the trace is printed and null is returned.
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    public static boolean checkPassword(String passwordStr) {
        boolean isDigitsTrue = passwordStr.matches(".*\\d+.*") ? true : false;
        boolean isLetterTrue = passwordStr.matches(".*[a-zA-Z]+.*") ? true : false;
        int passwordLength = passwordStr.length();

        // Counts which character classes are present, and both are required. Example: "abcd1234"
        // has 8 characters with a letter and a digit and passes, while "12345678" has no letter
        // and fails.
        int iTmp = (isDigitsTrue ? 1 : 0) + (isLetterTrue ? 1 : 0);
        if (iTmp >= 2 && passwordLength >= 8 && passwordLength <= 16) {
            return true;
        } else {
            return false;
        }

    }
}
