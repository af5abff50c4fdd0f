/*
 * Response wrapper that holds one VendorBankInfoModeltData under BankInfo, with string status
 * fields.
 */
package com.ralnoza.driver.model;

public class GetBankInfo {
	////获取银行账户信息
	public String Total ="";
	public String Result ="";
	public String ResultInfo ="";
	public VendorBankInfoModeltData BankInfo;

}
