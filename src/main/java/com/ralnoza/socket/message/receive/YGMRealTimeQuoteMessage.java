/*
 * Socket message that decodes a live quote push for an order and rebroadcasts it as JSON. The
 * constructor passes the raw bytes to the inherited decode; decodeRealBody reads fixed offsets
 * from the body, and handleMessageOperation reports the inherited sequence to the socket manager
 * and then broadcasts the decoded fields.
 */
package com.ralnoza.socket.message.receive;

import com.google.gson.Gson;
import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.message.YGMReceiveMessageHandler;

import java.io.Serializable;

public class YGMRealTimeQuoteMessage extends YGMBaseReceiveMessage implements Serializable {

    String orderNo;
    int createTime;
    int total;

    public YGMRealTimeQuoteMessage(byte[] bytes) {
        decode(bytes);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    @Override
    public void decodeRealBody(byte[] bodyByte) {
        // Time and total are four-byte ints at offsets 12 and 16, followed by a single length byte
        // at offset 20.
        byte[] sub_create_time = ByteUtil.subBytes(bodyByte, 12, 4);
        byte[] sub_total_money = ByteUtil.subBytes(bodyByte, 16, 4);
        byte[] sub_order_no_length = ByteUtil.subBytes(bodyByte, 20, 1);

        createTime = ByteUtil.byteArrayToInt(sub_create_time);
        total = ByteUtil.byteArrayToInt(sub_total_money);
        int orderNoLength = sub_order_no_length[0];

        // The order number is length-prefixed: with a length byte of 10 it spans body offsets 21
        // through 30.
        byte[] sub_order_no = ByteUtil.subBytes(bodyByte, 21, orderNoLength);

        //对于字符串，先长度，再整体读取
        orderNo = new String(sub_order_no);
    }

    @Override
    protected void handleMessageOperation() {
        // The sequence is reported before the broadcast is sent.
        YGMSocketManager.getInstance().changMessageSended(sequence);
        Gson gson = new Gson();
        // Gson writes orderNo, createTime and total, plus any non-transient fields inherited from
        // YGMBaseReceiveMessage.
        String data = gson.toJson(this);
        YGMReceiveMessageHandler.getInstance().sendBroast("com.ralnoza.socket.real_time_price_message", data);//发消息
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
