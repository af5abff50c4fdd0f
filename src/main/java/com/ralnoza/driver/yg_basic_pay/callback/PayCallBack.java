/*
 * Callback contract reporting either a payment's success details or its failure status and
 * message.
 */
package com.ralnoza.driver.yg_basic_pay.callback;

public interface PayCallBack {
	
	/**
	 * 支付成功
	 */
	void onPaySuccess(int payType, int trade_code, String exData);
	
	/**
	 * 支付失败
	 */
	void onPayFail(int failStatus, String payMessage);

}
