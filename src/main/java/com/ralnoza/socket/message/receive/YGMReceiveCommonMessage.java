/*
 * Stands for replies with only the 12-byte header, such as location and heartbeat; handling does
 * only the base sequence step.
 */
package com.ralnoza.socket.message.receive;

public class YGMReceiveCommonMessage extends YGMBaseReceiveMessage {

    public YGMReceiveCommonMessage(byte[] objects) {
        decode(objects);
    }

    @Override
    public void decodeRealBody(byte[] objects) {

    }

    @Override
    protected void handleMessageOperation() {

    }

}
