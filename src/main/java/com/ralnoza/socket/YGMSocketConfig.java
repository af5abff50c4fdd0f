/*
 * Holds the settings one long connection uses: the server address, fixed socket parameters and the
 * heartbeat interval. The address can be replaced at runtime while defaultIp keeps the one given
 * at construction. The interval is worked out again on every read from a temporary value with an
 * expiry time, a login value and the class default, so the setters can be called in any order.
 */
package com.ralnoza.socket;

import android.content.Context;

/**
 * 长连接配置：服务器地址、连接参数、用户类型（1 司机，上传定位）和心跳频率
 */
public class YGMSocketConfig {

    /**
     * 长连接服务端口（旧版 MinaService 连接的 9527），每次连接时读取
     */
    public static int PORT = 9527;
    /**
     * 服务端未下发频率时的心跳间隔（毫秒）
     */
    public static int DEFAULT_TIME_INTERVAL = 30 * 1000;

    private final Context context;
    private final String defaultIp;
    private volatile String ip;
    private final int readBufferSize = 10240;
    private final int connectionTimeout = 4000;
    private final int userType = 1;
    private final boolean printLog = true;
    private final boolean saveMessageLog = false;
    /**
     * The three heartbeat fields are volatile so a value written on one thread is seen by the next
     * getTimeInterval call on another without locking; all start at 0, meaning not set.
     */
    private volatile int timeInterval;
    private volatile long limitTime;
    private volatile int defaultTimeInterval;

    public YGMSocketConfig(Context context, String ip) {
        // Keeps the application context when there is one, so a config held by a long-lived object
        // does not keep an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // defaultIp never changes after this; ip starts equal to it and only setIp replaces it.
        this.defaultIp = ip;
        this.ip = ip;
    }

    public Context getContext() {
        return context;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDefaultIp() {
        return defaultIp;
    }

    public int getPort() {
        return PORT;
    }

    public int getReadBufferSize() {
        return readBufferSize;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public boolean isSaveMessageLog() {
        return saveMessageLog;
    }

    /**
     * 服务端临时修改的心跳频率（毫秒），limitTime 之前有效
     */
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    /**
     * 登录时服务端下发的心跳频率（毫秒）
     */
    public void setDefaultTimeInterval(int defaultTimeInterval) {
        this.defaultTimeInterval = defaultTimeInterval;
    }

    /**
     * 当前心跳间隔：临时频率未过期时用它，否则用登录下发的频率，都没有时用 DEFAULT_TIME_INTERVAL
     */
    public int getTimeInterval() {
        // Worked case: timeInterval 10000 with limitTime one minute ahead gives 10000. After that
        // minute a login value of 20000 is used, and with no login value (0) the result is 30000.
        // A timeInterval of 0 or less is ignored even before limitTime.
        if (timeInterval > 0 && System.currentTimeMillis() < limitTime) {
            return timeInterval;
        }
        return defaultTimeInterval > 0 ? defaultTimeInterval : DEFAULT_TIME_INTERVAL;
    }
}
