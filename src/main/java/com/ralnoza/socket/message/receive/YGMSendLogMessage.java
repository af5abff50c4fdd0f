/*
 * Socket message carrying one int, read at body offset 12, which is broadcast as a string after
 * the sequence is reported to the socket manager.
 */
package com.ralnoza.socket.message.receive;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.message.YGMReceiveMessageHandler;

import java.io.Serializable;

public class YGMSendLogMessage extends YGMBaseReceiveMessage implements Serializable {
    int load_date;

    public YGMSendLogMessage(byte[] byteData) {
        decode(byteData);
    }

    @Override
    public void decodeRealBody(byte[] bodyByte) {
        // The four bytes at offsets 12 through 15 become load_date through
        // ByteUtil.byteArrayToInt.
        byte[] sub_load_date = ByteUtil.subBytes(bodyByte, 12, 4);
        load_date = ByteUtil.byteArrayToInt(sub_load_date);
    }

    @Override
    protected void handleMessageOperation() {
        YGMSocketManager.getInstance().changMessageSended(sequence);
        YGMReceiveMessageHandler.getInstance().sendBroast("com.ralnoza.socket.send_log_message", String.valueOf(load_date));
    }

}
