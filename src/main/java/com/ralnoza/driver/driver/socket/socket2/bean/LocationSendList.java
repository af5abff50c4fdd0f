/*
 * Batch location packet (id 1007): a point count followed by each point's 32-byte record, reusing
 * the values already captured in each LocationSend.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.Constants;

import java.util.List;

/**
 * 批量上传定位的包
 */
public class LocationSendList extends PacketSend {
    
	public List<LocationSend> locationSendList;

	/**
	 * The no-argument constructor is private, so callers build instances with a list argument.
	 */
	private LocationSendList() {
	}

	public LocationSendList(List<LocationSend> locationSendList) {
		this.id = 1007;
		this.locationSendList = locationSendList;
	}

	@Override
	public byte[] getBytes() {
		byte[] writeBytes = new byte[] {};

		byte[] idByte = ByteUtil.intToByteArray(id);
		byte[] sequenceByte = ByteUtil.intToByteArray(sequence);

		// 定位点个数
		byte[] sizeByte = ByteUtil.intToByteArray(locationSendList.size());

		// Appends each point by building a new array, so the order in the frame follows the list
		// order.
		for (LocationSend locationSend : locationSendList) {
			byte[] lngByte = ByteUtil.doubleToBytes(locationSend.lng);
			byte[] latByte = ByteUtil.doubleToBytes(locationSend.lat);
			byte[] speedByte = ByteUtil.float2byte(locationSend.speed);
			byte[] bearingByte = ByteUtil.float2byte(locationSend.bearing);
			byte[] altitudeByte = ByteUtil.float2byte(locationSend.altitude);
			byte[] createTimeByte = ByteUtil.intToByteArray(locationSend.currentTime);
			byte[] locationBytes = ByteUtil.combineByte(lngByte,latByte,speedByte,bearingByte,altitudeByte,createTimeByte);
			writeBytes = ByteUtil.combineByte(writeBytes, locationBytes);
		}

		// Each point is 8 + 8 + 4 + 4 + 4 + 4 = 32 bytes, and the 12 covers id, sequence and
		// count. Three points give 108; an empty list gives 12 with a count of 0.
		byte [] lengBytes = ByteUtil.intToByteArray(locationSendList.size() * 32 + 12);
		return ByteUtil.combineByte(lengBytes,idByte,sequenceByte,sizeByte,writeBytes);
	}

	@Override
	public boolean checkBack() {
		return true;
	}

	@Override
	public void print() {
		Print.i(Constants.MINA,"\u53d1\u9001\u7684\u5b9a\u4f4d\u5305\u5185\u5bb9" + toString());
	}

    @Override
    public String toString() {
        return "LocationSendList{" +
                "id=" + id +
                ", sequence=" + sequence +
                ", locationSendList=" + locationSendList +
                '}';
    }
}
