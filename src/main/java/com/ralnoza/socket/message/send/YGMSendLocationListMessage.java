/*
 * Wraps a batch of location fixes into one frame: a length prefix, the id, a sequence from the
 * manager's counter, the number of fixes, then one fixed-layout record per fix in list order. The
 * location send thread fills each batch and caps it at five fixes.
 */
package com.ralnoza.socket.message.send;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.Print;

import java.util.List;

public class YGMSendLocationListMessage extends YGMBaseSendMessage {

    /**
     * Holds the caller's list itself, and getMessageByte reads it on every call, so later changes
     * to that list show up in the encoded frame; a null list throws at size().
     */
    List<YGMSendLocationMessage> locationSendList;

    public YGMSendLocationListMessage(List<YGMSendLocationMessage> locationList) {
        this.id = 1011;
        this.sequence = YGMSocketManager.getInstance().getSequenceID();
        this.locationSendList = locationList;
    }

    @Override
    public void print() {
        Print.log("发送一条位置数据，sequence=" + sequence);
    }

    public List<YGMSendLocationMessage> getLocationSendList() {
        return locationSendList;
    }

    public void setLocationSendList(List<YGMSendLocationMessage> locationSendList) {
        this.locationSendList = locationSendList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    int locType;
    double lng, lat;// LatLng
    float speed;// 速度
    float bearing;// 方向
    float altitude;// 海拔
    float accuracy;// 精度
    long createTime;

    @Override
    public byte[] getMessageByte() {
        byte data[] = new byte[0];
        byte[] typeByte = ByteUtil.intToByteArray(id);
        byte[] sequenceByte = ByteUtil.intToByteArray(sequence);
        // Count of fixes, so the receiver knows how many records follow; an empty list gives a
        // count of zero and no records.
        byte[] len = ByteUtil.intToByteArray(locationSendList.size());
        int dataLen = 0;
        for (YGMSendLocationMessage driverLocation : locationSendList) {
            byte[] lngByte = ByteUtil.doubleToBytes(driverLocation.lng);
            byte[] latByte = ByteUtil.doubleToBytes(driverLocation.lat);
            byte[] speedByte = ByteUtil.float2byte(driverLocation.speed);
            byte[] bearingByte = ByteUtil.float2byte(driverLocation.bearing);
            byte[] altitudeByte = ByteUtil.float2byte(driverLocation.altitude);
            // The long timestamp is narrowed to int, which keeps only its low 32 bits.
            byte[] timeByte = ByteUtil.intToBytes((int) driverLocation.createTime);
            byte[] locTypeByte = ByteUtil.intToOneByteArray(driverLocation.locType);
            // Casting the float accuracy to short drops the fraction, so 12.7 is written as 12.
            byte[] accuracyByte = ByteUtil.shortToByte((short) driverLocation.accuracy);
            byte c[] = ByteUtil.combineByte(lngByte, latByte, speedByte, bearingByte, altitudeByte, timeByte, locTypeByte, accuracyByte);
            // Records are appended one after another, and dataLen keeps their running total so the
            // length prefix can be computed without measuring data.
            data = ByteUtil.combineByte(data, c);
            dataLen += c.length;
        }

        // The length prefix counts the id, sequence, count and all record bytes, but not the
        // prefix itself.
        byte lenByte[] = ByteUtil.intToByteArray(typeByte.length + sequenceByte.length + len.length + dataLen);
        return ByteUtil.combineByte(lenByte, typeByte, sequenceByte, len, data);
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
