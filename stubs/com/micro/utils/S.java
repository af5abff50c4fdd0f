// Stand-in for the MicroAndroid SharedPreferences helper S (file named by FILE_NAME).
package com.micro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class S {
    public static String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores by runtime type: String, Integer, Boolean, Float, Long; anything else as its toString. */
    public static void put(Context c, String key, Object v) {
        SharedPreferences.Editor e = sp(c).edit();
        if (v instanceof Integer) e.putInt(key, (Integer) v);
        else if (v instanceof Boolean) e.putBoolean(key, (Boolean) v);
        else if (v instanceof Float) e.putFloat(key, (Float) v);
        else if (v instanceof Long) e.putLong(key, (Long) v);
        else e.putString(key, v == null ? null : v.toString());
        e.apply();
    }

    /** Reads with the type of the default value. */
    public static Object get(Context c, String key, Object def) {
        SharedPreferences p = sp(c);
        if (def instanceof Integer) return p.getInt(key, (Integer) def);
        if (def instanceof Boolean) return p.getBoolean(key, (Boolean) def);
        if (def instanceof Float) return p.getFloat(key, (Float) def);
        if (def instanceof Long) return p.getLong(key, (Long) def);
        return p.getString(key, def == null ? null : def.toString());
    }

    public static void remove(Context c, String key) {
        sp(c).edit().remove(key).apply();
    }

    public static void clear(Context c) {
        sp(c).edit().clear().apply();
    }

    public static boolean contains(Context c, String key) {
        return sp(c).contains(key);
    }

    public static Map<String, ?> getAll(Context c) {
        return sp(c).getAll();
    }
}
