/*
 * Saves long-connection login data in a private SharedPreferences file named ygm_socket_login,
 * with one key per value. Every save uses apply(), which updates the in-memory copy at once and
 * writes to disk in the background. A read right after a save in the same process therefore sees
 * the new value.
 */
package com.ralnoza.socket.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存长连接登录信息：服务器IP、token、心跳频率及其失效时间
 */
public class YGMSaveLoginMessage {

    private static final String NAME = "ygm_socket_login";
    private final SharedPreferences preferences;

    public YGMSaveLoginMessage(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getIp() {
        // Values that were never saved come back as defaults: empty text for ip and token, and 0
        // for the interval and the limit time.
        return preferences.getString("ip", "");
    }

    public void saveIp(String ip) {
        preferences.edit().putString("ip", ip).apply();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void saveToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    public int getTimeInterval() {
        return preferences.getInt("time_interval", 0);
    }

    public void saveTimeInterval(int timeInterval) {
        preferences.edit().putInt("time_interval", timeInterval).apply();
    }

    public long getLimitTime() {
        return preferences.getLong("limit_time", 0);
    }

    public void saveLimitTime(long limitTime) {
        preferences.edit().putLong("limit_time", limitTime).apply();
    }

    public void clearData() {
        // Removes every key in this file, the IP included, so later reads return the defaults.
        preferences.edit().clear().apply();
    }
}
