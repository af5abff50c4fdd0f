/*
 * Message ids carried at bytes 4–7 of each frame; the receive factory switches on them to pick a
 * message class, with the location and heartbeat ids sharing one class.
 */
package com.ralnoza.socket.message;

public interface MessageType {



	/**
	 * 心跳包
	 */
	public int HEART_ID=1001;
	/**
	 * 上传经纬度及速度
	 */
	public int LOCATION_ID=1005;
	/**
	 * 上传经纬度及速度(批量)
	 */
	public int LOCATION_ID_ALL=1011;
	/**
	 * 登录
	 */
	public int LOGIN_ID=1006;
	/**
	 * 司机经纬度
	 */
	public int GET_DRIVER_LOCATION_ID_OF_INSTANT=1008;

	/**
	 * socket通用的返回消息
	 */
	public int RETURN_MAIN_PUSH_ID=1003;
	/**
	 * 异地登录通知
	 */
	public int OTHER_PLACE_LOGIN=2002;
	/**
	 * 主动推送 更改心跳包时间间隔
	 */
	public int MAIN_CHANGE_SEND_LOCATION_FREQUENCY_ID=2001;
	/**
	 * json消息
	 */
	public int MAIN_PUSH_JSON=2007;

}
