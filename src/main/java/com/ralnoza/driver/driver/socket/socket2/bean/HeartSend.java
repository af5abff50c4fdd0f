/*
 * Heartbeat packet (id 1001) that expects a reply; its 8-byte body of id and sequence sits behind
 * the length prefix.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.Constants;

public class HeartSend extends PacketSend {
    
	public HeartSend() {
		this.id = 1001;
	}

	@Override
	public byte[] getBytes() {
		byte[] idByte = ByteUtil.intToByteArray(this.id);
		byte[] sequenceByte = ByteUtil.intToByteArray(sequence);
		byte[] lengByte = ByteUtil.intToByteArray(8);
		byte[] writeByte = ByteUtil.combineByte(lengByte, idByte,sequenceByte);
		return writeByte;
	}

	@Override
	public boolean checkBack() {
		return true;
	}
	
	@Override
	public boolean isTimeOut() {
		return System.currentTimeMillis() - sendTime >2000;
	}
	
	@Override
	public void print() {
		Print.i(Constants.MINA,"\u53d1\u9001\u7684\u5fc3\u8df3\u5305\u5185\u5bb9" + toString());
	}

    @Override
    public String toString() {
        return "HeartSend{" +
                "id=" + id +
                ", sequence=" + sequence +
                '}';
    }

}
