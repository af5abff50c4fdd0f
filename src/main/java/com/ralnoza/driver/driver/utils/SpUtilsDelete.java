/*
 * Keeps a set of keys in its own private preferences file, "sp_delete_order", where only a key's
 * presence matters. put stores String.valueOf(value), so even a null value is saved as "null" and
 * contains then reports the key.
 */
package com.ralnoza.driver.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 已查看过的订单id (新订单列表的小红点据此隐藏)
 */
public class SpUtilsDelete {
    private static final String FILE_NAME = "sp_delete_order";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void put(Context context, String key, Object value) {
        sp(context).edit().putString(key, String.valueOf(value)).apply();
    }
}
