/*
 * Contract for starting a recharge payment, plus the WeChat and Alipay app IDs that
 * implementations share.
 */
package com.ralnoza.driver.yg_basic_pay;

public interface IPayInterface {
	
	// 微信AppId
	String wxAppId = "YOUR_WX_APP_ID";
	
	// 支付宝AppId
	String aliAppId = "YOUR_ALI_APP_ID";
	
	/**
	 * 充值
	 */
	void payForRecharge(String ygPrice, int rechargeChannel);

}
