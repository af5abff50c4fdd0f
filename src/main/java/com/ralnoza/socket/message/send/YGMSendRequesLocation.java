/*
 * Asks for a driver's position with a frame of id, a sequence from the manager's counter and the
 * driver id, preceded by a length prefix equal to the body size. The factory sets the driver id;
 * otherwise it stays 0.
 */
package com.ralnoza.socket.message.send;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.Print;

public class YGMSendRequesLocation extends YGMBaseSendMessage {

    int driverId=0;
    public YGMSendRequesLocation() {
        this.id = 1008;
        this.sequence = YGMSocketManager.getInstance().getSequenceID();
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    @Override
    public void print() {
        Print.log("----发送请求司机位置---");
    }

    @Override
    public byte[] getMessageByte() {
        byte msgIdByte[] = ByteUtil.intToByteArray(id);
        byte[] sequenceByte = ByteUtil.intToByteArray(sequence);
        byte[] driverId = ByteUtil.intToByteArray(this.driverId);
        // 消息体:消息ID(4字节),序列号(4字节),司机ID(4字节)
        byte[] bodyByteByte = ByteUtil.combineByte(msgIdByte, sequenceByte, driverId);
        // 消息体的长度放在消息体前面。
        byte bodyByteLen[] = ByteUtil.intToByteArray(bodyByteByte.length);
        //消息头:消息体长度(4字节)
        byte[] bodyByte = ByteUtil.combineByte(bodyByteLen, bodyByteByte);
        return bodyByte;
    }

    @Override
    public boolean checkBack() {
        // With checkBack true, the send thread keeps this message queued after writing it until
        // changMessageSended removes it by sequence.
        return true;
    }

    @Override
    public boolean needLogin() {
        return true;
    }
}
