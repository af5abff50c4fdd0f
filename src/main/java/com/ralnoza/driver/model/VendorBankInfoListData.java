/*
 * One bank card record together with the signing fields Timestamp, LoginId, Sig and Version;
 * numeric ids and BankType default to zero.
 */
package com.ralnoza.driver.model;

public class VendorBankInfoListData {

	public String Timestamp = "";
	public int LoginId;
	public String Sig = "";
	public String Version = "";
	public int VendorBankInfoId;
	public String Bank = "";// 银行卡名称
	public String SubBank = "";// 支行信息
	public String CardNumber = "";// 银行卡号码
	public String CardPerson = "";// 开户人姓名
	public int BankType;// 银行卡类型
	public int VendorId;
	public String Modbile = "";// 手机号码
}
