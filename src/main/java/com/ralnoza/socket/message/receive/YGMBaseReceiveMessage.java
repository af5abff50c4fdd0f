/*
 * Base for decoded incoming messages: decode reads the 12-byte header and then the subclass body,
 * recording whether both succeeded. handleMessage runs only for parsed messages, first passing a
 * positive sequence to the socket manager and then running the subclass action. Subclasses call
 * decode from their constructors, so a message is already parsed when it exists.
 */
package com.ralnoza.socket.message.receive;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.message.MessageType;
import com.ralnoza.socket.message.YGMBaseMessage;
import com.ralnoza.socket.message.YGMReceiveMessageHandler;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.Print;

public abstract class YGMBaseReceiveMessage extends YGMBaseMessage {

    boolean parseSuccess = false;

    public YGMBaseReceiveMessage() {
    }

    public void decode(byte[] messageResult) {
        // Any exception from the header or body parse is caught here, so a short or malformed
        // frame yields a message marked unparsed instead of a thrown error.
        try {
            parseIdSeq(messageResult);
            decodeRealBody(messageResult);
            parseSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            Print.log("---消息解析失败---messageType=" + id);
            parseSuccess = false;
        }
    }

    public abstract void decodeRealBody(byte[] messageResult);


    public void handleMessage() {

        if (parseSuccess) {
            handleMessageCommon();
            handleMessageOperation();
        } else {
            Print.log("---handleMessage---消息体异常无法处理-------id" + id);
        }
    }

    protected void handleMessageCommon() {
        // Only positive sequence numbers reach changMessageSended.
        if (sequence > 0) {
            YGMSocketManager.getInstance().changMessageSended(sequence);
        }
    }

    protected abstract void handleMessageOperation();

    public void sendBroast(String action) {
        sendBroast(action, "");
    }

    public void sendBroast(String action, String data) {
        YGMReceiveMessageHandler.getInstance().sendBroast(action, data);
    }

    /**
     * Bytes 0–3 go into receive_idLength, 4–7 become id and 8–11 sequence; both fields are stored
     * before the switch, so they are set even for ids it doesn't log.
     */
    public int parseIdSeq(byte[] objects) {
        int seq = 0;
        byte[] idByte = ByteUtil.subBytes(objects, 0, 4);
        byte[] temMid = ByteUtil.subBytes(objects, 4, 4);
        byte[] seqByte = ByteUtil.subBytes(objects, 8, 4);
        int receive_idLength = ByteUtil.byteArrayToInt(idByte);
        int id = ByteUtil.byteArrayToInt(temMid);
        seq = ByteUtil.byteArrayToInt(seqByte);
        this.id = id;
        this.sequence = seq;
        switch (id) {
            case MessageType.LOCATION_ID:
            case MessageType.LOCATION_ID_ALL:
                Print.log("上传定位返回成功" + "--sequence=" + seq);
                break;
            case MessageType.HEART_ID:
                Print.log("心跳返回成功");
                break;
        }
        return seq;
    }
}
