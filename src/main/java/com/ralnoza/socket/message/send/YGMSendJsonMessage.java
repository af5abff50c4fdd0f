/*
 * Sends an empty body: getMessageByte returns a zero-length array, and this class sets neither id
 * nor sequence, so both keep whatever the base class holds.
 */
package com.ralnoza.socket.message.send;

import com.ralnoza.socket.util.Print;

public class YGMSendJsonMessage extends YGMBaseSendMessage {

    @Override
    public byte[] getMessageByte() {
        return new byte[0];
    }

    @Override
    public void print() {
        Print.log("发送一条json数据，sequence=" + sequence);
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
