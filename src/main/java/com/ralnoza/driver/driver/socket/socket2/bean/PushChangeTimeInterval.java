/*
 * Decodes a server push that changes polling settings: after the fixed 12-byte prefix it reads a
 * 4-byte control time and a 4-byte interval. It turns the control time into an absolute limit and
 * stores it and the interval in shared app state. It also keeps the raw values on the packet for
 * print and toString.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.driver.driver.socket.ConnectionManager;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.global.LocalUserModel;

import org.apache.mina.core.session.IoSession;

/**
 * 推送 修改轮询时间.
 */
public class PushChangeTimeInterval extends PacketRec {
	
	/**
	 * Raw control-time offset as sent, not the absolute limit that decode derives from it.
	 */
	public int controlTime;//控制时间
	public int timeInterval2;//轮询频率
	
	@Override
	public int decode(byte[] data, IoSession session, ConnectionManager conmag) {
		parseIdSeqBackToServer(data);
		int indexBase =12;//前面数据长度固定为12
		
		byte[] controlTm = ByteUtil.subBytes(data, indexBase, 4);//控制时间
		byte[] timeInterval = ByteUtil.subBytes(data, indexBase+4, 4);//轮询频率
		
		int controlTimeInt = ByteUtil.byteArrayToInt(controlTm);
		int timeIntervalInt = ByteUtil.byteArrayToInt(timeInterval);
		
		// The offset is added to the current epoch millis, so a value of 60000 sets a limit one
		// minute from now; this local shadows the field.
		long controlTime = System.currentTimeMillis()+ controlTimeInt;
		//1 保存控制时间
		LocalUserModel localUserModel = new LocalUserModel();
		localUserModel.setLimitTime(controlTime);
		//2 保存用车频率   
		GlobalVariable.getInstance().timeInterval = timeIntervalInt;
		
		//3 数据先存起来
		this.controlTime = controlTimeInt;
		this.timeInterval2 = timeIntervalInt;
		return 0;
	}

	@Override
	public void print() {
		Print.i(Constants.MINA, "主推改变即时用车频率内容:"+toString());
	}

	@Override
	public String toString() {
		return "PushChangeTimeInterval{" +
				"id=" + id +
				", timeInterval2=" + timeInterval2 +
				", sequence=" + sequence +
				'}';
	}
}
