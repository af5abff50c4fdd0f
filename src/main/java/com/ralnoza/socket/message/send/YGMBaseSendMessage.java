/*
 * Base for outgoing messages that tracks delivery. send() moves a message to waiting and stamps
 * the time, and isTimeOut measures from that stamp.
 */
package com.ralnoza.socket.message.send;

import com.ralnoza.socket.message.YGMBaseMessage;

/**
 * 发送消息基类
 * status: 3 待发送，1 已发送等待回执，2 已收到回执
 */
public abstract class YGMBaseSendMessage extends YGMBaseMessage {

    public int status = 3;
    long sendTime;

    public abstract byte[] getMessageByte();

    public abstract void print();

    /**
     * 是否需要服务端回执
     */
    public abstract boolean checkBack();

    /**
     * 是否需要登录后才能发送
     */
    public abstract boolean needLogin();

    public int getStatus() {
        return status;
    }

    public void send() {
        status = 1;
        sendTime = System.currentTimeMillis();
    }

    /**
     * 15 秒没有收到回执算超时
     */
    public boolean isTimeOut() {
        // The test is strict: a message sent at t is still in time at t+15000 ms and timed out at
        // t+15001. Before send() is called, sendTime is 0, so an unsent message already reports as
        // timed out.
        return System.currentTimeMillis() - sendTime > 15 * 1000;
    }
}
