package com.ralnoza.socket.message.receive;

import com.ralnoza.socket.SocketManager;
import com.ralnoza.socket.utils.ByteUtils;
import com.ralnoza.socket.message.MessageBroadcaster;

import java.io.Serializable;

/**
 * Carries a single 4-byte value from the body and broadcasts it as decimal text.
 */
public class YGMSendLogMessage extends BaseReceiveMessage implements Serializable {
    int load_date;

    public YGMSendLogMessage(byte[] byteData) {
        decode(byteData);
    }

    @Override
    public void decodeRealBody(byte[] bodyByte) {
        // Same fixed body offset as the other receive messages; only bytes 12 to 15 are read.
        byte[] sub_load_date = ByteUtils.subBytes(bodyByte, 12, 4);
        load_date = ByteUtils.bytesToInt(sub_load_date);
    }

    @Override
    protected void handleMessageOperation() {
        // The pending sequence is cleared first; listeners then get the plain number as a string.
        SocketManager.getInstance().removeSequence(sequence);
        MessageBroadcaster.getInstance().broadcast("com.ralnoza.socket.send_log_message", String.valueOf(load_date));
    }

}
