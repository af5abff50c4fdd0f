/*
 * Callback interface that is told when the long connection comes up; it passes no arguments.
 */
package com.ralnoza.socket.listener;

/**
 * 长连接建立时回调（在连接线程中调用）
 */
public interface SocketConnectListener {
    void onConnected();
}
