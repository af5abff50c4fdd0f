/*
 * Base for outgoing packets: subclasses serialize themselves and say whether a reply is expected,
 * while Network moves status from 3 to 1 to 2.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

//状态定义
//1已发送正在等待返回包
//2返回包已确认
//3即将发送
public abstract class PacketSend {
	/**包识别id*/
	public int id;
	/**包识别序号*/
	public int sequence;
	/**包发送时间*/
	public long sendTime;
	/**包状态*/
	public int status;
	
	public abstract byte[] getBytes();
	public abstract boolean checkBack();
	public abstract void print();
	
	public void send(){
		status = 1;
		this.sendTime = System.currentTimeMillis();
	}
	
	public boolean isTimeOut(){
		return System.currentTimeMillis() - sendTime > 15000;
	}
}
