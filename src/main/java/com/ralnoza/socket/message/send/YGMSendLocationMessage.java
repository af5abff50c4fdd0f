/*
 * Builds the packet for a single location point. Setters fill in the fix, and getMessageByte packs
 * it big-endian through ByteUtil behind a length, the message ID and a sequence number taken from
 * the socket manager. The message asks for a server receipt and may be sent before login.
 */
package com.ralnoza.socket.message.send;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.message.MessageType;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.Print;

/**
 * 单个定位点（1005）；通常由 YGMLocationSendThread 合并成 1011 批量发送
 */
public class YGMSendLocationMessage extends YGMBaseSendMessage {

    int locType;
    double lng, lat;
    float speed;
    float bearing;
    float altitude;
    float accuracy;
    long createTime;

    public YGMSendLocationMessage() {
        this.id = MessageType.LOCATION_ID;
        // The sequence number is taken when the object is built, not when it is sent, so sending
        // the same object again reuses it.
        this.sequence = YGMSocketManager.getInstance().getSequenceID();
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /**
     * 长度(4) 消息ID(4) 序列号(4) 定位点(35，与 1011 中每个点相同)
     */
    @Override
    public byte[] getMessageByte() {
        // The point is 35 bytes: 8 lng + 8 lat + 4 speed + 4 bearing + 4 altitude + 4 createTime +
        // 1 locType + 2 accuracy. createTime is narrowed to an int, locType keeps only its low
        // byte, and accuracy drops its fraction, so 12.7 is written as 12.
        byte[] point = ByteUtil.combineByte(ByteUtil.doubleToBytes(lng), ByteUtil.doubleToBytes(lat),
                ByteUtil.float2byte(speed), ByteUtil.float2byte(bearing), ByteUtil.float2byte(altitude),
                ByteUtil.intToBytes((int) createTime), ByteUtil.intToOneByteArray(locType),
                ByteUtil.shortToByte((short) accuracy));
        // The length field counts the bytes that follow it but not itself: 8 for ID and sequence
        // plus 35 gives 43, and the whole packet is 47 bytes.
        return ByteUtil.combineByte(ByteUtil.intToByteArray(8 + point.length), ByteUtil.intToByteArray(id),
                ByteUtil.intToByteArray(sequence), point);
    }

    @Override
    public void print() {
        Print.log("发送一条定位数据，sequence=" + sequence + ",lng=" + lng + ",lat=" + lat);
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
