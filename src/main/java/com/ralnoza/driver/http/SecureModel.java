/*
 * Holds a request timestamp in whole seconds and a random UUID nonce; getInstance refreshes both
 * on this same object and returns it, leaving Sig empty.
 */
package com.ralnoza.driver.http;

import com.ralnoza.driver.global.LocalUserModel;

import java.util.UUID;

/**
 * 重要数据安全处理
 */
public class SecureModel {
	public String TimesTamp = "";// 时间戳
	public String Sig = "";// 签名
	public String Uuid; // 随机串
	LocalUserModel model = new LocalUserModel();// 存储本地全局对象

	public SecureModel getInstance() {
		// 获取时间戳（10位）
		String timetamp = System.currentTimeMillis() / 1000 + "";

		this.TimesTamp = timetamp;

		UUID uuid = UUID.randomUUID();
		// 获取标识
		String Uuid = uuid.toString();
		this.Uuid = Uuid;
		return this;
	}
}
