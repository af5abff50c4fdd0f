/*
 * Plain holder for a payment result: an int resultCode plus one String of extra data, both set and
 * read through bean accessors.
 */
package com.ralnoza.driver.yg_basic_pay;

/**
 * 充值结果：resultCode 0 取消，1 成功(exData 为余额)，2 失败(exData 为原因)
 */
public class PayResultEvent {

	private int resultCode;

	private String exData;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getExData() {
		return exData;
	}

	public void setExData(String exData) {
		this.exData = exData;
	}
}
