/*
 * Carries a vendor's card details, such as holder, number, bank and sub-bank, along with balance
 * figures kept as BigDecimal so decimal amounts stay exact.
 */
package com.ralnoza.driver.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 银行卡信息
 * 
 * 
 */
public class AccountInfo implements Serializable {

	/**
	 * The value matches AccountBean's, which is harmless because serialization checks it per
	 * class.
	 */
	public static final long serialVersionUID = -1998577895004249076L;

	public String VendorId;
	public int BankFlag;
	public String CardPerson;
	public String CardNumber;
	public String Bank;
	public String InvoiceUrl;
	public String Mobile;
	public BigDecimal AccountBalance; // 账户余额
	public BigDecimal TotalBalance; // 总收入
	public BigDecimal CashBalance; // 总提现
	public String SubBank;
	public BigDecimal CashTotal; // 处理中的提现金额
	public int CanPayBalance; // 可提现金额
	public int Type;	//1支持支付宝，0不支持
	public String BankIcon;
}
