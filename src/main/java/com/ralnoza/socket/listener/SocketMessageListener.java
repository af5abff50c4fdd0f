/*
 * Callback interface for incoming long-connection messages; onMessage passes no payload and only
 * signals an arrival.
 */
package com.ralnoza.socket.listener;

/**
 * 收到长连接消息时回调（在连接线程中调用）
 */
public interface SocketMessageListener {
    void onMessage();
}
