/*
 * Decodes a driver id, longitude, latitude, speed and bearing from fixed offsets and republishes
 * them as a JSON string in a local broadcast. Handling only broadcasts; unlike the interval and
 * JSON messages, it calls no sendBackMessage.
 */
package com.ralnoza.socket.message.receive;

import com.ralnoza.socket.util.ByteUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YGMReceiveDriverLocationMessage extends YGMBaseReceiveMessage {
    private int driverId;           //司机id
    private double driverLng;       //经度
    private double driverLat;       //纬度
    private float speed;
    private float bearing;

    public YGMReceiveDriverLocationMessage(byte[] objects) {
        decode(objects);
    }

    @Override
    public void decodeRealBody(byte[] objects) {
        // Fixed layout after the 12-byte header: id at 12 (4 bytes), longitude at 16 and latitude
        // at 24 (8 each), speed at 32 and bearing at 36 (4 each), so the frame needs 40 bytes.
        byte[] driverIdByte = ByteUtil.subBytes(objects, 12, 4);
        byte[] driverLngByte = ByteUtil.subBytes(objects, 16, 8);
        byte[] driverLatByte = ByteUtil.subBytes(objects, 24, 8);
        byte[] speedByte = ByteUtil.subBytes(objects, 32, 4);
        byte[] bearingByte = ByteUtil.subBytes(objects, 36, 4);
        driverId = ByteUtil.byteArrayToInt(driverIdByte);
        driverLng = ByteUtil.byteArraytoDouble(driverLngByte);
        driverLat = ByteUtil.byteArraytoDouble(driverLatByte);
        speed = ByteUtil.byteArraytoFloat(speedByte);
        bearing = ByteUtil.byteArraytoFloat(bearingByte);
    }

    @Override
    public void handleMessageOperation() {
        try {
            // org.json rejects NaN or infinite doubles, and the floats are widened to double here,
            // so such a decoded value throws JSONException and the broadcast is skipped.
            JSONObject data = new JSONObject();
            data.put("driverId", driverId);
            data.put("driverLng", driverLng);
            data.put("driverLat", driverLat);
            data.put("speed", speed);
            data.put("bearing", bearing);
            sendBroast("com.ralnoza.socket.driver_location", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setters change only the fields; they affect the broadcast only if called before
     * handleMessageOperation.
     */
    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setDriverLng(double driverLng) {
        this.driverLng = driverLng;
    }

    public void setDriverLat(double driverLat) {
        this.driverLat = driverLat;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public int getDriverId() {
        return driverId;
    }

    public double getDriverLng() {
        return driverLng;
    }

    public double getDriverLat() {
        return driverLat;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }
}
