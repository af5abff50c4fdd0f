/*
 * Heartbeat frame: a length prefix of 8 followed by the id and a sequence taken from the socket
 * manager's counter when the message is constructed.
 */
package com.ralnoza.socket.message.send;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.Print;

/**
 * 心跳包
 */
public class YGMSendHeartMessage extends YGMBaseSendMessage {

    public YGMSendHeartMessage() {
        this.id = 1001;
        this.sequence = YGMSocketManager.getInstance().getSequenceID();
    }

    @Override
    public byte[] getMessageByte() {
        byte[] typeByte = ByteUtil.intToByteArray(1001);
        byte[] sequenceByte = ByteUtil.intToByteArray(sequence);
        // The 8 counts only the id and sequence ints; the length prefix itself is not included.
        return ByteUtil.combineByte(ByteUtil.intToByteArray(8), typeByte, sequenceByte);
    }

    @Override
    public void print() {
        Print.log("发送一条心跳数据，sequence=" + sequence);
    }

    @Override
    public boolean checkBack() {
        return true;
    }

    @Override
    public boolean needLogin() {
        return true;
    }
}
