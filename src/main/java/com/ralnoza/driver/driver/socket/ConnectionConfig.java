/*
 * Holds the socket settings ConnectionManager reads: host, port, MINA read buffer size and connect
 * timeout in milliseconds. Values are set only through Builder.
 */
package com.ralnoza.driver.driver.socket;

import android.content.Context;

/**
 * 长连接参数: 地址、端口、读缓冲区大小、连接超时
 */
public class ConnectionConfig {

    private Context context;
    private String ip;
    private int port;
    private int readBufferSize;
    private long connectionTimeout;

    public Context getContext() {
        return context;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getReadBufferSize() {
        return readBufferSize;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public static class Builder {
        /**
         * Builder writes straight into this single instance and builder() returns it without a
         * copy, so setters called afterwards change the config already handed out.
         */
        private final ConnectionConfig config = new ConnectionConfig();

        /**
         * Fields not set keep Java defaults: null ip, port 0, buffer size 0 and timeout 0.
         */
        public Builder(Context context) {
            config.context = context;
        }

        public Builder setIp(String ip) {
            config.ip = ip;
            return this;
        }

        public Builder setPort(int port) {
            config.port = port;
            return this;
        }

        public Builder setReadBufferSize(int readBufferSize) {
            config.readBufferSize = readBufferSize;
            return this;
        }

        public Builder setConnectionTimeout(long connectionTimeout) {
            config.connectionTimeout = connectionTimeout;
            return this;
        }

        public ConnectionConfig builder() {
            return config;
        }
    }
}
