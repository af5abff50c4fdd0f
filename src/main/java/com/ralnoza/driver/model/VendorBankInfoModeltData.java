/*
 * Bank card details plus account balance, withdrawable amount and bank icon, all kept as strings;
 * only VendorId has no default and starts null.
 */
package com.ralnoza.driver.model;

public class VendorBankInfoModeltData {

	public String Bank = "";// 银行卡名称
	public String SubBank = "";// 支行信息
	public String CardNumber = "";// 银行卡号码
	public String CardPerson = "";// 开户人姓名
	public String AccountBalance = "";// 账户余额
	public String BankIcon = "";// 银行图标
	public String CanPayBalance = "";// 可提现金额
	public String VendorId;
	public String Mobile = "";// 手机号码
	
}
