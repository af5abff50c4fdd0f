/*
 * Common base for long-connection messages. Subclasses set id and sequence in their constructors,
 * and there are no setters, so both are fixed once an instance is built.
 */
package com.ralnoza.socket.message;

/**
 * 长连接消息公共部分：消息ID 和 序列号
 */
public abstract class YGMBaseMessage {

    protected int id;
    protected int sequence;

    public int getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }
}
