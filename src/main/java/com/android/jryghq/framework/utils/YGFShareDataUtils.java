/*
 * Wraps one private SharedPreferences file of the application instance, fetched anew on each call.
 * put picks the typed setter for the value, while get reads the raw map so that mismatched types
 * are converted instead of throwing.
 */
package com.android.jryghq.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.jryghq.framework.base.application.YGFBaseApplication;

import java.util.Map;

/**
 * App-wide key/value store in one SharedPreferences file. put keeps the value's own type
 * (String, Boolean, Integer, Long, Float; anything else is stored as its text); the getters read a
 * stored number of another width as the width asked for.
 */
public class YGFShareDataUtils {

    private static final String FILE_NAME = "ygf_share_data";

    private static SharedPreferences getSp() {
        return YGFBaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        // Null removes the key, so a later get returns the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // For example, a Double 1.5 is kept as the text "1.5", which get with a Float default
            // parses back.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }

    /**
     * Stored value converted to the type of defaultObject (String, Boolean, Integer, Long, Float);
     * defaultObject when the key is absent or the stored value does not fit.
     */
    public static Object get(String key, Object defaultObject) {
        // Reading the raw map avoids the typed getters, which throw ClassCastException when the
        // stored type differs.
        Map<String, ?> all = getSp().getAll();
        Object stored = all.get(key);
        if (stored == null || defaultObject == null) {
            // With a null default the stored value comes back unconverted.
            return stored == null ? defaultObject : stored;
        }
        if (defaultObject instanceof String) {
            return String.valueOf(stored);
        }
        if (defaultObject instanceof Boolean) {
            // Text counts as true only when it reads "true", ignoring case; "1" or any number
            // gives false.
            return stored instanceof Boolean ? stored : Boolean.valueOf(String.valueOf(stored));
        }
        if (stored instanceof Number) {
            Number number = (Number) stored;
            if (defaultObject instanceof Integer) {
                // A stored Integer 5 with default 0L comes back as 5L, and a Float 2.7 read as an
                // Integer is cut to 2.
                return number.intValue();
            } else if (defaultObject instanceof Long) {
                return number.longValue();
            } else if (defaultObject instanceof Float) {
                return number.floatValue();
            }
            // A default of another number type, such as Double, gets the stored number unchanged.
            return stored;
        }
        try {
            String text = String.valueOf(stored).trim();
            if (defaultObject instanceof Integer) {
                return Integer.parseInt(text);
            } else if (defaultObject instanceof Long) {
                return Long.parseLong(text);
            } else if (defaultObject instanceof Float) {
                return Float.parseFloat(text);
            }
        } catch (NumberFormatException e) {
            // Text that is not a number of the asked width, such as "abc", gives the default.
            return defaultObject;
        }
        return stored;
    }

    public static String getString(String key, String defValue) {
        // get always returns a String for a String default, so this cast holds; the same is true
        // of the Boolean and Long getters below for their defaults.
        return (String) get(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return (Boolean) get(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return (Long) get(key, defValue);
    }
}
