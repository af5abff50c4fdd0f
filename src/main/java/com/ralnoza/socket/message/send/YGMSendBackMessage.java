/*
 * Builds a fixed-size frame that carries a sequence number supplied by the caller rather than one
 * drawn from the socket manager's counter. Because checkBack is false, the send thread removes it
 * from the queue right after writing it.
 */
package com.ralnoza.socket.message.send;

import com.ralnoza.socket.util.ByteUtil;

public class YGMSendBackMessage extends YGMBaseSendMessage {

    public YGMSendBackMessage(int sequence) {
        this.id = 1003;
        this.sequence = sequence;
    }

    @Override
    public byte[] getMessageByte() {
        byte[] lenString = ByteUtil.intToByteArray(8);
        byte[] typeByte = ByteUtil.intToByteArray(id);
        byte[] sequenceByte = ByteUtil.intToBytes(sequence);
        return ByteUtil.combineByte(lenString, typeByte, sequenceByte);
    }

    @Override
    public boolean checkBack() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void print() {
    }
}
