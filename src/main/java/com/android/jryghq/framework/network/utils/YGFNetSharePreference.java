/*
 * Keeps the time of the last successful token refresh in the app's default SharedPreferences,
 * through a lazily created singleton. init(Context) must run before getRefreshTokenTime or
 * setRefreshTokenTime; until then both dereference a null field.
 */
package com.android.jryghq.framework.network.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class YGFNetSharePreference {

    private static YGFNetSharePreference instance;
    private SharedPreferences sharedPreferences;

    private YGFNetSharePreference() {
    }

    public static YGFNetSharePreference getInstance() {
        if (instance == null) {
            synchronized (YGFNetSharePreference.class) {
                if (instance == null) {
                    instance = new YGFNetSharePreference();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public long getRefreshTokenTime() {
        // Returns 0 when no time is stored, which YGFOauthServiceImpl treats as stale.
        return sharedPreferences.getLong(YGFNetworkConstants.REFRESH_TOKEN_TIME, 0);
    }

    public void setRefreshTokenTime(long refreshTime) {
        // commit writes synchronously, so the new time is stored before this returns.
        sharedPreferences.edit()
                .putLong(YGFNetworkConstants.REFRESH_TOKEN_TIME, refreshTime)
                .commit();
    }
}
