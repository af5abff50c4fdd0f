/*
 * Decodes a push that changes the send interval: a control duration at byte 12 and the new
 * interval at byte 16. Handling acknowledges the sequence, saves both values when a store exists,
 * and applies them to the socket config.
 */
package com.ralnoza.socket.message.receive;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.YGMSaveLoginMessage;

public class YGMReceiveChangeTimeIntervalMessage extends YGMBaseReceiveMessage {
    public int controlTime;
    public int timeInterval;//修改后频率值
    public long limitTime;//频率修改失效时间

    public YGMReceiveChangeTimeIntervalMessage(byte[] objects) {
        decode(objects);
    }

    @Override
    public void decodeRealBody(byte[] objects) {
        byte[] controlTimeByte = ByteUtil.subBytes(objects, 12, 4);
        byte[] timeIntervalByte = ByteUtil.subBytes(objects, 16, 4);
        controlTime = ByteUtil.byteArrayToInt(controlTimeByte);
        timeInterval = ByteUtil.byteArrayToInt(timeIntervalByte);
        // Expiry is fixed at decode time in milliseconds: a controlTime of 60000 expires one
        // minute after decoding, however long the message waited in the queue.
        limitTime = System.currentTimeMillis() + controlTime;
    }

    @Override
    protected void handleMessageOperation() {
        YGMSocketManager.getInstance().sendBackMessage(sequence);
        YGMSaveLoginMessage mssageTool = YGMSocketManager.getInstance().getYGMSaveLoginMessage();
        if (mssageTool != null) {
            mssageTool.saveTimeInterval(timeInterval);
            mssageTool.saveLimitTime(limitTime);
        }
        YGMSocketManager.getInstance().getSocketConfig().setTimeInterval(timeInterval);
        YGMSocketManager.getInstance().getSocketConfig().setLimitTime(limitTime);
    }

}
