/*
 * Reads and writes one app-private SharedPreferences file, "sp_data", opened anew on each call.
 * getString falls back to "" for a missing key. putObject picks the setter from the value's
 * runtime class, so a key must be read back with the same type it was stored as.
 */
package com.ralnoza.driver.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取 (如极光推送的 registrationId)
 */
public class SpUtils {
    private static final String FILE_NAME = "sp_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /**
     * 按值的类型保存, 其他类型存 toString()
     */
    public static void putObject(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Integer, Boolean, Long and Float get typed entries; anything else is stored as its
        // toString text, e.g. a Double 3.5 becomes "3.5".
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply() updates the in-memory copy at once and writes the file in the background, so
        // this returns without waiting for disk.
        editor.apply();
    }
}
