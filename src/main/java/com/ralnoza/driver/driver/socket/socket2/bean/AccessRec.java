/*
 * Decodes the server's login reply, stores its interval in global state and acts on its status
 * byte. Status 3 stores the returned text as the ip and closes the connection, while status 1
 * marks the login done and records the local port.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.driver.driver.socket.ConnectionManager;
import com.ralnoza.driver.driver.socket.socket2.Network;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.Constants;

import org.apache.mina.core.session.IoSession;

public class AccessRec extends PacketRec{
	
	public int timeInterval;
	public byte status;
	public int dataSize;
	public String data;
	
	@Override
	public int decode(byte[] recBytes,IoSession session,ConnectionManager connectionManager) {
		parseIdSeq(recBytes);
		// Layout after the 12-byte header: interval at 12 (4 bytes), status at 16 (1 byte), data
		// size at 17 (4 bytes), data from 21.
		byte[] timeIntervalArr = ByteUtil.subBytes(recBytes, 12, 4);
		byte status = recBytes[16];
		byte[] dataSizeArr = ByteUtil.subBytes(recBytes, 17, 4);
		
		int timeInterval = ByteUtil.byteArrayToInt(timeIntervalArr);
		int dataSize = ByteUtil.byteArrayToInt(dataSizeArr);
		GlobalVariable.getInstance().timeInterval = timeInterval;
		
		String data = "";
		// A size of 0 or less leaves data empty.
		if (dataSize > 0) {
			byte[] dataByte = ByteUtil.subBytes(recBytes, 20 + 1, dataSize);
			data = new String(dataByte);
		}

		this.timeInterval = timeInterval;
		this.status = status;
		this.dataSize = dataSize;
		this.data = data;
		
		switch (status) {
		case 3:
			//这里服务器返回ip和端口地址
			GlobalVariable.getInstance().ip = data;
			Network.getInstance().close();
			break;
		case 1:
			// 登陆成功
			GlobalVariable.getInstance().isLogin = true;
			Print.i(Constants.MINA, "\u957f\u8fde\u63a5\u767b\u5f55\u6210\u529f");
			String addressPort = session.getLocalAddress().toString();
			// Keeps the text after the first colon, so "/host:51234" gives "51234"; without a
			// colon the current Constants.PORT stays.
			Constants.PORT = trimProt(addressPort);
			Print.i(Constants.MINA, "\u5730\u5740\u7aef\u53e3\u53f7:" + addressPort);
			break;
		case 2:
			break;

		default:
			break;
		}
		
		// Returning the sequence lets Network mark the matching queued AccessSend as confirmed.
		return sequence;
	}
	
	@Override
	public void print() {
		Print.i(Constants.MINA, "\u767b\u5f55\u8fd4\u56de\u6570\u636e:" + toString());
	}
	
	@Override
	public String toString() {
		return "AccessRec{" +
				"timeInterval=" + timeInterval +
				", id=" + id +
				", status=" + status +
				", sequence=" + sequence +
				", dataSize=" + dataSize +
				", data='" + data + '\'' +
				'}';
	}
	
	/**
	 * 获取地址端口号
	 */
	private String trimProt(String addressPort){
		//格式是 /地址:端口 或者空的""
		return addressPort.contains(":") ? addressPort.substring(addressPort.indexOf(":") + 1, addressPort.length()) : Constants.PORT;
	}

}
