/*
 * Decodes a JSON push carrying a length-prefixed JSON body plus optional title and alert strings,
 * and pulls msg_id out of the JSON. Handling acknowledges the sequence and broadcasts the raw JSON
 * to the app. When message logging is on, the msg_id is logged once at decode with false and again
 * after handling with true.
 */
package com.ralnoza.socket.message.receive;

import com.alibaba.fastjson.JSON;
import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.Print;
import com.ralnoza.socket.util.savefile.YGMFileTool;

public class YGMReceiveJsonMessage extends YGMBaseReceiveMessage {
    private int jsonDataSize;
    private String jsonData;
    private byte titleSize;
    private byte alertSize;
    private String titleNotify;
    private String alertNotify;
    private String message_id;

    public YGMReceiveJsonMessage(byte[] objects) {
        Print.log("------收到一条json 消息--------");
        decode(objects);
    }

    @Override
    public void decodeRealBody(byte[] objects) {
        //12(消息头) 4正文长度（json字符长度）--json-- 1 标题长度(如值为0 无标题)--标题内容--1 正文长度（如果为0 无正文)--正文
        int receive_jsonSize = 0;
        byte[] jsonSizeByte = ByteUtil.subBytes(objects, 12, 4);
        receive_jsonSize = ByteUtil.byteArrayToInt(jsonSizeByte);
        byte[] receive_jsonDataByte = ByteUtil.subBytes(objects, 16, receive_jsonSize);
        // Offsets chain from the JSON length: a 10-byte JSON puts the title length at 26 and the
        // title at 27; a 3-byte title then puts the alert length at 30 and the alert at 31.
        int jsonEndPosition = 16 + receive_jsonSize;
        // Masking reads each length as 0–255, but the byte fields store 200 as -56, which
        // getTitleSize returns.
        int titleSize = objects[jsonEndPosition] & 0xFF;
        byte[] titleByte = ByteUtil.subBytes(objects, jsonEndPosition + 1, titleSize);
        int alertSize = objects[jsonEndPosition + 1 + titleSize] & 0xFF;
        byte[] alertByte = ByteUtil.subBytes(objects, jsonEndPosition + titleSize + 2, alertSize);
        // Strings are decoded with the platform default charset.
        String receive_jsonData = new String(receive_jsonDataByte);
        String titleNotify = new String(titleByte);
        String alertNotify = new String(alertByte);
        // A parse failure is caught here so the rest still decodes, leaving message_id unset.
        try {
            message_id = JSON.parseObject(receive_jsonData, YGMJsonData.class).getMsg_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.jsonDataSize = receive_jsonSize;
        this.titleSize = (byte) titleSize;
        this.alertSize = (byte) alertSize;
        this.titleNotify = titleNotify;
        this.alertNotify = alertNotify;
        this.jsonData = receive_jsonData;

        //数据统计
        if (YGMSocketManager.getInstance().getSocketConfig().isSaveMessageLog()) {
            // This logging runs inside decode, so an exception from it marks the whole message
            // unparsed.
            YGMFileTool.appendMessageLog(message_id, false);
        }
    }

    @Override
    protected void handleMessageOperation() {
        // The acknowledgement goes out before the broadcast and the handled-log entry.
        YGMSocketManager.getInstance().sendBackMessage(sequence);
        sendBroast("com.ralnoza.socket.json_message", jsonData);
        //数据统计
        if (YGMSocketManager.getInstance().getSocketConfig().isSaveMessageLog()) {
            YGMFileTool.appendMessageLog(message_id, true);
        }
    }

    public String getMessage_id() {
        return message_id;
    }

    public int getJsonDataSize() {
        return jsonDataSize;
    }

    public String getJsonData() {
        return jsonData;
    }

    public byte getTitleSize() {
        return titleSize;
    }

    public byte getAlertSize() {
        return alertSize;
    }

    public String getTitleNotify() {
        return titleNotify;
    }

    public String getAlertNotify() {
        return alertNotify;
    }


}
