/*
 * Login frame: id, a sequence from the manager's counter, the token's length and bytes, the user
 * type and a constant 2, all preceded by a length prefix. The factory sets the token and the user
 * type before the message is queued.
 */
package com.ralnoza.socket.message.send;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.Print;

/**
 * 登陆数据发送
 */
public class YGMSendLoginMessage extends YGMBaseSendMessage {

    String openToken;

    public String getOpenToken() {
        return openToken;
    }

    public YGMSendLoginMessage() {
        this.id = 1006;
        this.sequence = YGMSocketManager.getInstance().getSequenceID();
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    int userType;

    @Override
    public byte[] getMessageByte() {
        byte[] msgIdByte = ByteUtil.intToByteArray(1006);
        byte[] sequenceByte = ByteUtil.intToByteArray(sequence);
        // openToken must be set before encoding; a null token throws here.
        byte[] openTokenLenByte = ByteUtil.intToByteArray(openToken.length());// openToken长度
        byte[] openTokenByte = openToken.getBytes();
        byte[] userTypeByte = ByteUtil.intToByteArray(userType);
        byte[] socketByte = ByteUtil.intToByteArray(2);
        byte useByte[] = ByteUtil.combineByte(msgIdByte, sequenceByte, openTokenLenByte, openTokenByte, userTypeByte, socketByte);
        // 12 covers the id, sequence and token-length ints, and the two 4s cover the user type and
        // the constant, so a 10-character token gives 30.
        byte len[] = ByteUtil.intToByteArray(12 + openToken.length() + 4 + 4);
        byte[] messageByte = ByteUtil.addBytes(len, useByte);
        return messageByte;
    }

    @Override
    public void print() {
        Print.log("发送一条登录数据，sequence=" + sequence + "，openToken=" + openToken);
    }

    @Override
    public boolean checkBack() {
        return true;
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
