/*
 * Single location report (id 1005) that snapshots position, speed, bearing and altitude from
 * global state when constructed. Later changes to that state do not alter the packet.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.socket.util.ByteUtil;

public class LocationSend extends PacketSend {
	
	public double lng;
	public double lat;
	public float speed;
	public float bearing;
	public float altitude;
	public int currentTime;

	public LocationSend() {
		this.id = 1005;
		this.lng = GlobalVariable.getInstance().Lng;
		this.lat = GlobalVariable.getInstance().Lat;
		this.speed = GlobalVariable.getInstance().speed;
		this.bearing = GlobalVariable.getInstance().bearing;
		this.altitude = GlobalVariable.getInstance().altitude;
		// Unix time in seconds, narrowed to int.
		this.currentTime = Long.valueOf(System.currentTimeMillis() / 1000L).intValue();
	}

	@Override
	public byte[] getBytes() {
		byte[] idByte = ByteUtil.intToByteArray(id);
		byte[] sequenceByte = ByteUtil.intToByteArray(sequence);
		byte[] lngByte = ByteUtil.doubleToBytes(lng);
		byte[] latByte = ByteUtil.doubleToBytes(lat);
		byte[] speedByte = ByteUtil.float2byte(speed);
		byte[] bearingByte = ByteUtil.float2byte(bearing);
		byte[] altitudeByte = ByteUtil.float2byte(altitude);
		byte[] createTimeByte = ByteUtil.intToByteArray(currentTime);
		// 40 counts id and sequence (4 bytes each), lng and lat (8 each), and speed, bearing,
		// altitude and time (4 each).
		byte[] lengByte = ByteUtil.intToByteArray(40);
		byte[] alldBytes = ByteUtil.combineByte(lengByte,idByte, sequenceByte, lngByte, latByte, speedByte,
				bearingByte, altitudeByte, createTimeByte);
		return alldBytes;
	}

	@Override
	public boolean checkBack() {
		return true;
	}

	@Override
	public void print() {
	}

    @Override
    public String toString() {
        return "LocationSend{" +
                "id=" + id +
                ", sequence=" + sequence +
                ", lng=" + lng +
                ", lat=" + lat +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", altitude=" + altitude +
                ", currentTime=" + currentTime +
                '}';
    }
}
