/*
 * Builds the FileProvider authority string from the package name plus ".provider".
 */
package com.ralnoza.driver.driver.view.imagePicker.util;

import android.content.Context;

public class ProviderUtil {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
